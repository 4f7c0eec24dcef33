/*
 * Lazily creates one process-wide controller. The first getSDKInstance call with a context sets
 * the debug flag, creates the parameter holder, reads the app key from the manifest, and asks
 * DeviceIDManger for the advertising id; that callback marks the instance ready. Later calls with
 * a context skip all of this because parameter is no longer null. The context-free getSDKInstance
 * only returns the instance, so getParameter stays null until a call with a context has run.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.displayad.common.DisplayAdLog;

/**
 * The display SDK's instance: its request parameters (the app key from the manifest meta-data
 * igaworks_app_key, the advertising id) and whether they are ready.
 */
public class IgawDisplayAdSpotController {
	private static final String TAG = "IgawDisplayAdSpotController";
	private static IgawDisplayAdSpotController sdkInstance;

	private IgawDisplayAdParameter parameter;
	/**
	 * volatile because the advertising-id callback sets it while other code reads
	 * getBeInitialized.
	 */
	private volatile boolean beInitialized = false;

	/**
	 * The instance, initialised on the first call with a context; that call's isDebugMode turns on
	 * DisplayAdLog's debug lines. getBeInitialized() is true once the advertising id has come.
	 */
	public static synchronized IgawDisplayAdSpotController getSDKInstance(Context context, boolean isDebugMode) {
		getSDKInstance();
		if (sdkInstance.parameter == null) {
			DisplayAdLog.setDebugMode(isDebugMode);
			sdkInstance.init(context);
		}
		return sdkInstance;
	}

	/**
	 * Never null: without a call with a context the instance stays uninitialised.
	 */
	public static synchronized IgawDisplayAdSpotController getSDKInstance() {
		if (sdkInstance == null) {
			sdkInstance = new IgawDisplayAdSpotController();
		}
		return sdkInstance;
	}

	private void init(Context context) {
		parameter = new IgawDisplayAdParameter();
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key leaves the media key as an empty string. A failed lookup is logged,
			// and init still goes on to request the advertising id.
			if (ai.metaData.containsKey("igaworks_app_key")) {
				parameter.setMediaKey(ai.metaData.get("igaworks_app_key") + "");
			}
		} catch (Exception e) {
			DisplayAdLog.logging(TAG, "manifest meta-data unreadable : " + e, 0, true);
		}

		DeviceIDManger.getInstance(context).getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
			@Override
			public void onResult(AdvertisingIdClient.AdInfo adInfo) {
				// A null result still marks the instance initialised, with the advertising id left
				// empty.
				if (adInfo != null) {
					parameter.setGoogleAdId(adInfo.getId());
				}
				beInitialized = true;
				DisplayAdLog.logging(TAG, "initialized, adInfo : " + adInfo, 2, false);
			}
		});
	}

	public boolean getBeInitialized() {
		return beInitialized;
	}

	public IgawDisplayAdParameter getParameter() {
		return parameter;
	}

	/**
	 * Nothing turns sensor landscape on for the display ads' dialogs.
	 */
	public boolean isSensorLandscapeEnable() {
		return false;
	}
}

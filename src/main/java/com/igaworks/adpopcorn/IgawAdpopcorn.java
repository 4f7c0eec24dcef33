/*
 * Static entry points that look up the shared AdPOPcornSDKVer2 instance for the given context and
 * forward each call to it. Calls that depend on the SDK's context first store the caller's context
 * with setContext, so later SDK work runs against it. Opening the offerwall first checks the
 * client reward setup and then starts ApOfferWallActivity_NT.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

/**
 * Public entry of the offerwall and reward video for apps, the Unity plug-in and the AIR extension.
 * Every call goes to the one AdPOPcornSDKVer2 instance.
 */
public class IgawAdpopcorn {

	// 오퍼월 오픈: 'client' 리워드 설정에 리스너가 없으면 isClientRewardValidate 가 RuntimeException
	public static void openOfferWall(Context context) {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);
		sdk.setContext(context);
		try {
			// A package lookup failure is only logged, and the offerwall still opens.
			sdk.isClientRewardValidate(context);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			APLogger.Logging(context, "IGAW_ADPOPCORN", e.toString(), 0);
		}

		Intent intent = new Intent(context, ApOfferWallActivity_NT.class);
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
		// Activity, such as an application context.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The listener is set on the shared instance, so it holds for every later offerwall opened in
	 * the process until it is replaced.
	 */
	public static void setEventListener(Context context, IAdPOPcornEventListener listener) {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setEventListener(listener);
	}

	public static void setSensorLandscapeEnable(Context context, boolean enable) {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);
		sdk.setContext(context);
		sdk.setSensorLandscapeEnable(enable);
	}

	public static void loadVideoAd(Context context, IAPLoadVideoAdEventListener listener) {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).loadVideoAd(context, listener);
	}

	public static void showVideoAd(Context context, IAPShowVideoAdEventListener listener) {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).showVideoAd(context, listener);
	}
}

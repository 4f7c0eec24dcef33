// Stand-in for the common library's DeviceIDManger (sic): the device's advertising id and MD5 hex.
// Without Google Play services a random UUID, kept in the app's SharedPreferences, stands in for the
// advertising id. The answer always comes through the callback, on a background thread.
package com.igaworks.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DeviceIDManger {
	private static final String TAG = "IGAW_COMMON";
	private static final String SP_NAME = "igaw_common_device";
	private static final String SP_KEY_ADID = "advertising_id";

	private static DeviceIDManger instance;
	private volatile AdvertisingIdClient.AdInfo adInfo;

	public static synchronized DeviceIDManger getInstance(Context context) {
		if (instance == null)
			instance = new DeviceIDManger();
		return instance;
	}

	/**
	 * Returns the id when it is already known, else null. In both cases listener.onResult gets it (or
	 * null if it cannot be had) on a background thread, since callers do network I/O there.
	 */
	public AdvertisingIdClient.AdInfo getAndroidADID(final Context context, final AdvertisingIdClient.ADIDCallbackListener listener) {
		final AdvertisingIdClient.AdInfo known = adInfo;
		new Thread(new Runnable() {
			@Override
			public void run() {
				AdvertisingIdClient.AdInfo result = known;
				if (result == null) {
					try {
						result = load(context);
					} catch (Exception e) {
						Log.w(TAG, "advertising id unavailable: " + e);
					}
				}
				if (listener != null)
					listener.onResult(result);
			}
		}, "igaw-adid").start();
		return known;
	}

	private synchronized AdvertisingIdClient.AdInfo load(Context context) {
		if (adInfo == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			String id = sp.getString(SP_KEY_ADID, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				sp.edit().putString(SP_KEY_ADID, id).commit();
			}
			adInfo = new AdvertisingIdClient.AdInfo(id, false);
		}
		return adInfo;
	}

	/** Lower-case hex MD5 of the UTF-8 text; null is taken as "". */
	public static String getMd5Value(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

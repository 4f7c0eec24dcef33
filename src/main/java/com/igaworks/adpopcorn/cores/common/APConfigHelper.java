/*
 * Static helpers that read device state and produce lowercase hex digests; the hashing methods
 * share toHex and let encoding or algorithm errors propagate to the caller.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device and signing helpers for the request parameters.
 */
public class APConfigHelper {

	// network= 파라미터: wifi / mobile / none
	public static String getCustomNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "none";
		// Any connected type other than Wi-Fi, e.g. Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	// 계정명 해시 (소문자 hex)
	public static String getSHA1Value(String value) throws Exception {
		// SHA-1 yields 20 bytes, so the result is always 40 hex characters.
		return toHex(MessageDigest.getInstance("SHA-1").digest(value.getBytes("UTF-8")));
	}

	public static Display GetDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	// 리워드 요청 sign= : HmacSHA256(secretKey, data), 소문자 hex
	public static String getHmacParam(String secretKey, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256"));
		// HmacSHA256 yields 32 bytes, so the result is always 64 hex characters.
		return toHex(mac.doFinal(data.getBytes("UTF-8")));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b));
		return sb.toString();
	}
}

/*
 * sendRequest turns a request type and parameter into a full URL and hands it to a new
 * GetHttpThread. The thread reads the whole body, notes a timeout, and posts the result to the
 * listener through the shared main-thread Handler. Failures never throw to the caller: a timeout
 * sets the flag, and any other error leaves the response empty.
 */
package com.igaworks.displayad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.util.IgawBase64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The display ads' requests, each a GET on its own thread; the answer reaches the listener on the
 * main thread. Request types: 2 a spot's settings, 6 an impression URL, 8 mediation tracking.
 */
public class DisplayAdNetController {
	private static final String TAG = "DisplayAdNetController";

	// The display ad server: the same host and form as the native ad request (IgawNativeAdNetController)
	private static final String AD_SERVER_URL = "http://ads.example/DA/AdsCenter/AdsCenterService.svc/";
	private static final String GET_SPOT_SETTING_URL = AD_SERVER_URL + "GetInterstitialAdvertisingBEQ?qrstr=";
	private static final String MEDIATION_TRACKING_URL = AD_SERVER_URL + "ClientMediationTrackingBEQ?qrstr=";
	/**
	 * Used for both connecting and reading, so each phase gives up after 3 seconds of waiting.
	 */
	private static final int HTTP_TIMEOUT = 3000;

	/**
	 * Static, so every request posts through the same main-looper Handler, which is created when
	 * the class loads.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;

	public DisplayAdNetController(Context context) {
		this.context = context;
	}

	/**
	 * 2: the settings of spotKey (param null: built here); 6: param is the URL to call; 8: param is
	 * the Base64 tracking parameter.
	 */
	public void sendRequest(int requestType, String param, String spotKey, INetCallbackListener listener) {
		// For type 6, and for any type other than 2 and 8, the parameter is used unchanged as the
		// URL.
		String url = param;
		if (requestType == 2) {
			if (param == null) {
				// The settings request builds its own parameter string, as an ad request, and
				// Base64-encodes it. This needs getSDKInstance with a context to have run first;
				// otherwise getParameter is null.
				param = IgawBase64.encodeString(IgawDisplayAdSpotController.getSDKInstance().getParameter().getHttpParams(context, null, spotKey, true));
			}
			url = GET_SPOT_SETTING_URL + param;
		} else if (requestType == 8) {
			url = MEDIATION_TRACKING_URL + param;
		}
		new GetHttpThread(requestType, url, spotKey, listener).start();
	}

	public void sendRequest(int requestType, String param, INetCallbackListener listener) {
		// The spotKey passed back to the listener is null for requests sent this way.
		sendRequest(requestType, param, null, listener);
	}

	private static class GetHttpThread extends Thread {
		private int requestType;
		private String httpUrl;
		private String spotKey;
		private INetCallbackListener listener;

		private GetHttpThread(int requestType, String httpUrl, String spotKey, INetCallbackListener listener) {
			this.requestType = requestType;
			this.httpUrl = httpUrl;
			this.spotKey = spotKey;
			this.listener = listener;
		}

		public void run() {
			// Starts empty, so a failed request reports "" instead of null.
			String response = "";
			boolean timeout = false;
			HttpURLConnection conn = null;
			try {
				DisplayAdLog.logging(TAG, "url = " + httpUrl, 3, false);
				conn = (HttpURLConnection) new URL(httpUrl).openConnection();
				conn.setConnectTimeout(HTTP_TIMEOUT);
				conn.setReadTimeout(HTTP_TIMEOUT);
				BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = rd.readLine()) != null) {
					// Lines are joined without their line breaks, so a multi-line body comes back
					// as a single line.
					sb.append(line);
				}
				rd.close();
				response = sb.toString();
			} catch (SocketTimeoutException e) {
				timeout = true;
			} catch (Exception e) {
				DisplayAdLog.logging(TAG, "request failed : " + e, 3, false);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			// Copied into final locals so the posted Runnable can capture them.
			final String result = response;
			final boolean isTimeout = timeout;
			DisplayAdLog.logging(TAG, "requestType = " + requestType + ", timeout = " + timeout + ", response = " + response, 3, false);
			// With no listener, nothing is posted; the request is sent only for its effect on the
			// server.
			if (listener != null) {
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onNetResponseListener(requestType, result, spotKey, isTimeout);
					}
				});
			}
		}
	}
}

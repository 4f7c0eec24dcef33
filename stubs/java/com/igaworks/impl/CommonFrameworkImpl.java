// Stand-in for the common library's CommonFrameworkImpl: session, retention, custom and purchase
// events (with the custom cohort values), the offerwall module's callback and the client-reward listener. Each
// event is POSTed as JSON to the tracking stand-in, in order, from one background thread.
package com.igaworks.impl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

public class CommonFrameworkImpl {
	public static final String TRACKING_URL = "http://tracking.example/tracking/events";
	private static final String TAG = "IGAW_COMMON";

	private static IgawRewardItemEventListener clientRewardListener;
	private static final Map<String, String> cohorts = Collections.synchronizedMap(new TreeMap<String, String>());
	private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "igaw-tracking");
			thread.setDaemon(true);
			return thread;
		}
	});

	private ICommonAPCallbackListener commonAPCallbackListener;

	CommonFrameworkImpl() {
	}

	public static IgawRewardItemEventListener getClientRewardListener() {
		return clientRewardListener;
	}

	public static void setClientRewardListener(IgawRewardItemEventListener listener) {
		clientRewardListener = listener;
	}

	public void setCommonAPCallbackListener(ICommonAPCallbackListener listener) {
		commonAPCallbackListener = listener;
	}

	public void startSession(Context context) {
		track(event("session", "start", null));
	}

	public void endSession() {
		track(event("session", "end", null));
	}

	public void aprt(String actionName) {
		track(event("retention", actionName, null));
	}

	public void custom(String group, String name, String params) {
		JSONObject event = event("custom", name, null);
		try {
			event.put("group", group);
			event.put("params", params);
		} catch (JSONException e) {
		}
		track(event);
	}

	/** Waits (off the main thread only) until the events given so far have been sent. */
	public void flush() {
		if (Looper.myLooper() == Looper.getMainLooper())
			return;
		try {
			sender.submit(new Runnable() {
				@Override
				public void run() {
				}
			}).get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			Log.w(TAG, "flush: " + e);
		}
	}

	/** The value travels with every event that follows. */
	public void setCustomCohort(String cohort, String value) {
		cohorts.put(cohort, value);
	}

	public static JSONObject event(String kind, String name, String subName) {
		JSONObject event = new JSONObject();
		try {
			event.put("kind", kind);
			event.put("name", name);
			event.put("sub", subName);
		} catch (JSONException e) {
		}
		return event;
	}

	public void track(JSONObject event) {
		try {
			synchronized (cohorts) {
				event.put("cohort", new JSONObject(cohorts));
			}
			event.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
		}
		final String body = event.toString();
		sender.execute(new Runnable() {
			@Override
			public void run() {
				post(body);
			}
		});
	}

	private static void post(String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(TRACKING_URL).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			Log.d(TAG, "tracking " + conn.getResponseCode() + " : " + body);
		} catch (Exception e) {
			Log.w(TAG, "tracking not sent (" + e + ") : " + body);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}

/*
 * Each downloadWithoutBG call starts its own thread. The thread fetches the URL, decodes the data,
 * rescales it if asked, and posts the drawable to the main thread. setContext is optional; without
 * it, the view's own context supplies the Resources.
 */
package com.igaworks.displayad.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the display ads' images (campaign, close button, side logo) off the main thread and sets
 * them, at the given size, on their views. No loading image is shown meanwhile; an empty URL or a
 * failed download leaves the view as it is.
 */
public class DAImageDownloader {
	private static final String TAG = "DAImageDownloader";
	private static Context context;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void setContext(Context cx) {
		// The application context is stored, so the static field does not hold on to an activity.
		context = cx.getApplicationContext();
	}

	public static void downloadWithoutBG(final String url, final ImageView view, final int width, final int height) {
		if (url == null || url.length() == 0 || view == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each time out after 3 seconds. A timeout lands in the
					// catch, which only logs.
					conn.setConnectTimeout(3000);
					conn.setReadTimeout(3000);
					InputStream is = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// Data that does not decode as an image gives null, and the view is left
					// untouched.
					if (bitmap == null) {
						return;
					}
					// Scaling happens only when both sizes are positive. For example, 0 by 0 keeps
					// the image's own size.
					if (width > 0 && height > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
					final BitmapDrawable drawable = new BitmapDrawable((context != null ? context : view.getContext()).getResources(), bitmap);
					// The view is changed only on the main thread.
					mainHandler.post(new Runnable() {
						public void run() {
							view.setImageDrawable(drawable);
						}
					});
				} catch (Exception e) {
					DisplayAdLog.logging(TAG, "image download failed : " + url + " " + e, 3, false);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}

/*
 * doInBackground fetches and decodes the bytes, writing the file cache only when decoding
 * succeeds. onPostExecute then fills the shared memory cache and delivers the bitmap. A callback,
 * when given, receives the image in place of the view. Otherwise the view is reached through a
 * weak reference and checked against its tag, so a collected or reused view is left alone.
 * Rounding applies only on the view path with isRound set.
 */
package com.igaworks.adpopcorn.cores.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image for APListImageDownloader: saves it where APListImageDownloader's disk lookup
 * reads (<external>/adpopcorn/cache/<MD5>), puts it in the memory cache and hands it to the view or
 * the callback on the UI thread.
 */
public class APListImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	String url;
	/**
	 * Weak, so a pending download does not keep a scrolled-away or destroyed view in memory.
	 */
	private final WeakReference<ImageView> imageViewReference;
	private boolean isRound;
	private ImageDownloadCallback callback;
	private APListImageDownloader.DownloadedDrawable downloadedDrawable;

	public APListImageDownloaderTask(String url, ImageView imageView, boolean isRound) {
		this.url = url;
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.isRound = isRound;
	}

	public APListImageDownloaderTask(String url, ImageView imageView, ImageDownloadCallback callback) {
		this.url = url;
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.callback = callback;
	}

	void setDonwloadedDrawable(APListImageDownloader.DownloadedDrawable downloadedDrawable) {
		this.downloadedDrawable = downloadedDrawable;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Five-second connect and read timeouts; a timeout lands in the catch and yields null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0)
				bytes.write(buf, 0, n);
			is.close();
			conn.disconnect();
			byte[] data = bytes.toByteArray();
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Undecodable bytes are never written, so the disk cache holds only images that
			// decoded.
			if (bmp != null)
				saveFileCache(data);
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}

	private void saveFileCache(byte[] data) {
		try {
			// If storage is unavailable or mkdirs fails, the write throws and the exception is
			// ignored; the image still reaches the memory cache and the view.
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/adpopcorn/cache");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, APListImageDownloader.computeHashedName(url)));
			out.write(data);
			out.close();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap means the download or decode failed; nothing is cached or shown, and the
		// view keeps what it had.
		if (isCancelled() || bitmap == null)
			return;
		// Cached under the URL before delivery, so later lookups for the same URL find it in
		// memory.
		APListImageDownloader.mImageCache.put(url, bitmap);

		if (callback != null) {
			callback.onBitmapCallback(bitmap);
			return;
		}
		ImageView imageView = imageViewReference.get();
		if (imageView == null)
			return;
		// A recycled row carries the URL it now wants as its tag; a non-String tag (the special
		// offer's click index) still takes the image.
		Object tag = imageView.getTag();
		if (tag instanceof String && !url.equals(tag))
			return;
		imageView.setImageBitmap(isRound ? getRoundedCornerBitmap(bitmap) : bitmap);
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The corner radius is an eighth of the width, e.g. 16 px for a 128 px icon.
		float radius = bitmap.getWidth() / 8f;
		canvas.drawRoundRect(rect, radius, radius, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, cutting off
		// the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}

/*
 * Shows images from a static in-memory bitmap map keyed by URL, backed by files in an
 * external-storage cache folder named by the MD5 of the URL. download and downloadCallback check
 * memory, then disk; a hit is shown or handed to the callback, and a miss starts an
 * APListImageDownloaderTask after cancelling any task tied to the view for another URL. setContext
 * must run first so the loading placeholders exist, or a pending view gets a null bitmap.
 * DownloadedDrawable links tasks to views weakly.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

public class APListImageDownloader {
	/**
	 * Shared by every caller; it also holds the two placeholders under the keys loadingImage and
	 * loadingNoRoundImage, so clearing or evicting can drop them, and setContext reloads whichever
	 * is missing.
	 */
	public static HashMap<String, Bitmap> mImageCache = new HashMap<String, Bitmap>();
	public static Context context = null;
	private static Bitmap loadingImage = null;
	private static Bitmap loadingImage_notRounded = null;
	
	/**
	 * When the map holds more than this, one entry is removed before a new download starts; with
	 * 151 entries, one removal leaves 150.
	 */
	public static final int IMAGE_CACHE_LIMIT_SIZE = 150;
	
	/*
	 * Clears the in-memory image cache
	 */
	public static void clearImageCache(){
		if(mImageCache != null)
			mImageCache.clear();
	}
	
	public static void setContext(Context context_) {
		context = context_;
		
		if(mImageCache == null){
			mImageCache = new HashMap<String, Bitmap>();
		}
		
		AssetManager assetManager = context_.getResources().getAssets();

		try {
			// Reuses a cached placeholder if present; otherwise decodes the bundled asset and
			// rounds its corners before caching it, and any failure leaves the placeholder null.
			Bitmap mbmp = mImageCache.get("loadingImage");
			if(mbmp != null){
				loadingImage = mbmp;
			}
			else{
				InputStream is = assetManager.open("igaworks/res/adpopcorn_loading.png");
				loadingImage = BitmapFactory.decodeStream(is);
				loadingImage= APListImageDownloaderTask.getRoundedCornerBitmap(loadingImage);
				if(is != null)
					is.close();
				mImageCache.put("loadingImage", loadingImage);
			}
		} catch (Exception e) {
			loadingImage = null;
		}
		
		try {
			Bitmap mbmp = mImageCache.get("loadingNoRoundImage");
			if(mbmp != null){
				loadingImage_notRounded = mbmp;
			}
			else{
				InputStream is = assetManager.open("igaworks/res/adpopcorn_loading.png");
				loadingImage_notRounded = BitmapFactory.decodeStream(is);
				if(is != null)
					is.close();
				mImageCache.put("loadingNoRoundImage", loadingImage_notRounded);
			}
		} catch (Exception e) {
			loadingImage_notRounded = null;
		}
		
	}

	public static void download(String url, ImageView imageView) {
		download(url, imageView, true);
	}

	public static void download(String url, ImageView imageView,boolean isRound) {
		
		// Every exception in this method is caught and ignored, so a null imageView or any failure
		// simply produces no image.
		try{
			
			if(mImageCache == null){
				mImageCache = new HashMap<String, Bitmap>();
			}
			
			// A memory hit skips the disk; a disk hit is added to the map unrounded, so rounding
			// is redone on each display.
			Bitmap mbmp = mImageCache.get(url);
			if(mbmp == null){
				mbmp = getBitmap(url);
				if(mbmp != null){
					mImageCache.put(url,mbmp);
				}
			}
			
			if(mbmp != null){
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if(isRound){
					mbmp = APListImageDownloaderTask.getRoundedCornerBitmap(mbmp);
					imageView.setImageBitmap(mbmp);
				}
				else{
					imageView.setImageBitmap(mbmp);
				}
			}else{
				// Only a miss on both memory and disk reaches here, and nothing further happens if
				// the view already has a task for this same URL.
				if (cancelPotentialDownload(url, imageView)) {
					
					if(mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE){
						try{
							// HashMap iteration order is unspecified, so the entry removed is
							// arbitrary rather than the oldest, and it may be a placeholder.
							Iterator<String> mKeys = mImageCache.keySet().iterator();
							if(mKeys != null && mKeys.hasNext()){
								mImageCache.remove(mKeys.next());
							}
						}catch(Exception ee){}
					}
					
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					
					APListImageDownloaderTask task = new APListImageDownloaderTask(url, imageView, isRound);
					DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
							task);
					if(isRound)
						imageView.setImageBitmap(loadingImage);
					else
						imageView.setImageBitmap(loadingImage_notRounded);
					task.setDonwloadedDrawable(downloadedDrawable);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
					} else {
						task.execute(url);
					}
					
				}
			}
			
		}catch(Exception e){ }

	}
	
	/**
	 * Same lookup as download, but a found bitmap goes to the callback instead of the view, no
	 * placeholder or scale type is set, and a null callback drops a hit.
	 */
	public static void downloadCallback(String url, ImageView imageView, ImageDownloadCallback callback) {
		
		try{
			
			if(mImageCache == null){
				mImageCache = new HashMap<String, Bitmap>();
			}
			
			Bitmap mbmp = mImageCache.get(url);
			if(mbmp == null){
				mbmp = getBitmap(url);
				if(mbmp != null){
					mImageCache.put(url,mbmp);
				}
			}
			
			if(mbmp != null){
				if(callback != null){
					callback.onBitmapCallback(mbmp);
				}
			}else{
				if (cancelPotentialDownload(url, imageView)) {
					
					if(mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE){
						try{
							Iterator<String> mKeys = mImageCache.keySet().iterator();
							if(mKeys != null && mKeys.hasNext()){
								mImageCache.remove(mKeys.next());
							}
						}catch(Exception ee){}
					}
										
					APListImageDownloaderTask task = new APListImageDownloaderTask(url, imageView, callback);
					DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
							task);
					task.setDonwloadedDrawable(downloadedDrawable);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
					} else {
						task.execute(url);
					}
					
				}
			}
			
		}catch(Exception e){ }

	}

	/**
	 * Returns false when the view's task already fetches this URL, so the caller starts no
	 * duplicate; a task for another URL is cancelled, and true is returned then or when there is
	 * no task.
	 */
	private static boolean cancelPotentialDownload(String url,
			ImageView imageView) {
		boolean bRet = true;
		APListImageDownloaderTask task = getBitmapDownloaderTask(imageView);

		if (task != null) {
			String bitmapUrl = task.url;
			if ((bitmapUrl != null) && (bitmapUrl.equals(url))) {
				bRet = false;
			} else {
				task.cancel(true);
			}
		}
		return bRet;
	}

	private static APListImageDownloaderTask getBitmapDownloaderTask(
			ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}

		return null;
	}

	/**
	 * A transparent drawable (color 0) that carries a weak link to its task, so the drawable does
	 * not keep a finished or cancelled task alive.
	 */
	static class DownloadedDrawable extends ColorDrawable {
		private final WeakReference<APListImageDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(APListImageDownloaderTask bitmapDownloaderTask) {
			super(0);
			bitmapDownloaderTaskReference = new WeakReference<APListImageDownloaderTask>(
					bitmapDownloaderTask);
		}

		public APListImageDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}

	

	/**
	 * Reads only the disk cache, never the network; RGB_565 stores two bytes per pixel without
	 * alpha, and inSampleSize 1 keeps full resolution. Returns null when the file is absent or
	 * cannot be decoded.
	 */
	private static Bitmap getBitmap(String url) {

		BitmapFactory.Options option = null;
		Bitmap bmp = null;
		
		 // Set decoding options : Set Bitmap Format(RGB565)
		try{
			option = new BitmapFactory.Options();
	        option.inPreferredConfig = Bitmap.Config.RGB_565;
	        
	        option.inSampleSize = 1;
	      
	        String filePath = getLocalFilePath(url);
	        if(filePath != null){
				bmp = BitmapFactory.decodeFile(filePath, option);
	        }
		}catch(Exception e){
		}
		
		return bmp;

	}
	
	/**
	 * Creates the cache folder if needed and returns the absolute path only when a file with the
	 * hashed name already exists; otherwise null.
	 */
	private static String getLocalFilePath(String url){
		
		String filePath = null;
		
		try{
			
			File localDirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/adpopcorn/cache");
			if (!localDirFile.exists()) {
				localDirFile.mkdirs();
			}
			
			String name = computeHashedName(url);
			if(name != null && name.length() > 0){
				File cacheFile = new File(localDirFile, name);
				if(cacheFile != null && cacheFile.exists()){
					filePath = cacheFile.getAbsolutePath();
				}
			}
		}catch(Exception e){ filePath = null; }
		
		return filePath;
	}
	
	/**
	 * Formats the 16 MD5 bytes of the URL's default-charset bytes as 32 uppercase hex characters,
	 * %02X printing each byte unsigned; a null URL yields null.
	 */
	public static String computeHashedName(String url) {
		String name = null;
		try {
			
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(url.getBytes());
			byte[] md5 = md.digest();
			name = String
					.format("%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X",
							md5[0], md5[1], md5[2], md5[3], md5[4], md5[5],
							md5[6], md5[7], md5[8], md5[9], md5[10], md5[11],
							md5[12], md5[13], md5[14], md5[15]);
			
		} catch (Exception e) {
			name = null;
		}
		return name;
	}

}

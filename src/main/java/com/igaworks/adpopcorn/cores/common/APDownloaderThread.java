/*
 * Downloads an image or a video over HTTP on its own thread and stores the body on external
 * storage under a name derived from the URL. openConnectionCheckRedirects follows redirects by
 * hand, and saveFileCache writes the file and decodes images from it. When storage permission is
 * missing, images are decoded straight from the stream instead. Image results go through
 * sendResult, which posts to the main looper; there they are put in APDownloader.mImageCache and
 * handed to a callback or set on an ImageView. The ImageView path reads the drawable given to
 * setDonwloadedDrawable, so that should be set before start(). Video downloads post nothing and
 * only record SaveSuccess.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

/**
 * 이미지 or 바이트스트림 다운로드 처리용. 핸들러 이용한 콜백 처리.
 */
public class APDownloaderThread extends Thread {
	public static final String TAG="APDownloaderThread";		// 로깅이용
	
	/**
	 * Held weakly so a pending download does not keep the view alive; get() may return null once
	 * the view is collected.
	 */
	private WeakReference<ImageView> imgRef;
	private int imageViewWidth = 0;
	private int imageViewHeight = 0;
	
	public String url;
	/**
	 * Read only inside the runnable posted by sendResult, so cancelling suppresses delivery but
	 * does not stop a download already running.
	 */
	private boolean isCancelled = false; // 취소여부
	/**
	 * When true, a downloaded bitmap is never put in APDownloader.mImageCache, though it can still
	 * be shown or passed to the callback.
	 */
	private boolean preDownload = false; // 미리 다운로드 할 경우 설정
	private boolean useBitmapOptions=true;
	private boolean isVideoDownload = false; // 비디오 다운로드 여부
	
	private APDownloadCallback callback;	// 비트맵처리용
	private boolean callbackMode; // 콜백 모드로 처리 할지 여부
	private Context context;
	/**
	 * Shared by every instance; everything posted here runs on the main thread, which is where
	 * ImageView may be touched.
	 */
	private static Handler threadHandler = new Handler(Looper.getMainLooper());	// 콜백처리용 핸들러. 메인 쓰레드 루퍼.		
	/**
	 * Always this instance; sendResult compares it with the task the drawable currently holds to
	 * tell whether a newer request has taken over the view.
	 */
	private APDownloaderThread currentTask; // 현재 태스크 객체.
	
	public String targetUrl; // 다운로드 받을 url		
	private APDownloader.DownloadedDrawable dd;
	/**
	 * Becomes true in saveFileCache once the written file exists and its length matches
	 * Content-Length, or when no length was sent.
	 */
	private boolean SaveSuccess = false;
	/**
	 * Callers read Content-Length from this rather than from their own connection, because after a
	 * redirect the answering connection is a different one.
	 */
	private URLConnection lastConnection; // the connection that gave the last response, after redirects
	
	
	/**
	 * 비디오 다운로드 용 생성자.
	 * @param context
	 * @param targetUrl
	 */
	public APDownloaderThread(Context context, String targetUrl) {
		this.context = context;
		this.targetUrl = targetUrl;
		// callbackMode is true with a null callback, but the video path never calls sendResult, so
		// nothing is delivered.
		this.callbackMode = true;
		this.isCancelled=false;
		this.currentTask = this;
		this.isVideoDownload = true;
		this.SaveSuccess = false;
	}
	
	/**
	 * 이미지 콜백 용 생성자
	 * @param context
	 * @param targetUrl
	 * @param callback
	 */
	public APDownloaderThread(Context context, String targetUrl, ImageView imageView, int imageViewWidth, int imageViewHeight, APDownloadCallback callback, boolean usingBitmapOptions) {
		this.context = context;
		this.targetUrl = targetUrl;
		this.imgRef = new WeakReference<ImageView>(imageView);
		this.callback = callback;
		// Callback mode follows from whether a callback was given: with one the bitmap goes to the
		// callback, without one it goes to the ImageView.
		if(callback != null){
			this.callbackMode = true;
		}else{
			this.callbackMode = false;
		}
		this.isCancelled=false;
		this.currentTask = this;
		this.useBitmapOptions = usingBitmapOptions;
		this.imageViewWidth = imageViewWidth;
		this.imageViewHeight = imageViewHeight;
		this.isVideoDownload = false;
		this.SaveSuccess = false;
	}
	
	/**
	 * 이미지 표출 용 생성자. 캐쉬에 이미지 담아놓기위한 용도
	 * @param context
	 * @param targetUrl
	 * @param predown
	 */
	public APDownloaderThread(Context context, String targetUrl, ImageView imageView, int imageViewWidth, int imageViewHeight, boolean predown) {
		this.context = context;
		this.targetUrl = targetUrl;
		this.imgRef = new WeakReference<ImageView>(imageView);
		this.callback = null;
		this.callbackMode = false;
		this.isCancelled=false;
		this.currentTask = this;
		this.useBitmapOptions = true;
		this.imageViewWidth = imageViewWidth;
		this.imageViewHeight = imageViewHeight;
		this.preDownload = predown;
		this.isVideoDownload = false;
		this.SaveSuccess = false;
	}
	
	public void setDonwloadedDrawable(APDownloader.DownloadedDrawable dd){
		this.dd = dd;
	}
	
	@Override
	public void run() {
		super.run();
		
		// Video downloads end after saving; only image downloads produce a result for sendResult,
		// which receives null when the download failed.
		if(isVideoDownload){
			downloadVideo(this.targetUrl);
		}else{
			Bitmap bitmap = downloadBitmap(this.targetUrl, this.imageViewWidth, this.imageViewHeight, this.useBitmapOptions);
			sendResult(bitmap);
		}
	}
	
		
	/**
	 * 다운로드 태스크 취소
	 * @param flag
	 */
	public void cancel(boolean flag) {
		this.isCancelled = flag;
    }

	/**
	 * 비트맵 콜백 or 바이트스트림 콜백 처리
	 * @param bitmap
	 */
	public void sendResult(final Bitmap bitmap) {
		try{			
			if(threadHandler == null)
				threadHandler = new Handler(Looper.getMainLooper());

			// Every delivery is deferred to the main thread, so caching and view updates never
			// race with the UI.
			threadHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// 취소 된 작업이면 콜백 할필요 없다.
						if(isCancelled)
							return;
						
						if(!callbackMode){						
							//무조건 시도하고,element가 남아있으면 imageview 셋팅 
							if(imgRef != null){
								ImageView imgView = imgRef.get();
								// If another request has since been attached to the same drawable,
								// latestTask differs from currentTask and this result is dropped
								// entirely, not even cached.
								APDownloaderThread latestTask = getBitmapDownloaderTask(imgView);
								// 현재의 재요청 작업이 마지막 요청인 것과 같을 경우 
								if(currentTask == latestTask){
									// 캐싱처리
									if(!preDownload){
										APDownloader.mImageCache.put(targetUrl, bitmap);
									}									
									if(bitmap != null && imgView != null){
										boolean showBitmaps = false;
										try{
											// The bitmap is shown when the view's tag equals
											// targetUrl or there is no tag. A non-String tag
											// throws ClassCastException and is still shown. For
											// example, tag "A" and target "B" leaves the view
											// unchanged.
											String showUrl = (String)imgView.getTag();
											if(showUrl!=null){
												if (showUrl != null && showUrl.equals(targetUrl)) {
													showBitmaps = true;
												}
											}else{
												showBitmaps = true;
		 							 		}
										}catch(Exception e){
											showBitmaps = true;
										}finally{
											if(showBitmaps){
												imgView.setImageBitmap(bitmap);
											}
										}
									}
								}
							}else{
								// With no ImageView reference the result can only be cached, and
								// only when non-null.
								if (bitmap != null && !preDownload){
									APDownloader.mImageCache.put(targetUrl, bitmap);
								}
							}
							
						}else{
							// In callback mode a null bitmap is neither cached nor reported, so
							// the callback hears only about successes.
							if (bitmap != null){
								if(!preDownload){
									APDownloader.mImageCache.put(targetUrl, bitmap);
								}
								if(callback != null)
									callback.onBitmapCallback(bitmap);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}		
				}
			});
		}catch(Exception e){
			
		}
	}
	
	
	/**
	 * Returns null when the view has been collected; otherwise returns the task the drawable
	 * holds, whichever view it belongs to.
	 */
	private APDownloaderThread getBitmapDownloaderTask(ImageView imageView) {
		APDownloaderThread downloaderThread=null;
		if(imageView != null){
			downloaderThread = dd.getBitmapDownloaderTask();
		}
		return downloaderThread;
	}
	


	/**
	 * 이미지 파일 다운로드
	 * 
	 * @param urls
	 *            - 다운로드 할 이미지 url 주소
	 * @return Bitmap - 이미지 다운로드 완료시 해당 이미지 비트맵. 실패시 NULL 반환
	 */
	public Bitmap downloadBitmap(String urls, int imageViewWidth, int imageViewHeight, boolean usingBitmapOptions) {
		HttpURLConnection conn = null;
		InputStream is = null;

		int contentsLength = 0;
		try {
			// 서버로 부터 이미지 파일 다운로드
			URL url = new URL(urls);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// A 5 s read timeout and a 3 s connect timeout; openConnectionCheckRedirects copies
			// both onto every redirect connection.
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(3000);
			
			is = openConnectionCheckRedirects(conn);
			
			// getContentLength returns -1 when the server sends no length; saveFileCache then
			// skips its size check.
			contentsLength = lastConnection.getContentLength();
			
			APLogger.Logging(context, TAG, "downloadBitmap urls : " + urls, Log.DEBUG);
			APLogger.Logging(context, TAG, "downloadBitmap getContentLength : " + contentsLength, Log.DEBUG);
			Bitmap bitmap = null;
			if (is != null) {
				try {
					try {
						BitmapFactory.Options option;
						
						// RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 image decodes
						// to 20000 bytes rather than 40000; inSampleSize 1 keeps full resolution.
						if (usingBitmapOptions) {
							option = new BitmapFactory.Options();
							option.inPreferredConfig = Bitmap.Config.RGB_565;
							option.inSampleSize = 1;
							option.inTempStorage = new byte[32 * 1024];
							option.inDither = true;
							
							bitmap = saveFileCache(urls, is, contentsLength, true, option);
						} else {
							bitmap = saveFileCache(urls, is, contentsLength, true, null);
						}
						// The return still runs both finally blocks, so the stream is closed and
						// the connection disconnected before the bitmap reaches run().
						return bitmap;
						
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} finally {
						if (is != null) {
							is.close();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} finally {
					if (is != null) {
						is.close();
					}

					// On API levels before Froyo, keep-alive is turned off process-wide after each
					// download.
					if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
						System.setProperty("http.keepAlive", "false");
					}

					conn.disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on any exception or when no stream was obtained, for example after a rejected
		// redirect.
		return null;
	}
	
	
	/**
	 * 비디오 파일 다운로드
	 * @param urls
	 */
	public void downloadVideo(String urls) {
		HttpURLConnection conn = null;
		InputStream is = null;

		int contentsLength = 0;
		try {
			// 서버로 부터 비디오 파일 다운로드
			URL url = new URL(urls);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(3000);
			
			is = openConnectionCheckRedirects(conn);
			
			contentsLength = lastConnection.getContentLength();
			
			APLogger.Logging(context, TAG, "downloadVideo urls : " + urls, Log.DEBUG);
			APLogger.Logging(context, TAG, "downloadVideo getContentLength : " + contentsLength, Log.DEBUG);
			
			if (is != null) {
				try {
					try {
						// Saved under the video directory; no bitmap is decoded and the result is
						// visible only through SaveSuccess.
						saveFileCache(urls, is, contentsLength, false, null);
						
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} finally {
						if (is != null) {
							is.close();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} finally {
					if (is != null) {
						is.close();
					}

					if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
						System.setProperty("http.keepAlive", "false");
					}

					conn.disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}
	

	
	/**
	 * Returns the body stream of the final non-redirect response, or null on any exception or
	 * rejected redirect; lastConnection always ends up as the last connection tried.
	 */
	private InputStream openConnectionCheckRedirects(URLConnection c) {
		boolean redir = true;
		InputStream in = null;

		int redirect_count = 0;
		try {
			do { // 타겟 url도 리다이렉션 될 수 있으므로, 무한루프 처리
				lastConnection = c;
				if (c instanceof HttpURLConnection) {
					((HttpURLConnection) c).setInstanceFollowRedirects(false);
				}
				in = c.getInputStream();
				redir = false;
				if (c instanceof HttpURLConnection) {
					HttpURLConnection http = (HttpURLConnection) c;

					int stat = http.getResponseCode();
					// Codes 300–307 count as redirects, except 304 Not Modified and the unused
					// 306.
					if (stat >= 300 && stat <= 307 && stat != 306 && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
						URL base = http.getURL();
						String loc = http.getHeaderField("Location");
						URL target = null;
						if (loc != null) {
							// Location may be relative; new URL(base, loc) resolves it against the
							// URL that answered.
							target = new URL(base, loc);
						}
						http.disconnect();
						// Redirection should be allowed only for HTTP and
						// HTTPS
						// and should be limited to 5 redirections at most.
						if (target == null || !(target.getProtocol().equals("http") || target.getProtocol().equals("https")) || redirect_count >= 5) {
							return null;
						}

						redir = true;
						// The new connection goes back through the loop top, which turns off
						// automatic redirects again before it is read.
						c = target.openConnection();
						c.setConnectTimeout(http.getConnectTimeout());
						c.setReadTimeout(http.getReadTimeout());
						redirect_count++;
					}
				}
			} while (redir); // redir - 리다이렉션 경로가 또 있을 수 있기 때문에 루프체크
		} catch (Exception e) {

		}

		return in;
	}
	

	/**
	 * 실제 파일저장
	 * 
	 * @param url
	 * @param is encoded된 사진 스트림
	 * @param isImageFile 이미지 파일 여부
	 */
	private Bitmap saveFileCache(String url, InputStream is, int contents_length, boolean isImageFile, BitmapFactory.Options option) {
		Bitmap bitmap = null;
		File file = null;
		OutputStream os = null;
		long fileSize = 0;
		boolean isCheckPermission = false;

		try{
			// caution! do not force permission storage permission agreement through behavior of requesting permissions.
			int checkPermissionResult = 0;
			// From Android M the runtime check is used; older versions use the install-time grant
			// from PackageManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				checkPermissionResult = context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
			}else{
				PackageManager pm = context.getPackageManager();
				checkPermissionResult = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
			}

			// Any exception here leaves the permission treated as denied.
			if(checkPermissionResult == PackageManager.PERMISSION_GRANTED){
				APLogger.Logging(context, TAG, "checkPermission : PERMISSION_GRANTED", Log.DEBUG);
				isCheckPermission = true;
			}else{
				APLogger.Logging(context, TAG, "checkPermission : PERMISSION_DENIED", Log.DEBUG);
				isCheckPermission = false;
			}
		} catch (Exception e) {

		}

		if(isCheckPermission){
			try {
				APLogger.Logging(context, TAG, "saveFileCache isImageFile : " + isImageFile, Log.DEBUG);

				File mSubPath;
				if(isImageFile){
					// Image and video files go in fixed directories under the external storage
					// root; the video directory is nested inside the image one.
					mSubPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + IMAGE_FILE_PATH);
				}else{
					mSubPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + VIDEO_FILE_PATH);
				}            
				
				// 디렉토리 없다면 생성.
				if (!mSubPath.exists())
					mSubPath.mkdirs();
				
				// The same URL always maps to the same file, so a repeated download overwrites the
				// earlier copy.
				String filename = computeHashedName(url);
				
				// A null name means hashing failed, so nothing is written and the bitmap stays
				// null.
				if (filename != null && filename.length() > 0) {
					file = new File(mSubPath, filename);

					if (file.exists()) {
						file.delete();
						file.createNewFile();
					}

					os = new FileOutputStream(file);

					byte[] buff = new byte[1024];

					int len;
					// Copies the whole body in 1 KB chunks before decoding; a decode therefore
					// always reads a complete file, never a half-written one.
					while ((len = is.read(buff)) > 0) {
						os.write(buff, 0, len);
					}

					if (file != null && isImageFile) {
						if (option != null) {
							bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
						} else {
							bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A partial file is removed on failure; the finally block then finds it missing
				// and leaves SaveSuccess false.
				if (file != null)
					file.delete();
			} finally {
				try {
					if (os != null) {
						os.flush();
						os.close();
					}
					if (file != null) {
						fileSize = file.length();
						APLogger.Logging(context, TAG, "saveFileCache : " + fileSize, Log.DEBUG);
						
						// 받은 크기가 Content-Length와 다르면 파일 삭제
						if(!file.exists() || (contents_length >= 0 && file.length() != contents_length)){
							file.delete();
						}else{
							// This is set only when the file was written and its size matched
							// Content-Length, or the server sent none (-1).
							SaveSuccess = true;
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(isImageFile){
				APLogger.Logging(context, TAG, "bitmap : " + bitmap, Log.DEBUG);
			}
		} else if (isImageFile) {
			// Without storage permission the image is decoded directly from the network stream,
			// and videos are not stored at all.
			bitmap = BitmapFactory.decodeStream(new FlushedInputStream(is), null, option);
		}

		return bitmap;
	}
	

	

	/**
	 * MD5 of the URL bytes in the default charset, written as 32 uppercase hex characters; returns
	 * null if hashing throws.
	 */
	private String computeHashedName(String imgUrl) {
		String name = null;

		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(imgUrl.getBytes());
			byte[] data = digest.digest();

			name = String.format("%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X", data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8], data[9], data[10], data[11], data[12], data[13],
					data[14], data[15]);
		} catch (Exception e) {
		}

		return name;
	}
	
		
	/**
	 * Makes skip() advance the full requested count unless the stream ends, since some streams
	 * skip 0 bytes before reaching the end.
	 */
	private class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				// A zero skip is resolved by reading one byte: a byte counts as 1 skipped, and -1
				// means end of stream and stops the loop. Asking for 100 therefore returns 100
				// unless the data runs out first.
				if (bytesSkipped == 0L) {
					int bytes = read();
					if (bytes < 0) {
						break;
					} else {
						bytesSkipped = 1;
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
	
	
	private final String IMAGE_FILE_PATH = "/igaw/cache";
	private final String VIDEO_FILE_PATH = "/igaw/cache/video";
}

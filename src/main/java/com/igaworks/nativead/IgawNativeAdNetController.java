/*
 * Runs ad HTTP GET requests on background threads and hands the result back on the main thread.
 * Each public method starts a new GetHttpThread with a request type and URL. The thread follows a
 * limited number of redirects, reads the whole body into a string, and then posts a Runnable to
 * the main-looper Handler. For the two ad-fetch types, that Runnable parses the body and calls
 * exactly one success or failure callback on the listener.
 */
package com.igaworks.nativead;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class IgawNativeAdNetController {

	public final String TAG = IgawNativeAdNetController.class
			.getSimpleName();

	/**
	 * These request-type codes decide which branch the posted Runnable takes in sendResult.
	 */
	public final static int GET_NATIVE_AD = 0;
	public final static int CLICK_IMPRESSION = 1;
	public final static int GET_NATIVE_AD_META = 2;
	
	/**
	 * Both connect and read timeouts are set to this minus 2000, so 3000 ms each.
	 */
	public final int HTTP_TIMEOUT = 5000;

	private final String GET_NATIVE_AD_URL = "http://ads.example/DA/AdsCenter/AdsCenterService.svc/GetNativeAdvertisingBEQ?qrstr=";
	private final String GET_NATIVE_AD_META_URL = "http://ads.example/DA/AdsCenter/AdsCenterService.svc/GetNativeAdvertisingMetaBEQ?qrstr=";
	/**
	 * This field is shared by all threads of this instance and only set by getNativeAd. The
	 * Runnable reads it when it runs, so its log line shows the key from the latest getNativeAd
	 * call.
	 */
	private String spotKey;

	/**
	 * The Handler is static and bound to the main looper, so every listener callback runs on the
	 * main thread.
	 */
	private static Handler threadHandler =  new Handler(Looper.getMainLooper());

	public void getNativeAd(String spotKey, String paramsQuery, InternalNetCallbackListener internalNetCallbackListener) {

		this.spotKey = spotKey;
		new GetHttpThread(GET_NATIVE_AD, GET_NATIVE_AD_URL + paramsQuery, internalNetCallbackListener).start();
		
	}
	
	public void getNativeAdMeta(String paramsQuery, InternalNetCallbackListener internalNetCallbackListener){
		new GetHttpThread(GET_NATIVE_AD_META, GET_NATIVE_AD_META_URL + paramsQuery, internalNetCallbackListener).start();
	}
	
	public void clickImpression(String url, InternalNetCallbackListener internalNetCallbackListener){
		// The caller supplies the full URL here, with no base URL prefix.
		new GetHttpThread(CLICK_IMPRESSION, url, internalNetCallbackListener).start();
	}

	private class GetHttpThread extends Thread {

		private final String TAG = GetHttpThread.class.getSimpleName();
		private int requestType;
		/**
		 * Starts as empty, so a failed or null-stream fetch reaches sendResult as an empty body.
		 */
		private String httpResponseString = "";
		private String httpurl = "";
		private boolean timeout;
		private InternalNetCallbackListener internalNetCallbackListener;

		private GetHttpThread(int requestType, String url, InternalNetCallbackListener internalNetCallbackListener) {
			this.requestType = requestType;
			this.httpurl = url;
			this.internalNetCallbackListener = internalNetCallbackListener;
			timeout = false;
		}

		public void run() {
			super.run();

			InputStream is = null;
			HttpURLConnection conn = null;

			try {
				DisplayAdLog.logging(TAG, "url = " + httpurl, 3, false);

				URL url = new URL(httpurl);

				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setReadTimeout(HTTP_TIMEOUT-2000); // 2초 줄임
				conn.setConnectTimeout(HTTP_TIMEOUT-2000); // 2초 줄임
				String useragent = System.getProperty("http.agent");
				conn.setRequestProperty("User-Agent", useragent);

				is = openConnectionCheckRedirects(conn);

				if (is != null) {
					StringBuilder sb = new StringBuilder();
					BufferedReader rd = new BufferedReader(new InputStreamReader(is));
					String line;
					// readLine drops line terminators, so a multi-line body is joined with no
					// separators.
					while ((line = rd.readLine()) != null) {
						sb.append(line);
					}
					
					httpResponseString = sb.toString();
				}

			} catch (SocketTimeoutException e) {
				// This flag is the only thing that separates a timeout from other failures once
				// the body is empty.
				timeout = true;
			} catch (Exception e) {

				e.printStackTrace();

			} finally {				
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// On API levels below 8, this turns off HTTP keep-alive process-wide for later
				// connections.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty("http.keepAlive", "false");
				}

				if (conn != null) {
					conn.disconnect();
				}

			}
	
			// This runs after finally, so each thread posts exactly one result even when the fetch
			// threw.
			sendResult();
		}

		private InputStream openConnectionCheckRedirects(URLConnection c) {
			int redirects = 0;
			boolean redir;
			InputStream is = null;
			try {
				do {
					if (c instanceof HttpURLConnection)
						((HttpURLConnection) c)
								.setInstanceFollowRedirects(false);
					is = c.getInputStream();
					redir = false;
					if (c instanceof HttpURLConnection) {
						HttpURLConnection http = (HttpURLConnection) c;
						int stat = http.getResponseCode();
						Log.d(IgawNativeAdNetController.this.TAG, "URL status: " + stat);
						// The range covers the 3xx codes 300 to 307, minus 306 and 304. Example: a
						// 302 with a Location header is followed, while a 304 returns the stream
						// as is.
						if (stat >= 300 && stat <= 307 && stat != 306 &&
								stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
							URL base = http.getURL();
							String loc = http.getHeaderField("Location");
							URL target = null;
							if (loc != null) {
								// A relative Location is resolved against the current URL.
								target = new URL(base, loc);
							}
							http.disconnect();

							// Redirection should be allowed only for HTTP and
							// HTTPS
							// and should be limited to 5 redirections at most.
							if (target == null
									|| !(target.getProtocol().equals("http") 
										|| target.getProtocol().equals("https")) 
									|| redirects >= 5) {
								Log.d(IgawNativeAdNetController.this.TAG, "illegal URL redirect");
								return null;
							}
							redir = true;
							c = target.openConnection();
							// The new connection takes the old timeouts and User-Agent, because it
							// is created fresh from the target URL.
							c.setConnectTimeout(http.getConnectTimeout());
							c.setReadTimeout(http.getReadTimeout());
							c.setRequestProperty("User-Agent", System.getProperty("http.agent"));
							redirects++;
						}
					}
				} while (redir);
			} catch (SocketTimeoutException e) {
				timeout = true;
			} catch (Exception e) {
			}
			return is;
		}
		
		private void sendResult() {
			
			try{
				if( threadHandler == null){
					threadHandler =  new Handler(Looper.getMainLooper());
				}
				
				threadHandler.post(new Runnable() {
	
					@Override
					public void run() {
						switch(requestType){
						
						case GET_NATIVE_AD:
						case GET_NATIVE_AD_META:
							try{
								DisplayAdLog.logging(TAG, "----------------------------------", 3, false);
								DisplayAdLog.logging(TAG, "GET_NATIVE_AD", 3, false);
								DisplayAdLog.logging(TAG, "SpotKey : " + spotKey, 3, false);
								DisplayAdLog.logging(TAG, "url = " + httpurl, 3, false);
								DisplayAdLog.logging(TAG, "timeout = " + timeout + ", httpResponseString = " + httpResponseString, 3, false);
								DisplayAdLog.logging(TAG, "----------------------------------", 3, false);
	
								// Any non-empty body is parsed. An empty body becomes failure code
								// 5000 if timeout is set, otherwise 200.
								if (httpResponseString != null
										&& httpResponseString.length() > 0) {
	
									// When convertResult returns false, the failure code is read
									// from the same JSON.
									boolean success = DisplayAdJSON2Converter.convertResult(httpResponseString);
									if (!success) {
										int code = DisplayAdJSON2Converter.convertJSONResultCode(httpResponseString);
										
										
										internalNetCallbackListener.nativeAdFailedCallback(new IgawNativeAdErrorCode(code));
										
									}else {
										
										internalNetCallbackListener.nativeAdSucceededCallback(httpResponseString);
									}
	
								} else {
									if (timeout == true) {
										
										internalNetCallbackListener.nativeAdFailedCallback(new IgawNativeAdErrorCode(5000));
										
									} else {
										
										internalNetCallbackListener.nativeAdFailedCallback(new IgawNativeAdErrorCode(200));
									}
									
								}
							}catch(Exception e){
								
								// Parsing or listener exceptions are also reported as code 200.
								internalNetCallbackListener.nativeAdFailedCallback(new IgawNativeAdErrorCode(200));
							}
							
							break;
							
						// Click/impression requests are fetched, but nothing is reported to the
						// listener.
						case CLICK_IMPRESSION: 
							break;
						}
	
					}
				});
			}catch(Exception e){
				
			}
		}
	}

}

/*
 * Downloads one page of offerwall campaigns on a background thread and hands the result to the
 * main thread. Page 1, before the shared parameter object is initialized, first needs an
 * advertising ID: the result from DeviceIDManger's listener or, if getAndroidADID returned null, a
 * 3-second timer supplies the signature, and then sendRequest runs. sendRequest posts the encoded
 * parameters, follows redirects by hand through openConnectionCheckRedirects, and passes the body
 * or null to sendResult. sendResult stores the parsed list on the main looper and reports a status
 * code to the callback. The listener and the timer share requestCount and adInfoListenerTimeout
 * under this thread object's lock, and the downloading flag is set at the start of run and cleared
 * in sendResult.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.jsonparser.APOfferwallCampaignJsonParser;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class APGetCampaignListThread extends Thread{
	private final String TAG = "APGetCampaignListThread";	
	
	private Context context = null;
	private int requestPageIndex = 0;
	private String participated_ckey = null;
	/**
	 * Decides the failure code: when false, every failure reports 1; when true, a timeout reports
	 * 2 and other failures report 3.
	 */
	private boolean ErrorPopup = false;
	/**
	 * Set by sendRequest or openConnectionCheckRedirects on a socket timeout; sendResult reads it
	 * to choose code 2.
	 */
	private boolean serverTimeout = false;
	/**
	 * True while the 3-second timer may still send the request; the ADID listener clears it when
	 * it sends first.
	 */
	private boolean adInfoListenerTimeout = true;
	/**
	 * Incremented by the timer after it sends; the listener sends only while it is still 0.
	 */
	private int requestCount = 0;
	
	private AdPOPcornParameter adpopcornParameter;
	private APCampaignListCallback callback;
	
	public APGetCampaignListThread(boolean ErrorPopup,Context context, int requestPageIndex, String participated_ckey, APCampaignListCallback callback){
		this.ErrorPopup = ErrorPopup;
		this.context = context;
		// Takes the parameter object from the SDK instance, so the initialized flag, signature and
		// downloading flag are shared with the rest of the SDK.
		this.adpopcornParameter = AdPOPcornSDK.getAdPOPcornSDKInstance(context).getParameter();
		this.serverTimeout = false;
		
		this.requestPageIndex = requestPageIndex;
		this.participated_ckey = participated_ckey;

		this.requestCount = 0;
		this.adInfoListenerTimeout = true;

		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Thread was built without a Runnable, so this call does nothing.
		super.run();
		try{			
			adpopcornParameter.setCampaignListDownloading(true);

			// Only page 1 can trigger signature setup; any other page is sent at once.
			if(requestPageIndex == 1)
			{
				// AdPOPcornParameter 가 이미 초기화 되었는가?
				if(adpopcornParameter.isInitComplete())
				{
					// 초기화 완료
					APLogger.Logging(context, TAG, "AdPOPcornParameter already initialized", 3);
					// With initialization done, the signature is rebuilt from the stored Google ID
					// without waiting for the ID lookup.
					adpopcornParameter.setSignature(context, adpopcornParameter.getGoogleId());
					
					sendRequest();
				}else{ // 최초 호출 정보 수집
					APLogger.Logging(context, TAG, "AdPOPcornParameter creating...", 3);

					// 광고식별자 사용 불가능 기기 분기처리: 3초 안에 응답이 없으면 빈 값으로 요청
					DeviceIDManger didManager = DeviceIDManger.getInstance(context);
					AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {	
							APLogger.Logging(context, TAG, "onResult, adInfo : " + adInfo, 3);
							
							// The timer increments requestCount after it sends, holding the same lock.
							// A late ADID result therefore waits for it, sees 1 here and is dropped.
							synchronized (APGetCampaignListThread.this) {
								if(requestCount == 0){
									adInfoListenerTimeout = false;
									if(adInfo != null){
										adpopcornParameter.setSignature(context, adInfo.getId());
									}else{
										adpopcornParameter.setSignature(context, "");
									}
									// sendRequest, network call included, runs while the lock is
									// held, so a timer firing meanwhile waits and then sees
									// adInfoListenerTimeout false.
									sendRequest();
								}
							}
						}
					});
					
					// The timer is created only when the lookup gave no immediate value; a
					// non-null return starts no timer.
					if(adInfo == null){
						try {
							final Timer mTimer = new Timer();
							mTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									mTimer.cancel();	// its one task: the thread ends after it
									synchronized (APGetCampaignListThread.this) {
										// Example: a listener result at 1 s clears the flag, so
										// the timer does nothing at 3 s; with no result by 3 s,
										// the timer sends with an empty signature.
										if(adInfoListenerTimeout){
											APLogger.Logging(context, TAG, "AdInfo timeout", 3);
											adpopcornParameter.setSignature(context, "");
											sendRequest();
											adInfoListenerTimeout = false;
											requestCount++;
										}
									}
								}
							}, 3000);
							
						} catch (Exception e) {
							
						}
					}
				 }
			}
			else
			{
				// The signature is left as the page-1 request last set it.
				APLogger.Logging(context, TAG, "page index > 1 && already initialized", 3);
				sendRequest();
			}
		}		
		catch(Exception ie){
			ie.printStackTrace();
		}
	}
	
	private void sendRequest(){

		InputStream rstStream = null;
		HttpURLConnection urlConnection = null;
		
		try{
			URL url = new URL("https://api.adnetwork.example/ap/v3/sdk/media/mediaservice.svc/OffersBEQ");
			
			urlConnection = (HttpURLConnection) url.openConnection();
			// POST with output enabled so the encoded parameters go in the request body rather
			// than the URL.
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setReadTimeout(APConfiguration.Http.TimeOut);  
			urlConnection.setConnectTimeout(APConfiguration.Http.TimeOut);
			urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"));

			//key 값 구성. 
			String q = "q=" + adpopcornParameter.getPostBase64HttpParam(context, requestPageIndex, participated_ckey);				
			
			APLogger.Logging(context, "IGAW_QA", "APGetCampaignListThread: q : " + q, 3 );
			 				
			OutputStream outputStream = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(q);
            writer.flush();
            // The body must be written and closed before reading the response; after
            // getInputStream, the request can no longer be written.
            writer.close();
            outputStream.close();
            
            // Null here means an HTTP error status, an illegal redirect or an exception while
            // connecting; each of these reports failure.
            rstStream = openConnectionCheckRedirects(urlConnection);
            if(rstStream != null){
            	StringBuilder sb = new StringBuilder();
            
            	BufferedReader rd = new BufferedReader(new InputStreamReader(rstStream));
            	String line;
                // readLine drops line breaks, so the joined response has no newlines.
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                
                String httpResponseString = sb.toString();
                APLogger.Logging(context, "IGAW_QA", "httpResponseString: " + httpResponseString, 3);
                sendResult(httpResponseString);                
            }else{
            	sendResult(null);
            }
                 
		}catch(SocketTimeoutException e){
			// Records the timeout before reporting, so sendResult can choose code 2.
			serverTimeout = true;
			sendResult(null);			
		}
		catch(Exception e){
			e.printStackTrace();
			sendResult(null);
		}
		finally{    		
    		if(rstStream != null){
				try {
					rstStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// Build.VERSION.SDK is the API level as a string; on levels below 8, HTTP keep-alive
			// is turned off for the process.
			if(Integer.parseInt(Build.VERSION.SDK) < 8) {
				System.setProperty("http.keepAlive", "false");
			}
			
			urlConnection.disconnect();
		}		
	}
	
	/**
	 * Follows redirects by hand because automatic following is turned off on each connection. A
	 * timeout sets serverTimeout; any other exception is swallowed. The last stream obtained is returned. HTTP error statuses make
	 * getInputStream throw, so on the first hop this returns null.
	 */
	private InputStream openConnectionCheckRedirects(URLConnection c) {
		boolean redir = false;
		int redirects = 0;
		InputStream in = null;
		try {
			do {
				if (c instanceof HttpURLConnection) {
					((HttpURLConnection) c).setInstanceFollowRedirects(false);
				}
				in = c.getInputStream();
				
				redir = false;
	            if (c instanceof HttpURLConnection) {
	                HttpURLConnection http = (HttpURLConnection) c;
	                int status = http.getResponseCode();
	                APLogger.Logging(context, "IGAW_QA", "URL status: " + status, 3);
	                // Follows 300–307 except 304 (Not Modified) and 306 (unused); for example, 302
	                // is followed, while 304 returns its stream as a final answer.
	                if (status >= 300 && status <= 307 && status != 306 && status != HttpURLConnection.HTTP_NOT_MODIFIED) {
	                    URL base = http.getURL();
	                    String loc = http.getHeaderField("Location");
	                    URL target = null;
	                    if (loc != null) {
	                        target = new URL(base, loc);
	                    }
	                    http.disconnect();
	                    // Redirection should be allowed only for HTTP and HTTPS,
	                    // must not leave HTTPS for HTTP
	                    // and should be limited to 5 redirections at most.
	                    if (target == null
	                            || !(target.getProtocol().equals("http") || target
	                                    .getProtocol().equals("https"))
	                            || (base.getProtocol().equals("https") && !target.getProtocol().equals("https"))
	                            || redirects >= 5) {
	                        APLogger.Logging(context, "IGAW_QA", "illegal URL redirect", 3);
	                        return null;
	                    }
	                    redir = true;
	                    // The new connection is a fresh GET with only the timeouts and User-Agent
	                    // copied; the POST body is not sent again.
	                    c = target.openConnection();
	                    c.setConnectTimeout(http.getConnectTimeout());
	                    c.setReadTimeout(http.getReadTimeout());
	                    c.setRequestProperty("User-Agent", System.getProperty("http.agent"));
	                    // The check above runs before this increment, so redirects 0 to 4 are
	                    // followed and the sixth redirect is rejected.
	                    redirects++;
	                }
	            }
			} while (redir);
		} catch (SocketTimeoutException e) {
			serverTimeout = true;
		} catch (Exception e) {
		}
		return in;
    }
	
	private void sendResult(final String httpResponseString){
		try{
			// Recreates the handler only if the static field is null; it is normally already bound
			// to the main looper.
			if(threadHandler == null)
				threadHandler = new Handler(Looper.getMainLooper());
			
			threadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Stays 0 unless parsing succeeds and the parser's result code is read.
					int resultCode = 0;
					// Cleared on the main thread before any callback, so a callback can start
					// another download.
					adpopcornParameter.setCampaignListDownloading(false);
					
					if(httpResponseString != null){
						
						APLogger.Logging(context, "IGAW_QA", "APGetCampaignListThread: httpResponseString : " + httpResponseString, 3 );
						
						try{
							// Stores the parsed list under this page index; resultCode is read
							// from a static field the parser set during this conversion.
							AdPOPcornSDK.getAdPOPcornSDKInstance(context).setCampaignListArray(APOfferwallCampaignJsonParser.convertCampaignList(context, httpResponseString), requestPageIndex);
							resultCode = APOfferwallCampaignJsonParser.resultCode; 
							
							APLogger.Logging(context, "IGAW_QA", "APGetCampaignListThread: resultCode : " + resultCode, 3 );
							
							if(callback != null){
								// First argument 0 means the response was parsed; the parser's own
								// result code is the second argument.
								callback.onCallback(0, resultCode);
							}
							
						}catch (JSONException e) 
		                {
		                    e.printStackTrace();
		                    if(!ErrorPopup){
		                    	if(callback != null){
		                    		callback.onCallback(1, resultCode);
								}		                    	
		                    }
		                    else{
		                    	if(callback != null){
		                    		callback.onCallback(3, resultCode);
								}	
		                    }
		                }
						
					}else{
						if(!ErrorPopup){
							if(callback != null){
		                		callback.onCallback(1, resultCode);
							}	
						}else{
							if(serverTimeout == true){
								if(callback != null){
			                		callback.onCallback(2, resultCode);
								}	
							}else{
								if(callback != null){
			                		callback.onCallback(3, resultCode);
								}	
							}
						}
					}
				}
			});
		}catch(Exception e){
			
		}
	}
	
	/**
	 * One handler on the main looper, shared by every instance, so each result and callback runs
	 * on the UI thread.
	 */
	private static Handler threadHandler = new Handler(Looper.getMainLooper());
}

/*
 * Downloads one page of the offerwall campaign list by form POST, parses it into the SDK instance
 * and announces the outcome with a broadcast intent. doInBackground decides when the request goes
 * out: at once for later pages or when parameters are already initialized, otherwise after the
 * advertising-ID signature is set from a callback or a 3 s timer. sendRequest sends the POST and
 * passes the body, or null on failure, to sendResult, which clears the shared downloading flag on
 * params and picks the intent. In the advertising-ID path the request runs on the callback or
 * timer thread, after doInBackground has already returned.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.jsonparser.APOfferwallCampaignJsonParser;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class APGetCampaignListTask extends AsyncTask<Void, Object, String> {

	private final String TAG = "APGetCampaignListTask";
	private Context context;
	/**
	 * Chooses the failure intents in sendResult. When false, failures send the fail action; when
	 * true, they send the alert or server-error action.
	 */
	private boolean ErrorPopup = false;
	/**
	 * Set by the timeout catches in sendRequest and read by sendResult to choose the alert action
	 * over the server-error action.
	 */
	private boolean serverTimeout = false;
	private AdPOPcornParameter params;
	private int page_idx;
	private String participated_ckey;
	private APLog apLog = new APLog();

	private String SUCCESS_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.SUCCESS";
	private String FAIL_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.FAIL";
	private String SHOW_ERROR_DIALOG = "com.IGAWorks.AdPOPcorn.ALERT";
	private String SERVER_RESPONSE_ERROR = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";
	
	private boolean adInfoListenerTimeout = true;

	private int requestCount = 0;

	public APGetCampaignListTask(boolean errorPopup, Context ctx, int page_idx,
			String pCKey) {
		this.ErrorPopup = errorPopup;
		this.context = ctx;
		this.params = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context)
				.getParameter();
		this.serverTimeout = false;
		this.page_idx = page_idx;
		this.participated_ckey = pCKey;

		requestCount = 0;
		adInfoListenerTimeout = true;
	}

	@Override
	protected String doInBackground(Void... params1) {
		try {
			// Set before any path runs, so the flag stays on while the request is pending. Only
			// sendResult clears it.
			params.setCampaignListDownloading(true);
			if (this.page_idx == 1) {
				if (params.isInitComplete()) {
					apLog.logging(TAG,"AdPOPcornParameter already initialized", 2);
					// Once initialization is done, the cached Google ID signs the request
					// directly, with no wait for a callback.
					params.setSignature(this.context, params.getGoogleId());
					sendRequest();
				} else {
					apLog.logging(TAG,"AdPOPcornParameter creating...", 2);
					DeviceIDManger didManager = DeviceIDManger.getInstance(this.context);
					
					// The request is sent once, either from this callback or from the 3 s timer
					// below, whichever comes first; both hold this task's lock. The callback clears
					// adInfoListenerTimeout so the timer stays idle. The timer bumps requestCount
					// so a late callback does nothing.
					AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(
							context,
							new AdvertisingIdClient.ADIDCallbackListener() {
								
								@Override
								public void onResult(AdvertisingIdClient.AdInfo adInfo) {
									apLog.logging(TAG, "onResult, adInfo : "+ adInfo, 2);
									synchronized (APGetCampaignListTask.this) {
										if(requestCount == 0){
											adInfoListenerTimeout = false;
											if(adInfo != null){
												params.setSignature(context, adInfo.getId());
											}else{
												params.setSignature(context, "");
											}
											sendRequest();
										}	
									}
								}
							});
					
					// Fall back to an empty advertising ID if the callback does not arrive within 3 seconds
					if(adInfo == null){
						// When getAndroidADID returns a non-null AdInfo, no timer is set, and the
						// request then depends on the callback alone.
						try {
							final Timer mTimer = new Timer();
							mTimer.schedule(new TimerTask() {
								
								@Override
								public void run() {
									mTimer.cancel();	// its one task: the thread ends after it
									synchronized (APGetCampaignListTask.this) {
										if(adInfoListenerTimeout){
											apLog.logging(TAG, "AdInfo timeout", 2);
											params.setSignature(context, "");
											sendRequest();
											adInfoListenerTimeout = false;
											requestCount ++;
										}									
									}
								}
							}, 3000);
						} catch (Exception e) {
						}
					}
				}
			} else {
				apLog.logging(TAG,"page index > 1 && already initialized", 2);
				sendRequest();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses a fresh client per call with 10 s connect and read timeouts and the system http.agent
	 * as user agent, and shuts it down in finally via safeClose. The POST body is the single field
	 * querystring, holding the string params builds from page_idx and participated_ckey.
	 */
	private void sendRequest() {
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 10*1000);
			
			httpClient.getParams().setParameter("http.useragent", System.getProperty("http.agent"));

			String postURL = params.getGetCampaignJsonListUrlForPost();
			HttpPost post = new HttpPost(postURL);
			String ParamString = params.getPostBase64HttpParam(context,
					page_idx, participated_ckey);
			
			List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>(); 
			paramValuePair.add(new BasicNameValuePair("querystring", ParamString));
			apLog.logging("IGAW_QA", "ApGetCampaignListTask: querystring : "+ParamString, 2);
			
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair,"UTF-8");
			post.setEntity(ent);
			
			HttpResponse responsePOST = httpClient.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			if (resEntity != null) {
				try {
					String httpResponseString = EntityUtils.toString(resEntity);
					// sendResult runs inside the try, so the entity is consumed only after parsing
					// and broadcasting finish.
					sendResult(httpResponseString);
				} finally {
					resEntity.consumeContent();
				}
			}
		}
		catch (ConnectTimeoutException e) {
			serverTimeout = true;
			// Every failure path reports null, so sendResult still clears the downloading flag and
			// sends a failure intent.
			sendResult(null);
		} catch (SocketTimeoutException e) {
			serverTimeout = true;
			sendResult(null);
		} catch (Exception e) {
			e.printStackTrace();
			sendResult(null);
		} finally {
			safeClose(httpClient);
		}
	}

	/**
	 * A parsed body stores the list for page_idx and sends the success action. With ErrorPopup
	 * false, a JSONException or a null body sends the fail action. With ErrorPopup true, a null
	 * body after a timeout sends the alert action, and any other failure sends the server-error
	 * action.
	 */
	private void sendResult(String httpResponseString) {
		// Cleared first so the flag resets whichever branch follows, including on a parse failure.
		params.setCampaignListDownloading(false);
		if (httpResponseString != null) {
			apLog.logging("IGAW_QA", "ApGetCampaignListTask: httpResponseString : "+httpResponseString, 2);
			try {
				AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context)
						.setCampaignListArray(APOfferwallCampaignJsonParser.convertCampaignList(context, httpResponseString), page_idx);
				// The list is stored before the success intent, so receivers of that broadcast
				// find it already set.
				Intent successIntent = new Intent();
				successIntent.setAction(SUCCESS_TO_GET_CAMPAIGN);
				context.sendBroadcast(successIntent);
			} catch (JSONException e) {
				e.printStackTrace();
				if (!ErrorPopup) {
					Intent failIntent = new Intent();
					failIntent.setAction(FAIL_TO_GET_CAMPAIGN);
					context.sendBroadcast(failIntent);
				} else {
					Intent showAlertDialogIntent = new Intent();
					showAlertDialogIntent.setAction(SERVER_RESPONSE_ERROR);
					context.sendBroadcast(showAlertDialogIntent);
				}
			}
		} else {
			if (!ErrorPopup) {
				Intent failIntent = new Intent();
				failIntent.setAction(FAIL_TO_GET_CAMPAIGN);
				context.sendBroadcast(failIntent);
			} else {
				if (serverTimeout) {
					Intent showAlertDialogIntent = new Intent();
					showAlertDialogIntent.setAction(SHOW_ERROR_DIALOG);
					context.sendBroadcast(showAlertDialogIntent);
				} else {
					Intent showAlertDialogIntent = new Intent();
					showAlertDialogIntent.setAction(SERVER_RESPONSE_ERROR);
					context.sendBroadcast(showAlertDialogIntent);
				}
			}
		}
	}

	/**
	 * The result is always null and all reporting happens in sendResult, so nothing is done here
	 * beyond the superclass call.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	/**
	 * Shutting down the connection manager releases this per-call client's connections. The null
	 * checks let it run from finally even when the client was never built.
	 */
	public void safeClose(HttpClient httpClient) {
		if (httpClient != null && httpClient.getConnectionManager() != null)
			httpClient.getConnectionManager().shutdown();
	}
}

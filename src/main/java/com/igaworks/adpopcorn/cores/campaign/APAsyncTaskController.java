/*
 * Runs the SDK's campaign network calls and installed-package checks off the main thread and hands
 * each result back to a caller-supplied listener. sendRequest first stores the listener under its
 * request-type code, then starts one AsyncTask chosen by that code: a GET on the shared client for
 * most codes, a form POST for the social campaign list, or a package lookup. Each task builds an
 * APNetworkResultModel in onPostExecute and passes it to httpRequestCallback, which finds the
 * listener by the same code. The listener map, the shared HttpClient and its request fields are
 * the state the tasks share.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.model.APNetworkResultModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class APAsyncTaskController {
	private Context context;
	/**
	 * Keyed by request-type code, and its insertion order decides which entry setCallbackListener
	 * evicts first. It is created on the first request, so until then it is null and
	 * httpRequestCallback does nothing.
	 */
	private LinkedHashMap<Integer, IAPNetEventListener> iAPNetEventListeners;

	/**
	 * One client for every GetHttpRequestTask of this controller, with connect and read timeouts
	 * from APConfiguration set in the constructor. The social POST and the package checks do not
	 * use it.
	 */
	private HttpClient httpClient;
	private HttpGet httpGet;
	private HttpParams params;
	private HttpResponse httpResponse;
	private HttpEntity httpEntity;

	/**
	 * Request-type codes. sendRequest picks the task by them, they key the listener map, and they
	 * are passed back to onNetResponseListener so a listener can tell results apart.
	 */
	public static final int PARTICIPATE_INFO = 0;
	public static final int PARTICIPATE_CAMPAIGN = 1;
	public static final int CHECK_PACKAGE_NAME = 2;
	public static final int REWARD_SCHEME_EVENT = 3;
	public static final int GET_SNS_INFO = 4;
	public static final int CHECK_FB_FAVORITE = 5;
	public static final int REWARD_FB_EVENT = 6;
	public static final int CHECK_TSTORE_PACKAGE = 7;
	public static final int CHECK_TSTORE_PURCHASE = 8;
	public static final int GET_COUPON_INFO = 9;
	public static final int GET_REWARD_ITEM = 10;
	public static final int GET_CAMPAIGN_HISTORY = 11;
	public static final int GET_SOCIAL_CAMPAIGN = 12;
	public static final int GET_SOCIAL_CAMPAIGN_DETAIL = 13;
	public static final int GET_SOCIAL_MY_RANKING = 14;
	public static final int GET_VIDEO_AD_INFO = 15;

	private APLog apLog = new APLog();

	public APAsyncTaskController(Context context) {
		this.context = context;
		this.httpClient = new DefaultHttpClient();
		this.params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, APConfiguration.Http.TimeOut);
		HttpConnectionParams.setSoTimeout(params, APConfiguration.Http.TimeOut);
	}

	/**
	 * For GET codes the two strings are joined with no separator to form the URL. For
	 * CHECK_PACKAGE_NAME they are the package name and the PRE marker, for GET_SOCIAL_CAMPAIGN
	 * they are the URL and the form value, and CHECK_TSTORE_PACKAGE ignores both. A code outside 0
	 * to 15 still registers the listener but starts no task. The call returns at once, and the
	 * result arrives later through the listener.
	 */
	public void sendRequest(int sendRequestType, String firstUrlParam,
			String secondUrlParam, IAPNetEventListener iAPNetEventListener) {
		setCallbackListener(sendRequestType, iAPNetEventListener);
		switch (sendRequestType) {
		case PARTICIPATE_INFO:
			new GetHttpRequestTask(PARTICIPATE_INFO, firstUrlParam + secondUrlParam)
					.execute();
			break;

		case PARTICIPATE_CAMPAIGN:
			new GetHttpRequestTask(PARTICIPATE_CAMPAIGN, firstUrlParam + secondUrlParam)
					.execute();
			break;

		case CHECK_PACKAGE_NAME:
			new CheckPackageNameTask(context, CHECK_PACKAGE_NAME, firstUrlParam,
					secondUrlParam).execute();
			break;

		case REWARD_SCHEME_EVENT:
			new GetHttpRequestTask(REWARD_SCHEME_EVENT, firstUrlParam + secondUrlParam)
					.execute();
			break;
			
		case GET_SNS_INFO:
			new GetHttpRequestTask(GET_SNS_INFO, firstUrlParam + secondUrlParam)
					.execute();
			break;
		case REWARD_FB_EVENT:
			new GetHttpRequestTask(REWARD_FB_EVENT, firstUrlParam + secondUrlParam)
			.execute();
			break;
			
		case CHECK_FB_FAVORITE:
			new GetHttpRequestTask(CHECK_FB_FAVORITE, firstUrlParam + secondUrlParam)
					.execute();
			break;

		case CHECK_TSTORE_PACKAGE:
			new CheckTstorePackageTask(context, CHECK_TSTORE_PACKAGE)
					.execute();
			break;
		case CHECK_TSTORE_PURCHASE:
			new GetHttpRequestTask(CHECK_TSTORE_PURCHASE, firstUrlParam + secondUrlParam)
					.execute();
			break;
		case GET_COUPON_INFO:
			new GetHttpRequestTask(GET_COUPON_INFO, firstUrlParam + secondUrlParam)
					.execute();
			break;
			
		case GET_REWARD_ITEM:
			new GetHttpRequestTask(GET_REWARD_ITEM, firstUrlParam + secondUrlParam)
			.execute();
			break;
		case GET_CAMPAIGN_HISTORY:
			new GetHttpRequestTask(GET_CAMPAIGN_HISTORY, firstUrlParam
					+ secondUrlParam).execute();
			break;
		case GET_SOCIAL_CAMPAIGN:
			new postSocialCampaignTask(GET_SOCIAL_CAMPAIGN, firstUrlParam
					, secondUrlParam).execute();
			break;
			
		case GET_SOCIAL_CAMPAIGN_DETAIL:
			new GetHttpRequestTask(GET_SOCIAL_CAMPAIGN_DETAIL, firstUrlParam + secondUrlParam)
					.execute();
			break;
			
		case GET_SOCIAL_MY_RANKING:
			new GetHttpRequestTask(GET_SOCIAL_MY_RANKING, firstUrlParam + secondUrlParam)
					.execute();
			break;
		case GET_VIDEO_AD_INFO:
			new GetHttpRequestTask(GET_VIDEO_AD_INFO, firstUrlParam + secondUrlParam)
					.execute();
			break;
		}
	}

	/**
	 * Holds one listener per request type. A second request of the same type before the first
	 * returns replaces the listener, so the first result goes to the newer one, which is then
	 * removed.
	 */
	private void setCallbackListener(int sendRequestType,
			IAPNetEventListener iAPNetEventListener) {
		if (iAPNetEventListeners == null)
			iAPNetEventListeners = new LinkedHashMap<Integer, IAPNetEventListener>();

		// Drop the oldest registered listener once the map grows too large
		if (iAPNetEventListeners.size() > 15) {
			// With 16 entries the next call removes the earliest-inserted code before putting. If
			// that code is the one being registered, it is put back at the end of the order.
			int oldestKey = iAPNetEventListeners.keySet().iterator().next();
			iAPNetEventListeners.remove(oldestKey);
		}

		// Putting an existing key replaces its listener but keeps its place in insertion order.
		// Passing the same listener again leaves the map unchanged.
		if (iAPNetEventListeners.get(sendRequestType) == null
				|| iAPNetEventListeners.get(sendRequestType) != iAPNetEventListener)
			iAPNetEventListeners.put(sendRequestType, iAPNetEventListener);

	}

	/**
	 * A matching listener is called once and then removed. If the type has no entry, because it
	 * was evicted or already answered, every remaining non-null listener gets the result (each
	 * checks requestType) and none is removed. They are called from a copy, so a listener may
	 * start a new request.
	 */
	private void httpRequestCallback(int requestType,
			APNetworkResultModel campaignResultModel) {
		if (iAPNetEventListeners != null) {
			IAPNetEventListener listener = iAPNetEventListeners.get(requestType);
			if (listener == null) {
				Iterator<IAPNetEventListener> iterator = new ArrayList<IAPNetEventListener>(iAPNetEventListeners.values()).iterator();
				while (iterator.hasNext()) {
					IAPNetEventListener other = iterator.next();
					if (other != null)
						other.onNetResponseListener(requestType,
								campaignResultModel);
				}
			} else {
				listener.onNetResponseListener(requestType, campaignResultModel);
				// Removal follows the call, so an entry the listener registers for the same code
				// during the call is removed as well.
				iAPNetEventListeners.remove(requestType);
			}
		}
	}

	/**
	 * Checks off the main thread whether the named package is installed, and reports that together
	 * with whether the check was marked as a pre-check.
	 */
	public class CheckPackageNameTask extends
			AsyncTask<String, Object, Void> {

		private Context context;
		private int requestType;
		private String packageName = "";
		private boolean isInstalled;
		private boolean isPrePackageCheck;

		public CheckPackageNameTask(Context context, int requestType,
				String packageName, String prePackageCheckValue) {
			this.context = context;
			this.requestType = requestType;
			this.packageName = packageName;
			isInstalled = false;
			// prePackageCheckValue must not be null. Only the exact string PRE sets the flag, so
			// "pre" or an empty string leave it false.
			if (prePackageCheckValue.equals("PRE")) {
				isPrePackageCheck = true;
			} else {
				isPrePackageCheck = false;
			}

		}

		@Override
		protected Void doInBackground(String... arg0) {
			// A null name or the default_schema value skips the lookup, so isInstalled stays false
			// from the constructor.
			if (packageName != null && !packageName.equals("default_schema")) {
				try {
					PackageManager pm = context.getPackageManager();
					// getApplicationInfo throws NameNotFoundException for a package that is not
					// installed, and the catch turns that into false. Reaching the next line means
					// the package exists.
					pm.getApplicationInfo(packageName, 0);
					isInstalled = true;
				} catch (Exception e) {
					isInstalled = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			APNetworkResultModel campaignResultModel = new APNetworkResultModel();
			campaignResultModel.setInstalled(isInstalled);
			campaignResultModel.setPrePackageCheck(isPrePackageCheck);
			httpRequestCallback(requestType, campaignResultModel);
		}
	}

	/**
	 * Makes the same installed check as CheckPackageNameTask, but for the fixed package in
	 * TSTORE_PKG_NAME. The result model carries only the installed flag, and the pre-check flag is
	 * left unset.
	 */
	public class CheckTstorePackageTask extends
			AsyncTask<String, Object, Void> {

		private Context context;
		private int requestType;
		private boolean isInstalled;
		private String TAG = "CheckTstorePackageTask";
		private String TSTORE_PKG_NAME = "com.skt.skaf.A000Z00040";

		public CheckTstorePackageTask(Context context, int requestType) {
			this.context = context;
			this.requestType = requestType;
			isInstalled = false;
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				PackageManager pm = context.getPackageManager();
				pm.getApplicationInfo(TSTORE_PKG_NAME, 0);
				isInstalled = true;
			} catch (Exception e) {
				isInstalled = false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			APNetworkResultModel campaignResultModel = new APNetworkResultModel();
			campaignResultModel.setInstalled(isInstalled);
			httpRequestCallback(requestType, campaignResultModel);
		}
	}

	/**
	 * Writes httpGet, httpResponse and httpEntity on the outer instance rather than in locals, so
	 * it holds the controller's lock while it uses them and the one shared client.
	 */
	private class GetHttpRequestTask extends
			AsyncTask<String, Object, Void> {

		private final String TAG = "GetHttpRequestTask";
		private String httpResponseString = "";
		private String httpurl = "";
		private int requestType;
		private boolean serverTimeout;

		private GetHttpRequestTask(int requestType, String url) {
			this.requestType = requestType;
			this.httpurl = url;
			this.serverTimeout = false;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				apLog.logging(TAG, "requestType = " + requestType, 2);
				apLog.logging(TAG, "url = " + httpurl, 2);

				// The lock makes requests from all GetHttpRequestTasks of this controller run one
				// at a time. The shared DefaultHttpClient's default connection manager keeps a
				// single connection, so overlapping executes would collide on it.
				synchronized (APAsyncTaskController.this) {
					httpGet = new HttpGet(httpurl);
					httpResponse = httpClient.execute(httpGet);
					httpEntity = httpResponse.getEntity();				
					try {
						httpResponseString = EntityUtils.toString(httpEntity);
					} finally {
						// Consuming the entity in finally releases the connection even if reading
						// fails, so the next task's execute on the shared client can reuse it.
						httpEntity.consumeContent();
					}
				}
			} catch (SocketTimeoutException e) {
				// A timeout sets serverTimeout and leaves httpResponseString empty. Other failures
				// leave both at their defaults, so the listener receives an empty string with
				// timeout false.
				this.serverTimeout = true;
			} catch (ConnectTimeoutException e) {
				this.serverTimeout = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			APNetworkResultModel campaignResultModel = new APNetworkResultModel();
			campaignResultModel.setTimeout(serverTimeout);
			campaignResultModel.setResponseString(httpResponseString);
			httpRequestCallback(requestType, campaignResultModel);
		}
	}
	
	
	/**
	 * POSTs the request parameter as the single form field querystring, UTF-8 encoded, to the
	 * given URL. It uses a new client with fixed 10 s connect and read timeouts, so it neither
	 * takes the controller's lock nor touches the shared client.
	 */
	public class postSocialCampaignTask extends
	AsyncTask<String, Object, Void>{
		private final String TAG = "getSocialCampaignTask";
		private String httpResponseString = "";
		private String httpurl = "";
		private int requestType;
		private boolean serverTimeout;
		private String parameter ="";
		
		public postSocialCampaignTask(int requestType, String url,
				String requestParameter) {
			this.requestType = requestType;
			this.httpurl = url;
			this.serverTimeout = false;
			this.parameter =requestParameter;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				apLog.logging(TAG, "url = " + httpurl, 2);
				apLog.logging(TAG, "querystring = " + parameter, 2);
				
				HttpClient httpclient = new DefaultHttpClient();
				HttpParams param = httpclient.getParams();

				HttpConnectionParams.setConnectionTimeout(param, 10*1000);
				HttpConnectionParams.setSoTimeout(param, 10*1000);

				HttpPost httppost = new HttpPost(httpurl);

				List<NameValuePair> params2 = new ArrayList<NameValuePair>();
				params2.add(new BasicNameValuePair("querystring", parameter));

				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params2,
						"UTF-8");
				httppost.setEntity(ent);

				HttpResponse responsePOST = httpclient.execute(httppost);
				HttpEntity resEntity = responsePOST.getEntity();				
				
				// With no entity the response string stays empty, and the listener still gets a
				// result with timeout false.
				if (resEntity != null) {
					try {
						httpResponseString = EntityUtils.toString(resEntity);
					} finally {
						resEntity.consumeContent();
					}
				}

			} catch (SocketTimeoutException e) {
				serverTimeout = true;
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {				
				serverTimeout = true;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			APNetworkResultModel campaignResultModel = new APNetworkResultModel();
			campaignResultModel.setTimeout(serverTimeout);
			campaignResultModel.setResponseString(httpResponseString);
			httpRequestCallback(requestType, campaignResultModel);
		}
	}
}

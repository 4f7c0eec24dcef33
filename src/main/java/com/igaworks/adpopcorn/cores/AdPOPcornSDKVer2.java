/*
 * Runs a singleton ad SDK front end that reads its keys from the app manifest, forwards session
 * and custom events to a shared common framework, and shows open-banner campaign and
 * promoting-event dialogs. openBannerNativeV2 and openPromotionEvent each start an HttpThreadVer2,
 * which waits for the advertising id or a 3-second timeout, signs the parameters, posts the
 * request and returns the raw response through threadHandler on the main looper. The response
 * callbacks parse the JSON and show a dialog; its participate button sends a request through
 * APAsyncTaskController, and the result comes back through openBannerCallback to
 * callbackParticipateCampaign. These steps share the fields context (replaced by each open call
 * and cast to Activity), openBannerCampaign, landscapeMode, activityOrientation and the dialog
 * references. The screen orientation is locked before a dialog opens and restored when it closes
 * or the request fails.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.common.APSignatureManager;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeBridgeParamJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeOpenBannerVer2JsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APOpenPromotingEventJsonParser;
import com.igaworks.adpopcorn.cores.model.APNetworkResultModel;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornSDK;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPOPcornSDKVer2 extends AdPOPcornSDK implements IAdPOPcornSDK, IgawRewardItemEventListener, ICommonAPCallbackListener {
	
	/**
	 * Request-type codes handed to HttpThreadVer2; sendRequest reuses the same value as
	 * Message.what, so threadHandler can route each response to its callback.
	 */
	static final int OPEN_BANNER_NATIVE = 22;
	static final int OPEN_BANNER_NATIVE_VER2 = 24;
	static final int OPEN_PROMOTING_EVENT = 23;
	
	/**
	 * width and height are read from the activity's decor view when a banner response arrives and
	 * are passed to the campaign dialog constructors; activityOrientation holds the orientation
	 * requested before the lock, so dismiss listeners can restore it.
	 */
	private int height, width, activityOrientation;
	
	/**
	 * Assigned in the constructor, so constructing another instance directly replaces the one
	 * returned by getAdPOPcornSDKInstance.
	 */
	private static AdPOPcornSDKVer2 adpopcornSDKInstance;
	/**
	 * Static, so every instance sees one shared list; only the setCampaignListArray overloads
	 * replace or clear it.
	 */
	private static List<APOfferwallCampaignModel> campaignListArray = null;
	/**
	 * Set only through setEnableDetailLog.
	 */
	public static boolean enableDetailLog = false;
	private String param;

	/**
	 * References are kept so later steps can dismiss the dialogs; each is set to null when
	 * dismissed, so a null field means that dialog is not showing.
	 */
	private Dialog apCampaignDialog;
	private Dialog apSocialDialog;
	private APDialogCreator.CommonDialog commonDialog;
	private APDialogCreator.CommonProgressDialog commonProgressDialog;
	
	private APAsyncTaskController controller;
	/**
	 * Set from the banner response and read by showCampaignDialog, the participate click listeners
	 * and callbackParticipateCampaign, which records participation under its campaign key.
	 */
	private APOfferwallCampaignModel openBannerCampaign;
	
	private APLog apLog = new APLog();
	private boolean couponListEnable = false;
	private int totalPageIdx = 1;
	private String filteredKey = "";
	private boolean newPromotingOffer = false;
	/**
	 * Result of setScreenConfiguration; picks the landscape or portrait dialog classes and is also
	 * passed to the common popup.
	 */
	private boolean landscapeMode = false;
	/**
	 * Filled by getDialogConstructorInfo from the campaign's dialog-constructor JSON and reset to
	 * empty strings when that JSON is absent or unparsable.
	 */
	private String participationStep = "", campaignDescription = "", rewardCondition = "";
	
	private APGetNativeBridgeParamJsonParser bridgeParser;
	private APLanguage apLanguage;
	private CommonFrameworkImpl commonInterface;
	private IAdPOPcornExtensionEventListener extensionEventListener;
	
	/**
	 * Bound to the main looper, so the callbacks that build toasts and dialogs run on the UI
	 * thread even though HttpThreadVer2 posts from a worker thread. Codes without a case here,
	 * OPEN_BANNER_NATIVE among them, are received and ignored.
	 */
	Handler threadHandler = new Handler(Looper.getMainLooper()) {
	    @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case OPEN_PROMOTING_EVENT:
					callbackOpenPromotingEventInfoJson((String) msg.obj);
					break;
					
				case OPEN_BANNER_NATIVE_VER2:
					callbackGetNativeOpenBannerVer2InfoJson((String) msg.obj);
					break;

			}
		}
	};
	
	/**
	 * Passed to controller.sendRequest by the participate buttons; only PARTICIPATE_CAMPAIGN
	 * results are acted on, and all other request types are ignored.
	 */
	IAPNetEventListener openBannerCallback = new IAPNetEventListener() {
		
		@Override
		public void onNetResponseListener(int requestType, APNetworkResultModel result) {
			switch (requestType) {

				case APAsyncTaskController.PARTICIPATE_CAMPAIGN:
					callbackParticipateCampaign(result);
					break;

				default:
					break;
			}
		}
	};
	
	/**
	 * Registers this instance with the common framework so that OnCommonSetUsn receives the user
	 * id, and loads the locale messages that every toast and popup reads from apLanguage. Calling
	 * setEnableDetailLog(false) still turns detail logging on when the debug package is installed.
	 */
	public AdPOPcornSDKVer2(Context context, AdPOPcornParameter aparameter) {
		super(context, aparameter);
		adpopcornSDKInstance = this;
		bridgeParser = new APGetNativeBridgeParamJsonParser();		
		commonInterface = (CommonFrameworkImpl) CommonFrameworkFactory.getCommonFramework();
		commonInterface.setCommonAPCallbackListener(this);
		apLanguage = APLanguage.getLanguageInstance(context);
		apLanguage.setMessageByLocale();
		setEnableDetailLog(false);
	}

	/**
	 * Builds the singleton lazily from manifest meta-data. For each setting the first key checked
	 * wins over the second, and values are concatenated with "" so numeric meta-data also becomes
	 * a string. Any exception, such as a null metaData Bundle when the manifest declares none, is
	 * only printed; the instance is still created with whatever was set so far, and the stored
	 * user id and market place are restored afterwards.
	 */
	public static AdPOPcornSDKVer2 getAdPOPcornSDKInstance(Context context) {
		// AdPOPcornSDK.getAdPOPcornSDKInstance (called by the parameter's ADID thread) waits on the same lock
		synchronized (AdPOPcornSDK.class) {
		if (adpopcornSDKInstance == null) {
			AdPOPcornParameter param = new AdPOPcornParameter(context);
			boolean isUseClientReward = false;

			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

				if(ai.metaData.containsKey("igaworks_app_key")){
					param.setMediaKey("" + ai.metaData.get("igaworks_app_key"));
				}
				else if(ai.metaData.containsKey("adPOPcorn_media_key")){
					param.setMediaKey("" + ai.metaData.get("adPOPcorn_media_key"));
				}


				if(ai.metaData.containsKey("igaworks_hash_key")){
					param.setHashKey("" + ai.metaData.get("igaworks_hash_key"));
				}else if(ai.metaData.containsKey("adPOPcorn_hash_key")){
					param.setHashKey("" + ai.metaData.get("adPOPcorn_hash_key"));
				}

				if(ai.metaData.containsKey("igaworks_market_info")){
					param.setMarketPlace("" + ai.metaData.get("igaworks_market_info"));
				}else if(ai.metaData.containsKey("adPOPcorn_market_info")){
					param.setMarketPlace("" + ai.metaData.get("adPOPcorn_market_info"));
				}

				String reward_server_type = "";
				if(ai.metaData.containsKey("igaworks_reward_server_type")){
					// Bundle.getString returns null when the stored value is not a String, which
					// is why the null check below comes before equals.
					reward_server_type = ai.metaData.getString("igaworks_reward_server_type");
				}else if(ai.metaData.containsKey("adPOPcorn_reward_server_type")){
					reward_server_type = ai.metaData.getString("adPOPcorn_reward_server_type");
				}
				// Only the exact lowercase value "client" turns on client-side reward; anything
				// else, including a missing key, leaves server reward in effect.
				if(reward_server_type != null && reward_server_type.equals("client")){
					isUseClientReward = true;
					Log.d("IGAW_QA", "adpopcron sdk reward type : sdk(client)");
				}
				else{
					isUseClientReward = false;
					Log.d("IGAW_QA", "reward server type : server");
				}

			}
			catch(Exception e){
				e.printStackTrace();
			}

			adpopcornSDKInstance = new AdPOPcornSDKVer2(context, param);
			// activeClientReward is called only for the client case, so server reward is whatever
			// the parent sets by default.
			if(isUseClientReward) adpopcornSDKInstance.activeClientReward(isUseClientReward);

			adpopcornSDKInstance.restoreUsn(context);
			adpopcornSDKInstance.restoreMarketPlace(context);
		}

		return adpopcornSDKInstance;
		}
	}

	public String getParam() {
		return param;
	}
	
	public void setParam(String param) {
		this.param = param;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * A true argument starts a common-framework session with the current context; false ends it.
	 * The event is logged first in both cases.
	 */
	public void adbrix_session(boolean startSession) {
		
		if (startSession)
			apLog.logging("IGAW_ADPOPCORN", "adbrix_start_session", 3);
		else 
			apLog.logging("IGAW_ADPOPCORN", "adbrix_end_session", 3);
		
		if (startSession)
			commonInterface.startSession(context);
		else 
			commonInterface.endSession();
	}

	public void adbrix_retention(String category) {
		apLog.logging("IGAW_ADPOPCORN", "adbrix_retention : " + category, 3);
		commonInterface.aprt(category);
	}

	public void adbrix_custom(String name, String params) {
		// The group is fixed and the params slot always carries the SDK version. For example, name
		// "click_participate_campaign" with params "K1" gives custom_name
		// "click_participate_campaign_K1"; a null or empty params gives just the name.
		String custom_group = "adpopcorn", custom_name = "", custom_params = APUpdateLog.SDK_VERSION;
		if (params != null && params.length() > 0)
			custom_name = name + "_" + params; 
		else 
			custom_name = name;
		
		commonInterface.custom(custom_group, custom_name, custom_params);
	}

	/**
	 * Any exception from the flush is swallowed, so callers never see a failure.
	 */
	public void adbrix_flush() {
		try {
			commonInterface.flush();
		} catch (Exception e) {}
	}

	/**
	 * Appends the parameter's HTTP query string, built with the true flag, to the campaign-list
	 * endpoint.
	 */
	public String getCampaignListFormattedJsonUrl() {
		return "http://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignList?" + parameter.getHttpParam(context, true); 		
	}

	public List<APOfferwallCampaignModel> getCampaignListArray() {
		return campaignListArray;
	}
	
	/**
	 * A null or empty list only clears the stored list and keeps the same list object. A non-empty
	 * list clears the old one and then takes its place by reference, so later changes the caller
	 * makes to that list show up here.
	 */
	public void setCampaignListArray(List<APOfferwallCampaignModel> campaignListArray) {
		if (campaignListArray == null) {
			if(AdPOPcornSDKVer2.campaignListArray != null)
				AdPOPcornSDKVer2.campaignListArray.clear();
		} else if (campaignListArray != null && campaignListArray.size() > 0) {
			if(AdPOPcornSDKVer2.campaignListArray != null)
				AdPOPcornSDKVer2.campaignListArray.clear();
			
			AdPOPcornSDKVer2.campaignListArray = campaignListArray;
		} else {
			if(AdPOPcornSDKVer2.campaignListArray != null)
				AdPOPcornSDKVer2.campaignListArray.clear();
		}
	}
	
	/**
	 * Paged variant. Page 1 with items replaces the stored list, and any later page appends to it:
	 * for example, page 1 with 20 items and then page 2 with 15 leaves 35. A null or empty page
	 * clears the list only when page_idx is 1 and otherwise leaves it unchanged.
	 */
	public void setCampaignListArray(List<APOfferwallCampaignModel> campaignListArray, int page_idx) {
		if (campaignListArray == null) {
			if(AdPOPcornSDKVer2.campaignListArray != null && page_idx == 1)
				AdPOPcornSDKVer2.campaignListArray.clear();
		} else if (campaignListArray != null && campaignListArray.size() > 0) {
			if (page_idx == 1) {
				if(AdPOPcornSDKVer2.campaignListArray != null)
					AdPOPcornSDKVer2.campaignListArray.clear();
				
				AdPOPcornSDKVer2.campaignListArray = campaignListArray;
			} else {
				AdPOPcornSDKVer2.campaignListArray.addAll(campaignListArray);
			}
		} else {
			if (page_idx == 1 && AdPOPcornSDKVer2.campaignListArray != null) 
				AdPOPcornSDKVer2.campaignListArray.clear();
		}
	}
	
	public void setSensorLandscapeEnable(boolean flag) {
		// These orientation, notification and bridge flags persist in one private preferences
		// file; commit writes synchronously, and each reader defaults to false when the key was
		// never written.
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("landscape_sensor", flag);
		editor.commit();
	}
	
	public boolean isSensorLandscapeEnable() {
		// Read by setScreenConfiguration whenever the current configuration is landscape.
		boolean landscape_sensor = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getBoolean("landscape_sensor", false);
		apLog.logging("IGAW_ADPOPCORN", "isSensorLandscapeEnable : " + landscape_sensor, 3);
		return landscape_sensor;
	}
	
	public void setSensorPortraitEnable(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("portrait_sensor", flag);
		editor.commit();
	}
	
	public boolean isSensorPortraitEnable() {
		// Read by setScreenConfiguration whenever the current configuration is portrait.
		boolean portrait_sensor = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getBoolean("portrait_sensor", false);
		apLog.logging("IGAW_ADPOPCORN", "isSensorPortraitEnable : " + portrait_sensor, 3);
		return portrait_sensor;
	}
	
	public void setUseNotificationMessage(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("use_notification", flag);
		editor.commit();
	}
	
	public boolean isUseNotificationMessage() {
		boolean isEnable = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getBoolean("use_notification", false);
		apLog.logging("IGAW_ADPOPCORN", "use_notification : " + isEnable, 2);
		return isEnable;
	}
	
	public void setBridgeDialogPage(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("bridge_dialog", flag);
		editor.commit();
	}
	
	public boolean isBridgeDialogEnable() {
		boolean use_bridgeDialog = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).getBoolean("bridge_dialog", false);
		apLog.logging("IGAW_ADPOPCORN", "isBridgeDialogEnable : " + use_bridgeDialog, 3);
		return use_bridgeDialog;
	}
	
	public void setCouponListEnable(boolean flag) {
		this.couponListEnable = flag;
	}
	
	public boolean isCouponListEnable() {
		return couponListEnable;
	}
	
	public void setTotalPageIdx(int idx) {
		this.totalPageIdx = idx;
	}
	
	public int getTotalPageIdx() {
		return totalPageIdx;
	}

	public void setFilteredKey(String filteredKey) {
		this.filteredKey = filteredKey;
	}
	
	public String getFilteredKey() {
		return filteredKey;
	}

	/**
	 * Passing false does not necessarily disable logging: when the debug package is installed the
	 * lookup succeeds and logging is turned on anyway. If the lookup throws, which includes the
	 * package not being found, logging is off.
	 */
	public void setEnableDetailLog(boolean enable) {

		if (enable) {
			enableDetailLog = enable;
		} else {
			try {
				context.getPackageManager().getApplicationInfo("com.igaworks.adpopcorn.debug", 0);
				enableDetailLog = true;
			} catch (Exception e) {
				enableDetailLog = false;
			}
		}
 
	}
	
	@Override
	public void OnCommonSetUsn(String usn) {
		setUsn(usn);
	}
	
	public void setExtensionEventListener(IAdPOPcornExtensionEventListener listener) {
		this.extensionEventListener = listener;
	}
	
	// 오퍼월 복귀 시 대기 중인 리워드 확인
	public void onResume() {
		tryToGetRewardItem();
	}
	
	/**
	 * Returns the user id currently held by the parameter, for example the one OnCommonSetUsn
	 * stored.
	 */
	public String getAdpopcornIdentifier() {
		return parameter.getUsn();
	}
	
	/**
	 * Replaces the shared context, which must be an Activity because the response callback casts
	 * it. The daemon thread does not keep the process alive, and its constructor shows the
	 * progress dialog on the calling thread.
	 */
	public void openBannerNativeV2(Context context, String campaignKey) {
		this.context = context;		
		adbrix_custom("click_openBanner_Btn", "");		
		HttpThreadVer2 thread = new HttpThreadVer2(AdPOPcornSDKVer2.OPEN_BANNER_NATIVE_VER2, campaignKey);
		thread.setDaemon(true);
		thread.start();		
	}
	
	/**
	 * Any failure, including a context that is not an Activity, is swallowed, so no dialog appears
	 * and commonProgressDialog keeps its previous value.
	 */
	public void makeNetworkingProgressDialog() {
		try {
			if (!((Activity) context).isFinishing()) {
				commonProgressDialog = new APDialogCreator.CommonProgressDialog(context, APDialogCreator.getDialogStyle(context));
				commonProgressDialog.setCancelable(false);
				commonProgressDialog.show();
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Nulls the field after dismissing, so a second call, or a call when no dialog was ever shown,
	 * does nothing.
	 */
	private void loadingProgDialogDismiss() {
		if (commonProgressDialog != null) {
			commonProgressDialog.dismiss();
			commonProgressDialog = null;
		}
	}
	
	/**
	 * Runs on the main thread through threadHandler. The progress dialog is dismissed first so
	 * every outcome clears it, and any exception, such as a context that is not an Activity, ends
	 * in the default error toast.
	 */
	public void callbackGetNativeOpenBannerVer2InfoJson(String httpString) {
		try {
			loadingProgDialogDismiss();
			APGetNativeOpenBannerVer2JsonParser openBannerVer2Json = new APGetNativeOpenBannerVer2JsonParser(httpString);
			openBannerVer2Json.AnalyzeGetNativeOpenBannerVer2();
			boolean isResult = openBannerVer2Json.getResult();
			int resultCode = openBannerVer2Json.getResultCode();

			if (isResult) {
				Activity activity = (Activity) context;
				Rect r = new Rect();
			    Window window = activity.getWindow();
			    window.getDecorView().getWindowVisibleDisplayFrame(r);
			    // The top of the visible display frame equals the status bar height; the bridge
			    // activity receives it as an extra.
			    int statusBarHeight = r.top;
				width = window.getDecorView().getWidth();
				height = window.getDecorView().getHeight();
	
				openBannerCampaign = openBannerVer2Json.getCampaignModel();												
	
				if (openBannerCampaign == null) {
					Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
				} else {
					boolean sigResult = this.parameter.getSigResult();
					apLog.logging("IGAW_ADPOPCORN", "parameter.getSigResult() : " + sigResult, 2);
					
					// A failed signature check resets the stored signature before the campaign is
					// shown.
					if (!sigResult) {
						APSignatureManager.resetSgn(context);
					}
	
					adbrix_custom("click_openBanner_Btn", "");
	
					// Web-bridge campaigns open ApBridgeActivity with the campaign's URL, key and
					// reward items; all other campaigns go to the native dialog below.
					if (openBannerCampaign.getUseWebBridgeUrl()) {
						try {
	
							Intent webViewIntent = 
											new Intent(context, ApBridgeActivity.class)
											.putExtra("adpopcorn_link_url", openBannerCampaign.getWebBridgeUrl())
											.putExtra("adpopcorn_statusbar_h", statusBarHeight)
											.putExtra("title", openBannerCampaign.getTitle())
											.putExtra("isPopiconMode", false)
											.putExtra("isInlineMode", true)
											.putExtra("calledByOtherActivity", true)
											.putExtra("adpopcorn_bridge_trackingId", "")
											.putExtra("campaignKey", openBannerCampaign.getCampaignKey())
											.putExtra("csType", 0)
											.putExtra("csSource","")
											.putParcelableArrayListExtra("rewardItem", openBannerCampaign.getRewardItem());
										
							// setFlags replaces any existing flags, and SINGLE_TOP then reuses an
							// ApBridgeActivity already at the top instead of stacking a new one.
							webViewIntent.setFlags(Intent.FLAG_FROM_BACKGROUND);
							webViewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(webViewIntent);
	
						} catch (Exception e) {}
	
					} else {
	
						int badgeType = openBannerCampaign.getCampaignTypeCode();
						
						// Install and execute campaigns are refused with a toast when the target
						// package is already present; getApplicationInfo throws when it is
						// missing, and that exception is what selects the dialog path.
						if (badgeType == APConstant.EXECUTE_TYPE || badgeType == APConstant.INSTALL_TYPE) { 
													
							boolean alreadyInstalled;
							try {
								PackageManager pm = context.getPackageManager();
								pm.getApplicationInfo(openBannerCampaign.getPackageName(), 0);
								alreadyInstalled = true;
							} catch (Exception e) {
								alreadyInstalled = false;
							}
	
							if (alreadyInstalled)
								Toast.makeText(context, apLanguage.error_already_install, Toast.LENGTH_LONG).show();							
							else 
								showCampaignDialog();															
							
						} else {
							showCampaignDialog();						
						}
					}
				}
			} else {
				if (resultCode == 1000) { // Specific campaign but cannot join
					Toast.makeText(context, apLanguage.error_cannotJoinInfo, Toast.LENGTH_LONG).show();		
				
				} else if (resultCode == 2000) {
					// Result code 2000 shows this fixed literal message instead of a message from
					// apLanguage.
					Toast.makeText(context, "이미 참여하셨거나,\n이벤트 참여 대상자가 아닙니다. ", Toast.LENGTH_LONG).show();		
					
				} else {
					Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();		
				}
			}			
		} catch (Exception e) {
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			apLog.logging("IGAW_OPENBANNER_V2", "callback get native open banner ver2 json error - " + e.getStackTrace(), 0);
		}
	}	

	/**
	 * Saves the orientation requested before the lock so the dismiss listener can restore it, then
	 * locks to the current orientation; the return value chooses the dialog class. The controller
	 * is created once and reused for later participate clicks.
	 */
	private void showCampaignDialog() {
		Activity activity = (Activity) context;
		activityOrientation = activity.getRequestedOrientation();
		landscapeMode = setScreenConfiguration(activity);
		
		// Must run before the dialog is built, because participationStep and campaignDescription
		// are constructor arguments and rewardCondition is read by the click handler.
		getDialogConstructorInfo(openBannerCampaign.getDialogConstructor());

		if (controller == null)
			controller = new APAsyncTaskController(context);
		
		if (landscapeMode) {
			apCampaignDialog = new APCampaignLandDialog(context, APDialogCreator.getDialogStyle(context), width, height, openBannerCampaign, apLanguage,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							adbrix_custom("click_participate_campaign", openBannerCampaign.getCampaignKey());
							
							// IS_DEV chooses the staging or the live participate endpoint; both
							// pass the campaign's auth value and route the result to
							// openBannerCallback.
							if (IS_DEV)
								controller.sendRequest(
									APAsyncTaskController.PARTICIPATE_CAMPAIGN,
									"https://staging.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=",
									openBannerCampaign.getAuth(),
									openBannerCallback);
							else
								controller.sendRequest(
									APAsyncTaskController.PARTICIPATE_CAMPAIGN,
									"https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=",
									openBannerCampaign.getAuth(),
									openBannerCallback);

							// The field is cleared right after dismissing, so the dismiss listener
							// finds it already null but still restores the orientation, since that
							// call sits outside its null check.
							if (apCampaignDialog != null) {
								apCampaignDialog.dismiss();
								apCampaignDialog = null;
							}

							showRewardConditionMessage();
					    }
					}, participationStep, campaignDescription);

			apCampaignDialog.show();
			// Whether the dialog closes by the participate button or by cancelling, the listener
			// puts back the orientation saved in activityOrientation.
			apCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (apCampaignDialog != null)
						apCampaignDialog = null;
					activity.setRequestedOrientation(activityOrientation);
				}
			});			
		} else {
			// Portrait counterpart of the branch above; only the dialog class differs.
			apCampaignDialog = new APCampaignDialog(context, APDialogCreator.getDialogStyle(context), width, height, openBannerCampaign, apLanguage,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							adbrix_custom("click_participate_campaign", openBannerCampaign.getCampaignKey());
							
							if (IS_DEV)
								controller.sendRequest(
									APAsyncTaskController.PARTICIPATE_CAMPAIGN,
									"https://staging.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=",
									openBannerCampaign.getAuth(),
									openBannerCallback);
							else
								controller.sendRequest(
									APAsyncTaskController.PARTICIPATE_CAMPAIGN,
									"https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=",
									openBannerCampaign.getAuth(),
									openBannerCallback);

							if (apCampaignDialog != null) {
								apCampaignDialog.dismiss();
								apCampaignDialog = null;
							}

							showRewardConditionMessage();
					    }
					}, participationStep, campaignDescription);
			
			apCampaignDialog.show();
			apCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (apCampaignDialog != null)
						apCampaignDialog = null;
					activity.setRequestedOrientation(activityOrientation);
				}
			});			
		}
	}	

	/**
	 * Fills the three dialog texts from a JSON object with the keys CampaignDescription,
	 * ParticipationStep and RewardCondition. A null, empty or literal "null" string, or any parse
	 * failure including a missing key, leaves all three empty so no stale text from an earlier
	 * campaign remains.
	 */
	private void getDialogConstructorInfo(String dialogConstructor) {
		try {

			if (dialogConstructor != null && dialogConstructor.length() > 0) {
				if (dialogConstructor.equalsIgnoreCase("null")) {
					campaignDescription = "";
					participationStep = "";
					rewardCondition = "";
					return;
				}
				
				JSONObject jsonObject = new JSONObject(dialogConstructor);
				campaignDescription = jsonObject.getString("CampaignDescription");
				participationStep = jsonObject.getString("ParticipationStep");
				rewardCondition = jsonObject.getString("RewardCondition");
			} else {
				campaignDescription = "";
				participationStep = "";
				rewardCondition = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			campaignDescription = "";
			participationStep = "";
			rewardCondition = "";
		}
	}
	
	/**
	 * There are three outcomes: a timeout shows the generic error, a non-empty body is parsed, and
	 * a null result or empty body shows the network error. If Result is true but RedirectURL is
	 * missing, getString throws and the generic error is shown instead of opening anything.
	 */
	private void callbackParticipateCampaign(APNetworkResultModel result) {
		if (result != null && result.isTimeout()) {
			ShowCommonPopup(apLanguage.error, apLanguage.error_default, false);
		} else if (result != null && result.getResponseString().length() > 0) {
			try {	
				
				apLog.logging("IGAW_OPENBANNER_V2", "return string = " + result.getResponseString(), 2);

				JSONObject jsonObject = new JSONObject(result.getResponseString());
				boolean join_result = jsonObject.getBoolean("Result");
				String resultMsg = jsonObject.getString("ResultMsg");
				String redirectURL = jsonObject.getString("RedirectURL");

				if (join_result) {
					
					apLog.logging("IGAW_OPENBANNER_V2", "callbackParticipateCampaign successfully, redirectURL = " + redirectURL, 2);
					// The participation flag is saved before the redirect is attempted, so it
					// stays set even if no app can open the URL.
					APSharedPreferenceManager.getInstance().saveBooleanData(context, APSharedPreferenceManager.PARTICIPATE_FLAG_KEY, openBannerCampaign.getCampaignKey(), true);

					Intent joinCampaign = new Intent(Intent.ACTION_VIEW);
					joinCampaign.setData(Uri.parse(redirectURL));
					try {
						context.startActivity(joinCampaign);
					} catch (Exception e) {
						// Reached when no activity can handle the ACTION_VIEW intent for the
						// redirect URL.
						ShowCommonPopup(apLanguage.participate_check, apLanguage.invalid_redirect_url, true);
						e.printStackTrace();
					}

				} else {
					ShowCommonPopup(apLanguage.participate_check, resultMsg, true);
				}
			} catch (JSONException e) {
				ShowCommonPopup(apLanguage.error, apLanguage.error_default, false);
				e.printStackTrace();
			}
		}else{
			ShowCommonPopup(apLanguage.notice, apLanguage.error_network_connection, false);
		}
	}
	
	/**
	 * Dismisses the progress dialog and any previous popup first, so at most one popup shows at a
	 * time. The popup cannot be cancelled by back or by an outside touch; only its close button
	 * dismisses it, and show failures are swallowed.
	 */
	private void ShowCommonPopup(String title, String description, boolean activityFinish) {
		loadingProgDialogDismiss();
		commonDialogDismiss();
		String positiveMsg = apLanguage.error_alert_close_btn;

		try {
			commonDialog = new APDialogCreator.CommonDialog(context, APDialogCreator.getDialogStyle(context), title, description, positiveMsg, new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
					commonDialogDismiss();				
			    }
			}, landscapeMode, null);
			
			commonDialog.setCancelable(false);
			commonDialog.setCanceledOnTouchOutside(false);
			commonDialog.show();
		} catch (Exception e) {
		}
	}
		
	/**
	 * Only a dialog that is showing is dismissed and cleared; a reference to a dialog that is not
	 * showing stays in the field.
	 */
	private void commonDialogDismiss() {
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
			commonDialog = null;
		}
	}
	
	private void showRewardConditionMessage() {
		String message = apLanguage.reward_condition;
		// Concatenating the Spanned result of Html.fromHtml turns it into a plain String, so any
		// styling is dropped and only the text is shown, followed by rewardCondition.
		message = Html.fromHtml(message) + rewardCondition;
		
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();		
	}
	
	/* New Promoting Event Session */
	
	public void callbackOpenPromotingEventInfoJson(String httpString) {
		try {
			loadingProgDialogDismiss();

			APPromotingCampaignModel promotingEvent = APOpenPromotingEventJsonParser.convertPromotingCampaign(httpString);
				
			if (promotingEvent != null && promotingEvent.isResult()) 
				showSocialCampaignDetailView(promotingEvent);
			else if (promotingEvent != null && promotingEvent.getResultCode() == 1000) {
				Toast.makeText(context, apLanguage.error_cannotJoinInfo, Toast.LENGTH_LONG).show();
				((Activity)context).setRequestedOrientation(activityOrientation);
			} else {
				Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
				((Activity)context).setRequestedOrientation(activityOrientation);
			}

		} catch (Exception e) {
			e.printStackTrace();
			loadingProgDialogDismiss();
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			try{
				((Activity)context).setRequestedOrientation(activityOrientation);
			}
			catch(Exception ex){}
		}
	}
	
	/**
	 * landscapeMode was set by openPromotionEvent just before the request, so the dialog class
	 * matches the lock it applied.
	 */
	private void showSocialCampaignDetailView(APPromotingCampaignModel promotingEvent) {			
		if (landscapeMode) {
			apSocialDialog = new APSocialDetailLandDialog(context, APDialogCreator.getDialogStyle(context), promotingEvent, apLanguage);
			apSocialDialog.show();
			apSocialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The orientation is restored only when the field is still set. Failures are
					// swallowed, for example when the context is no longer an Activity.
					if (apSocialDialog != null)	{
						apSocialDialog = null;
						try{
							((Activity)context).setRequestedOrientation(activityOrientation);	
						}
						catch(Exception e){}
							
					}
				}
			});
		} else {
			apSocialDialog = new APSocialDetailDialog(context, APDialogCreator.getDialogStyle(context), promotingEvent, apLanguage);
			apSocialDialog.show();
			apSocialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (apSocialDialog != null)	{
						apSocialDialog = null;
						try{
							((Activity)context).setRequestedOrientation(activityOrientation);	
						}
						catch(Exception e){}
						
					}
				}
			});
		}	
	}

	/* NT (Native Type) methods */
	
	public String getBridgeConstructorInfo_NT(String bridgeConstructor) {
		// The NT methods all delegate to the one bridgeParser created in the constructor, so the
		// page-id and tracking-url getters read from that same parser instance.
		return bridgeParser.bridgeConstructorParser(bridgeConstructor);
	}

	public void setDialogConstructorInfo_NT(String dialogConstructor) {
		bridgeParser.setDialogConstructorInfo_NT(dialogConstructor);
	}

	public ArrayList<APRewardItemInfo> getRewardItemInfo_NT(String item) {
		return bridgeParser.rewardItemParser(item);
	}
	
	public String getDialogConstructorPageId() {
		return bridgeParser.getPageId();
	}
	
	public String getDialogConstructorTrackingUrl() {
		return bridgeParser.getTrackingUrl();
	}

	/**
	 * Locks the activity to its current orientation. It uses the sensor variant when the matching
	 * preference flag is set and the SDK level is at least ANDROID_BUILD_GINGERBREAD; otherwise it
	 * uses the fixed one. It returns true only for landscape; any other configuration value
	 * returns false without requesting an orientation.
	 */
	public boolean setScreenConfiguration(Activity activity) {
 		boolean landscape = true;
 		final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
 		final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 7;
 		final int ANDROID_BUILD_GINGERBREAD = 9;
 		
 		Configuration config = activity.getResources().getConfiguration();
 		
 		switch (config.orientation) {
 		
 			case Configuration.ORIENTATION_LANDSCAPE:

				if (isSensorLandscapeEnable()) {
					if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
						activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					else
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
 				
 				landscape = true;
 				break;
 				
 			case Configuration.ORIENTATION_PORTRAIT:

				if (isSensorPortraitEnable()) {
					if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
						activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					else
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);					
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				
 				landscape = false;
 				break;
 				
 			default:
 				landscape = false;
 				break;
 		}
 		
 		return landscape;
 	}
	
	public void openCouponBox(Context context) {
		try {
			
			adbrix_custom("click_couponBox_Btn", "");
			
			// mCouponDialog is shown with a transparent window background, and the context passed
			// in is used only for this dialog and is not stored. Any exception is swallowed, so
			// nothing appears if construction fails.
			mCouponDialog = new APDialogCreator.CouponBoxDialog(context, APDialogCreator.getDialogStyle(context));
			mCouponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mCouponDialog.show();
			mCouponDialog.setCanceledOnTouchOutside(false);
			mCouponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clears the reference on dismiss so the next open builds a fresh dialog.
					if (mCouponDialog != null)
						mCouponDialog = null;
				}
			});
			
		} catch (Exception e) {}
	}	
	
	/**
	 * Both branches toast the server's ResultMsg. A null body, or JSON without Result or
	 * ResultMsg, shows the default error instead.
	 */
	public void callbackCheckCouponCode(String httpResponseString) {
		if (httpResponseString != null) {
			try {
				JSONObject jsonObject = new JSONObject(httpResponseString);
				boolean result = jsonObject.getBoolean("Result");
				String resultMsg = jsonObject.getString("ResultMsg");
				
				if (result) {
					Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
				}				
			} catch (JSONException e) {
				Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
				apLog.logging("IGAW_ADPOPCORN", "callback check coupon code json error - " + e.getStackTrace(), 0);
			}
		} else {
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
		}		
	}
	
	public boolean isNewPromotingOffer() {
		return newPromotingOffer;
	}
	
	public void setNewPromotingOffer(boolean newPromotingOffer) {
		this.newPromotingOffer = newPromotingOffer;
	}
	
	/**
	 * The context must be an Activity. The orientation is saved and locked before the request so
	 * the promoting-event dialog opens under the same lock, and callbackOpenPromotingEventInfoJson
	 * restores it on failure.
	 */
	public void openPromotionEvent(Context context) {
		this.context = context;
		adbrix_custom("click_promotionEvent_Btn", "");
		Activity activity = (Activity) context;
		activityOrientation = activity.getRequestedOrientation();
		landscapeMode = setScreenConfiguration(activity);
		HttpThreadVer2 thread = new HttpThreadVer2(OPEN_PROMOTING_EVENT, "");
		thread.setDaemon(true);
		thread.start();
	}
	
	/* HttpThread Ver.2 */	
	class HttpThreadVer2 extends Thread {
		
		protected Message message;
		
		protected String url = "", campaignKey = "", couponCode = "", httpResponseString = "";
		protected int requestType = 0;		

	    /**
	     * Together with firstRequest, these make sure the advertising-id callback and the timeout
	     * timer send at most one request between them.
	     */
	    private boolean adInfoListenerTimeout = true;
	    private int requestCount = 0;

		public HttpThreadVer2(int requestType, String cKey) {
			this.requestType = requestType;
			
			if (requestType == OPEN_BANNER_NATIVE) {
				this.campaignKey = cKey;
				
				if (IS_DEV)
					url = "http://staging.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";			
				else 
					url = "http://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";
								
			} else if (requestType == OPEN_BANNER_NATIVE_VER2) {
				makeNetworkingProgressDialog();
				
				this.campaignKey = cKey;
				
				if (IS_DEV)
					url = "https://staging.adserver.example/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery";			
				else 
					url = "https://live.adserver.example/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery";				
				
			} else if (requestType == OPEN_PROMOTING_EVENT) {
				makeNetworkingProgressDialog();
				
				if (IS_DEV)
					url = "http://staging.adserver.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";			
				else 
					url = "http://live.adserver.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";			
			}

	        requestCount = 0;
	        adInfoListenerTimeout = true;
		}

		@Override
		public void run() {

	        // Once the parameter is initialised, the stored Google id signs the request right
	        // away; otherwise the advertising id has to be fetched first.
	        if (parameter.isInitComplete()) {

	            apLog.logging("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter already initialized", 2);
	    		parameter.setSignature(context, parameter.getGoogleId());
	    		sendRequest();	     

	        } else {

	            apLog.logging("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter creating...", 2);

	    		final DeviceIDManger didManager = DeviceIDManger.getInstance(context);
	    		// The listener may fire later on another thread, and only the first of it and the
	    		// timer gets through firstRequest. A null adInfo signs with an empty id.
	    		AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {

	                @Override
	        		public void onResult(AdvertisingIdClient.AdInfo adInfo) {
	    				apLog.logging("IGAW_ADPOPCORN", "HttpThreadVer2: onResult, adInfo : " + adInfo , 2);

	    				if (firstRequest()) {
	    					adInfoListenerTimeout = false;
	    					
	    					if (adInfo != null) {
	    						parameter.setSignature(context, adInfo.getId());
	    					} else {
	    						parameter.setSignature(context, "");
	    					}
	    					
	    					sendRequest();	
	    				}
	                }
	    		});

	    		// The fallback timer is armed only when no ad info came back synchronously.
	    		if (adInfo == null) {
	                //AdviceId가 정해진 시간 내에 Callback 되지 않을 수 있음.
	                try {
	                    Timer mTimer = new Timer();
	                    mTimer.schedule(new TimerTask() {
	                        @Override
	                        public void run() {
	                            // After 3000 ms, if the callback has not already sent the request,
	                            // it signs with an empty id and sends. Cancelling the timer
	                            // afterwards ends its background thread.
	                            if (adInfoListenerTimeout && firstRequest()) {
	                                apLog.logging("IGAW_ADPOPCORN", "AdInfo timeout", 2);
	                                parameter.setSignature(context, "");
	                                sendRequest();        
	                            }
	                            mTimer.cancel();
	                        }
	                    }, 3000);
	                } catch (Exception e) {}
	            }	
	        }
		}
		
		// Only the first of the ad-id callback and the timeout sends the request.
		private synchronized boolean firstRequest() {
			return requestCount++ == 0;
		}
		
		/**
		 * Posts a form-encoded body with a single querystring field built by the parameter; both
		 * banner types include the campaign key, and the promoting event omits it. Connect and
		 * read timeouts come from APConfiguration. A message is posted on both success and
		 * failure, so the main-thread callback always runs and dismisses the progress dialog.
		 */
		private void sendRequest() {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpParams httpParams = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, APConfiguration.Http.TimeOut);
				HttpConnectionParams.setSoTimeout(httpParams, APConfiguration.Http.TimeOut);
				HttpPost post = new HttpPost(url);

				if (requestType == OPEN_BANNER_NATIVE) {
					List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
					
					String ParamString = parameter.getPostBase64HttpParam(context, campaignKey);
					apLog.logging("IGAW_ADPOPCORN", "requestType : " + requestType + ", qs : " + ParamString, 2);
					paramValuePair.add(new BasicNameValuePair("querystring", ParamString));
					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					post.setEntity(ent);
					
				} else if (requestType == OPEN_BANNER_NATIVE_VER2) {
					List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
					
					String ParamString = parameter.getPostBase64HttpParam(context, campaignKey);
					apLog.logging("IGAW_ADPOPCORN", "requestType : " + requestType + ", qs : " + ParamString, 2);
					paramValuePair.add(new BasicNameValuePair("querystring", ParamString));
					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					post.setEntity(ent);
					
				} else if (requestType == OPEN_PROMOTING_EVENT) {
					List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();

					String ParamString = parameter.getPostBase64HttpParam(context);	
					apLog.logging("IGAW_ADPOPCORN", "requestType : " + requestType + ", qs : " + ParamString, 2);
					paramValuePair.add(new BasicNameValuePair("querystring", ParamString));
					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					post.setEntity(ent);
				}
				
				HttpResponse responsePOST = httpClient.execute(post);
				HttpEntity httpEntity = responsePOST.getEntity();
				
				// A null entity leaves httpResponseString as the empty string it started with,
				// which the callback then fails to parse and answers with the default error toast.
				if (httpEntity != null) {
					httpResponseString = EntityUtils.toString(httpEntity);
				}

				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
				
				// On failure the message carries whatever response text was read before the
				// exception, often the empty initial value.
				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);

			} finally {
				// Shutting down the connection manager in finally releases the client's
				// connections whether or not the request succeeded.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}

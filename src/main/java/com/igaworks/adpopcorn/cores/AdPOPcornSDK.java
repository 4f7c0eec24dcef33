/*
 * Keeps process-wide state for an offerwall, a client-side reward flow and a reward-video flow,
 * built once by getAdPOPcornSDKInstance from manifest meta-data and saved preferences. Network
 * work runs on daemon InterHttpGetThread and InterHttpPostThread objects. Each posts its response
 * as a Message to threadHandler on the main looper, which dispatches on the request type (25
 * pending reward, 26 reward complete, 27 load video) to a callback method. Request 28 goes through
 * APNetworkController and returns through rewardVideoNetworkEventListener. Completion requests
 * read usn, gusn and cv from rewardPendingResult, which the latest pending-reward response fills.
 * Video ads are shown one per call from apVideoAdInfoModelList at videoAdIndex, which advances and
 * wraps to 0 after the last entry.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.popup.APVideoCampaignDialog;
import com.igaworks.adpopcorn.cores.campaign.APNetworkController;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APDisplayUtils;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.APVideoError;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardCompleteJsonParserModel;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.adpopcorn.cores.jsonparser.APVideoAdInfoJsonParser;
import com.igaworks.adpopcorn.cores.model.APNetworkResultModel;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.model.APVideAdInfoModel;
import com.igaworks.adpopcorn.cores.reward.complete.APRewardCompleteParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingResult;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPOPcornSDK implements IgawRewardItemEventListener , ICommonAPCallbackListener{
	
	/**
	 * Chooses between the staging and production endpoints in showVideoAd and InterHttpPostThread.
	 * It is read when each request is built, so changing it affects only requests started
	 * afterwards.
	 */
	public static boolean IS_DEV = false;
	
	/**
	 * Written both by getAdPOPcornSDKInstance and by the constructor. Constructing any
	 * AdPOPcornSDK therefore replaces the instance that later getAdPOPcornSDKInstance calls
	 * return.
	 */
	private static AdPOPcornSDK adpopcornSDKInstance ;
	
	/***** One Store *****/
	private static final String ONESTORE_PKG_UPLUS_LTE = "com.lguplus.appstore" ;
	/**
	 * getAdPOPcornSDKInstance probes these package names in the order SKT, OLLEH_PRELOAD,
	 * OLLEH_INSTALL, UPLUS_LTE, UPLUS_3G. The first one found installed makes hasOneStore true.
	 */
	private static final String ONESTORE_PKG_UPLUS_3G = "android.lgt.appstore" ;
	private static final String ONESTORE_PKG_SKT = "com.skt.skaf.A000Z00040";
    private static final String ONESTORE_PKG_OLLEH_PRELOAD = "com.kt.olleh.storefront";
    private static final String ONESTORE_PKG_OLLEH_INSTALL = "com.kt.olleh.istore";
	
    /***** Log tag *****/ 
	private final String GENERAL_TAG = "IGAW_ADPOPCORN";
	private final String CLIENT_REWARD_TAG = "IGAW_ADPOPCORN_CLIENT_REWARD";
	private final String VIDEO_AD_TAG = "IGAW_VIDEO_AD";
	
	/**
	 * Created lazily by showVideoAd or readyToPlayVideoAd with whatever context is current at that
	 * moment. It is then reused for every later join and impression request.
	 */
	private APNetworkController controller;

	// Campaign listener
	private IAdPOPcornEventListener apEventListener = null;
	//Reward Listener
	private IgawRewardItemEventListener rewardItemEventListener = null;
	/**
	 * Rebuilt through setParameter whenever the media key, usn or secret key may have changed: in
	 * the constructor, setUsn and setUserFilter. Its getRewardRequestURL builds the pending-reward
	 * GET.
	 */
	private APRewardPendingParameter rewardPendingParameter = new APRewardPendingParameter();
	/**
	 * Holds the media and secret keys only. setUsn leaves it alone, because the usn reaches
	 * completion URLs per call from rewardPendingResult.
	 */
	private APRewardCompleteParameter rewardCompleteParameter = new APRewardCompleteParameter();
	/**
	 * Overwritten field by field on every ParseRewardPendingJson call.
	 * sendCompleteClientRewardRequest later reads it, so each completion request uses the values
	 * from the most recent pending response.
	 */
	private APRewardPendingResult rewardPendingResult  = new APRewardPendingResult();

	/**
	 * Set only through activeClientReward. tryToGetRewardItem sends nothing while it is false.
	 */
	private boolean isClientReward = false ;
	/**
	 * Replaced by setContext, loadVideoAd and showVideoAd. showProgressDialog, readyToPlayVideoAd
	 * and showVideoRewardAdDialog cast it to Activity, so on those paths it must be an Activity or
	 * the cast throws into their catch blocks.
	 */
	protected Context context ;
	
	/***** Offerwall Parameter  *****/
	protected AdPOPcornParameter parameter ;
	private CommonFrameworkImpl commonInterface ;
	// Singleton Object for Offerwall
	private static List<APOfferwallCampaignModel> campaignListArray = null;
	/**
	 * Starts at 1 and is only changed by setTotalPageIdx; nothing in this class reads it apart
	 * from the getter.
	 */
	private int totalPageIdx = 1;
	private String filteredKey = "" ;
	
	private boolean hasPromotingTab = true;
	private boolean hasPremiumTab = true;
	private boolean hasOffersHistoryTab = true;
	
	private boolean newPromotingOffer = false;
	private boolean newPremiumOffer = false;
	private boolean csWebPageMode = false;
	
	private APLanguage apLanguage;
	private APDialogCreator.CommonProgressDialog	commonProgressDialog;
	
	/**
	 * In-memory cache of the persisted value. Zero means "not cached", which
	 * getExceptionPermissionList treats as a signal to read the preference.
	 */
	private int exceptionPermissionList = 0;
	
	/***** RewardVideo  *****/
	private IAPLoadVideoAdEventListener loadVideoAdListener;
	private IAPShowVideoAdEventListener showVideoAdListener;
	/**
	 * Replaced wholesale by each successful callbackLoadVideoAd. Entries are never removed;
	 * videoAdIndex walks over them instead.
	 */
	private List<APVideAdInfoModel> apVideoAdInfoModelList;
	/**
	 * Index of the next ad to show. loadVideoAd resets it to 0, and readyToPlayVideoAd or
	 * callbackJoinRewardVideo advance it after every show attempt.
	 */
	private int videoAdIndex = 0;
	/**
	 * Non-null only while the portrait dialog is showing; its dismiss listener clears it.
	 */
	private APVideoCampaignDialog apVideoCampaignDialog;
	
	/***** Coupon box (opened by AdPOPcornSDKVer2.openCouponBox) *****/
	protected static APDialogCreator.CouponBoxDialog mCouponDialog;
	
	// 쿠폰함 웹페이지의 닫기(inApp.closePopup, WebView thread) 또는 Back 키: main thread에서 닫음
	public static void onClosedCouponWindow(){
		// The post moves the dismissal onto the main looper whatever thread calls this.
		// mCouponDialog is read when the Runnable runs, not when it is posted, so a dialog cleared
		// in between is skipped by the null check.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mCouponDialog != null)
					mCouponDialog.dismiss();
			}
		});
	}
	
	/**
	 * A no-op when no IAdPOPcornEventListener has been registered through setEventListener.
	 */
	public void onClosedOfferWallPage(){
		if( apEventListener != null ){
			Log.d("IGAW_QA", "called onClosedOfferWallPage");
			apEventListener.OnClosedOfferWallPage();
		}
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance. Once the instance exists,
	 * mContext is ignored and the stored instance is returned, even if it was created by a direct
	 * constructor call.
	 */
	public static synchronized AdPOPcornSDK getAdPOPcornSDKInstance(Context mContext){
		
		if (adpopcornSDKInstance == null) {
			
			AdPOPcornParameter param = new AdPOPcornParameter(mContext);
			boolean isUseClientReward = false;
			
			try{
				// If the application has no meta-data, ai.metaData is null and containsKey throws.
				// The catch below then leaves every key unset and keeps server reward mode.
				ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

				if (ai.metaData.containsKey("igaworks_app_key")) {
					// Appending "" turns meta-data stored as a number or any other type into its
					// string form before it is stored as the media key.
					param.setMediaKey(ai.metaData.get("igaworks_app_key") + "");
				}

				if (ai.metaData.containsKey("igaworks_hash_key")) {
					param.setHashKey(ai.metaData.get("igaworks_hash_key") + "");
				}
				
				if(ai.metaData.containsKey("igaworks_market_info")){
					param.setMarketPlace(ai.metaData.get("igaworks_market_info") + "");
				}
				
				String reward_server_type = "";
				if(ai.metaData.containsKey("igaworks_reward_server_type"))
					reward_server_type = ai.metaData.getString("igaworks_reward_server_type");

				// Only the exact text "client" enables client reward. A missing key, a null value
				// or any other text selects server mode.
				if (reward_server_type != null && reward_server_type.equals("client")) {
					isUseClientReward = true;
					Log.d("IGAW_QA", "adpopcron sdk reward type : sdk(client)");
				}else{
					isUseClientReward = false;
					Log.d("IGAW_QA", "reward server type : server");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The AdPOPcornSDK constructor already stores itself in adpopcornSDKInstance; this
			// assignment sets the same reference again. The usn and market restores below run on
			// the new instance.
			adpopcornSDKInstance = new AdPOPcornSDKVer2(mContext, param);
			
			// The field defaults to false, so the call is needed only to switch client reward on.
			if(isUseClientReward)
				adpopcornSDKInstance.activeClientReward(isUseClientReward);
			
			//load usn
			adpopcornSDKInstance.restoreUsn(mContext);

			//Load manual-marketplace
			adpopcornSDKInstance.restoreMarketPlace(mContext);

			// hasOneStore Setting 
			PackageManager pm = mContext.getPackageManager() ;
			// Each probe below runs only while no earlier package was found. getApplicationInfo
			// throws NameNotFoundException for an absent package, and that exception is read as
			// "not installed".
			boolean hasOneStore = false ;
			try{
				pm.getApplicationInfo(ONESTORE_PKG_SKT, 0);
				hasOneStore = true ;
			}catch (Exception e){}
			
			if( hasOneStore == false ){
				hasOneStore = false ;
				try{
					pm.getApplicationInfo(ONESTORE_PKG_OLLEH_PRELOAD, 0);
					hasOneStore = true ;
				}catch (Exception e){}
			}
			
			if( hasOneStore == false ){
				hasOneStore = false ;
				try{
					pm.getApplicationInfo(ONESTORE_PKG_OLLEH_INSTALL, 0);
					hasOneStore = true ;
				}catch (Exception e){}
			}
			
			if( hasOneStore == false ){
				hasOneStore = false ;
				try{
					pm.getApplicationInfo(ONESTORE_PKG_UPLUS_LTE, 0);
					hasOneStore = true ;
				}catch (Exception e){}
			}
			
			
			if( hasOneStore == false ){
				hasOneStore = false ;
				try{
					pm.getApplicationInfo(ONESTORE_PKG_UPLUS_3G, 0);
					hasOneStore = true ;
				}catch (Exception e){}
			}
			
			// Runs after the instance was constructed, but on the same param object the
			// constructor received, so the flag is visible through getParameter.
			param.setHasOneStore(hasOneStore) ;
		}
		
		return adpopcornSDKInstance ;
	}
	
	public void setContext( Context context ){
		this.context = context; 
	}
	
	/**
	 * Registers itself with the common framework first, so later OnCommonSetUsn callbacks reach
	 * setUsn. Both reward parameter objects are then built from the keys and usn param holds at
	 * this moment. If anything in the try block throws, the exception is discarded and the object
	 * may be left with unset reward parameters.
	 */
	public AdPOPcornSDK(Context context, AdPOPcornParameter param) {
		this.context = context ;
		adpopcornSDKInstance = this ;
		commonInterface = (CommonFrameworkImpl) CommonFrameworkFactory.getCommonFramework();
		if(commonInterface != null)
			commonInterface.setCommonAPCallbackListener(this);
		
		apLanguage = APLanguage.getLanguageInstance(context);	
		if (null != apLanguage) {
			apLanguage.setMessageByLocale();
		}
		
		try{
			this.context = context ;
			this.parameter = param;
			// Network information is captured once here from the construction context; later
			// context changes do not refresh it.
			this.parameter.setNetworkInfo(APConfigHelper.getCustomNetworkInfo(context));
			
			if(rewardPendingParameter == null)
				rewardPendingParameter = new APRewardPendingParameter();
			
			rewardPendingParameter.setParameter(parameter.getMediaKey(), parameter.getUsn(), parameter.getSecretKey(), this.context);
			
			if(rewardCompleteParameter == null)
				rewardCompleteParameter = new APRewardCompleteParameter();
			
			rewardCompleteParameter.setParameter(parameter.getMediaKey(), parameter.getSecretKey(), context);
		}
		catch ( Exception e) {}


		Log.d("IGAW_QA", "adpopcorn sdk version : " + APUpdateLog.SDK_VERSION);
		Log.d("IGAW_QA", "adpopcorn sdk media key : " + this.parameter.getMediaKey());
		
	}
	
	/**
	 * Entry point for the common framework's usn updates. Routing through setUsn keeps parameter
	 * and rewardPendingParameter in step.
	 */
	@Override
	public void OnCommonSetUsn(String usn) {
		Log.d("IGAW_QA", "AdPopcorn OnCommonSetUsn :" + usn);
		setUsn(usn);
	}

	public void setEventListener(IAdPOPcornEventListener eventlistener){
		this.apEventListener = eventlistener ;
	}
	
	/**
	 * The order matters: parameter is updated first, and rewardPendingParameter is then rebuilt
	 * from parameter.getUsn(). Reversing the two steps would sign pending requests with the old
	 * usn. Exceptions are swallowed.
	 */
	public void setUsn(String usn){
		try{
			if(this.parameter != null){
				this.parameter.setUsn(usn);
			}
			
			if(this.rewardPendingParameter != null && this.parameter != null){
				this.rewardPendingParameter.setParameter(parameter.getMediaKey(), parameter.getUsn(), parameter.getSecretKey(), this.context);
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Every key is passed to parameter. Only igaworks_app_key and igaworks_hash_key also rebuild
	 * both reward parameter objects from parameter's current media and secret keys. A null key
	 * throws at equals and is swallowed.
	 */
	public void setUserFilter(String key, String value){
		
		try{
			if(this.parameter != null)
				this.parameter.setUserFilter(key, value);

			if(key.equals("igaworks_app_key")){
				rewardPendingParameter.setParameter(parameter.getMediaKey(), parameter.getUsn(), parameter.getSecretKey(), this.context);
				rewardCompleteParameter.setParameter(parameter.getMediaKey(), parameter.getSecretKey(), this.context);
			}else if(key.equals("igaworks_hash_key")){
				rewardPendingParameter.setParameter(parameter.getMediaKey(), parameter.getUsn(), parameter.getSecretKey(), this.context);
				rewardCompleteParameter.setParameter(parameter.getMediaKey(), parameter.getSecretKey(), this.context);
			}
		}
		catch(Exception e){}
	}

	/**
	 * Returns the live object rather than a copy, so callers that mutate it change what every
	 * request from this instance sends.
	 */
	public AdPOPcornParameter getParameter() {
		return parameter;
	}

	/**
	 * Replaces the reference only. rewardPendingParameter and rewardCompleteParameter keep the
	 * keys taken from the previous object until setUsn or setUserFilter rebuilds them.
	 */
	public void setParameter(AdPOPcornParameter parameter) {
		this.parameter = parameter;
	}
	
	public void setMarket(String market){
		if( parameter != null ){
			parameter.setMarketPlace(market);
		}
	}
	
	/**
	 * The sentinel default separates "never stored" from any stored value, including an empty
	 * string. Only a stored value is pushed through setUsn.
	 */
	public void restoreUsn(Context context){
		try{
			SharedPreferences settings = context.getSharedPreferences("adpopcorn_parameter", context.MODE_PRIVATE);
			String usn = settings.getString("adpopcorn_sdk_usn", "__UNDEFINED__USN__");
			if(!usn.equals("__UNDEFINED__USN__"))
			{
				Log.d("IGAW_QA", "restoreUsn : " + usn);
				setUsn(usn);
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Uses the same sentinel technique with its own key in the adpopcorn_parameter preferences; a
	 * stored market goes through setMarket.
	 */
	public void restoreMarketPlace(Context context){
		try{
			SharedPreferences settings = context.getSharedPreferences("adpopcorn_parameter", context.MODE_PRIVATE);
			String market = settings.getString("adpopcorn_sdk_market", "__UNDEFINED__MARKET__");
			
			if(!market.equals("__UNDEFINED__MARKET__"))
				setMarket(market);
		}
		catch(Exception e){}
	}
	
	/**
	 * Logs the session edge first, then forwards it to the common framework when one exists. Any
	 * exception is swallowed, so callers never see a failure.
	 */
	public void adbrix_session(boolean isSessionStart){
		try{
			if(isSessionStart) APLogger.Logging(context, GENERAL_TAG, "adbrix_start_session", 2);
			else APLogger.Logging(context, GENERAL_TAG, "adbrix_end_session", 2);
			
			if(commonInterface != null){
				if(isSessionStart) commonInterface.startSession(context);
				else commonInterface.endSession();
			}
		}catch(Exception e){}
	}
	
	/**
	 * Forwards the action name to commonInterface.aprt after logging it. Unlike its neighbours,
	 * this method has no try block around the call.
	 */
	public void adbrix_retention(String actionName){
		APLogger.Logging(context, GENERAL_TAG, "adbrix_retention : " + actionName, 2);
		if(commonInterface != null)commonInterface.aprt(actionName);
	}
	
	/**
	 * Builds the event name from both arguments. For example ("show_video_ad", "") gives
	 * "show_video_ad", while ("offer", "12") gives "offer_12". The group is always "adpopcorn" and
	 * the params are always the SDK version.
	 */
	public void adbrix_custom(String actionName, String actionKey){
		String custom_group = "adpopcorn";
		String custom_params = APUpdateLog.SDK_VERSION;
		String custom_name;
		
		try{
			if(actionKey != null && actionKey.length() > 0)
				custom_name = actionName + "_" + actionKey;
			else
				custom_name = actionName;
			
			if(commonInterface != null)commonInterface.custom(custom_group, custom_name, custom_params);
		}catch(Exception e){}
	}
	
	public void adbrix_flush(){
		try{
			if(commonInterface != null)commonInterface.flush();
		}catch(Exception e){}
	}
	
	/**
	 * Returns the shared static list itself, so a caller that keeps it sees later appends and
	 * clears.
	 */
	public List<APOfferwallCampaignModel> getCampaignListArray() {
		return campaignListArray;
	}

	/**
	 * Page 1 replaces the list and later pages append to it. For example, page 1 with 10 items
	 * stores that list, and page 2 with 5 items grows it to 15. A null or empty load clears the
	 * list only on page 1. The page-1 branch keeps the caller's own list object, so later pages
	 * are appended into that object.
	 */
	public void setCampaignListArray(List<APOfferwallCampaignModel> loadedCampaignList, int loadpageIdx) {
		
		try{
			if (loadedCampaignList == null) {
				if (campaignListArray != null && loadpageIdx == 1)
					campaignListArray.clear();
			} else {
				if (loadedCampaignList != null && loadedCampaignList.size() > 0) {
					if(loadpageIdx == 1){
						if (campaignListArray != null)
							campaignListArray.clear();
						
						campaignListArray = loadedCampaignList;
					}else{
						campaignListArray.addAll(loadedCampaignList);
					}
				}else{
					if((loadedCampaignList != null || loadedCampaignList.size() == 0 ) && loadpageIdx == 1){
						if (campaignListArray != null)
							campaignListArray.clear();
					}
				}
			}
		}
		catch(Exception e){
			
		}
	}

	public void setTotalPageIdx(int idx) {
		totalPageIdx = idx;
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
	 * Throws NameNotFoundException if the package lookup fails. Throws RuntimeException after
	 * logging and a toast when the manifest selects client reward but neither this instance nor
	 * CommonFrameworkImpl supplies a reward listener.
	 */
	public void isClientRewardValidate(Context context) throws PackageManager.NameNotFoundException {
		
		ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		Boolean isUseClientReward = false;
		String reward_server_type = "";

		if(ai.metaData.containsKey("igaworks_reward_server_type")){
			reward_server_type = ai.metaData.getString("igaworks_reward_server_type");
		}

		if (reward_server_type != null && reward_server_type.equals("client")) {
			isUseClientReward = true;
		}
		
		if(isUseClientReward != null && isUseClientReward == true){
			AdPOPcornSDK sdkInstance =  getAdPOPcornSDKInstance(context);
			if(sdkInstance.isSetRewardItemCallbackListner() == false){
				StackTraceElement[] Trace = new Throwable().getStackTrace();
				String logMessage = "you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'" ; 
				APLogger.Logging(context, "Environment setting fail", Trace, logMessage, 0);
				APLogger.ToastLog(logMessage, context);
				throw new RuntimeException(logMessage);
			}
		}
	}
	
	
/**
 * Follows redirects by hand so each hop can be checked: statuses 300 to 307, except 304 and 306,
 * count as redirects. With redirects starting at 0, five hops are followed and a sixth redirect
 * response returns null. Only http and https targets are accepted. Each new connection copies the
 * previous connect and read timeouts and otherwise keeps default settings.
 */
private InputStream openConnectionCheckRedirects(URLConnection c) {
		
		InputStream in = null;
		
		boolean redir = false;;
		int redirects = 0;
		
		try{
		
			do{
				if (c instanceof HttpURLConnection) {
					((HttpURLConnection) c).setInstanceFollowRedirects(false);
				}
				
				in = c.getInputStream();
				// Cleared on every pass, so the loop ends after the first non-redirect response.
				redir = false;
				if (c instanceof HttpURLConnection) {
					HttpURLConnection http = (HttpURLConnection) c;
					int stat = http.getResponseCode();
					APLogger.Logging(context, "IGAW_QA", "URL status: " + stat, 3);
					if (stat >= 300 && stat <= 307 && stat != 306
							&& stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
						URL base = http.getURL();
						String loc = http.getHeaderField("Location");
						URL target = null;
						if (loc != null) {
							target = new URL(base, loc);
						}
						http.disconnect();
						// Redirection should be allowed only for HTTP and HTTPS
						// and should be limited to 5 redirections at most.
						if (target == null
								|| !(target.getProtocol().equals("http") 
										|| target.getProtocol().equals("https"))
								|| redirects >= 5) {
							APLogger.Logging(context, "IGAW_QA", "illegal URL redirect", 3);
							// Returning null makes the callers skip reading, and the caller then
							// posts an empty response string.
							return null;
						}
						redir = true;
						c = target.openConnection();
						c.setConnectTimeout(http.getConnectTimeout());
						c.setReadTimeout(http.getReadTimeout());
						redirects++;
					}
				}
			}while (redir);
		
		}
		catch(Exception e){}
		
		return in;
	}
	
	// show progress dialog 
	public void showProgressDialog(){
		try{
			if(!((Activity)context).isFinishing()){
				commonProgressDialog = new APDialogCreator.CommonProgressDialog(context, APDialogCreator.getDialogStyle(context));
				commonProgressDialog.setCancelable(false);
				commonProgressDialog.show();
			}
		}
		catch(Exception e){}
    }
	
	//dismiss progress dialog 
	private void dismissProgressDialog()
	{
		// Setting the field to null after dismissing makes repeated calls no-ops.
		if(commonProgressDialog != null)
		{
			commonProgressDialog.dismiss();
			commonProgressDialog = null;
		}
	}

	/*
	 *  Methods for clientType
	  **/
	//아이템 지급요청 결과 Callback		
	public void callbackGetPendingRewardItems(String receivedData, Context context) {	
		
		// Runs on the main thread through threadHandler case 25. Parsing also fills
		// rewardPendingResult, whose result flag and message are passed along with the items. An
		// empty list produces no listener callback at all.
		try {
			List<IgawRewardItem> rewardPendingModels = ParseRewardPendingJson(receivedData);
			if (rewardPendingModels == null) {
				APLogger.Logging(context, CLIENT_REWARD_TAG, "rewardItem null",0);
			}
			if (rewardPendingModels != null
					&& rewardPendingModels.size() > 0) {
				// Passing a zero-length array lets toArray allocate an array of exactly the list's
				// size.
				IgawRewardItem[] rewardItemArray = new IgawRewardItem[0];
				rewardItemArray = rewardPendingModels
						.toArray(rewardItemArray);
				
				//Return RewardItem to User
				onGetRewardInfo(rewardPendingResult.isResult(), rewardPendingResult.getResultMsg(), rewardItemArray);
			}
		} catch (Exception e) {
			APLogger.Logging(context, CLIENT_REWARD_TAG, "아이템 지급 요청 실패 = \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	//아이템 지급요청 응답 Json Parsing		
	protected List<IgawRewardItem> ParseRewardPendingJson(String receivedDataString)
			throws JSONException {
		
		// Besides returning the items, this method overwrites every field of rewardPendingResult
		// that it sets. Completion requests depend on those fields, so callers get that side
		// effect on every parse.
		APGetRewardPendingJsonParserModel pendingJsons = new APGetRewardPendingJsonParserModel(context, receivedDataString);
		List<IgawRewardItem> parseModels = pendingJsons.AnalyeHttpResponse();
		rewardPendingResult.setResult(pendingJsons.GetPendingRewardResult());
		rewardPendingResult.setResultMsg(pendingJsons.GetPendingResponseMessage());		
		rewardPendingResult.setResultCode(pendingJsons.GetPendingRewardResultCode());
		rewardPendingResult.setCv(pendingJsons.GetPendingRewardClientVerify());
		rewardPendingResult.setSigned(pendingJsons.GetPendingRewardSigned());
		rewardPendingResult.setUsn(pendingJsons.GetPendingRewardUSN());
		return parseModels;
	}
	
	//Reward Item Callback Listener 존재 유무 
	public boolean isSetRewardItemCallbackListner(){
		
		// Also has a side effect: a listener registered globally in CommonFrameworkImpl is copied
		// in and overrides one set directly on this instance.
		if(CommonFrameworkImpl.getClientRewardListener() != null) {
			setRewardItemCallbackListener(CommonFrameworkImpl.getClientRewardListener());
		}
		
		return rewardItemEventListener != null;
	}

	//Reward Item Callback Listener를 SDK내의 변수에 세팅, IAdPOPcornRewardItemCallbackListener 사용 준비
	public void setRewardItemCallbackListener(IgawRewardItemEventListener arcListener){
		this.rewardItemEventListener = arcListener ;
	}
	
	@Override
	//아이템 지급 객체 Callback	
	//App Client에서 Callback IAdPOPcornRewardItemCallbackListener 사용 준비
	public void onGetRewardInfo(boolean result, String messege,
			IgawRewardItem[] rewardItem) {		
			// Implements IgawRewardItemEventListener by forwarding to the registered listener; it
			// does nothing when none is registered.
			if(rewardItemEventListener != null){
				rewardItemEventListener.onGetRewardInfo(result, messege, rewardItem);
		}
	}
	
	@Override
	//아이템 지급완료 후 서버에 결과 return
	//App Client에서 Callback IAdPOPcornRewardItemCallbackListener 사용 준비
	public void onDidGiveRewardItemResult(boolean ok, String message, int resultCode, String completedRewardKey) {
		if(rewardItemEventListener != null){
			rewardItemEventListener.onDidGiveRewardItemResult(ok, message, resultCode, completedRewardKey);
		}
	}
	
	//지급완료 아이템 리스트 반환	
	public void didGiveRewardItem(final String rkey) {

		// When parameter is already initialized, its stored advertising ID is used at once.
		// Otherwise the ID is fetched asynchronously, and the request is sent only if a non-null
		// AdInfo arrives, so a null result means no completion request.
		APLogger.Logging(context, CLIENT_REWARD_TAG, "didGiveRewardItem",3);
		try {
				if(parameter.isInitComplete()){
					sendCompleteClientRewardRequest(rkey, this.parameter.getGoogleId());
				}
				else{
					DeviceIDManger didManager = DeviceIDManger.getInstance(context);
					didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener(){
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							if(adInfo != null){
								sendCompleteClientRewardRequest(rkey, adInfo.getId());
							}
						}
					});
				}
		} catch (Exception e) {
			APLogger.Logging(context, CLIENT_REWARD_TAG, "didGiveRewardItem Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	private void sendCompleteClientRewardRequest(final String rkey, String adid){
		try {
			// These values come from the last pending-reward response, so a completion sent before
			// any pending response uses whatever rewardPendingResult held then.
			String usn = rewardPendingResult.getUsn();
			String gusn = rewardPendingResult.getGusn();
			String cv = rewardPendingResult.getCv();

			String requestUrl = rewardCompleteParameter
					.getCompletedRewardRequestURL(usn, gusn, cv, rkey, adid);
			
			// 26: reward complete request
			InterHttpGetThread httpGetThread = new InterHttpGetThread(requestUrl, 26, rkey);
			httpGetThread.setDaemon(true);
			httpGetThread.start();
			
		}catch (Exception e) {
			APLogger.Logging(context, CLIENT_REWARD_TAG, "sendCompleteClientRewardRequest Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	//지급완료 아이템 리스트 반환(for Unity)	
	public void didGiveRewardItemForUnity(final String cv, final String rewardkey) {

		APLogger.Logging(context, CLIENT_REWARD_TAG, "didGiveRewardItemForUnity",3);
		try {
			if(parameter.isInitComplete()){
				sendCompleteClientRewardRequestForUnity(cv, rewardkey, this.parameter.getGoogleId());
			}
			else{
				DeviceIDManger didManager = DeviceIDManger.getInstance(context);
				didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener(){
					@Override
					public void onResult(AdvertisingIdClient.AdInfo adInfo) {
						if(adInfo != null){
							sendCompleteClientRewardRequestForUnity(cv, rewardkey, adInfo.getId());
						}
					}
				});
			}
		} catch (Exception e) {
			APLogger.Logging(context, CLIENT_REWARD_TAG, "didGiveRewardItemForUnity Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	private void sendCompleteClientRewardRequestForUnity(String cv, final String rewardkey, String adid) {
		try {
			String usn = rewardPendingResult.getUsn();
			String gusn = rewardPendingResult.getGusn();

			String requestUrl = rewardCompleteParameter
					.getCompletedRewardRequestURL(usn, gusn, cv, rewardkey, adid);
			
			InterHttpGetThread httpGetThread = new InterHttpGetThread(requestUrl, 26, rewardkey);
			httpGetThread.setDaemon(true);
			httpGetThread.start();	

			
		}catch (Exception e) {
			APLogger.Logging(context, CLIENT_REWARD_TAG, "sendCompleteClientRewardRequestForUnity Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}

	//지급완료 아이템 리스트 응답 Json 또는 String 파싱
	public void callbackOnRewardCompleted(String receivedData, String rewardkey, Context context) {
		
		try{
			APLogger.Logging(context, CLIENT_REWARD_TAG, "callbackOnRewardCompleted", 3);
			
			APGetRewardCompleteJsonParserModel parseResult = ParseCompletedGiveRewardItemJson(receivedData);
			
			boolean isSuccess = parseResult.GetCompletedRewardResponseResult();
			int resultCode = parseResult.GetCompletedRewardResponseResultCode();
			String message = parseResult.GetCompletedRewardMessage();
			
			APLogger.Logging(context, CLIENT_REWARD_TAG, "callback On Reward Completed " + isSuccess + "/" + message + "/" + resultCode + "/" + rewardkey, 3);
			
			onDidGiveRewardItemResult(isSuccess, message, resultCode, rewardkey);
			
		} catch (Exception e) {			
			APLogger.Logging(context, CLIENT_REWARD_TAG, "callbackOnRewardCompleted Exception - \n" + e.getMessage(), 0);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The raw response is logged before it is parsed, so it appears in the log even when parsing
	 * throws.
	 */
	protected APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(String responseString) throws JSONException{
		String logMessage = "HTTP JSON Response = " + responseString;
		StackTraceElement[] Trace= new Throwable().getStackTrace();	
		APLogger.Logging(context, CLIENT_REWARD_TAG, Trace, logMessage, 2);

		APGetRewardCompleteJsonParserModel jsonResult = new APGetRewardCompleteJsonParserModel(context, responseString);
		jsonResult.AnalyzeHttpResponse();
		
		return jsonResult;
	}
	
	/**
	 * Requires both client-reward mode and a reward listener, where isSetRewardItemCallbackListner
	 * may also import the global one. The advertising ID is chosen exactly as in
	 * didGiveRewardItem.
	 */
	public void tryToGetRewardItem() {
		try{
			if( this.isClientReward == true && this.isSetRewardItemCallbackListner() == true ){
				if(parameter.isInitComplete()){
					sendPendingClientRewardRequest(this.parameter.getGoogleId());
				}
				else{
					DeviceIDManger didManager = DeviceIDManger.getInstance(context);
					didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener(){
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							if(adInfo != null){
								sendPendingClientRewardRequest(adInfo.getId());
							}
						}
					});
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void sendPendingClientRewardRequest(String adid){
		try {
			String requestUrl = rewardPendingParameter
					.getRewardRequestURL(adid);
			APLogger.Logging(context, CLIENT_REWARD_TAG, "CONNECT TO ADPOPCORN REWARD SERVER by URL : "+requestUrl, 3);

			// A null URL from getRewardRequestURL means no request is sent, and therefore no case
			// 25 callback follows.
			if( requestUrl != null ){
				// 25: pending reward request
				InterHttpGetThread httpGetThread = new InterHttpGetThread(requestUrl, 25);
				httpGetThread.setDaemon(true);
				httpGetThread.start();				
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void activeClientReward(boolean use){
		this.isClientReward = use ;
	}
	
	public boolean isActiveClientReward(){
		return this.isClientReward ;
	}
	
	//Screen Configuration
	
	private final int ANDROID_BUILD_GINGERBREAD = Build.VERSION_CODES.GINGERBREAD;
	private final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;	//ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
	private final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 7;	//ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
	
	/**
	 * Returns true for landscape. When the activity already requests a specific orientation, the
	 * current orientation is only reported. Otherwise, unless the allScreenOrientation flag is
	 * stored, the activity is locked to its current orientation, using sensor variants when the
	 * flags allow it. An orientation that is neither landscape nor portrait returns false without
	 * locking.
	 */
	public boolean setScreenConfiguration ( Activity activity ){
		
		try{
			Configuration 		config = null;
			
			Log.d("IGAW_QA", "activity.getRequestedOrientation() : " + activity.getRequestedOrientation());
			
			//ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == -1
			if(activity.getRequestedOrientation() != -1){			
				config = activity.getResources().getConfiguration();
				
				switch(config.orientation){
				case Configuration.ORIENTATION_LANDSCAPE:
					return true;	
				case Configuration.ORIENTATION_PORTRAIT:
					return false;
				default:
					return false;
				}
			}
		}catch(Exception e){}
		
		// Also reached when the try block above throws, for example on a null activity, which then
		// fails again at activity.getResources below.
		boolean isSupportAllScreenOrientation = APSharedPreferenceManager.getInstance().loadBooleanData(context, "adpopcorn_sdk_flag", "allScreenOrientation", false);		
		
		if(isSupportAllScreenOrientation == false){
			
			Configuration config = activity.getResources().getConfiguration(); 
			
			switch(config.orientation){
			case Configuration.ORIENTATION_LANDSCAPE:
				
				boolean isSensorLandscapeEnable = APSharedPreferenceManager.getInstance().loadBooleanData(context, "adpopcorn_sdk_flag", "landscape_sensor", false);
				
				if(isSensorLandscapeEnable){
					// The sensor constants are used only on GINGERBREAD or later; older platforms
					// fall back to the fixed orientation.
					if(Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD){
						activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					}
					else{
						activity.setRequestedOrientation(0);	//ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					}
				}	
				else{
					activity.setRequestedOrientation(0);	//ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				}
				return true; 

			case Configuration.ORIENTATION_PORTRAIT:
				boolean isSensorPortraitEnable = APSharedPreferenceManager.getInstance().loadBooleanData(context, "adpopcorn_sdk_flag", "portrait_sensor", false);
				
				if(isSensorPortraitEnable){
					if(Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD){
						activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					}
					else{
						// Configuration.ORIENTATION_PORTRAIT is 1, the same value as the
						// platform's fixed portrait request.
						activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
					}
				}	
				else{
					activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
				}
				return false;
				
			}
		}
		else{
			Configuration config = activity.getResources().getConfiguration();
			
			switch(config.orientation){
			case Configuration.ORIENTATION_LANDSCAPE:
				return true ;

			case Configuration.ORIENTATION_PORTRAIT:
				return false ;
			}				
		}
	
		return false;
	}

	public boolean isNewPromotingOffer() {
		return newPromotingOffer;
	}

	public void setNewPromotingOffer(boolean newPromotingOffer) {
		this.newPromotingOffer = newPromotingOffer;
	}

	public boolean isNewPremiumOffer() {
		return newPremiumOffer;
	}

	public void setNewPremiumOffer(boolean newPremiumOffer) {
		this.newPremiumOffer = newPremiumOffer;
	}

	public boolean isHasPremiumTab() {
		return hasPremiumTab;
	}

	public void setHasPremiumTab(boolean hasPremiumTab) {
		this.hasPremiumTab = hasPremiumTab;
	}

	public boolean isHasPromotingTab() {
		return hasPromotingTab;
	}

	public void setHasPromotingTab(boolean hasPromotingTab) {
		this.hasPromotingTab = hasPromotingTab;
	}

	public boolean isHasOffersHistoryTab() {
		return hasOffersHistoryTab;
	}

	public void setHasOffersHistoryTab(boolean hasOffersHistoryTab) {
		this.hasOffersHistoryTab = hasOffersHistoryTab;
	}
	
	/**
	 * commit writes synchronously. The cache is updated only after that write, so it never holds a
	 * value the write did not reach.
	 */
	public void setExceptionPermissionList(int permissionList){		
		try
		{	
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("exceptionPermissionList", permissionList);
			editor.commit();
			
			exceptionPermissionList = permissionList;
			
		}
		catch(Exception e){}		
	}
		
	/**
	 * A cached 0 cannot be told apart from "not loaded", so while the stored value is 0 the
	 * preference is read on every call. A value read here is returned but not cached.
	 */
	public int getExceptionPermissionList(){
		
		if(exceptionPermissionList == 0){
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", context.MODE_PRIVATE);
			return pref.getInt("exceptionPermissionList", 0);
		}else{
			return exceptionPermissionList;
		}		
	}
	
	/**
	 * Resets videoAdIndex before the POST thread starts. The response comes back through
	 * threadHandler case 27 into callbackLoadVideoAd on the main thread, which replaces
	 * apVideoAdInfoModelList.
	 */
	public void loadVideoAd(Context context, IAPLoadVideoAdEventListener loadVideoAdListener)
	{
		try {
			this.context = context;
			this.loadVideoAdListener = loadVideoAdListener;
			videoAdIndex = 0;
			adbrix_custom("load_video_ad", "");
			
			// 27: load video ad request
			InterHttpPostThread httpPostThread = new InterHttpPostThread(27);
			httpPostThread.setDaemon(true);
			httpPostThread.start();			
		}catch (Exception e) {
			e.printStackTrace();			
		}
	}

	/**
	 * Does nothing, and calls no listener, when no ads are loaded. An ad with an auth key first
	 * goes through the join request 28 behind a progress dialog, and callbackJoinRewardVideo
	 * continues from there. An ad without one is shown directly.
	 */
	public void showVideoAd(Context context, IAPShowVideoAdEventListener showVideoAdListener)
	{
		try {
			this.context = context;
			this.showVideoAdListener = showVideoAdListener;
			apLanguage = APLanguage.getLanguageInstance(context);			
			apLanguage.setMessageByLocale();
			
			if(apVideoAdInfoModelList != null && apVideoAdInfoModelList.size() > 0) {
				// Both exits of a show attempt keep videoAdIndex below the list size, so this
				// lookup stays within range for the list it was advanced over.
				APVideAdInfoModel apVideoAdInfoModel = apVideoAdInfoModelList.get(videoAdIndex);
				String auth = null != apVideoAdInfoModel ? apVideoAdInfoModel.getAuth() : null;
				if (null != auth && 0 < auth.length()) {
					showProgressDialog();
					if (null == this.controller) {
						this.controller = new APNetworkController(context);
					}

					// 28: join reward video request
					if (AdPOPcornSDK.IS_DEV) {
						this.controller
								.sendRequest(
										28,
										"https://staging.adpopcorn.com/ap/v3/sdk/video/videoservice.svc/joinrewardvideo?authKey=",
										auth,
										rewardVideoNetworkEventListener);
					} else {
						this.controller
								.sendRequest(
										28,
										"https://api.adpopcorn.com/ap/v3/sdk/video/videoservice.svc/joinrewardvideo?authKey=",
										auth, rewardVideoNetworkEventListener);
					}
				}else {
					readyToPlayVideoAd(context, apVideoAdInfoModel);
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			// Dismissing here matters because an exception after showProgressDialog would
			// otherwise leave the non-cancelable dialog on screen.
			dismissProgressDialog();
			
			if(showVideoAdListener != null )
			{
				APVideoError apError = new APVideoError(9999, "Unknwon excepton");
				showVideoAdListener.OnShowVideoAdFailure(apError);
			}
		}
	}
	
	public void callbackVideoAdClose()
	{
		if (showVideoAdListener != null) {
			showVideoAdListener.OnVideoAdClose();
		}
	}	
	
	/**
	 * Landscape opens ApVideoAdActivity and portrait opens APVideoCampaignDialog; an orientation
	 * that is neither keeps the landscape default. The impression request and OnShowVideoAdSuccess
	 * follow, and then the index advances.
	 */
	private void readyToPlayVideoAd(Context context, APVideAdInfoModel apVideoAdInfoModel)
	{
		try {
			// A non-Activity context throws here, and the outer catch reports failure code 9999 to
			// the show listener.
			Activity activity = (Activity) context;
			
			boolean landscapeMode = true;
			
			try	{
				Configuration config = activity.getResources().getConfiguration(); 
				
				switch(config.orientation) {
				case Configuration.ORIENTATION_LANDSCAPE:
					landscapeMode = true;
					break;
				
				case Configuration.ORIENTATION_PORTRAIT:
					landscapeMode = false;
					break;
				}
				
			} catch(Exception e) {				
			}
			
			if(landscapeMode) {
				// The auth key is passed as the ptid extra.
				showVideoRewardAdActivity(apVideoAdInfoModel.getCampaignKey(), apVideoAdInfoModel.getAuth(), 
						apVideoAdInfoModel.getAverageRating(), apVideoAdInfoModel.getLandscapeImageURL(), 
						apVideoAdInfoModel.getClickAction(), apVideoAdInfoModel.getDesc(), 
						apVideoAdInfoModel.getIconImageURL(), apVideoAdInfoModel.getName(), 
						apVideoAdInfoModel.getNumberOfDownloads(), apVideoAdInfoModel.getRedirectURL(), 
						apVideoAdInfoModel.getVideoURL(),apVideoAdInfoModel.getADType(), 
						apVideoAdInfoModel.isAutoRedirect(), apVideoAdInfoModel.getRewardItemName());
			} else {
				showVideoRewardAdDialog(apVideoAdInfoModel);
			}
			
			String impressionURL = apVideoAdInfoModel.getVideoImpression();
			
			if(impressionURL != null && impressionURL.length() > 0) {
				if (null == this.controller) {
					this.controller = new APNetworkController(context);
				}
				// 24: video impression request
				this.controller.sendRequest(24,
						impressionURL, "",
						rewardVideoNetworkEventListener);
			}
			
			if(showVideoAdListener != null ) {
				showVideoAdListener.OnShowVideoAdSuccess();
			}
			
			// Example with three loaded ads: showing index 0 moves to 1 with OnLoadVideoAdSuccess.
			// Showing index 2 wraps to 0 and reports 5005, because every loaded ad has now been
			// shown.
			if (videoAdIndex >= apVideoAdInfoModelList.size() - 1) {
				videoAdIndex = 0;
				
				//All loaded video shown
				if(loadVideoAdListener != null) {
					APVideoError apError = new APVideoError(5005, "All loaded video shown");
					loadVideoAdListener.OnLoadVideoAdFailure(apError);
				}
			} else {
				videoAdIndex++;
				if(loadVideoAdListener != null) {
					loadVideoAdListener.OnLoadVideoAdSuccess();
				}
			}
			adbrix_custom("show_video_ad", "");
		} catch (Exception e) {
			e.printStackTrace();
			
			if(showVideoAdListener != null ) {
				APVideoError apError = new APVideoError(9999, "Unknwon excepton");
				showVideoAdListener.OnShowVideoAdFailure(apError);
			}
		}
	}
	
	// for fullscreen
	private void showVideoRewardAdActivity(String cKey, String ptid, double averageRating, String landscapeImageURL , String clickAction,
			String campaignDescription, String iconImageURL, String campaignName, String numberOfDownloads, String redirectURL, String videoURL, int ADType, boolean AutoRedirect, String rewardName)
	{
		try {
			APLogger.Logging(context, VIDEO_AD_TAG, "showVideoRewardAdActivity", 3);
			
			Intent videoRewardIntent = new Intent(context, ApVideoAdActivity.class)
					.putExtra("cKey", cKey)
					.putExtra("ptid", ptid)
					.putExtra("averageRating", averageRating)
		
					.putExtra("landscapeImageURL", landscapeImageURL)
					.putExtra("clickAction", clickAction)
					.putExtra("campaignDescription", campaignDescription)
					
					.putExtra("iconImageURL", iconImageURL)
					.putExtra("campaignName", campaignName)
					.putExtra("numberOfDownloads", numberOfDownloads)
					.putExtra("redirectURL", redirectURL)
					.putExtra("videoURL", videoURL)
					.putExtra("ADType", ADType)
					.putExtra("AutoRedirect", AutoRedirect)
					.putExtra("fromVideoAPI", true)			
					.putExtra("rewardName", rewardName);					
			
			// An exception here reaches readyToPlayVideoAd's catch, which skips the success
			// callback and the index advance.
			context.startActivity(videoRewardIntent);
		} catch (Exception e) {
			throw e;	// the caller must not report the show as a success
		}
	}

	// for portrait 
	private void showVideoRewardAdDialog(APVideAdInfoModel videoInfoModel)
	{
		try {
			APLogger.Logging(context, VIDEO_AD_TAG, "showVideoRewardAdDialog", 3);
			
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay(); 
			// The default display's width in pixels sizes the dialog.
			int width = display.getWidth();
			
			APDisplayUtils.initScale((Activity)context);		
			
			apVideoCampaignDialog = new APVideoCampaignDialog(this.context, APDialogCreator.getDialogStyle(context), width, videoInfoModel, apLanguage);
			
			apVideoCampaignDialog.show();
			
			// The listener is attached after show, clears the field and reports OnVideoAdClose
			// through callbackVideoAdClose.
			apVideoCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(apVideoCampaignDialog != null) apVideoCampaignDialog = null;
					callbackVideoAdClose();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parse failures keep the defaults false, 0 and "", so malformed text reports failure with
	 * code 0 and an empty message. A true Result with no parsable ads also reports failure, with
	 * the server's code and message.
	 */
	private void callbackLoadVideoAd(String httpString)
	{
		try {
			boolean result = false;
			int resultCode = 0;
			String resultMessage = "";
			
			APLogger.Logging(context, VIDEO_AD_TAG, "callbackLoadVideoAd httpString : " + httpString, 3);
			
			try
			{
				JSONObject jsonObject = new JSONObject(httpString);
				if(jsonObject.has("Result")) result = jsonObject.getBoolean("Result");
				if(jsonObject.has("ResultCode")) resultCode = jsonObject.getInt("ResultCode");
				if(jsonObject.has("ResultMsg")) resultMessage = jsonObject.getString("ResultMsg");
			}
			catch(Exception e){}
			
			if (result)
			{
				// Replaced even when the new list is empty; showVideoAd then does nothing until a
				// later load succeeds.
				apVideoAdInfoModelList = APVideoAdInfoJsonParser.convertVideoAdInfoList(httpString);
				
				if(apVideoAdInfoModelList != null && apVideoAdInfoModelList.size() > 0)
				{
					if(loadVideoAdListener != null)
					{
						loadVideoAdListener.OnLoadVideoAdSuccess();
					}				
				} else {					
					if(loadVideoAdListener != null)
					{
						APVideoError apError = new APVideoError(resultCode, resultMessage);
						loadVideoAdListener.OnLoadVideoAdFailure(apError);
					}					
				}				
			} else
			{
				if(loadVideoAdListener != null)
				{
					APVideoError apError = new APVideoError(resultCode, resultMessage);
					loadVideoAdListener.OnLoadVideoAdFailure(apError);
				}
			}
			
		} catch (Exception e) {
			if(loadVideoAdListener != null) {
				APVideoError apError = new APVideoError(9999, "Unknwon excepton");
				loadVideoAdListener.OnLoadVideoAdFailure(apError);
			}
		}	
	}

	public boolean isCsWebPageMode() {
		return csWebPageMode;
	}

	public void setCsWebPageMode(boolean csWebPageMode) {
		this.csWebPageMode = csWebPageMode;
	}
		
	/**
	 * Performs one GET and posts the body as a Message whose what field is requestType. The reward
	 * key is attached in a Bundle only when it is non-empty, so case 26 may read a null key.
	 */
	private class InterHttpGetThread extends Thread {

		protected Message message;
		protected String url = "";
		protected int requestType = 0;
		protected String httpResponseString = "";
		
		private String rewardkey = "";
		public InterHttpGetThread(String url, int requestType) { 
			this.url = url;
			this.requestType = requestType;
			this.rewardkey = "";
		}
		
		public InterHttpGetThread(String url, int requestType, String rewardkey) { 
			this.url = url;
			this.requestType = requestType;
			this.rewardkey = rewardkey;
		}
		
		@Override
		public void run() {
			InputStream is = null;
			HttpURLConnection urlConnection = null;
			
			try {
				URL url = new URL(this.url);
				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setRequestMethod("GET");
				urlConnection.setDoInput(true);
				urlConnection.setReadTimeout(APConfiguration.Http.TimeOut);
				urlConnection.setConnectTimeout(APConfiguration.Http.TimeOut);
				
				is = openConnectionCheckRedirects(urlConnection);

				// A null stream from an illegal redirect or a failed read leaves
				// httpResponseString empty, and the message is still posted.
				if (is != null) {
					StringBuilder sb = new StringBuilder();
					BufferedReader rd = new BufferedReader(new InputStreamReader(
							is));
					String line;
					while ((line = rd.readLine()) != null) {
						sb.append(line);
					}

					httpResponseString = sb.toString();
					APLogger.Logging(context, "IGAW_QA", "httpResponseString: " + httpResponseString, 3);
				}

				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				
				if( rewardkey != null && rewardkey.length() > 0 ){
					Bundle dataBundle = new Bundle();
					dataBundle.putString("rewardkey", rewardkey);
					message.setData(dataBundle);
				}
				
				// Any exception thrown before this line skips the post, so no callback runs for
				// that request.
				threadHandler.sendMessage(message);

			} catch (Exception e) {
				StackTraceElement[] Trace = new Throwable().getStackTrace();
				APLogger.Logging(context, "IGAW_ADPOPCORN", Trace, e.toString(), 0);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// On platform levels below 8 this turns off HTTP keep-alive for the whole process.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty("http.keepAlive", "false");
				}

				if (urlConnection != null) {
					urlConnection.disconnect();
				}

			}

		}
	}
	
	/**
	 * Only request type 27 gets a URL. Any other type keeps an empty url, so new URL throws in
	 * sendRequest and an empty response is posted.
	 */
	private class InterHttpPostThread extends Thread
	{
		private Message message;
		private String url = "";
		private int requestType = 0;
		private String httpResponseString = "";
		
		private boolean adInfoListenerTimeout = true;
		private int requestCount = 0;
		
		public InterHttpPostThread(int requestType)
		{
			this.requestType = requestType;
			
			if(requestType == 27)
			{
				if(IS_DEV) url = "https://staging.adpopcorn.com/ap/v3/sdk/video/videoservice.svc/combinevideosbeq";
				else url = "https://api.adpopcorn.com/ap/v3/sdk/video/videoservice.svc/combinevideosbeq";					
			}
			
			this.requestCount = 0;
			this.adInfoListenerTimeout = true;
		}
		
		@Override
		public void run() {
			// With parameter initialized, the stored advertising ID signs the request at once on
			// this thread. Otherwise signing waits for the ADID callback or for the timeout below.
			if (AdPOPcornSDK.this.parameter.isInitComplete()) {
				
				APLogger.Logging(context, GENERAL_TAG, "HttpThreadVer2: AdPOPcornParameter already initialized", 3);
				AdPOPcornSDK.this.parameter.setSignature(context, AdPOPcornSDK.this.parameter.getGoogleId());
				sendRequest();
				
			} else {
				APLogger.Logging(context, GENERAL_TAG, "HttpThreadVer2: AdPOPcornParameter creating...", 3);
				
				DeviceIDManger didManager = DeviceIDManger.getInstance(context);
				
				// If the call returns a non-null AdInfo, no timer is armed and sending relies on
				// the callback alone.
				AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
					
					@Override
					public void onResult(AdvertisingIdClient.AdInfo adInfo) {
					  APLogger.Logging(context, GENERAL_TAG, "HttpThreadVer2: onResult" + ", adInfo : " + adInfo , 3);
					  
					  if(firstToSend()) {
						
						  if(adInfo != null){
							  AdPOPcornSDK.this.parameter.setSignature(context, adInfo.getId());
						  }
						  else{
							  AdPOPcornSDK.this.parameter.setSignature(context, "");
						  }
						  
						  sendRequest();
					  }
					  
				     }
				 });
				
				// send without an ADID if the callback does not answer within 3 seconds
				if (adInfo == null) {
					try {
						final Timer mTimer = new Timer();

						// The task runs on the Timer's own thread after 3000 ms, and sends with an
						// empty ID only if the callback has not sent first.
						mTimer.schedule(new TimerTask() {

							public void run() {
								mTimer.cancel();	// its only task: let the timer's thread end
								if (firstToSend()) {
									APLogger.Logging(context, GENERAL_TAG, "AdInfo timeout", 3);
									AdPOPcornSDK.this.parameter.setSignature(context, "");
									sendRequest();
								}
							}

						}, 3000);

					} catch (Exception e) {
					}
				}
			}
			 
		}
		
		// the ADID callback and the 3-second timeout may come together: only the first sends
		private synchronized boolean firstToSend() {
			// Synchronized on this thread object, because the ADID callback and the timer task
			// arrive on different threads. Only the first call sees requestCount at 0, so
			// sendRequest runs at most once per thread object.
			if (requestCount > 0) return false;
			requestCount++;
			adInfoListenerTimeout = false;
			return true;
		}
	
        /**
         * The body is a single form field, q, holding the parameter's base64 video-ad payload for
         * request 27. Both the success path and the exception path post a message, so
         * callbackLoadVideoAd always runs and can report failure.
         */
        private void sendRequest() {
			
			InputStream is = null;
			HttpURLConnection urlConnection = null;

			try {
				URL urls = new URL(url);
				urlConnection = (HttpURLConnection) urls.openConnection();

				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);

				urlConnection.setReadTimeout(APConfiguration.Http.TimeOut);
				urlConnection.setConnectTimeout(APConfiguration.Http.TimeOut);
		
				 String ParamString = "";
				 
				 if (requestType == 27)
				 {
					 ParamString = "q="
							 + AdPOPcornSDK.this.parameter.getPostBase64HttpParamForVideoAd(context, 1);
					 
					 APLogger.Logging(context, GENERAL_TAG, "requestType : " + requestType + ", q : " + ParamString, 3);
				 }
				 
				 OutputStream outputStream = urlConnection.getOutputStream();
				 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				 writer.write(ParamString);
				 writer.flush();
				 writer.close();
				 outputStream.close();

				is = openConnectionCheckRedirects(urlConnection);
				
				if (is != null) {
					StringBuilder sb = new StringBuilder();
					BufferedReader rd = new BufferedReader(new InputStreamReader(is));
					String line;
					while ((line = rd.readLine()) != null) {
						sb.append(line);
					}
					
					httpResponseString = sb.toString();
					APLogger.Logging(context, "IGAW_QA", "httpResponseString: " + httpResponseString, 3);
				}

				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
				
				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty("http.keepAlive", "false");
				}

				if (urlConnection != null) {
					urlConnection.disconnect();
				}

			}
    	    
		}
	}
	
	/**
	 * Built on the main looper, so every callback dispatched here runs on the UI thread whatever
	 * thread posted the message. Request 28 does not pass through here.
	 */
	Handler threadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 25: {	// pending reward items
						callbackGetPendingRewardItems((String) msg.obj, context);
					}
					break;
						
					case 27: {	// load video ad
						callbackLoadVideoAd((String) msg.obj);
					}
					break;
								
					case 26: {	// reward complete
						String rewardkey = "";
						try
						{
							Bundle dataBundle = msg.getData();
							// getString returns null for a missing key, so rewardkey may reach the
							// listener as null.
							if(dataBundle != null) rewardkey = dataBundle.getString("rewardkey");
						}
						catch(Exception e){}
						
						callbackOnRewardCompleted((String) msg.obj, rewardkey, context);
					}
					break;
						
					default: {
					}
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Receives APNetworkController responses; the impression request 24 arrives here too and is
	 * ignored.
	 */
	IAPNetEventListener rewardVideoNetworkEventListener = new IAPNetEventListener() {

		@Override
		public void onNetResponseListener(int requestType, APNetworkResultModel networkResultModel) {
			switch (requestType) {
			case 28:	// join reward video
				callbackJoinRewardVideo(networkResultModel);
				break;

			default:
				break;
				
			}

		}
	};
	
	/**
	 * Dismisses the join progress dialog first on every path. A successful join patches the
	 * current ad's redirect URL and auth, then hands off to readyToPlayVideoAd and returns early,
	 * since that method advances the index itself. Timeouts, failures and exceptions fall through
	 * to the shared index step at the end.
	 */
	private void callbackJoinRewardVideo(APNetworkResultModel networkResultModel) {

		try {

			dismissProgressDialog();

			if (networkResultModel != null
					&& networkResultModel.isTimeout()) {

				Toast.makeText(context,
						apLanguage.errorJoinRewardVideoAd, Toast.LENGTH_LONG)
						.show();

			} else if (networkResultModel != null
					&& networkResultModel.getResponseString().length() > 0) {

				APLogger.Logging(context, VIDEO_AD_TAG, "return string = " + networkResultModel.getResponseString(), 3);
				
				boolean joinResult = false;
				String redirectURL = "";
				String auth = "";
				int resultCode = 0;
				
				try
				{
					JSONObject jsonObject = new JSONObject(networkResultModel.getResponseString());
					if(jsonObject.has("Result")) joinResult = jsonObject.getBoolean("Result");
					if(jsonObject.has("RedirectURL")) redirectURL = jsonObject.getString("RedirectURL");
					if(jsonObject.has("Auth")) auth 	= jsonObject.getString("Auth");
					if(jsonObject.has("ResultCode")) resultCode 	= jsonObject.getInt("ResultCode");
				} catch (Exception e) {}
				
				if (joinResult) {			
					APLogger.Logging(context, VIDEO_AD_TAG, "callbackJoinRewardVideo successfully, redirectURL = " + redirectURL, 3);
					
					APVideAdInfoModel apVideoAdInfoModel = apVideoAdInfoModelList.get(videoAdIndex); 
					if(null != redirectURL && 0 < redirectURL.length()) apVideoAdInfoModel.setRedirectURL(redirectURL);
					if(null != auth && 0 < auth.length()) apVideoAdInfoModel.setAuth(auth);
					
					readyToPlayVideoAd(context, apVideoAdInfoModel);
					return;
					
				} else
				{
					Toast.makeText(context, apLanguage.errorJoinRewardVideoAd, Toast.LENGTH_LONG).show();
					
					if(showVideoAdListener != null )
					{
						// Terminated or invalid campaign
						if (resultCode == 980 || resultCode == 999) {
							APVideoError apError = new APVideoError(999, "Terminated or invalid campaign");
							showVideoAdListener.OnShowVideoAdFailure(apError);
						} else if (resultCode == 2000) {
							// Already completed campaign
							APVideoError apError = new APVideoError(2000, "Already completed campaign");
							showVideoAdListener.OnShowVideoAdFailure(apError);
						} else {
							APVideoError apError = new APVideoError(9999, "Unknwon excepton");
							showVideoAdListener.OnShowVideoAdFailure(apError);
						}
					}
				}
			} else {

				Toast.makeText(context, apLanguage.errorJoinRewardVideoAd, Toast.LENGTH_LONG).show();

				if(showVideoAdListener != null ) {
					APVideoError apError = new APVideoError(9999, "Unknwon excepton");
					showVideoAdListener.OnShowVideoAdFailure(apError);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, apLanguage.errorJoinRewardVideoAd, Toast.LENGTH_LONG).show();
			if(showVideoAdListener != null )
			{
				APVideoError apError = new APVideoError(9999, "Unknwon excepton");
				showVideoAdListener.OnShowVideoAdFailure(apError);
			}
		}
		
		// Skips the ad whose join failed. Example with two ads: a failure at index 1 wraps to 0
		// and reports 5005, while a failure at index 0 moves to 1 and reports
		// OnLoadVideoAdSuccess.
		if (videoAdIndex >= apVideoAdInfoModelList.size() - 1) {
			videoAdIndex = 0;
			
			//All loaded video shown
			if(loadVideoAdListener != null) {
				APVideoError apError = new APVideoError(5005, "All loaded video shown");
				loadVideoAdListener.OnLoadVideoAdFailure(apError);
			}
		} else {
			videoAdIndex++;
			if(loadVideoAdListener != null) {
				loadVideoAdListener.OnLoadVideoAdSuccess();
			}
		}
	}
	
}

/*
 * Builds and serves per-spot-key ad network settings from JSON strings cached in
 * SharedPreferences. processCommands records the spot key for its ad type, and
 * loadResonseAndBoxing reads the cached JSON and converts it into a NetworkInfoModel kept in
 * networkInfoMap. checkValidMediationSchedule then drops from that model's mediation schedule
 * every network that is not server-to-server and whose adapter class cannot be loaded. The lookup
 * methods read through the static instance that getAdTools creates, swallow exceptions and fall
 * back to null, false or IGAW. saveSpotKeySetting writes the JSON plus an init marker that
 * isInitializedSpotKey tests.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.model.BannerCampaignListModel;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.model.MediationKeyModel;
import com.igaworks.displayad.model.NetworkInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

public class IgawDisplayAdTools {

	private  static final String TAG = "IgawDisplayAdTools";
	private String bannerSpotKey;
	private String interstitialSpotKey;
	private String nativeSpotKey;
	Context context;
	private final String IGAW = "IGAW";
	private boolean firstCallIntersitial = false;
	private boolean onceCalledGetInterstitialRequest = false;
	private boolean onceCalledGetBannerRequest = false;
	private boolean isInterstitialFirstRequest;
	private boolean isBannerFirstRequest;


	/**
	 * One NetworkInfoModel per spot key; loading the same key again replaces its entry.
	 */
	private HashMap<String, NetworkInfoModel> networkInfoMap = new HashMap<String, NetworkInfoModel>();

	public boolean isFirstCallIntersitial() {
		return firstCallIntersitial;
	}

	public void setFirstCallIntersitial(boolean firstCallIntersitial) {
		this.firstCallIntersitial = firstCallIntersitial;
	}

	/**
	 * Created lazily by getAdTools and reused afterwards, so only the Context given on the first
	 * call is kept and later contexts are ignored.
	 */
	static IgawDisplayAdTools igawDisplayAdTools;

	public static IgawDisplayAdTools getAdTools(Context context) {
		if(igawDisplayAdTools == null) {
			igawDisplayAdTools = new IgawDisplayAdTools(context);
		}
		return igawDisplayAdTools;
	}

	private IgawDisplayAdTools(Context context) {
		this.context = context;
	}

	/**
	 * ad_type must be exactly "Banner", "Interstitial" or "Native"; any other value, null
	 * included, does nothing. The spot key field is set before loading because
	 * loadResonseAndBoxing keys the map by that field rather than by its argument.
	 */
	public void processCommands(String ad_type, String spotKey) {

		if("Banner".equals(ad_type)) {
			bannerSpotKey = spotKey;
			loadResonseAndBoxing(bannerSpotKey, ad_type);
		} else if("Interstitial".equals(ad_type)) {
			interstitialSpotKey = spotKey;
			loadResonseAndBoxing(interstitialSpotKey, ad_type);
		} else if("Native".equals(ad_type)) {
			nativeSpotKey = spotKey;
			loadResonseAndBoxing(nativeSpotKey, ad_type);
		}
	} // End For processCommands Function

	private void loadResonseAndBoxing(String spotKey, String adType){
		// Null here only comes from an exception while reading preferences; a key never saved
		// yields the stored default, which is still passed to the converter.
		String httpResponseString = loadSpotKeySetting(spotKey);
		if(httpResponseString != null){

			if(adType.equals("Banner")) {
				networkInfoMap.put(bannerSpotKey, DisplayAdJSON2Converter.convertNetworkInfo(httpResponseString, "Banner", false));
				checkValidMediationSchedule(bannerSpotKey);
			} else if(adType.equals("Interstitial")){
				networkInfoMap.put(interstitialSpotKey, DisplayAdJSON2Converter.convertNetworkInfo(httpResponseString, "Interstitial" ,false));
				checkValidMediationSchedule(interstitialSpotKey);
			} else if(adType.equals("Native")){
				networkInfoMap.put(nativeSpotKey, DisplayAdJSON2Converter.convertNetworkInfo(httpResponseString, "Native" ,false));
				checkValidMediationSchedule(nativeSpotKey);
			}
		}
	}
	
	public void checkValidMediationSchedule(String spotKey){

		// With no model for the spot key there is nothing to prune.
		if(getNetworkInfoModel(spotKey) != null) {
			ArrayList<String> network_schedule = getNetworkInfoModel(spotKey).getMediationSchedule();
			
			if (network_schedule != null) {
				// Walks from the end so remove(i) only shifts entries already visited: with [IGAW,
				// AdMob, Cauly] and no Cauly adapter, i=2 removes Cauly and i=1, i=0 still point
				// at AdMob and IGAW.
				for(int i = network_schedule.size()-1; i >= 0; i--) {
					
					DisplayAdLog.logging(TAG, "mediation checkValidMediationSchedule : " + network_schedule.get(i), 2, false);
					// Server-to-server networks are kept without a class check, and IGAW always
					// counts as server-to-server when the model exists.
					if(checkS2SNetwork(network_schedule.get(i), spotKey) == false) {
						DisplayAdLog.logging(TAG, "This mediation is not server to server : " + network_schedule.get(i), 2, false);
						try {
							// 네트워크에 해당하는 어댑터 클래스를 동적으로 읽어온다
							Class.forName(getNetworkClassName(network_schedule.get(i)));
							DisplayAdLog.logging(TAG, "IMPORT SDK : " + network_schedule.get(i) + " - " + getNetworkClassName(network_schedule.get(i)), 2, false);
						} catch (NoClassDefFoundError e) {
							DisplayAdLog.logging(TAG, "NOT IMPORT SDK : " + network_schedule.get(i), 2, false);
							network_schedule.remove(i);
						} catch (Exception e) {
							DisplayAdLog.logging(TAG, "NOT IMPORT SDK : " + network_schedule.get(i), 2, false);
							network_schedule.remove(i);
						}
					} else {
						DisplayAdLog.logging(TAG, "This mediation is server to server : " + network_schedule.get(i), 2, false);
						DisplayAdLog.logging(TAG, "IMPORT SDK : " + network_schedule.get(i) + " - " + getNetworkClassName(network_schedule.get(i)), 2, false);


					}
				}
				
				// The list was changed in place; this writes the pruned schedule back to the
				// model.
				getNetworkInfoModel(spotKey).setMediationSchedule(network_schedule);
			}
		}

	}
	
	/**
	 * Reads the model through the static instance before testing for IGAW, so when the spot key
	 * has no model the resulting exception makes even IGAW return false.
	 */
	public boolean checkS2SNetwork(String network, String spotKey) {
		boolean return_val = false;
		try {
			ArrayList<String> server_list = igawDisplayAdTools.getNetworkInfoModel(spotKey).getServerTypeMediation();
			if(network.equals(IGAW)) {
				return_val = true;
			} else {
				if(server_list != null && server_list.size() > 0) {
					if(server_list.contains(network)) {
						return_val = true;
					}
				}
			}
		} catch (Exception e) {
			// NOP
		}
		return return_val;
	}

	/**
	 * Returns "" for any name not listed. Two names (FACEBOOK_AD, FAN) share one adapter; FAN_Native
	 * runs through IgawNativeAdAdapter, so it needs only the network's own SDK class.
	 */
	private String getNetworkClassName(String network) {
		
		String networkClassName = "";
		if(network.equals(IGAW)){
			networkClassName = "com.igaworks.displayad.adapter.IgaworksAdapter";
		}
		else if(network.equals("Amazon")){
			networkClassName = "com.igaworks.displayad.adapter.AmazonAdapter";
		}
		else if(network.equals("Adam")){
			networkClassName = "com.igaworks.displayad.adapter.AdamAdapter";
		}
		else if(network.equals("AdHub")){
			networkClassName = "com.igaworks.displayad.adapter.AdHubAdapter";
		}
		else if(network.equals("AdMob")){
			networkClassName = "com.igaworks.displayad.adapter.AdMobGooglePlayServiceAdapter";
		}
		else if(network.equals("Cauly")){
			networkClassName = "com.igaworks.displayad.adapter.CaulyAdapter";
		}
		else if(network.equals("InMobi")){
			networkClassName = "com.igaworks.displayad.adapter.InMobiAdapter";
		}
		else if(network.equals("MMedia")){
			networkClassName = "com.igaworks.displayad.adapter.MMediaAdapter";
		}
		else if(network.equals("AdPost")){
			networkClassName = "com.igaworks.displayad.adapter.AdPostAdapter";
		}
		else if(network.equals("ShallWeAd")){
			networkClassName = "com.igaworks.displayad.adapter.ShallWeAdAdapter";
		}
		else if(network.equals("TAd")){
			networkClassName = "com.igaworks.displayad.adapter.TADAdapter";
		}
		else if(network.equals("Nend")){
			networkClassName = "com.igaworks.displayad.adapter.NendAdapter";
		}
		else if(network.equals("iMobile")){
			networkClassName = "com.igaworks.displayad.adapter.IMobileAdapter";
		} else if(network.equals("MezzoMedia")) {
			networkClassName = "com.igaworks.displayad.adapter.MezzoAdapter";
		} else if(network.equals("FACEBOOK_AD") ||
				network.equals("FAN")){
			networkClassName = "com.igaworks.displayad.adapter.FaceBookAdAdapter";
		} else if(network.equals("FAN_Native")){
			networkClassName = "com.facebook.ads.NativeAd";
		}
		return networkClassName;
	}


	/**
	 * Static lookup of a network's key settings for a spot key; returns null when the instance or
	 * model is missing or any step throws.
	 */
	public static MediationKeyModel getMediationKeyModel(String platformName, String spotKey) {

		MediationKeyModel model = null;
		try {
			model = igawDisplayAdTools.getNetworkInfoModel(spotKey).getMediationKeyMap().get(platformName);
		} catch (Exception e) {
			// NOP
		}

		return model;
	}

	/**
	 * Returns null for a null spot key or one never loaded by loadResonseAndBoxing.
	 */
	public NetworkInfoModel getNetworkInfoModel(String spotKey) {

		if(spotKey != null && networkInfoMap != null){
			if(networkInfoMap.containsKey(spotKey)){
				return networkInfoMap.get(spotKey);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}


	/**
	 * True only when the spot key has a model whose schedule is non-null and non-empty; after
	 * checkValidMediationSchedule this counts only loadable or server-to-server networks.
	 */
	public boolean isMediationExist(String spotKey) {
		boolean return_val = false;
		try {
			ArrayList<String> mediation_schedule_list = igawDisplayAdTools.getNetworkInfoModel(spotKey).getMediationSchedule();
			if(mediation_schedule_list != null && mediation_schedule_list.size() > 0) {
				return_val = true;
			}
		} catch (Exception e) {

		}
		return return_val;
	}
	
	/**
	 * Counts campaigns for "Banner", "Interstitial", "PopUp" or "Ending"; any other type, "Native"
	 * included, leaves cnt at 0 and returns false. A missing model or null list throws and is
	 * swallowed, also giving false.
	 */
	public boolean isCampaignExist(String spotKey, String ad_type){
		boolean return_val = false;
		int cnt = 0;
		try {
			if(ad_type.equals("Banner")) {
				ArrayList<BannerCampaignListModel> banner_campaign_list = igawDisplayAdTools.getNetworkInfoModel(spotKey).getBannerCampaignModelList();
				cnt = banner_campaign_list.size();
			} else if(ad_type.equals("Interstitial")){
				ArrayList<InterstitialCampaignListModel> interstitial_campaign_list = igawDisplayAdTools.getNetworkInfoModel(spotKey).getInterstitialCampaignModelList();
				cnt = interstitial_campaign_list.size();
			} else if(ad_type.equals("PopUp")) {
				ArrayList<InterstitialCampaignListModel> interstitial_campaign_list = igawDisplayAdTools.getNetworkInfoModel(spotKey).getPopupCampaignModelList();
				cnt = interstitial_campaign_list.size();
			} else if(ad_type.equals("Ending")) {
				ArrayList<InterstitialCampaignListModel> interstitial_campaign_list = igawDisplayAdTools.getNetworkInfoModel(spotKey).getEndingPopupCampaignModelList();
				cnt = interstitial_campaign_list.size();
			}
			
			if(cnt > 0){
				return_val = true;
			}
		} catch(Exception e) {
		}
		return return_val;
	}

	/**
	 * Falls back to IGAW when there is no model, the schedule is empty, or the index is out of
	 * range: with [AdMob, Cauly], index 1 gives Cauly and index 2 gives IGAW.
	 */
	public String getMediationNetworkName(String _spotKey, int _mediationIdx) {
		
		String return_val = IGAW;

		try {
			ArrayList<String> mediation_list = igawDisplayAdTools.getNetworkInfoModel(_spotKey).getMediationSchedule();
			if(mediation_list != null && mediation_list.size() > 0) {
				return_val = mediation_list.get(_mediationIdx);
			}

		} catch (Exception e) {
			
		}

		return return_val;
	}


	public String loadSpotKeySetting(String spotKey){
		String str = null;
		// Same preferences file that saveSpotKeySetting writes the JSON to.
		String prefName = "da_spotkey_json_sp";
		try {
			//Creating SharedPreferences object
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			
			str = pref.getString(spotKey, "");

		} catch (Exception e) {
			
		}
		return str;
	}


	/**
	 * Stores the JSON under the spot key, then marks the key in a second file; the two commits are
	 * separate, so a failure in the first skips the marker.
	 */
	public void saveSpotKeySetting(String spotKey, String jsonString){
		try {
			String prefName = "da_spotkey_json_sp";
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = pref.edit();    
			editor.putString(spotKey, jsonString);
			editor.commit();

			prefName = "da_spotkey_init_sp";
			editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit(); 
			editor.putString(spotKey, "initialized");
			editor.commit();

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only once saveSpotKeySetting has stored the marker for this key; reading the JSON file
	 * alone does not count.
	 */
	public boolean isInitializedSpotKey(String spotKey){
		boolean return_val = false;

		try {
			String prefName = "da_spotkey_init_sp";
			SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE); 
			String temp = pref.getString(spotKey, "");
			DisplayAdLog.logging(TAG, "isInitializedSpotKey : " + temp, 2, false);
			if(temp!= null){
				if(temp.equals("initialized")) {
					return_val = true;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return return_val;
	}

	/**
	 * These request flags are only stored and returned here; their meaning is set by the callers
	 * that read and write them.
	 */
	public boolean isOnceCalledGetInterstitialRequest() {
		return onceCalledGetInterstitialRequest;
	}

	public void setOnceCalledGetInterstitialRequest(
			boolean onceCalledGetInterstitialRequest) {
		this.onceCalledGetInterstitialRequest = onceCalledGetInterstitialRequest;
	}

	public boolean isInterstitialFirstRequest() {
		return isInterstitialFirstRequest;
	}

	public void setInterstitialFirstRequest(boolean isInterstitialFirstRequest) {
		this.isInterstitialFirstRequest = isInterstitialFirstRequest;
	}

	public boolean isOnceCalledGetBannerRequest() {
		return onceCalledGetBannerRequest;
	}

	public void setOnceCalledGetBannerRequest(boolean onceCalledGetBannerRequest) {
		this.onceCalledGetBannerRequest = onceCalledGetBannerRequest;
	}

	public boolean isBannerFirstRequest() {
		return isBannerFirstRequest;
	}

	public void setBannerFirstRequest(boolean isBannerFirstRequest) {
		this.isBannerFirstRequest = isBannerFirstRequest;
	}
}

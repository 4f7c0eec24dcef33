/*
 * Holds one offerwall campaign's display, reward, tracking and mediation fields, mostly as plain
 * getter and setter pairs. Two setters parse JSON instead of storing their argument:
 * setDialogConstructor picks the Data entry matching the device language and, as a side effect,
 * fills snsPageId and trackingUrl, while setBadgeTypeName extracts a single BadgeTypeName value.
 * Because setDialogConstructor writes snsPageId and trackingUrl, calling setSnsPageId or
 * setTrackingUrl before it lets the JSON overwrite those values, and calling them after it
 * overrides the JSON.
 */
package com.igaworks.adpopcorn.cores.model;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 오퍼월 캠페인 정보를 담고 있는 모델
 *
 */
public class APOfferwallCampaignModel {

	private String auth;
	private String desc;
	private String iconImgUrl;
	private String campaignKey;
	private String packageName;
	private String targetPackageName;
	private String title;
	private int campaignTypeCode;
	private String webBridgeUrl;
	private int webBridgeSocialCompleteCount;
	private int webBridgeSocialRemainDay;
	private ArrayList<APRewardItemInfo> rewardItem;
	private String dialogConstructor;
	private String snsPageId;
	private String badgeTypeName;
	private String trackingUrl;

	private String campaignRewardInfo;

	private int csTypeCode;
	private String csTypeSource;
	private boolean useWebBridgeUrl;
	
	private boolean isMediation; // mediation 관련 설정
	private String mediationRedirectUrl; // mediation 관련 설정

	private boolean isSpecialOffer;
	private String specialOfferImgURL;

	/**
	 * Starts most string fields at an empty string so their getters return non-null before any
	 * setter runs; csTypeSource, mediationRedirectUrl, specialOfferImgURL and rewardItem are not
	 * assigned and stay null.
	 */
	public APOfferwallCampaignModel(){
		auth           = "";
		desc           = "";
		iconImgUrl     = "";
		campaignKey    = "";
		packageName    = "";
		targetPackageName = "";
		title          = "";
		webBridgeUrl   = "";
		csTypeCode     = 0;

		campaignRewardInfo = "";

		dialogConstructor = "";
		snsPageId = "";
		badgeTypeName = "";
		trackingUrl = "";

		// Starts at -1 instead of the int default 0 that webBridgeSocialCompleteCount keeps.
		webBridgeSocialRemainDay = -1;
		campaignTypeCode = 0;

	}

	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIconImgUrl() {
		return iconImgUrl;
	}
	public void setIconImgUrl(String iconImgUrl) {
		this.iconImgUrl = iconImgUrl;
	}
	public String getCampaignKey() {
		return campaignKey;
	}
	public void setCampaignKey(String campaignKey) {
		this.campaignKey = campaignKey;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getTargetPackageName() {
		return targetPackageName;
	}
	public void setTargetPackageName(String targetPackageName) {
		this.targetPackageName = targetPackageName;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public int getCampaignTypeCode(){
		return this.campaignTypeCode;
	}
	public void setCampaignTypeCode(int typeCode){

		this.campaignTypeCode = typeCode;
	}

	public String getWebBridgeUrl(){
		return webBridgeUrl;
	}

	public void setWebBridgeUrl(String webBridgeUrl){
		this.webBridgeUrl = webBridgeUrl;
	}

	public int getWebBridgeSocialCompleteCount(){
		return webBridgeSocialCompleteCount;
	}

	public void setWebBridgeSocialCompleteCount(int webBridgeSocialCompleteCount){
		this.webBridgeSocialCompleteCount = webBridgeSocialCompleteCount;
	}

	public int getWebBridgeSocialRemainDay(){
		return webBridgeSocialRemainDay;
	}

	public void setWebBridgeSocialRemainDay(int webBridgeSocialRemainDay){
		this.webBridgeSocialRemainDay = webBridgeSocialRemainDay;
	}

	public ArrayList<APRewardItemInfo> getRewardItem() {
		return rewardItem;
	}
	public void setRewardItem(ArrayList<APRewardItemInfo> rewardItem) {
		this.rewardItem = rewardItem;
	}


	/**
	 * Stores one language-specific entry from the dialog JSON rather than the whole string; null
	 * or the exact text "null" returns at once and keeps the current value, which is "" after
	 * construction.
	 */
	public void setDialogConstructor(String dialogConstructor) {

		if(dialogConstructor == null || dialogConstructor.equals("null")){
			return;
		}

		String locale;
		Locale defaultLocale = Locale.getDefault();
		locale = defaultLocale.getLanguage();

		// Collapses the language code to the tags used in the Data entries; a Chinese locale maps
		// to zh-CN or zh-TW by country, any other country such as HK leaves it as zh, and other
		// languages pass through unchanged.
		if(locale.contains("ko")) locale = "ko";
		else if(locale.contains("en")) locale = "en";
		else if(locale.contains("ja")) locale = "ja";
		else if(locale.contains("zh")) {
			String country = defaultLocale.getCountry();
			country = country.toLowerCase();

			if(country.equals("cn")) locale = "zh-CN"; //중국
			else if(country.equals("tw")) locale = "zh-TW"; //대만
		}


		String en_dialogConstructor = "";
		try {
			JSONObject dialogObject = new JSONObject(dialogConstructor);

			// PageId and TrackingUrl are applied before Data is read, so they stay set even if a
			// later step throws and the dialog value is left unchanged.
			if(dialogObject.has("PageId")){
				String PageId = dialogObject.getString("PageId");
				setSnsPageId(PageId);
			}
			if(dialogObject.has("TrackingUrl")){
				String url = dialogObject.getString("TrackingUrl");
				this.setTrackingUrl(url);
			}

			if(dialogObject.has("Data")){
				JSONArray dialogArray = dialogObject.getJSONArray("Data");
				// An empty Data array leaves dialogConstructor unchanged.
				if(dialogArray.length() > 0){
					// Returns on the first entry whose Language equals the device tag; entries
					// without Language are skipped, and when several say en the last one is kept
					// as the fallback.
					for(int i = 0; i < dialogArray.length(); i++){
						JSONObject dObject = dialogArray.getJSONObject(i);
						if(dObject.has("Language")){
							String language = dObject.getString("Language");
							if(language.equals(locale)){
								this.dialogConstructor = dObject.toString();
								return;
							}else if(language.equals("en")){
								en_dialogConstructor = dObject.toString();
							}
						}
					}
					// A serialized entry always has at least two characters, so this test only
					// asks whether any en entry was found. Example: with device tag ja and Data
					// [ko, en] the en entry is stored; with Data [ko, zh-CN] neither matches and
					// the ko entry at index 0 is stored.
					if(en_dialogConstructor.length() > 1){
						this.dialogConstructor = en_dialogConstructor;
						return;
					}else{
						JSONObject firstObject = dialogArray.getJSONObject(0);
						this.dialogConstructor = firstObject.toString();
					}
				}
			}else{
				// Without a Data key the raw argument is stored as it is.
				this.dialogConstructor = dialogConstructor;
			}
		} catch (JSONException e) {
			// 잘못된 JSON은 무시
		}

    }

	public String getDialogConstructor() {
		return dialogConstructor;
	}

	public void setSnsPageId(String pageId){
		this.snsPageId = pageId;
	}
	public String getSnsPageId(){
		return this.snsPageId;
	}


	public String getBadgeTypeName() {
		return badgeTypeName;
	}

	/**
	 * Parses the argument as a JSON object and keeps its BadgeTypeName; null or empty input keeps
	 * the current value, "null" in any letter case clears it to "", and input that is not valid
	 * JSON or lacks the key also yields "" because getString throws JSONException.
	 */
	public void setBadgeTypeName(String dialogConstructor) {

		if(dialogConstructor == null || dialogConstructor.length() <= 0){
			return;
		}

		if(dialogConstructor.equalsIgnoreCase("null")){
			this.badgeTypeName = "";
			return;
		}

		try {
			JSONObject dialogObject = new JSONObject(dialogConstructor);
			this.badgeTypeName = dialogObject.getString("BadgeTypeName");
		} catch (JSONException e) {
			this.badgeTypeName = "";
		}
	}

	public String getTrackingUrl(){
		return this.trackingUrl;
	}

	public void setTrackingUrl(String url){
		this.trackingUrl = url;
	}

	public String getCampaignRewardInfo() {
		return campaignRewardInfo;
	}

	public void setCampaignRewardInfo(String campaignRewardInfo) {
		this.campaignRewardInfo = campaignRewardInfo;
	}

	public int getCsTypeCode() {
		return this.csTypeCode;
	}

	public void setCsTypeCode(int csTypeCode) {
		this.csTypeCode = csTypeCode;
	}

	public String getCsTypeSource() {
		return this.csTypeSource;
	}

	public void setCsTypeSource(String csTypeSource) {
		this.csTypeSource = csTypeSource;
	}


	public boolean getUseWebBridgeUrl(){
		return useWebBridgeUrl;
	}

	public void setUseWebBridgeUrl(boolean useWebBridgeUrl){
		this.useWebBridgeUrl = useWebBridgeUrl;
	}

	// mediation 관련 설정 start
	public boolean getIsMediation() {
		return isMediation;
	}

	public void setMediation(boolean isMediation) {
		this.isMediation = isMediation;
	}

	public String getMediationRedirectUrl() {
		return mediationRedirectUrl;
	}

	public void setMediationRedirectUrl(String mediationRedirectUrl) {
		this.mediationRedirectUrl = mediationRedirectUrl;
	}
	// mediation 관련 설정 end

	public boolean getIsSpecialOffer() {
		return isSpecialOffer;
	}

	public void setSpecialOffer(boolean isSpecialOffer) {
		this.isSpecialOffer = isSpecialOffer;
	}

	public String getSpecialOfferImgURL() {
		return specialOfferImgURL;
	}

	public void setSpecialOfferImgURL(String specialOfferImgURL) {
		this.specialOfferImgURL = specialOfferImgURL;
	}

}

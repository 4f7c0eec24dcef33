/*
 * Carries the outcome and display data for one video ad as plain mutable fields, each with a
 * getter and setter and no logic beyond storing and returning values. The last five getters are
 * aliases that read fields the earlier accessors already expose, so one setter call shows up under
 * two names. Nothing synchronizes access to the fields.
 */
package com.igaworks.adpopcorn.cores.model;

/**
 * Holds one video ad's result and display fields. Setters take any value unchecked, null strings
 * included.
 */
public class APVideAdInfoModel {
	
	/**
	 * result and resultCode have no initializer, so a fresh instance reports false and 0 until the
	 * setters run.
	 */
	private boolean result;
	private int resultCode;
	/**
	 * The String fields start as "" rather than null, so their getters return "" on a new
	 * instance, and they return null only after a setter is handed null.
	 */
	private String resultMsg = "";
	
	private String videoSource = "";
	/**
	 * Starts at 3, not 0, so an instance that never gets a play type reports 3.
	 */
	private int videoPlayType = 3;
	
	private String campaignName = "";
	private String description = "";
	private String trackingURL = "";
	private String bannerImageURL = "";
	/**
	 * averageRating starts at 0.0 and numberOfDownloads at "". An unset rating therefore reads as
	 * 0, not as missing.
	 */
	private double averageRating = 0d;
	private String numberOfDownloads = "";
	
	/**
	 * Has no initializer, so viewType is 0 until set.
	 */
	private int viewType;
	private String clickAction = "";
	private String iconImageURL = "";
	private String campaignKey = "";
	private String auth = "";
	private String redirectURL = "";
	/**
	 * adType and autoRedirect also have no initializer, so they read 0 and false until set.
	 */
	private int adType;
	private boolean autoRedirect;
	private String rewardItemName = "";
	
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public String getVideoSource() {
		return videoSource;
	}
	public void setVideoSource(String videoSource) {
		this.videoSource = videoSource;
	}
	public int getVideoPlayType() {
		return videoPlayType;
	}
	public void setVideoPlayType(int videoPlayType) {
		this.videoPlayType = videoPlayType;
	}
	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTrackingURL() {
		return trackingURL;
	}
	public void setTrackingURL(String trackingURL) {
		this.trackingURL = trackingURL;
	}
	public String getBannerImageURL() {
		return bannerImageURL;
	}
	public void setBannerImageURL(String bannerImageURL) {
		this.bannerImageURL = bannerImageURL;
	}
	/**
	 * No range check is applied, so 4.5 and -1.0 are both stored and returned unchanged.
	 */
	public double getAverageRating() {
		return averageRating;
	}
	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}
	public String getNumberOfDownloads() {
		return numberOfDownloads;
	}
	public void setNumberOfDownloads(String numberOfDownloads) {
		this.numberOfDownloads = numberOfDownloads;
	}
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public String getClickAction() {
		return clickAction;
	}
	public void setClickAction(String clickAction) {
		this.clickAction = clickAction;
	}
	public String getIconImageURL() {
		return iconImageURL;
	}
	public void setIconImageURL(String iconImageURL) {
		this.iconImageURL = iconImageURL;
	}
	public String getCampaignKey() {
		return campaignKey;
	}
	public void setCampaignKey(String campaignKey) {
		this.campaignKey = campaignKey;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getRedirectURL() {
		return redirectURL;
	}
	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}
	/**
	 * The accessor pair is spelled ADType while the field is adType, so callers must use getADType
	 * and setADType.
	 */
	public int getADType() {
		return adType;
	}
	public void setADType(int adType) {
		this.adType = adType;
	}
	public boolean isAutoRedirect() {
		return autoRedirect;
	}
	public void setAutoRedirect(boolean autoRedirect) {
		this.autoRedirect = autoRedirect;
	}
	public String getRewardItemName() {
		return rewardItemName;
	}
	public void setRewardItemName(String rewardItemName) {
		this.rewardItemName = rewardItemName;
	}
	// 가로(landscape) 화면용 이미지 = bannerImageURL
	public String getLandscapeImageURL() {
		return bannerImageURL;
	}
	/**
	 * getDesc and getName return the same description and campaignName fields as getDescription
	 * and getCampaignName. They have no setters of their own, so the alias and the original always
	 * agree.
	 */
	public String getDesc() {
		return description;
	}
	public String getName() {
		return campaignName;
	}
	/**
	 * This returns videoSource, the same field as getVideoSource, so after setVideoSource(null) it
	 * also returns null.
	 */
	public String getVideoURL() {
		return videoSource;
	}
	// 영상 노출(impression) 트래킹 URL = trackingURL
	public String getVideoImpression() {
		return trackingURL;
	}
	
	
}

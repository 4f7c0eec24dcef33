/*
 * Holds one social campaign entry as mutable data: text, icon URL, platform, key, a list of reward
 * items, and several type codes. The constructor sets socialTypeCode and rewardConditionTypeCode
 * to 1, and socialBadge also starts at 1 from its initializer. rewardItem, campaignRewardInfo and
 * csTypeSource have no initializer, so they read null until set, while the other Strings start as
 * "".
 */
package com.igaworks.adpopcorn.cores.listview.model;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;

public class APSocialCampaignModel {
	private String auth = "";
	private String desc = "";
	private String iconImgUrl = "";
	private String platform = ""; 
	private String campaignKey = "";
	private String title = "";
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show up through
	 * getRewardItem.
	 */
	private ArrayList<APRewardItemInfo> rewardItem;
	private String campaignRewardInfo;
	private boolean lastMinuteDeal;
	/**
	 * The explicit 0 matches Java's default for int, so leaving it out would change nothing.
	 */
	private int csTypeCode = 0;
	private String csTypeSource;
	private int socialBadge = 1;
	private int socialTypeCode;
	/**
	 * Left uninitialized here; the constructor supplies its starting value of 1.
	 */
	private int rewardConditionTypeCode;
	
	/**
	 * Without this constructor socialTypeCode and rewardConditionTypeCode would both start at 0.
	 */
	public APSocialCampaignModel(){
		// 소셜 캠페인 타입을 기본값 1로 설정.
		setSocialTypeCode(1);
		
		// 소셜 광고는 기본적으로 보상얻기조건을 타입 1로 셋팅.
		rewardConditionTypeCode = 1;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<APRewardItemInfo> getRewardItem() {
		return rewardItem;
	}
	public void setRewardItem(ArrayList<APRewardItemInfo> rewardItem) {
		this.rewardItem = rewardItem;
	}
	public String getCampaignRewardInfo() {
		return campaignRewardInfo;
	}
	public void setCampaignRewardInfo(String campaignRewardInfo) {
		this.campaignRewardInfo = campaignRewardInfo;
	}
	public int getCsTypeCode() {
		return csTypeCode;
	}
	public void setCsTypeCode(int csTypeCode) {
		this.csTypeCode = csTypeCode;
	}
	public String getCsTypeSource() {
		return csTypeSource;
	}
	public void setCsTypeSource(String csTypeSource) {
		this.csTypeSource = csTypeSource;
	}
	public int getSocialBadge() {
		return socialBadge;
	}
	public void setSocialBadge(int socialBadge) {
		this.socialBadge = socialBadge;
	}
	public int getSocialTypeCode() {
		return socialTypeCode;
	}
	public void setSocialTypeCode(int socialTypeCode) {
		this.socialTypeCode = socialTypeCode;
	}
	/**
	 * Uses a "get" prefix for a boolean; it returns false until setLastMinuteDeal(true) is called.
	 */
	public boolean getLastMinuteDeal() {
		return lastMinuteDeal;
	}
	public void setLastMinuteDeal(boolean lastMinuteDeal) {
		this.lastMinuteDeal = lastMinuteDeal;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public int getRewardConditionTypeCode() {
		return rewardConditionTypeCode;
	}
	public void setRewardConditionTypeCode(int rewardConditionTypeCode) {
		this.rewardConditionTypeCode = rewardConditionTypeCode;
	}
}

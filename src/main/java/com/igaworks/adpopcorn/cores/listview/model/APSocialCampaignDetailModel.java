package com.igaworks.adpopcorn.cores.listview.model;

/**
 * Plain holder for the detail of one social campaign. Setters store values unchecked, null strings
 * included.
 */
public class APSocialCampaignDetailModel {
	private boolean result;
	private int resultCode;
	/**
	 * String fields default to "", so reading one that was never set yields "" and not null.
	 */
	private String resultMsg = "";
	private String auth = "";
	private String period = "";
	private String desc = "";
	private int invitedCnt;
	private String earnedRewardQuantity = "";
	private String rewardUnit = "";
	private String promotingContent = "";
	/**
	 * The accessors follow this field's spelling, getPromotinMsg and setPromotinMsg. They do not
	 * match getPromotingMsg in the promoting campaign model.
	 */
	private String promotinMsg = "";
	/**
	 * typeCode, invitedCnt, maxCnt and remainQuantity start at 0, and hasRanking at false, until a
	 * setter runs.
	 */
	private int typeCode;
	private boolean hasRanking;
	private String rewardImgURL = "";
	private int maxCnt;
	private String hostTrackingURL = "";
	private int remainQuantity;
	
	/**
	 * @return the result
	 */
	public boolean getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(boolean result) {
		this.result = result;
	}
	/**
	 * @return the resultCode
	 */
	public int getResultCode() {
		return resultCode;
	}
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	/**
	 * @return the resultMsg
	 */
	public String getResultMsg() {
		return resultMsg;
	}
	/**
	 * @param resultMsg the resultMsg to set
	 */
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	/**
	 * @return the auth
	 */
	public String getAuth() {
		return auth;
	}
	/**
	 * @param auth the auth to set
	 */
	public void setAuth(String auth) {
		this.auth = auth;
	}
	/**
	 * @return the period
	 */
	public String getPeriod() {
		return period;
	}
	/**
	 * @param period the period to set
	 */
	public void setPeriod(String period) {
		this.period = period;
	}
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @return the invitedCnt
	 */
	public int getInvitedCnt() {
		return invitedCnt;
	}
	/**
	 * @param invitedCnt the invitedCnt to set
	 */
	public void setInvitedCnt(int invitedCnt) {
		this.invitedCnt = invitedCnt;
	}
	/**
	 * @return the earnedRewardQuantity
	 */
	public String getEarnedRewardQuantity() {
		return earnedRewardQuantity;
	}
	/**
	 * @param earnedRewardQuantity the earnedRewardQuantity to set
	 */
	public void setEarnedRewardQuantity(String earnedRewardQuantity) {
		this.earnedRewardQuantity = earnedRewardQuantity;
	}
	/**
	 * @return the rewardUnit
	 */
	public String getRewardUnit() {
		return rewardUnit;
	}
	/**
	 * @param rewardUnit the rewardUnit to set
	 */
	public void setRewardUnit(String rewardUnit) {
		this.rewardUnit = rewardUnit;
	}
	/**
	 * @return the promotingContent
	 */
	public String getPromotingContent() {
		return promotingContent;
	}
	/**
	 * @param promotingContent the promotingContent to set
	 */
	public void setPromotingContent(String promotingContent) {
		this.promotingContent = promotingContent;
	}
	/**
	 * @return the promotinMsg
	 */
	public String getPromotinMsg() {
		return promotinMsg;
	}
	/**
	 * @param promotinMsg the promotinMsg to set
	 */
	public void setPromotinMsg(String promotinMsg) {
		this.promotinMsg = promotinMsg;
	}
	/**
	 * @return the typeCode
	 */
	public int getTypeCode() {
		return typeCode;
	}
	/**
	 * @param typeCode the typeCode to set
	 */
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
	/**
	 * @return the hasRanking
	 */
	public boolean getHasRanking() {
		return hasRanking;
	}
	/**
	 * @param hasRanking the hasRanking to set
	 */
	public void setHasRanking(boolean hasRanking) {
		this.hasRanking = hasRanking;
	}
	/**
	 * @return the rewardImgURL
	 */
	public String getRewardImgURL() {
		return rewardImgURL;
	}
	/**
	 * @param rewardImgURL the rewardImgURL to set
	 */
	public void setRewardImgURL(String rewardImgURL) {
		this.rewardImgURL = rewardImgURL;
	}
	/**
	 * @return the maxCnt
	 */
	public int getMaxCnt() {
		return maxCnt;
	}
	/**
	 * @param maxCnt the maxCnt to set
	 */
	public void setMaxCnt(int maxCnt) {
		this.maxCnt = maxCnt;
	}
	/**
	 * @return the hostTrackingURL
	 */
	public String getHostTrackingURL() {
		return hostTrackingURL;
	}
	/**
	 * @param hostTrackingURL the hostTrackingURL to set
	 */
	public void setHostTrackingURL(String hostTrackingURL) {
		this.hostTrackingURL = hostTrackingURL;
	}
	/**
	 * Returns 0 for a detail that never had this value set, the same as a real quantity of 0.
	 */
	public int getRemainQuantity() {
		return remainQuantity;
	}
	public void setRemainQuantity(int remainQuantity) {
		this.remainQuantity = remainQuantity;
	}
}

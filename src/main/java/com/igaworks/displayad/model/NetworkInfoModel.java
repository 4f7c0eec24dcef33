/*
 * Every getter returns the stored list or map itself, not a copy, so a change one reader makes is
 * seen by every reader of the same model. Result, message, code, refresh rate, the eCPM flag and
 * the schedule response are set but have no getter here.
 */
package com.igaworks.displayad.model;

import com.igaworks.nativead.IgawNativeAdResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One spot's settings as the server sent them: result, close button, mediation schedule and keys,
 * and the campaign list of the spot's ad type.
 */
public class NetworkInfoModel {
	private boolean result;
	private String resultMsg;
	private int resultCode;
	/**
	 * Read by IgaworksAdapter.findCampaign and passed on to PopupAdDialog together with the
	 * campaign.
	 */
	private String closeBtnURL;
	/**
	 * Network names the spot's mediation goes through. A name with no adapter gets null from
	 * NetworkAdapterFactory.
	 */
	private ArrayList<String> mediationSchedule;
	private ArrayList<String> serverTypeMediation;
	/**
	 * Keys of each network, looked up by a string key. It is null until set.
	 */
	private HashMap<String, MediationKeyModel> mediationKeyMap;
	private int mediationRefreshRate;
	private boolean useECPM;
	/**
	 * Banner campaigns use a subclass of the interstitial campaign type, so they carry the same
	 * fields.
	 */
	private ArrayList<BannerCampaignListModel> bannerCampaignModelList;
	/**
	 * Read by IgaworksAdapter.findCampaign; when this is null, findCampaign returns no campaign.
	 */
	private ArrayList<InterstitialCampaignListModel> interstitialCampaignModelList;
	/**
	 * Popup and ending spots keep their campaigns in lists of their own, using the same campaign
	 * type as interstitials.
	 */
	private ArrayList<InterstitialCampaignListModel> popupCampaignModelList;
	private ArrayList<InterstitialCampaignListModel> endingPopupCampaignModelList;
	/**
	 * Native campaigns are held as IgawNativeAdResult objects, not as campaign models.
	 */
	private ArrayList<IgawNativeAdResult> nativeCampaignModelList;
	private String scheduleResponse;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getCloseBtnURL() {
		return closeBtnURL;
	}

	public void setCloseBtnURL(String closeBtnURL) {
		this.closeBtnURL = closeBtnURL;
	}

	public ArrayList<String> getMediationSchedule() {
		return mediationSchedule;
	}

	public void setMediationSchedule(ArrayList<String> mediationSchedule) {
		this.mediationSchedule = mediationSchedule;
	}

	public ArrayList<String> getServerTypeMediation() {
		return serverTypeMediation;
	}

	public void setServerTypeMediation(ArrayList<String> serverTypeMediation) {
		this.serverTypeMediation = serverTypeMediation;
	}

	public HashMap<String, MediationKeyModel> getMediationKeyMap() {
		return mediationKeyMap;
	}

	public void setMediationKeyMap(HashMap<String, MediationKeyModel> mediationKeyMap) {
		this.mediationKeyMap = mediationKeyMap;
	}

	public void setMediationRefreshRate(int mediationRefreshRate) {
		this.mediationRefreshRate = mediationRefreshRate;
	}

	public void setUseECPM(boolean useECPM) {
		this.useECPM = useECPM;
	}

	public ArrayList<BannerCampaignListModel> getBannerCampaignModelList() {
		return bannerCampaignModelList;
	}

	public void setBannerCampaignModelList(ArrayList<BannerCampaignListModel> bannerCampaignModelList) {
		this.bannerCampaignModelList = bannerCampaignModelList;
	}

	public ArrayList<InterstitialCampaignListModel> getInterstitialCampaignModelList() {
		return interstitialCampaignModelList;
	}

	public void setInterstitialCampaignModelList(ArrayList<InterstitialCampaignListModel> interstitialCampaignModelList) {
		this.interstitialCampaignModelList = interstitialCampaignModelList;
	}

	public ArrayList<InterstitialCampaignListModel> getPopupCampaignModelList() {
		return popupCampaignModelList;
	}

	public void setPopupCampaignModelList(ArrayList<InterstitialCampaignListModel> popupCampaignModelList) {
		this.popupCampaignModelList = popupCampaignModelList;
	}

	public ArrayList<InterstitialCampaignListModel> getEndingPopupCampaignModelList() {
		return endingPopupCampaignModelList;
	}

	public void setEndingPopupCampaignModelList(ArrayList<InterstitialCampaignListModel> endingPopupCampaignModelList) {
		this.endingPopupCampaignModelList = endingPopupCampaignModelList;
	}

	public ArrayList<IgawNativeAdResult> getNativeCampaignModelList() {
		return nativeCampaignModelList;
	}

	public void setNativeCampaignModelList(ArrayList<IgawNativeAdResult> nativeCampaignModelList) {
		this.nativeCampaignModelList = nativeCampaignModelList;
	}

	public void setScheduleResponse(String scheduleResponse) {
		this.scheduleResponse = scheduleResponse;
	}
}

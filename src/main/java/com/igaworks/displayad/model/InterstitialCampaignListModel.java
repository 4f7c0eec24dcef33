/*
 * A plain holder of one campaign, as the settings parser fills it. IgaworksAdapter picks a
 * campaign by adNetworkName and sends its impressionURL each time the campaign is shown. key and
 * campaignName can be set but not read back.
 */
package com.igaworks.displayad.model;

import java.util.ArrayList;

/**
 * One campaign of an interstitial, popup or ending spot ("CampaignList" entries).
 */
public class InterstitialCampaignListModel {
	/**
	 * IgaworksAdapter.findCampaign reads null as IGAW, so the IGAW adapter matches a campaign with
	 * no network name.
	 */
	private String adNetworkName;
	private ArrayList<ImageListModel> imageList;
	/**
	 * Called once per display through IgawActivityTools.clickImpression.
	 */
	private String impressionURL;
	private boolean webContent;
	private String key;
	private String campaignName;
	private String redirectURL;
	private String webData;

	public String getAdNetworkName() {
		return adNetworkName;
	}

	public void setAdNetworkName(String adNetworkName) {
		this.adNetworkName = adNetworkName;
	}

	public ArrayList<ImageListModel> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<ImageListModel> imageList) {
		this.imageList = imageList;
	}

	public String getImpressionURL() {
		return impressionURL;
	}

	public void setImpressionURL(String impressionURL) {
		this.impressionURL = impressionURL;
	}

	public boolean isWebContent() {
		return webContent;
	}

	public void setWebContent(boolean webContent) {
		this.webContent = webContent;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getWebData() {
		return webData;
	}

	public void setWebData(String webData) {
		this.webData = webData;
	}
}

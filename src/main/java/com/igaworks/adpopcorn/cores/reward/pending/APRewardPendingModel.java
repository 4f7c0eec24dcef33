/*
 * Holds one pending reward as an IgawRewardItem. The constructor captures the campaign, item name,
 * pending id, cv and quantity, and the getters return them. didGiveRewardItem hands the stored
 * pending id to the SDK instance looked up from the stored context.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.interfaces.IgawRewardItem;

public class APRewardPendingModel implements IgawRewardItem {

	/**
	 * Kept only so didGiveRewardItem can look up the SDK instance.
	 */
	private Context context;
	private String campaignKey;
	private String campaignTitle;
	private String itemKey;
	private String itemName;
	/**
	 * Holds the constructor's pending_rtid argument, which getRTID returns.
	 */
	private String rewardKey;
	private String cv;
	private int quantity;

	public APRewardPendingModel(Context context, String campaign_key, String campaign_title, String item_name,
			String pending_rtid, String cv, int quantity) {
		this.context = context;
		this.campaignKey = campaign_key;
		this.campaignTitle = campaign_title;
		this.itemName = item_name;
		this.rewardKey = pending_rtid;
		this.cv = cv;
		this.quantity = quantity;

	}

	@Override
	public int getRewardQuantity() {
		return quantity;
	}
	public void setRewardQuantity(int quantity) {
		this.quantity =  quantity;
	}

	@Override
	public String getCampaignKey(){

		return this.campaignKey;
	}
	@Override
	public String getCampaignTitle(){ 
		return this.campaignTitle;
	}
	@Override
	public String getItemKey(){ 
		return this.itemKey;
	}

	@Override
	public String getItemName(){
		return this.itemName;
	}
	@Override
	public String getRTID(){
		return this.rewardKey;
	}

	@Override
	public String getCV() {
		return cv;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	/**
	 * Uses getRTID() as the key, so it tells the SDK which pending reward this call refers to.
	 */
	@Override
	public void didGiveRewardItem() {
		AdPOPcornSDK.getAdPOPcornSDKInstance(context).didGiveRewardItem(getRTID());

	}
}

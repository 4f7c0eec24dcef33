// Stand-in for the common library's IgawRewardItem: one pending client reward, as the offerwall's
// APRewardPendingModel implements it.
package com.igaworks.interfaces;

public interface IgawRewardItem {
	int getRewardQuantity();
	String getCampaignKey();
	String getCampaignTitle();
	String getItemKey();
	String getItemName();
	String getRTID();
	String getCV();
	void didGiveRewardItem();
}

package com.igaworks.displayad.model;

/**
 * One campaign of a banner spot: the same fields as an interstitial campaign.
 */
public class BannerCampaignListModel extends InterstitialCampaignListModel {
}

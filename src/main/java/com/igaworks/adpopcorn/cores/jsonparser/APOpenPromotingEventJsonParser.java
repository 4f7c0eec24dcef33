/*
 * Reads the whole promoting event from one top-level object into an APPromotingCampaignModel. Only
 * Result and ResultCode can make it throw; every other field falls back to a default. A false
 * Result therefore still returns a model holding whatever fields were sent.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GetInHousePromotingCampaignDataByEncodedQuery: one flat object with Result and ResultCode
 * (required) and the event's fields (optional), keys named after APPromotingCampaignModel's fields.
 */
public class APOpenPromotingEventJsonParser {

	public static APPromotingCampaignModel convertPromotingCampaign(String jsonString) throws JSONException {
		JSONObject json = new JSONObject(jsonString);
		APPromotingCampaignModel model = new APPromotingCampaignModel();
		model.setResult(json.getBoolean("Result"));
		model.setResultCode(json.getInt("ResultCode"));
		// A missing ResultMsg becomes an empty string.
		model.setResultMsg(json.optString("ResultMsg"));
		model.setTypeCode(json.optInt("TypeCode"));
		model.setAuth(json.optString("Auth"));
		model.setCampaignKey(json.optString("CampaignKey"));
		model.setCampaignName(json.optString("CampaignName"));
		model.setCampaignDesc(json.optString("CampaignDesc"));
		model.setIconImgURL(json.optString("IconImgURL"));
		model.setRewardImgURL(json.optString("RewardImgURL"));
		// Quantities are kept as strings, and a numeric JSON value is converted, e.g. 100 becomes
		// "100".
		model.setRewardQuantity(json.optString("RewardQuantity"));
		model.setRewardUnit(json.optString("RewardUnit"));
		model.setEarnedRewardQuantity(json.optString("EarnedRewardQuantity"));
		// Missing counts become 0.
		model.setInvitedCnt(json.optInt("InvitedCnt"));
		model.setMaxCnt(json.optInt("MaxCnt"));
		model.setPeriod(json.optString("Period"));
		model.setPlatform(json.optString("Platform"));
		model.setPromotingContent(json.optString("PromotingContent"));
		model.setPromotingDesc(json.optString("PromotingDesc"));
		model.setPromotingMsg(json.optString("PromotingMsg"));
		model.setHostTrackingURL(json.optString("HostTrackingURL"));
		model.setHasRanking(json.optBoolean("HasRanking"));
		// Unlike the other ints, a missing RewardConditionTypeCode defaults to 1, not 0.
		model.setRewardConditionTypeCode(json.optInt("RewardConditionTypeCode", 1));
		return model;
	}
}

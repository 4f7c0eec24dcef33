/*
 * Gives access to the language-specific dialog constructor, its page id and its tracking URL. It
 * gets them by loading the string into a throwaway APOfferwallCampaignModel, so the language
 * choice stays in that model. Reward items are parsed separately into APRewardItemInfo objects.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a campaign's bridge/dialog constructor ({"PageId", "TrackingUrl", "Data":[…]}, chosen by
 * language as APOfferwallCampaignModel.setDialogConstructor does) and its "RewardItem" array.
 */
public class APGetNativeBridgeParamJsonParser {

	/**
	 * These stay empty strings until setDialogConstructorInfo_NT runs; the getters return whatever
	 * the last call stored.
	 */
	private String pageId = "";
	private String trackingUrl = "";

	public APGetNativeBridgeParamJsonParser() {
	}

	// 기기 언어에 맞는 Data 항목 (JSON 문자열)
	public String bridgeConstructorParser(String bridgeConstructor) {
		APOfferwallCampaignModel model = new APOfferwallCampaignModel();
		model.setDialogConstructor(bridgeConstructor);
		return model.getDialogConstructor();
	}

	public void setDialogConstructorInfo_NT(String dialogConstructor) {
		APOfferwallCampaignModel model = new APOfferwallCampaignModel();
		model.setDialogConstructor(dialogConstructor);
		pageId = model.getSnsPageId();
		trackingUrl = model.getTrackingUrl();
	}

	// [{"ItemKey":str, "ItemName":str, "Quantity":int}, …]; 없거나 잘못된 JSON 이면 빈 리스트
	public ArrayList<APRewardItemInfo> rewardItemParser(String item) {
		ArrayList<APRewardItemInfo> rewardItems = new ArrayList<APRewardItemInfo>();
		try {
			// A missing key passed in as an empty string fails here with JSONException, giving an
			// empty list.
			JSONArray items = new JSONArray(item);
			for (int i = 0; i < items.length(); i++) {
				JSONObject rewardItem = items.getJSONObject(i);
				// A missing ItemKey or ItemName becomes an empty string and a missing Quantity
				// becomes 0. A non-object entry throws, and the items added before it are kept.
				rewardItems.add(new APRewardItemInfo(rewardItem.optString("ItemKey"), rewardItem.optString("ItemName"), rewardItem.optInt("Quantity")));
			}
		} catch (JSONException e) {
		}
		return rewardItems;
	}

	public String getPageId() {
		return pageId;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}
}

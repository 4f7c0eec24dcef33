/*
 * convertCampaignList checks the envelope and maps each entry with convertCampaign, which
 * APGetNativeOpenBannerVer2JsonParser also uses for single campaigns. resultCode is static state
 * shared by all callers, so it reflects whichever list call ran last.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import android.content.Context;

import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the campaign list (OffersBEQ): {"Result":bool, "ResultCode":int, "CampaignList":[campaign…]}.
 * A campaign needs CampaignKey, Title, CampaignTypeCode and Auth; its other keys are optional.
 */
public class APOfferwallCampaignJsonParser {

	/**
	 * ResultCode of the last convertCampaignList call.
	 */
	public static int resultCode = 0;

	// Result 이 false 이면 빈 리스트 (resultCode 로 원인 확인)
	public static List<APOfferwallCampaignModel> convertCampaignList(Context context, String jsonString) throws JSONException {
		JSONObject json = new JSONObject(jsonString);
		// Stored before Result is read, so a response that fails later still updates resultCode
		// before returning or throwing.
		resultCode = json.getInt("ResultCode");

		List<APOfferwallCampaignModel> campaignList = new ArrayList<APOfferwallCampaignModel>();
		if (json.getBoolean("Result")) {
			JSONArray campaigns = json.getJSONArray("CampaignList");
			for (int i = 0; i < campaigns.length(); i++)
				campaignList.add(convertCampaign(campaigns.getJSONObject(i)));
		}
		return campaignList;
	}

	// 캠페인 하나: 리스트 항목과 GetCampaignDetailDataByEncodedQuery 의 "Campaign" 이 같은 형식
	static APOfferwallCampaignModel convertCampaign(JSONObject campaign) throws JSONException {
		APOfferwallCampaignModel model = new APOfferwallCampaignModel();
		model.setCampaignKey(campaign.getString("CampaignKey"));
		model.setTitle(campaign.getString("Title"));
		model.setCampaignTypeCode(campaign.getInt("CampaignTypeCode"));
		model.setAuth(campaign.getString("Auth"));
		// Absent optional strings default to empty, and absent booleans to false.
		model.setDesc(campaign.optString("Desc"));
		model.setIconImgUrl(campaign.optString("IconImgUrl"));
		model.setPackageName(campaign.optString("PackageName"));
		model.setCampaignRewardInfo(campaign.optString("CampaignRewardInfo"));
		model.setUseWebBridgeUrl(campaign.optBoolean("UseWebBridgeUrl"));
		model.setWebBridgeUrl(campaign.optString("WebBridgeUrl"));
		// DialogConstructor and SpecialOfferImgURL default to null instead of empty, so callers
		// can tell that a value was absent.
		model.setDialogConstructor(campaign.optString("DialogConstructor", null));
		// A missing RewardItem arrives as an empty string and yields an empty list.
		model.setRewardItem(new APGetNativeBridgeParamJsonParser().rewardItemParser(campaign.optString("RewardItem")));
		model.setSpecialOffer(campaign.optBoolean("IsSpecialOffer"));
		model.setSpecialOfferImgURL(campaign.optString("SpecialOfferImgURL", null));
		return model;
	}
}

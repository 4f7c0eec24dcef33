/*
 * Call AnalyzeGetNativeOpenBannerVer2 before the getters; until then they return false, 0 and
 * null.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GetCampaignDetailDataByEncodedQuery: {"Result":bool, "ResultCode":int, "Campaign":{…}}
 * (the campaign in the list's form; required only when Result is true).
 */
public class APGetNativeOpenBannerVer2JsonParser {

	private String jsonString;
	private boolean result;
	private int resultCode;
	private APOfferwallCampaignModel campaignModel;

	public APGetNativeOpenBannerVer2JsonParser(String jsonString) {
		this.jsonString = jsonString;
	}

	public void AnalyzeGetNativeOpenBannerVer2() throws JSONException {
		JSONObject json = new JSONObject(jsonString);
		result = json.getBoolean("Result");
		resultCode = json.getInt("ResultCode");
		// Campaign is read only when Result is true, so a false result leaves campaignModel null.
		// A campaign missing a required key throws after result and resultCode are already set.
		if (result)
			campaignModel = APOfferwallCampaignJsonParser.convertCampaign(json.getJSONObject("Campaign"));
	}

	public boolean getResult() {
		return result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public APOfferwallCampaignModel getCampaignModel() {
		return campaignModel;
	}
}

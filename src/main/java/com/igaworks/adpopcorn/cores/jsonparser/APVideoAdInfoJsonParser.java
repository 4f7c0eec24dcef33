/*
 * Builds one APVideAdInfoModel per array entry, in server order; no other key of the envelope,
 * including any result flag, is read here.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.model.APVideAdInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the video list of combinevideosbeq: "VideoAdInfoList":[…]. Each video needs CampaignKey
 * and VideoSource; its other keys are optional.
 */
public class APVideoAdInfoJsonParser {

	public static List<APVideAdInfoModel> convertVideoAdInfoList(String jsonString) throws JSONException {
		// A missing VideoAdInfoList or a non-object entry throws JSONException, and no list is
		// returned.
		JSONArray videos = new JSONObject(jsonString).getJSONArray("VideoAdInfoList");
		List<APVideAdInfoModel> videoList = new ArrayList<APVideAdInfoModel>();
		for (int i = 0; i < videos.length(); i++) {
			JSONObject video = videos.getJSONObject(i);
			APVideAdInfoModel model = new APVideAdInfoModel();
			model.setCampaignKey(video.getString("CampaignKey"));
			// A missing CampaignKey or VideoSource also throws for the whole list.
			model.setVideoSource(video.getString("VideoSource"));
			model.setAuth(video.optString("Auth"));
			model.setCampaignName(video.optString("CampaignName"));
			model.setDescription(video.optString("Description"));
			model.setIconImageURL(video.optString("IconImageURL"));
			model.setBannerImageURL(video.optString("BannerImageURL"));
			model.setClickAction(video.optString("ClickAction"));
			model.setRedirectURL(video.optString("RedirectURL"));
			model.setTrackingURL(video.optString("TrackingURL"));
			// A missing rating becomes 0.0; absent strings default to empty and absent booleans to
			// false.
			model.setAverageRating(video.optDouble("AverageRating", 0d));
			model.setNumberOfDownloads(video.optString("NumberOfDownloads"));
			// The JSON key AdType feeds the model's ADType, which APVideoCampaignDialog compares
			// with 1 to choose the download label; an absent key means 0.
			model.setADType(video.optInt("AdType"));
			model.setAutoRedirect(video.optBoolean("AutoRedirect"));
			model.setRewardItemName(video.optString("RewardItemName"));
			videoList.add(model);
		}
		return videoList;
	}
}

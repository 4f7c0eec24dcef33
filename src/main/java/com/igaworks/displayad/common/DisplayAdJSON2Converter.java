/*
 * Turns the ad server's JSON responses into model objects for display ads and mediation. Each
 * small convert method parses the string on its own and reads one top-level field, falling back to
 * a default on null or bad input. convertNetworkInfo builds a NetworkInfoModel from the result
 * header and the Mediation block, calling getMediationKeyModel for each schedule entry. It then
 * passes the same raw string to one campaign-list parser chosen by ad type, and that parser parses
 * it again from scratch. No state is shared between calls, since every member is static and the
 * fields are constants.
 */
package com.igaworks.displayad.common;

import com.igaworks.displayad.model.BannerCampaignListModel;
import com.igaworks.displayad.model.ImageListModel;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.model.MediationKeyModel;
import com.igaworks.displayad.model.NetworkInfoModel;
import com.igaworks.nativead.IgawNativeAdResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless; the only fields are the constant key names below, and no method keeps anything
 * between calls.
 */
public class DisplayAdJSON2Converter {
	
	/**
	 * Field names looked up inside a schedule entry's IntegrationKey JSON by getMediationKeyModel;
	 * org.json lookups are case-sensitive, so each string must match the server's spelling
	 * exactly.
	 */
	final static String ADHUB_ID = "inventory_Id";
	final static String ADMOB_ID = "adUnitID";
	final static String CAULY_ID = "app_code";
	final static String TAD_ID = "client_Id";
	final static String APPLIFT_ID = "app_token";
	final static String MEZZO_ID = "appID";
	final static String MMEDIA_ID = "APID";
	final static String IMOBILE_SPOT_ID = "spotId";
	final static String IMOBILE_MEDIA_ID = "mediaId";
	final static String IMOBILE_PUBLISHER_ID = "publisherId";
	final static String NEND_API_KEY = "apiKey";
	final static String NEND_SPOTID = "spotID";
	final static String INMOBI_PLACEMENT_ID = "PlacementID";
	final static String INMOBI_ACCOUNT_ID = "AccountID";
	/**
	 * Differs from INMOBI_PLACEMENT_ID only in the case of its last letter, so the two look up
	 * different keys.
	 */
	final static String FACEBOOK_ID = "PlacementId";
	/**
	 * Same string as TAD_ID; getMediationKeyModel tells the two networks apart only by the name it
	 * is given.
	 */
	final static String ADAM_ID = "client_Id";
	final static String ADPOST_ID = "channelID";
		
	/**
	 * Reads the top-level Result flag; null input, unparsable JSON, a missing key or a value
	 * org.json can't read as a boolean all give false.
	 */
	public static boolean convertResult(String jsonString){
		boolean converted_result = false;
	
		if(jsonString != null){
			try {
				JSONObject root_object = new JSONObject(jsonString);		
				if(root_object.has("Result")){
					converted_result = root_object.getBoolean("Result");
				}
			} catch(Exception e){

			}
		}
		return converted_result;
	}
	

	/**
	 * Returns the ResCloseButton string, or an empty string (never null) when the input is null,
	 * unparsable or lacks that key.
	 */
	public static String convertCloseBtnURL(String jsonString){
		String converted_result = "";
	
		if(jsonString == null){
			return converted_result;
		}
		try {
			JSONObject root_object = new JSONObject(jsonString);		
			if(root_object.has("ResCloseButton")){
				converted_result = root_object.getString("ResCloseButton");
			}
		} catch(Exception e){

		}
		
		return converted_result;
	}
	
	/**
	 * Reads MediationRefreshRate from the top level of the response, whereas convertNetworkInfo
	 * reads it from inside the Mediation object; 0 is returned when it is absent or the input
	 * can't be parsed.
	 */
	public static int convertMediationRefreshRate(String jsonString) {
		int val = 0;
		if(jsonString != null){
			try {
				JSONObject root_object = new JSONObject(jsonString);		
				if(root_object.has("MediationRefreshRate")){
					val = root_object.getInt("MediationRefreshRate");
				}
			} catch(Exception e){

			}
		}

		return val;
	}
	
	/**
	 * Defaults to 200, so a null, unparsable or code-less response reads the same as one that
	 * reports 200; callers cannot tell these cases apart.
	 */
	public static int convertJSONResultCode(String jsonString){
		int result = 200;
	
		if(jsonString != null){
			try {
				JSONObject root_object = new JSONObject(jsonString);		
				if(root_object.has("ResultCode")){
					result = root_object.getInt("ResultCode");
				}
			} catch(Exception e){

			}
		}
		return result;
	}	
	
	/**
	 * Returns null only for null input; otherwise a model whose scheduleResponse holds the raw
	 * string. When justCampaignModelConvert is true, the header fields and mediation data are
	 * skipped and only the campaign list is filled. adType picks the campaign parser; any value
	 * other than Banner, Interstitial, PopUp, Ending or Native leaves every campaign list unset.
	 */
	public static NetworkInfoModel convertNetworkInfo(String jsonString,String adType, boolean justCampaignModelConvert){
		NetworkInfoModel converted_result = null;
		String mediationSchedule = null;
		
		if(jsonString == null){
			return converted_result;
		}
		try {
			JSONObject root_object = new JSONObject(jsonString);		
			
			converted_result = new NetworkInfoModel();
			
			if(!justCampaignModelConvert){
			
				if(root_object.has("Result")){
					converted_result.setResult(root_object.getBoolean("Result"));
				}	
				
				if(root_object.has("ResultMsg")){
					converted_result.setResultMsg(root_object.getString("ResultMsg"));
				}
				
				if(root_object.has("ResultCode")){
					converted_result.setResultCode(root_object.getInt("ResultCode"));
				}
				
				if(root_object.has("ResCloseButton")){
					converted_result.setCloseBtnURL(root_object.getString("ResCloseButton"));
				}
				
				// The Mediation value is read as a string and parsed again as its own object; when
				// it is missing or JSON null, all mediation settings are skipped and the refresh
				// rate and ECPM flag keep the model's defaults.
				if(root_object.has("Mediation") && !root_object.isNull("Mediation")){
					
					JSONObject mediation_root_object = new JSONObject(root_object.getString("Mediation"));
					
					if(mediation_root_object.has("MediationSchedule") && !mediation_root_object.isNull("MediationSchedule")){
						
						mediationSchedule = mediation_root_object.getString("MediationSchedule");
						
						// An empty schedule string is skipped rather than parsed, because new
						// JSONArray would throw on it and send the whole response to the error
						// branch.
						if(mediationSchedule != null && mediationSchedule.length() > 0){
							
							JSONArray scheduleListArray = new JSONArray(mediationSchedule);

							ArrayList<String> mediationScheduleArrList = new ArrayList<>();
							ArrayList<String> serverTypeMediationList = new ArrayList<>();
							HashMap<String, MediationKeyModel> mediationKeyMap = new HashMap<>();

							// For entries
							// [{AdNetworkName:"FAN",IntegrationTypeCode:2},{AdNetworkName:"AdMob",IntegrationTypeCode:1}]
							// the loop yields schedule [FACEBOOK_AD, AdMob] and server-type list
							// [FACEBOOK_AD]; a key-map entry appears only where
							// getMediationKeyModel returns non-null.
							for(int i = 0; i < scheduleListArray.length(); i++){
								JSONObject scheduleModel_jobj = scheduleListArray.getJSONObject(i);
								// An entry with no AdNetworkName keeps the empty name, so it can
								// still reach the server-type list and getMediationKeyModel even
								// though it is left out of the schedule.
								String platformName = "";
								if(scheduleModel_jobj.has("AdNetworkName")){
									platformName = scheduleModel_jobj.getString("AdNetworkName");
								}
								// "FAN" is the network named "FACEBOOK_AD" everywhere else, so the
								// server-type list, the key map and the schedule all hold that name.
								if(platformName.equals("FAN")){
									platformName = "FACEBOOK_AD";
								}
								if(scheduleModel_jobj.has("IntegrationTypeCode")){
									int integrationTypeCode = scheduleModel_jobj.getInt("IntegrationTypeCode");
									if(integrationTypeCode == 2){ // 2 : is Server Type
										serverTypeMediationList.add(platformName);
									}
								}

								// The key is passed on as a raw string for getMediationKeyModel to
								// parse; a network it doesn't recognise adds nothing to the map.
								if(scheduleModel_jobj.has("IntegrationKey")){
									String IntegrationKey_str = scheduleModel_jobj.getString("IntegrationKey");

									MediationKeyModel mediationKeyModel =  getMediationKeyModel(platformName, IntegrationKey_str);

									if(mediationKeyModel != null){
										// A later duplicate network name overwrites the earlier map
										// entry.
										mediationKeyMap.put(platformName, mediationKeyModel);
									}
								}
								// Appending keeps the schedule in server order; an entry with an
								// empty name is left out.
								if(platformName != null && platformName.length() > 0){
									mediationScheduleArrList.add(platformName);
								}
							}
							// Each collection is set only when non-empty, so an empty schedule
							// leaves the model's own values in place instead of storing empty
							// lists.
							if(mediationScheduleArrList != null && mediationScheduleArrList.size() > 0){
								converted_result.setMediationSchedule(mediationScheduleArrList);
							}
							if(serverTypeMediationList != null && serverTypeMediationList.size() > 0){
								converted_result.setServerTypeMediation(serverTypeMediationList);
							}
							if(mediationKeyMap != null && mediationKeyMap.size() > 0){
								converted_result.setMediationKeyMap(mediationKeyMap);
							}
						}
					}

					// Written whenever a Mediation object is present, so a missing rate inside it
					// stores 0.
					int refresh = 0;
					if(mediation_root_object.has("MediationRefreshRate")){
						refresh = mediation_root_object.getInt("MediationRefreshRate");
					}
					converted_result.setMediationRefreshRate(refresh);

					if(mediation_root_object.has("UseECPMOption")){
						converted_result.setUseECPM(mediation_root_object.getBoolean("UseECPMOption"));
					}
				}
			}
			
			// Each campaign parser receives the whole response string, not the CampaignList value,
			// and parses it again. Its own failures are caught inside it and come back as a null
			// list, so they never reach the catch below.
			if(root_object.has("CampaignList") && !root_object.isNull("CampaignList")){
				// adType must not be null once CampaignList is present: equals on null throws, and
				// the catch below turns the whole response into a failure result.
				if(adType.equals("Banner")){
					converted_result.setBannerCampaignModelList(convertBannerAd(jsonString));
				}
				else if(adType.equals("Interstitial")){
					converted_result.setInterstitialCampaignModelList(convertInterstitialAd(jsonString));
				}
				else if(adType.equals("PopUp")){
					converted_result.setPopupCampaignModelList(convertPopupAd(jsonString));
				}
				else if(adType.equals("Ending")){
					converted_result.setEndingPopupCampaignModelList(convertEndingScreenAd(jsonString));
				}
				else if(adType.equals("Native")){
					converted_result.setNativeCampaignModelList(convertNativeAd(jsonString));
				}
			}

		} catch(Exception e){
			// Any parse or type error discards the partly filled model and replaces it with a
			// failure marker: result false, code -1, no schedule.
			e.printStackTrace();
			converted_result = new NetworkInfoModel();

			converted_result.setResult(false);
			converted_result.setResultMsg("result parse error");
			converted_result.setResultCode(-1);
			converted_result.setMediationSchedule(null);
		}
		// Reached on both the success and the error path, so the raw response is kept even when
		// parsing failed.
		converted_result.setScheduleResponse(jsonString);
		return converted_result;
	}
	
	/**
	 * Returns null when the input is null, Result is explicitly false, CampaignList is missing,
	 * JSON null or empty, or any parse error occurs, so a non-null result always holds at least
	 * one campaign. A missing Result key counts as success, and absent campaign fields keep the
	 * model's defaults.
	 */
	private static ArrayList<BannerCampaignListModel> convertBannerAd(String jsonString){
		ArrayList<BannerCampaignListModel> campaignList = null;
		
		if(jsonString == null){
			return campaignList;
		}
		
		try {
			JSONObject root_object = new JSONObject(jsonString);		
			// Created before the checks but returned only from inside the non-empty branch; every
			// other exit returns null.
			campaignList = new ArrayList<BannerCampaignListModel>();
			if(root_object.has("Result")){
				boolean result = root_object.getBoolean("Result");
				if(result == false){
					return null;
				}
			}
			
			if(root_object.has("CampaignList") && !root_object.isNull("CampaignList")){
				String CampaignList_json = root_object.getString("CampaignList");
				// CampaignList is read as a string and parsed again into an array.
				JSONArray CampaignList_array = new JSONArray(CampaignList_json);
				
				if(CampaignList_array != null && CampaignList_array.length() > 0){
					for(int i = 0; i < CampaignList_array.length(); i++){
						JSONObject CampaignListItem_jobj = CampaignList_array.getJSONObject(i);
						BannerCampaignListModel banner_campaign_model = new BannerCampaignListModel();

						if(CampaignListItem_jobj.has("AdNetworkName")){
							banner_campaign_model.setAdNetworkName(CampaignListItem_jobj.getString("AdNetworkName"));
						}
						// Each image entry becomes one ImageListModel even if none of ImageURL,
						// Height or Width is present, so the list length matches the JSON array.
						if(CampaignListItem_jobj.has("ImageList") && !CampaignListItem_jobj.isNull("ImageList")){
							JSONArray image_list_jarr = new JSONArray(CampaignListItem_jobj.getString("ImageList"));
							ArrayList<ImageListModel> image_list_arrl = new ArrayList<ImageListModel>();
							for(int imageListLoop = 0; imageListLoop < image_list_jarr.length(); imageListLoop++){
								ImageListModel imagelist_model = new ImageListModel();
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("ImageURL")){
									imagelist_model.setImageURL(image_list_jarr.getJSONObject(imageListLoop).getString("ImageURL"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Height")){
									imagelist_model.setImageHeight(image_list_jarr.getJSONObject(imageListLoop).getInt("Height"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Width")){
									imagelist_model.setImageWidth(image_list_jarr.getJSONObject(imageListLoop).getInt("Width"));
								}
								
								image_list_arrl.add(imagelist_model);
							}
							
							banner_campaign_model.setImageList(image_list_arrl);
							
						}
						// ImpressionURL and RedirectURL are skipped when JSON null, while WebData
						// and Key are read whenever the key exists.
						if(CampaignListItem_jobj.has("ImpressionURL") && !CampaignListItem_jobj.isNull("ImpressionURL")){
							banner_campaign_model.setImpressionURL(CampaignListItem_jobj.getString("ImpressionURL"));
						}
						if(CampaignListItem_jobj.has("IsWebContent")){
							banner_campaign_model.setWebContent(CampaignListItem_jobj.getBoolean("IsWebContent"));
						}
						if(CampaignListItem_jobj.has("Key")){
							banner_campaign_model.setKey(CampaignListItem_jobj.getString("Key"));
						}
						if(CampaignListItem_jobj.has("Name")){
							banner_campaign_model.setCampaignName(CampaignListItem_jobj.getString("Name"));
						}
						if(CampaignListItem_jobj.has("RedirectURL") && !CampaignListItem_jobj.isNull("RedirectURL")){
							banner_campaign_model.setRedirectURL(CampaignListItem_jobj.getString("RedirectURL"));
						}
						if(CampaignListItem_jobj.has("WebData")){
							banner_campaign_model.setWebData(CampaignListItem_jobj.getString("WebData"));
						}
						
						campaignList.add(banner_campaign_model);

					}	
					return campaignList;
				}
			}

		} catch(Exception e){
			
			// An error partway through drops the campaigns already parsed, and the method falls
			// through to return null.
			e.printStackTrace();
			
		}
		
		return null;
		
	}
	
	/**
	 * Same rules as convertBannerAd, but producing InterstitialCampaignListModel: null for null
	 * input, for Result false, for a missing, JSON null or empty CampaignList, or for any parse
	 * error, and otherwise a list of at least one campaign.
	 */
	private static ArrayList<InterstitialCampaignListModel> convertInterstitialAd(String jsonString){
		ArrayList<InterstitialCampaignListModel> campaignList = null;
		
		if(jsonString == null){
			return campaignList;
		}
		
		try {
			JSONObject root_object = new JSONObject(jsonString);		
			campaignList = new ArrayList<InterstitialCampaignListModel>();
			if(root_object.has("Result")){
				boolean result = root_object.getBoolean("Result");
				if(result == false){
					return null;
				}
			}	
			
			if(root_object.has("CampaignList") && !root_object.isNull("CampaignList")){
				
				String CampaignList_json = root_object.getString("CampaignList");
				
				JSONArray CampaignList_array = new JSONArray(CampaignList_json);
				
				if(CampaignList_array!= null && CampaignList_array.length() > 0){
					for(int i = 0; i < CampaignList_array.length(); i++){
						JSONObject CampaignListItem_jobj = CampaignList_array.getJSONObject(i);
						InterstitialCampaignListModel interstitial_campaign_model = new InterstitialCampaignListModel();

						if(CampaignListItem_jobj.has("AdNetworkName")){
							interstitial_campaign_model.setAdNetworkName(CampaignListItem_jobj.getString("AdNetworkName"));
						}
						if(CampaignListItem_jobj.has("ImageList") && !CampaignListItem_jobj.isNull("ImageList")){
							JSONArray image_list_jarr = new JSONArray(CampaignListItem_jobj.getString("ImageList"));
							ArrayList<ImageListModel> image_list_arrl = new ArrayList<ImageListModel>();
							for(int imageListLoop = 0; imageListLoop < image_list_jarr.length(); imageListLoop++){
								ImageListModel imagelist_model = new ImageListModel();
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("ImageURL")){
									imagelist_model.setImageURL(image_list_jarr.getJSONObject(imageListLoop).getString("ImageURL"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Height")){
									imagelist_model.setImageHeight(image_list_jarr.getJSONObject(imageListLoop).getInt("Height"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Width")){
									imagelist_model.setImageWidth(image_list_jarr.getJSONObject(imageListLoop).getInt("Width"));
								}
								
								image_list_arrl.add(imagelist_model);
								
							}
							
							interstitial_campaign_model.setImageList(image_list_arrl);
						}
						if(CampaignListItem_jobj.has("ImpressionURL") && !CampaignListItem_jobj.isNull("ImpressionURL")){
							interstitial_campaign_model.setImpressionURL(CampaignListItem_jobj.getString("ImpressionURL"));
						}
						if(CampaignListItem_jobj.has("IsWebContent")){
							interstitial_campaign_model.setWebContent(CampaignListItem_jobj.getBoolean("IsWebContent"));
						}
						
						if(CampaignListItem_jobj.has("Key")){
							interstitial_campaign_model.setKey(CampaignListItem_jobj.getString("Key"));
						}
						if(CampaignListItem_jobj.has("Name")){
							interstitial_campaign_model.setCampaignName(CampaignListItem_jobj.getString("Name"));
						}
						if(CampaignListItem_jobj.has("RedirectURL") && !CampaignListItem_jobj.isNull("RedirectURL")){
							interstitial_campaign_model.setRedirectURL(CampaignListItem_jobj.getString("RedirectURL"));
						}
						if(CampaignListItem_jobj.has("WebData")){
							interstitial_campaign_model.setWebData(CampaignListItem_jobj.getString("WebData"));
						}
						
						campaignList.add(interstitial_campaign_model);
											
					}
					return campaignList;
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Parses popup campaigns into InterstitialCampaignListModel with the same field mapping and
	 * null rules as convertInterstitialAd; the two are separate copies, so changing one mapping
	 * leaves the other unchanged.
	 */
	private static ArrayList<InterstitialCampaignListModel> convertPopupAd(String jsonString){
		ArrayList<InterstitialCampaignListModel> campaignList = null;
		if(jsonString == null){
			return campaignList;
		}
		
		try {
			JSONObject root_object = new JSONObject(jsonString);		
			campaignList = new ArrayList<InterstitialCampaignListModel>();
			if(root_object.has("Result")){
				boolean result = root_object.getBoolean("Result");
				if(result == false){
					return null;
				}
			}	
			
			if(root_object.has("CampaignList") && !root_object.isNull("CampaignList")){
				
				String CampaignList_json = root_object.getString("CampaignList");
				
				JSONArray CampaignList_array = new JSONArray(CampaignList_json);
				
				if(CampaignList_array != null && CampaignList_array.length() > 0){
					for(int i = 0; i < CampaignList_array.length(); i++){
						JSONObject CampaignListItem_jobj = CampaignList_array.getJSONObject(i);
						InterstitialCampaignListModel interstitial_campaign_model = new InterstitialCampaignListModel();

						if(CampaignListItem_jobj.has("AdNetworkName")){
							interstitial_campaign_model.setAdNetworkName(CampaignListItem_jobj.getString("AdNetworkName"));
						}
						if(CampaignListItem_jobj.has("ImageList") && !CampaignListItem_jobj.isNull("ImageList")){
							JSONArray image_list_jarr = new JSONArray(CampaignListItem_jobj.getString("ImageList"));
							ArrayList<ImageListModel> image_list_arrl = new ArrayList<ImageListModel>();
							for(int imageListLoop = 0; imageListLoop < image_list_jarr.length(); imageListLoop++){
								ImageListModel imagelist_model = new ImageListModel();

								if(image_list_jarr.getJSONObject(imageListLoop).has("ImageURL")){
									imagelist_model.setImageURL(image_list_jarr.getJSONObject(imageListLoop).getString("ImageURL"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Height")){
									imagelist_model.setImageHeight(image_list_jarr.getJSONObject(imageListLoop).getInt("Height"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Width")){
									imagelist_model.setImageWidth(image_list_jarr.getJSONObject(imageListLoop).getInt("Width"));
								}
								
								image_list_arrl.add(imagelist_model);
								
							}
							
							interstitial_campaign_model.setImageList(image_list_arrl);
						}
						if(CampaignListItem_jobj.has("ImpressionURL") && !CampaignListItem_jobj.isNull("ImpressionURL")){
							interstitial_campaign_model.setImpressionURL(CampaignListItem_jobj.getString("ImpressionURL"));
						}
						if(CampaignListItem_jobj.has("IsWebContent")){
							interstitial_campaign_model.setWebContent(CampaignListItem_jobj.getBoolean("IsWebContent"));
						}
						if(CampaignListItem_jobj.has("Key")){
							interstitial_campaign_model.setKey(CampaignListItem_jobj.getString("Key"));
						}
						if(CampaignListItem_jobj.has("Name")){
							interstitial_campaign_model.setCampaignName(CampaignListItem_jobj.getString("Name"));
						}
						if(CampaignListItem_jobj.has("RedirectURL") && !CampaignListItem_jobj.isNull("RedirectURL")){
							interstitial_campaign_model.setRedirectURL(CampaignListItem_jobj.getString("RedirectURL"));
						}
						if(CampaignListItem_jobj.has("WebData")){
							interstitial_campaign_model.setWebData(CampaignListItem_jobj.getString("WebData"));
						}
						
						campaignList.add(interstitial_campaign_model);
					}
					return campaignList;
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Ending-screen variant with the same field mapping and null rules as convertPopupAd, also
	 * producing InterstitialCampaignListModel.
	 */
	private static ArrayList<InterstitialCampaignListModel> convertEndingScreenAd(String jsonString){
		ArrayList<InterstitialCampaignListModel> campaignList = null;
		if(jsonString == null){
			return campaignList;
		}
		
		try {
			JSONObject root_object = new JSONObject(jsonString);		
			campaignList = new ArrayList<InterstitialCampaignListModel>();
			if(root_object.has("Result")){
				boolean result = root_object.getBoolean("Result");
				if(result == false){
					return null;
				}
			}	
			
			if(root_object.has("CampaignList") && !root_object.isNull("CampaignList")){
				
				String CampaignList_json = root_object.getString("CampaignList");
				
				JSONArray CampaignList_array = new JSONArray(CampaignList_json);
				
				if(CampaignList_array != null && CampaignList_array.length() > 0){
					for(int i = 0; i < CampaignList_array.length(); i++){
						JSONObject CampaignListItem_jobj = CampaignList_array.getJSONObject(i);
						InterstitialCampaignListModel interstitial_campaign_model = new InterstitialCampaignListModel();

						if(CampaignListItem_jobj.has("AdNetworkName")){
							interstitial_campaign_model.setAdNetworkName(CampaignListItem_jobj.getString("AdNetworkName"));
						}
						if(CampaignListItem_jobj.has("ImageList") && !CampaignListItem_jobj.isNull("ImageList")){
							JSONArray image_list_jarr = new JSONArray(CampaignListItem_jobj.getString("ImageList"));
							ArrayList<ImageListModel> image_list_arrl = new ArrayList<ImageListModel>();
							for(int imageListLoop = 0; imageListLoop < image_list_jarr.length(); imageListLoop++){
								ImageListModel imagelist_model = new ImageListModel();

								if(image_list_jarr.getJSONObject(imageListLoop).has("ImageURL")){
									imagelist_model.setImageURL(image_list_jarr.getJSONObject(imageListLoop).getString("ImageURL"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Height")){
									imagelist_model.setImageHeight(image_list_jarr.getJSONObject(imageListLoop).getInt("Height"));
								}
								
								if(image_list_jarr.getJSONObject(imageListLoop).has("Width")){
									imagelist_model.setImageWidth(image_list_jarr.getJSONObject(imageListLoop).getInt("Width"));
								}
								
								image_list_arrl.add(imagelist_model);
								
							}
							
							interstitial_campaign_model.setImageList(image_list_arrl);
						}
						if(CampaignListItem_jobj.has("ImpressionURL") && !CampaignListItem_jobj.isNull("ImpressionURL")){
							interstitial_campaign_model.setImpressionURL(CampaignListItem_jobj.getString("ImpressionURL"));
						}
						if(CampaignListItem_jobj.has("IsWebContent")){
							interstitial_campaign_model.setWebContent(CampaignListItem_jobj.getBoolean("IsWebContent"));
						}
						if(CampaignListItem_jobj.has("Key")){
							interstitial_campaign_model.setKey(CampaignListItem_jobj.getString("Key"));
						}
						if(CampaignListItem_jobj.has("Name")){
							interstitial_campaign_model.setCampaignName(CampaignListItem_jobj.getString("Name"));
						}
						if(CampaignListItem_jobj.has("RedirectURL") && !CampaignListItem_jobj.isNull("RedirectURL")){
							interstitial_campaign_model.setRedirectURL(CampaignListItem_jobj.getString("RedirectURL"));
						}
						if(CampaignListItem_jobj.has("WebData")){
							interstitial_campaign_model.setWebData(CampaignListItem_jobj.getString("WebData"));
						}
						
						campaignList.add(interstitial_campaign_model);
					}
					return campaignList;
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Unlike the other campaign parsers, this one is public and requires Result to be present and
	 * true, so a missing Result gives null. It returns an empty list rather than null when
	 * CampaignList is an empty array, and null when CampaignList is missing. Any error, including
	 * one malformed entry, yields null without logging.
	 */
	public static ArrayList<IgawNativeAdResult> convertNativeAd(String jsonString){
		ArrayList<IgawNativeAdResult> returnList = null;
		if(jsonString == null){
			return returnList;
		}
		
		boolean result = false;
		
		try{
			JSONObject jo = new JSONObject(jsonString);
			if(jo.has("Result")){
				result = jo.getBoolean("Result");
			}
			
			if(result){
				
				if(jo.has("CampaignList")){
					String campaigns = jo.getString("CampaignList");
					JSONArray jarray = new JSONArray(campaigns);
					if(jarray != null){
						returnList = new ArrayList<IgawNativeAdResult>();
					}
					else{
						return null;
					}
					
					for(int i=0; i < jarray.length(); i++){
						JSONObject cObject = jarray.getJSONObject(i);
						IgawNativeAdResult adModel = new IgawNativeAdResult();
						// Only Key, Name, RedirectURL, ImpressionURL and Data are read; the image
						// list and web-content fields used by the other ad types are not read
						// here.
						if(cObject.has("Key")){
							adModel.setKey(cObject.getString("Key"));
						}
						if(cObject.has("Name")){
							adModel.setName(cObject.getString("Name"));
						}
						if(cObject.has("RedirectURL")){
							adModel.setRedirectURL(cObject.getString("RedirectURL"));
						}
						if(cObject.has("ImpressionURL")){
							adModel.setImpressionURL(cObject.getString("ImpressionURL"));
						}
						if(cObject.has("Data")){
							adModel.setData(cObject.getString("Data"));
						}
						
						returnList.add(adModel);
					}
				}
			}
			
		}catch(Exception e){
			// A failure on any entry discards the entries already added.
			returnList = null;
		}
		
		return returnList;
	}

	/**
	 * Builds the key model for one network, or returns null when the key string is null or has
	 * four characters or fewer, or when no branch matches. Each branch needs both the network name
	 * and its key field, except Nend and iMobile, which return a model for their name even when
	 * none of their fields is present. If the key string isn't valid JSON, the exception is caught
	 * after the model was created, so a model holding only the network name is returned.
	 */
	private static MediationKeyModel getMediationKeyModel(String mediaName, String IntegrationKey_str){
		MediationKeyModel returnMKModel = null;
		
		try{
			if(IntegrationKey_str != null && IntegrationKey_str.length() > 4){
				returnMKModel = new MediationKeyModel();
				returnMKModel.setNetworkName(mediaName);
				
				JSONObject IntegrationKey_jobj = new JSONObject(IntegrationKey_str);
				
				// Each condition tests field presence as well as the name, so a known name whose
				// field is missing falls through every remaining branch to the else; for example,
				// AdMob without adUnitID returns null.
				if(IntegrationKey_jobj.has(ADAM_ID) && mediaName.equals("Adam")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(ADAM_ID));
				}
				else if(IntegrationKey_jobj.has(ADHUB_ID) && mediaName.equals("AdHub")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(ADHUB_ID));
				}
				else if(IntegrationKey_jobj.has(ADMOB_ID) && mediaName.equals("AdMob")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(ADMOB_ID));
				}
				else if(IntegrationKey_jobj.has(ADPOST_ID) && mediaName.equals("AdPost")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(ADPOST_ID));
				}
				else if(IntegrationKey_jobj.has(CAULY_ID) && mediaName.equals("Cauly")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(CAULY_ID));
				}
				else if(IntegrationKey_jobj.has(INMOBI_ACCOUNT_ID) && mediaName.equals("InMobi")){
					// InMobi needs AccountID to produce a model; PlacementID is optional and
					// stored separately.
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(INMOBI_ACCOUNT_ID));
					if(IntegrationKey_jobj.has(INMOBI_PLACEMENT_ID)){
						returnMKModel.setInMobiPlacementKey(IntegrationKey_jobj.getString(INMOBI_PLACEMENT_ID));
					}
				}
				else if(IntegrationKey_jobj.has(MMEDIA_ID) && mediaName.equals("MMedia")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(MMEDIA_ID));
				}
				else if(IntegrationKey_jobj.has(TAD_ID) && mediaName.equals("TAd")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(TAD_ID));
				}
				else if(IntegrationKey_jobj.has(APPLIFT_ID) && mediaName.equals("AppLift")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(APPLIFT_ID));
				}
				else if(mediaName.equals("Nend")){
					// Nend and iMobile match on name alone, and each field is copied only if
					// present, so the primary key may stay unset.
					if(IntegrationKey_jobj.has(NEND_SPOTID)) {
						returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(NEND_SPOTID));
					}
					if(IntegrationKey_jobj.has(NEND_API_KEY)) {
						returnMKModel.setNendApiKey(IntegrationKey_jobj.getString(NEND_API_KEY));
					}
				}
				else if(mediaName.equals("iMobile")){
					if(IntegrationKey_jobj.has(IMOBILE_SPOT_ID)){
						returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(IMOBILE_SPOT_ID));
					}
					if(IntegrationKey_jobj.has(IMOBILE_MEDIA_ID)){
						returnMKModel.setIMobileMediaID(IntegrationKey_jobj.getString(IMOBILE_MEDIA_ID));
					}
					if(IntegrationKey_jobj.has(IMOBILE_PUBLISHER_ID)){
						returnMKModel.setIMobilePublisherID(IntegrationKey_jobj.getString(IMOBILE_PUBLISHER_ID));
					}
				}
				else if(IntegrationKey_jobj.has(MEZZO_ID) && mediaName.equals("MezzoMedia")){
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(MEZZO_ID));
				}
				else if(IntegrationKey_jobj.has(FACEBOOK_ID) &&
						(mediaName.equals("FACEBOOK_AD") ||
								mediaName.equals("FAN") ||
								mediaName.equals("FAN_Native"))){
					// Reached for FACEBOOK_AD, FAN or FAN_Native; convertNetworkInfo rewrites FAN
					// before calling, so from that path FAN itself never arrives.
					returnMKModel.setPrimaryKey(IntegrationKey_jobj.getString(FACEBOOK_ID));
				}
				else{
					// Any other name, or a recognised name missing its required key field, ends
					// here with null.
					returnMKModel = null;
				}
				
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
		}

		return returnMKModel;
	}
}

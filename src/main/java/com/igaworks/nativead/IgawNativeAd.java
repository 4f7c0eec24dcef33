/*
 * Requests a native ad for one spot key and reports the outcome to an IgawNativeAdListener. loadAd
 * waits for the display SDK to initialize, then hands this object to IgawNativeAdNetController as
 * the callback. nativeAdSucceededCallback saves the server reply, then either loads the IGAW
 * campaign directly or walks the spot's mediation schedule. startNativeAdsMediation,
 * loadIgawCampaign and the FAN listener share currentNativeMediationIndex and adNetworkName, and
 * each failed network advances the index and re-enters the walk. On success igawNativeAdResult
 * holds the ad, which the getters, impressionAction and clickAction read afterwards.
 */
package com.igaworks.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.core.IgawDisplayAdTools;
import com.google.gson.JsonObject;
import com.igaworks.util.IgawBase64;

public class IgawNativeAd implements InternalNetCallbackListener {

	private String TAG = "IgawNativeAd";

	private IgawNativeAdResult igawNativeAdResult;
	private IgawNativeAdListener igawNativeAdListener;
	private IgawDisplayAdSpotController sdkInstance;
	/**
	 * Self-reference passed to the controller as the callback and to OnNativeAdRequestSucceeded,
	 * including from the anonymous FAN listener; destroyAd clears it.
	 */
	private IgawNativeAd nativeAd;
	private IgawDisplayAdTools igawDisplayAdTools;
	private Context context;
	private String spotKey = "";
	/**
	 * Internal name of the network being tried or loaded: set to IGAW or FAN_Native before each
	 * attempt and to null when that attempt fails.
	 */
	private String adNetworkName = "IGAW";
	/**
	 * Position in the spot's mediation schedule. It is reset to 0 for each successful server reply
	 * and raised by one after each failed network, so it runs from 0 up to the schedule size.
	 */
	private int currentNativeMediationIndex = 0;
	private IgawNativeAdNetController controller;

	public IgawNativeAd(Context context, String spotKey, IgawNativeAdListener igawNativeAdListener) {

		this.igawNativeAdListener = igawNativeAdListener;
		this.nativeAd = this;
		this.context = context;
		this.spotKey = spotKey;
		this.controller = new IgawNativeAdNetController();
		this.igawNativeAdResult = new IgawNativeAdResult();
		this.igawDisplayAdTools = IgawDisplayAdTools.getAdTools(context);
		this.sdkInstance = IgawDisplayAdSpotController.getSDKInstance(context, false);
	}

	/**
	 * Recreates the controller on demand, so loadAd and impressionAction still work after
	 * destroyAd has cleared it.
	 */
	private IgawNativeAdNetController getController() {
		if (controller != null)
			return controller;
		else
			controller = new IgawNativeAdNetController();

		return controller;
	}

	public void loadAd() {

		// Without an SDK instance from the constructor, the request is skipped and no listener
		// callback fires.
		if(sdkInstance != null){
			try {
			// Polls every 200 ms through a Handler on the calling thread's Looper until the SDK
			// reports itself initialized. An exception from this check is ignored and the request
			// goes ahead.
			if (!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized()) {
				// Retry until the SDK has finished initializing
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadAd();
					}
				}, 200);
				DisplayAdLog.logging(TAG, "loadAd >> sdk initializing..." , 2, true);
				return;
			}
			} catch (Exception e) {
			}

			// The spot's HTTP parameters are Base64-encoded. This object is passed as the
			// InternalNetCallbackListener, so the reply comes back through
			// nativeAdSucceededCallback or nativeAdFailedCallback.
			String param = IgawBase64.encodeString(sdkInstance.getParameter().getHttpParams(context, null, spotKey, true));

			getController().getNativeAd(spotKey, param, nativeAd);
		}
	}

	public String getNativeAdContents() {

		return igawNativeAdResult != null ? igawNativeAdResult.getData() : "";
	}

	/**
	 * Maps internal names to public ones, e.g. FAN_Native becomes FAN_NATIVE. Any other value,
	 * including null after a failed attempt, is returned unchanged.
	 */
	public String getAdNetworkName() {

		if ("IGAW".equals(adNetworkName))
			return "IGAWORKS";
		else if ("FAN_Native".equals(adNetworkName))
			return "FAN_NATIVE";
		else
			return adNetworkName;
	}

	public String getNativeAdImpressionURL() {
		return igawNativeAdResult != null ? igawNativeAdResult.getImpressionURL() : "";
	}

	public String getNativeAdClickURL() {
		return igawNativeAdResult != null ? igawNativeAdResult.getRedirectURL() : "";
	}

	/**
	 * Only the controller's presence is checked, so a second call does nothing. igawNativeAdResult
	 * is kept, so the getters and clickAction still return the last ad.
	 */
	public void destroyAd() {
		if (controller != null) {
			controller = null;
			igawNativeAdListener = null;
			nativeAd = null;
		}
	}

	/**
	 * Hands the current result's impression URL to the controller; nothing is sent when the URL is
	 * null or empty.
	 */
	public void impressionAction() {

		String impUrl = null;
		if (igawNativeAdResult != null) {
			impUrl = igawNativeAdResult.getImpressionURL();

			if (impUrl != null && impUrl.length() > 0)
				getController().clickImpression(impUrl, null);

		}

	}

	/**
	 * Opens the redirect URL in whichever activity handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK
	 * lets a non-Activity context start it, and any failure, such as no app handling the link, is
	 * swallowed.
	 */
	public void clickAction(Context context) {

		String redirectUrl = null;
		if (igawNativeAdResult != null) {
			redirectUrl = igawNativeAdResult.getRedirectURL();

			try {
				if (redirectUrl != null && redirectUrl.length() > 0) {
					Intent redirectAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
					redirectAdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(redirectAdIntent);
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Static form for callers that hold only the URL: a fresh controller sends the impression.
	 */
	public static void impressionActionWithURL(String impUrl) {

		if (impUrl != null && impUrl.length() > 0) {
			new IgawNativeAdNetController().clickImpression(impUrl, null);
		}

	}

	/**
	 * Static form of clickAction; it needs no loaded ad and applies the same empty-URL check.
	 */
	public static void clickActionWithURL(Context context, String redirectUrl) {

		try {
			if (redirectUrl != null && redirectUrl.length() > 0) {
				Intent redirectAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
				redirectAdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				context.startActivity(redirectAdIntent);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Entry point for the server reply. A reply that converts as a success is saved under the spot
	 * key, and its commands are processed before the code chooses between mediation and the direct
	 * IGAW campaign. A non-success reply reports its own result code, and a null or empty reply
	 * fires no callback.
	 */
	@Override
	public void nativeAdSucceededCallback(String resultJSON) {
		try {
			if (resultJSON != null && resultJSON.length() > 0) {

				boolean isSuccess = DisplayAdJSON2Converter.convertResult(resultJSON);

				if (isSuccess) {

					igawDisplayAdTools.saveSpotKeySetting(spotKey, resultJSON);
					igawDisplayAdTools.processCommands("Native", spotKey);

					if (igawDisplayAdTools.isMediationExist(spotKey)) {

						// Each fresh reply restarts the schedule from its first network.
						currentNativeMediationIndex = 0;
						startNativeAdsMediation();

					} else {

						loadIgawCampaign(false);
					}
				} else {

					if (igawNativeAdListener != null) {

						int resultCode = DisplayAdJSON2Converter.convertJSONResultCode(resultJSON);
						igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(resultCode));
						DisplayAdLog.logging(TAG, "OnNativeAdRequestFailed : " + new IgawNativeAdErrorCode(resultCode).getErrorMessage(), 0, false);
					}
				}
			}
		} catch (Exception e) {
			// Exception occurred Json parsing error
			if (igawNativeAdListener != null) {
				// Besides parsing errors, this also catches failures from saving the setting,
				// processing commands or starting mediation, and reports all of them as code 200.
				igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(200));
				DisplayAdLog.logging(TAG, "OnNativeAdRequestFailed : " + new IgawNativeAdErrorCode(200).getErrorMessage(), 0, false);
			}
		}
	}

	/**
	 * Tries the network at currentNativeMediationIndex. Example: with schedule [FAN_Native, IGAW],
	 * a FAN error raises the index to 1 and IGAW is tried. If IGAW also fails, the index reaches
	 * 2, the schedule size, and 5002 is reported.
	 */
	private void startNativeAdsMediation() {

		int mediationListSize = igawDisplayAdTools.getNetworkInfoModel(spotKey).getMediationSchedule().size();

		if (currentNativeMediationIndex == mediationListSize) {

			if (igawNativeAdListener != null) {
				igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(5002));
				DisplayAdLog.logging(TAG, "OnNativeAdRequestFailed : " + new IgawNativeAdErrorCode(5002).getErrorMessage(), 0, false);
			}

			return;
		}

		String mediationNetworkName = igawDisplayAdTools.getNetworkInfoModel(spotKey).getMediationSchedule().get(currentNativeMediationIndex);

		// S2S networks are served from the IGAW campaign list with isMediationCall true, so their
		// failure moves on to the next scheduled network instead of ending the request.
		if (igawDisplayAdTools.checkS2SNetwork(mediationNetworkName, spotKey) || mediationNetworkName.equals("IGAW"))
			loadIgawCampaign(true);
		else if (mediationNetworkName.equals("FAN_Native"))
			loadFaceBookCampaign();
	}

	/**
	 * Uses the first entry of the spot's native campaign list. isMediationCall decides what an
	 * empty result does: false reports the saved reply's result code, and true moves on to the
	 * next network. An empty list makes get(0) throw, which the catch reports as code 200.
	 */
	private void loadIgawCampaign(boolean isMediationCall) {

		try {
			adNetworkName = "IGAW";
			DisplayAdLog.logging(TAG, "load campaign IGAW Native ads()/IGAW", 2, false);

			if (igawDisplayAdTools.getNetworkInfoModel(spotKey).getNativeCampaignModelList() != null) {

				igawNativeAdResult = igawDisplayAdTools.getNetworkInfoModel(spotKey).getNativeCampaignModelList().get(0);

				if (igawNativeAdResult != null && igawNativeAdResult.getData() != null && igawNativeAdResult.getData().length() > 0) {
					DisplayAdLog.logging(TAG, "success campaign IGAW Native adsIGAW", 2, false);
					igawNativeAdListener.OnNativeAdRequestSucceeded(nativeAd);

				} else {

					DisplayAdLog.logging(TAG, "Campaign IGAW is loaded fail go to next mediation , mediation index : " + currentNativeMediationIndex, 2, false);
					// Cleared so that getAdNetworkName names no network while the next one is
					// tried or after the request fails.
					adNetworkName = null;

					if (!isMediationCall) {

						// The result code is read back from the reply that
						// nativeAdSucceededCallback saved.
						int resultCode = DisplayAdJSON2Converter.convertJSONResultCode(igawDisplayAdTools.loadSpotKeySetting(spotKey));
						igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(resultCode));
					} else {

						currentNativeMediationIndex += 1;
						startNativeAdsMediation();
					}
				}
			} else {
				// A missing campaign list advances the schedule on a mediation call; otherwise the
				// saved response's result code is reported, as for an empty campaign.
				DisplayAdLog.logging(TAG, "Campaign IGAW is loaded fail go to next mediation , mediation index : " + currentNativeMediationIndex, 2, false);
				if (!isMediationCall) {
					igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(DisplayAdJSON2Converter.convertJSONResultCode(igawDisplayAdTools.loadSpotKeySetting(spotKey))));
					return;
				}
				currentNativeMediationIndex += 1;
				startNativeAdsMediation();
			}
		} catch (Exception e) {

			if (igawNativeAdListener != null) {
				igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(200));
				DisplayAdLog.logging(TAG, "OnNativeAdRequestFailed : " + new IgawNativeAdErrorCode(200).getErrorMessage(), 0, false);
			}

		}
	}

	/**
	 * Asks the FAN SDK, through IgawNativeAdAdapter, for an ad with the spot's FAN_Native primary
	 * key. The outcome arrives later in the listener, which continues the mediation walk, so this
	 * method returns before any result is known.
	 */
	private void loadFaceBookCampaign() {

		try {
			DisplayAdLog.logging(TAG, "load campaign IGAW Native ads()/FAN_Native", 2, false);
			adNetworkName = "FAN_Native";
			String primaryKey = IgawDisplayAdTools.getMediationKeyModel("FAN_Native", spotKey).getPrimaryKey();

			IgawNativeAdAdapter.loadFaceBookNativeAd(context, primaryKey, new AdListener() {

				@Override
				public void onError(Ad ad, AdError error) {

					// A FAN error never ends the request directly: the index advances, and the
					// next network, or 5002 at the end of the schedule, follows.
					adNetworkName = null;

					DisplayAdLog.logging(TAG, "Fail to receive nativeAd in fan_native : code : " + error.getErrorCode() + ", message : " + error.getErrorMessage(), 0, false);

					DisplayAdLog.logging(TAG, "Campaign FAN_Native is loaded fail go to next mediation , mediation index : " + currentNativeMediationIndex, 2, false);
					currentNativeMediationIndex += 1;
					startNativeAdsMediation();
				}

				@Override
				public void onAdLoaded(Ad ad) {

					try {

						// The adapter forwards only its own NativeAd, so this cast holds. Any
						// exception while building the JSON falls to the catch below and advances
						// the schedule as an error would.
						NativeAd loadedAd = (NativeAd) ad;

						// Procure string data
						String sid = loadedAd.getId();
						String adTitleV = loadedAd.getAdTitle();
						String adSubtitleV = loadedAd.getAdSubtitle();
						String starRatingV = null;
						String starRatingScaleV = null;

						// Rating and image sizes are turned into strings by concatenation, so the
						// JSON holds every value as a string. Rating, icon, cover and AdChoices
						// icon are skipped when absent.
						if (loadedAd.getAdStarRating() != null) {
							starRatingV = loadedAd.getAdStarRating().getValue() + "";
							starRatingScaleV = loadedAd.getAdStarRating().getScale() + "";
						}

						String socialContextV = loadedAd.getAdSocialContext();
						String iconUrlV = null;
						String iconWidthV = null;
						String iconHeightV = null;

						if (loadedAd.getAdIcon() != null) {
							iconUrlV = loadedAd.getAdIcon().getUrl();
							iconWidthV = loadedAd.getAdIcon().getWidth() + "";
							iconHeightV = loadedAd.getAdIcon().getHeight() + "";
						}

						String coverUrlV = null;
						String coverWidthV = null;
						String coverHeightV = null;

						if (loadedAd.getAdCoverImage() != null) {
							coverUrlV = loadedAd.getAdCoverImage().getUrl();
							coverWidthV = loadedAd.getAdCoverImage().getWidth() + "";
							coverHeightV = loadedAd.getAdCoverImage().getHeight() + "";
						}

						String adChoiceLinkV = loadedAd.getAdChoicesLinkUrl();

						String adChoiceIconUrlV = null;
						String adChoiceIconWidthV = null;
						String adChoiceIconHeightV = null;

						if (loadedAd.getAdChoicesIcon() != null) {
							adChoiceIconUrlV = loadedAd.getAdChoicesIcon().getUrl();
							adChoiceIconWidthV = loadedAd.getAdChoicesIcon().getWidth() + "";
							adChoiceIconHeightV = loadedAd.getAdChoicesIcon().getHeight() + "";
						}

						String callActionV = loadedAd.getAdCallToAction();
						String adBodyV = loadedAd.getAdBody();

						// Only non-null fields become properties, so readers of
						// getNativeAdContents must treat every key as optional and use these exact
						// key spellings.
						JsonObject jo = new JsonObject();

						if (sid != null)
							jo.addProperty("id", sid);
						if (adTitleV != null)
							jo.addProperty("adTitle", adTitleV);
						if (adSubtitleV != null)
							jo.addProperty("subTitle", adSubtitleV);
						if (starRatingV != null)
							jo.addProperty("adStarRatingValue", starRatingV);
						if (starRatingScaleV != null)
							jo.addProperty("adStarRatingScale", starRatingScaleV);
						if (socialContextV != null)
							jo.addProperty("adSocialContext", socialContextV);
						if (iconUrlV != null)
							jo.addProperty("adIconUrl", iconUrlV);
						if (iconWidthV != null)
							jo.addProperty("adIconWidth", iconWidthV);
						if (iconHeightV != null)
							jo.addProperty("adIconHeight", iconHeightV);
						if (coverUrlV != null)
							jo.addProperty("adCoverUrl", coverUrlV);
						if (coverWidthV != null)
							jo.addProperty("adCoverWidth", coverWidthV);
						if (coverHeightV != null)
							jo.addProperty("adCoverheight", coverHeightV);
						if (adChoiceLinkV != null)
							jo.addProperty("adChoicesLinkUrl", adChoiceLinkV);
						if (adChoiceIconUrlV != null)
							jo.addProperty("adChoicesIconUrl", adChoiceIconUrlV);
						if (adChoiceIconWidthV != null)
							jo.addProperty("adChoicesIconWidth", adChoiceIconWidthV);
						if (adChoiceIconHeightV != null)
							jo.addProperty("adChoicesIconheight", adChoiceIconHeightV);
						if (callActionV != null)
							jo.addProperty("adCallToAction", callActionV);
						if (adBodyV != null)
							jo.addProperty("adBody", adBodyV);

						String campaign = jo.toString();
						// A new result: the network's ad has no impression or redirect URL of
						// an IGAW campaign tried before it.
						igawNativeAdResult = new IgawNativeAdResult();
						igawNativeAdResult.setData(campaign);
						igawNativeAdListener.OnNativeAdRequestSucceeded(nativeAd);
						DisplayAdLog.logging(TAG, "success campaign FAN Native adsIGAW", 2, false);

					} catch (Exception e) {

						adNetworkName = null;

						DisplayAdLog.logging(TAG, "Campaign FAN_Native is loaded fail go to next mediation , mediation index : " + currentNativeMediationIndex, 2, false);
						currentNativeMediationIndex += 1;
						startNativeAdsMediation();
					}
				}

				// Clicks are neither forwarded nor counted here.
				@Override
				public void onAdClicked(Ad ad) {

				}
			});

		} catch (Exception e) {

			// Synchronous failures, such as a missing FAN_Native key model, end the request with
			// code 200 instead of advancing the schedule.
			if (igawNativeAdListener != null) {
				igawNativeAdListener.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(200));
				DisplayAdLog.logging(TAG, "OnNativeAdRequestFailed : " + new IgawNativeAdErrorCode(200).getErrorMessage(), 0, false);
			}
		}

	}

	/**
	 * A request-level failure from the controller is passed to the listener unchanged, and no
	 * mediation is tried.
	 */
	@Override
	public void nativeAdFailedCallback(IgawNativeAdErrorCode igawNativeAdErrorCode) {

		if (igawNativeAdListener != null) {
			igawNativeAdListener.OnNativeAdRequestFailed(igawNativeAdErrorCode);
		}
	}
}

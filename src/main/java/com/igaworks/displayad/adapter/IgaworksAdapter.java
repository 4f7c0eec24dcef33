/*
 * Two flows share the same helpers. The mediation flow (showInterstitial) looks up the campaign in
 * the stored spot settings and shows it at once. The IGAW-only flow first fetches the spot's
 * settings with loadIgawInterstitialAd, keeps the campaign it finds in loadedCampaign, and shows
 * that campaign later with showIgawInterstitialAd. Both flows go through findCampaign, which also
 * stores closeBtnURL, and through show, which keeps the dialog so stopInterstitial can dismiss it.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.igaworks.displayad.activity.IgawActivityTools;
import com.igaworks.displayad.activity.PopupAdDialog;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.core.IgawDisplayAdTools;
import com.igaworks.displayad.core.IgawInterstitialSpot;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.model.NetworkInfoModel;
import com.igaworks.displayad.net.DisplayAdNetController;

/**
 * Shows the spot's campaign of networkName (IGAW's own, or a server-to-server network's) in a
 * PopupAdDialog, sends its impression, and reports to the spot that asked: receive success or
 * failure, click and close for the mediation (showInterstitial), the OnIgawInterstitialAd* calls
 * for loadIgawInterstitialAd / showIgawInterstitialAd.
 */
public class IgaworksAdapter implements NetworkAdapterInterface, INetCallbackListener {
	private String networkName;
	private String spotKey;
	private IgawInterstitialSpot spot;
	private Context context;
	private String closeBtnURL;
	private InterstitialCampaignListModel loadedCampaign;
	private PopupAdDialog dialog;

	public IgaworksAdapter(String networkName, String spotKey, IgawInterstitialSpot spot) {
		this.networkName = networkName;
		this.spotKey = spotKey;
		this.spot = spot;
	}

	@Override
	public void showInterstitial(final Context context) {
		// The spot may ask from its own thread; the dialog is made on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					InterstitialCampaignListModel campaign = findCampaign(context);
					// With no matching campaign, the spot gets "no ad" (5002) and then moves on to
					// its next network.
					if (campaign == null) {
						spot.OnInterstitialReceiveFailed(new DAErrorCode(5002));
						spot.startNextInterstitial();
						return;
					}
					// A dismiss is reported as closed, and a click is reported as a click by
					// networkName. Receive success is reported only after show returns, so an
					// exception while building or showing the dialog goes to the 200 failure
					// below.
					show(context, campaign, new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface d) {
							spot.OnInterstitialClosed();
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							spot.OnInterstitialClickEvent(networkName, true);
						}
					});
					spot.OnInterstitialReceiveSuccess();
				} catch (Exception e) {
					// Unlike the no-campaign case, this path does not call startNextInterstitial.
					spot.OnInterstitialReceiveFailed(new DAErrorCode(200));
				}
			}
		});
	}

	@Override
	public void stopInterstitial() {
		// Only a dialog still on screen is dismissed. Its dismiss listener then sends the matching
		// close callback.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Asks the spot's settings; the answer comes to onNetResponseListener.
	 */
	public void loadIgawInterstitialAd(Context context, String spotKey) {
		// Kept for onNetResponseListener, which needs a context to reach IgawDisplayAdTools.
		this.context = context;
		new DisplayAdNetController(context).sendRequest(2, null, spotKey, this);
	}

	@Override
	public void onNetResponseListener(int requestType, String response, String spotKey, boolean timeout) {
		// There are three outcomes. A timeout gives 5000. A reply the converter marks as failed
		// gives the server's own result code. A good reply is saved as the spot's settings before
		// the campaign is looked up.
		if (timeout) {
			spot.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(5000));
		} else if (!DisplayAdJSON2Converter.convertResult(response)) {
			spot.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(DisplayAdJSON2Converter.convertJSONResultCode(response)));
		} else {
			IgawDisplayAdTools igawDisplayAdTools = IgawDisplayAdTools.getAdTools(context);
			// The save and the command processing come before findCampaign, which reads the spot's
			// info through the same IgawDisplayAdTools.
			igawDisplayAdTools.saveSpotKeySetting(spotKey, response);
			igawDisplayAdTools.processCommands("Interstitial", spotKey);
			loadedCampaign = findCampaign(context);
			if (loadedCampaign != null) {
				spot.OnIgawInterstitialAdLoaded();
			} else {
				spot.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(5002));
			}
		}
	}

	public void showIgawInterstitialAd(Context context, String spotKey) {
		try {
			// Showing before any load, or after a load that found no campaign, fails with 200.
			if (loadedCampaign == null) {
				spot.OnIgawInterstitialAdFailedToShow(new DAErrorCode(200));
				return;
			}
			// No click listener is passed, so clicks are not reported in this flow.
			show(context, loadedCampaign, new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					spot.OnIgawInterstitialAdClosed();
				}
			}, null);
			// Reported only after show returns without an exception.
			spot.OnIgawInterstitialAdShowed();
		} catch (Exception e) {
			spot.OnIgawInterstitialAdFailedToShow(new DAErrorCode(200));
		}
	}

	/**
	 * The spot's first interstitial campaign of networkName (a campaign naming no network is IGAW's).
	 */
	private InterstitialCampaignListModel findCampaign(Context context) {
		NetworkInfoModel networkInfo = IgawDisplayAdTools.getAdTools(context).getNetworkInfoModel(spotKey);
		if (networkInfo != null && networkInfo.getInterstitialCampaignModelList() != null) {
			// closeBtnURL is refreshed whenever the list exists, even if no campaign matches, and
			// show reads it afterwards.
			closeBtnURL = networkInfo.getCloseBtnURL();
			for (InterstitialCampaignListModel campaign : networkInfo.getInterstitialCampaignModelList()) {
				String name = campaign.getAdNetworkName();
				// For example, with networkName equal to IGAW, a campaign whose network name is
				// null matches and a campaign naming another network does not. The first match in
				// list order wins.
				if (networkName.equals(name == null ? IgawInterstitialSpot.IGAW : name)) {
					return campaign;
				}
			}
		}
		return null;
	}

	private void show(Context context, InterstitialCampaignListModel campaign, DialogInterface.OnDismissListener onClosed, View.OnClickListener onClicked) {
		// The dialog is stored for stopInterstitial. A later call replaces the reference to any
		// earlier dialog.
		dialog = new PopupAdDialog(context, android.R.style.Theme_Translucent_NoTitleBar, campaign, closeBtnURL);
		dialog.setOnDismissListener(onClosed);
		dialog.setOnAdClickListener(onClicked);
		dialog.show();
		// The impression is sent right after the dialog is shown, once per display.
		IgawActivityTools.getActivityTools().clickImpression(campaign.getImpressionURL(), new DisplayAdNetController(context));
	}
}

/*
 * Runs the SDK's public Java API in a fixed order: client rewards, offerwall, reward video,
 * interstitial and native ad. Every listener reports through Host.say. Each step waits with
 * Host.await for a prefix of what was said, so a step's callbacks arrive before the next step
 * begins. Activities the SDK starts are built with Host.startNext. Dialogs are dismissed with
 * Host.closeDialog, which is given the dialog handled last so it waits for a new one. The run ends
 * by printing every request AdServerStandIn received.
 */
package examples;

import static examples.Host.await;
import static examples.Host.say;
import static examples.Host.saidStartingWith;
import static examples.Host.step;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.Dialog;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APVideoError;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.core.IgawInterstitialSpot;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;
import com.igaworks.nativead.IgawNativeAd;
import com.igaworks.nativead.IgawNativeAdErrorCode;
import com.igaworks.nativead.IgawNativeAdListener;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/**
 * The app's start: an Activity of the example app (src/test/AndroidManifest.xml: app key, hash key,
 * client rewards) calling the SDK's public classes against the ad-server stand-in, printing what
 * comes back.
 */
@RunWith(StandInTestRunner.class)
public class AppExample {

	@Test
	public void run() throws Exception {
		AdServerStandIn standIn = Host.startStandIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Filled by onGetRewardInfo so that each reward can be confirmed once the info has
		// arrived.
		final List<IgawRewardItem> rewards = new ArrayList<IgawRewardItem>();

		step("client rewards: IgawCommon.setClientRewardEventListener, AdPOPcornSDKVer2.onResume");
		IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
			@Override
			public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items) {
				say("onGetRewardInfo(" + isSuccess + ", " + message + ", " + items.length + " items)");
				for (IgawRewardItem item : items) {
					say("  item " + item.getCampaignKey() + " \"" + item.getCampaignTitle() + "\" x" + item.getRewardQuantity() + " rtid=" + item.getRTID());
					rewards.add(item);
				}
			}

			@Override
			public void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String completedRewardKey) {
				say("onDidGiveRewardItemResult(" + isSuccess + ", " + message + ", " + resultCode + ", " + completedRewardKey + ")");
			}
		});
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).onResume();
		await(5000, () -> saidStartingWith("onGetRewardInfo"));
		// Iterates a copy, so a reward callback adding to rewards during didGiveRewardItem cannot
		// break the iteration.
		for (IgawRewardItem item : new ArrayList<IgawRewardItem>(rewards))
			item.didGiveRewardItem();	// the app gave the item: confirm it
		// Waits for the first result only, however many items were confirmed. If there were no
		// items, this simply times out after 5 s.
		await(5000, () -> saidStartingWith("onDidGiveRewardItemResult"));

		step("offerwall: IgawAdpopcorn.setEventListener, openOfferWall, then the user closes it");
		IgawAdpopcorn.setEventListener(activity, new IAdPOPcornEventListener() {
			@Override
			public void OnClosedOfferWallPage() {
				say("OnClosedOfferWallPage");
			}
		});
		IgawAdpopcorn.openOfferWall(activity);
		// Null if openOfferWall started no activity; the printout and close are then skipped.
		ActivityController<Activity> offerwall = Host.startNext(activity);
		if (offerwall != null) {
			Host.printOfferwall(offerwall.get());
			Host.close(offerwall);
		}

		step("reward video: IgawAdpopcorn.loadVideoAd, showVideoAd, then the user closes it");
		IgawAdpopcorn.loadVideoAd(activity, new IAPLoadVideoAdEventListener() {
			@Override
			public void OnLoadVideoAdSuccess() {
				say("OnLoadVideoAdSuccess");
			}

			@Override
			public void OnLoadVideoAdFailure(APVideoError error) {
				say("OnLoadVideoAdFailure(" + error.getErrorCode() + ", " + error.getErrorMessage() + ")");
			}
		});
		// Matches both OnLoadVideoAdSuccess and OnLoadVideoAdFailure, so showVideoAd runs after
		// either outcome.
		await(5000, () -> saidStartingWith("OnLoadVideoAd"));
		IgawAdpopcorn.showVideoAd(activity, new IAPShowVideoAdEventListener() {
			@Override
			public void OnShowVideoAdSuccess() {
				say("OnShowVideoAdSuccess");
			}

			@Override
			public void OnShowVideoAdFailure(APVideoError error) {
				say("OnShowVideoAdFailure(" + error.getErrorCode() + ", " + error.getErrorMessage() + ")");
			}

			@Override
			public void OnVideoAdClose() {
				say("OnVideoAdClose");
			}
		});
		// Matches Success or Failure but not OnVideoAdClose, which only comes once the video
		// dialog is dismissed.
		await(5000, () -> saidStartingWith("OnShowVideoAd"));
		// Null means any showing dialog will do. The dialog returned is kept so the interstitial
		// step below waits for a different one.
		Dialog shown = Host.closeDialog(null);

		step("interstitial: new IgawInterstitialSpot(activity).showInterstitialAd(\"example_interstitial_spot\"), then the user closes it");
		IgawInterstitialSpot interstitial = new IgawInterstitialSpot(activity);
		interstitial.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
			@Override
			public void OnInterstitialReceiveSuccess() {
				say("OnInterstitialReceiveSuccess");
			}

			@Override
			public void OnInterstitialReceiveFailed(DAErrorCode errorCode) {
				say("OnInterstitialReceiveFailed(" + errorCode.getErrorCode() + ", " + errorCode.getErrorMessage() + ")");
			}

			@Override
			public void OnInterstitialClosed() {
				say("OnInterstitialClosed");
			}
		});
		interstitial.showInterstitialAd("example_interstitial_spot");
		// Matches both OnInterstitialReceiveSuccess and OnInterstitialReceiveFailed.
		await(5000, () -> saidStartingWith("OnInterstitialReceive"));
		// Passing the video's dialog keeps that already dismissed dialog from being taken as the
		// interstitial.
		Host.closeDialog(shown);
		await(500, () -> saidStartingWith("OnInterstitialClosed"));

		step("native ad: new IgawNativeAd(activity, \"example_native_spot\", listener).loadAd(), then its impression");
		final IgawNativeAd nativeAd = new IgawNativeAd(activity, "example_native_spot", new IgawNativeAdListener() {
			@Override
			public void OnNativeAdRequestSucceeded(IgawNativeAd ad) {
				say("OnNativeAdRequestSucceeded: network " + ad.getAdNetworkName() + ", contents " + ad.getNativeAdContents());
			}

			@Override
			public void OnNativeAdRequestFailed(IgawNativeAdErrorCode errorCode) {
				say("OnNativeAdRequestFailed(" + errorCode.getErrorCode() + ", " + errorCode.getErrorMessage() + ")");
			}
		});
		nativeAd.loadAd();
		// The impression is only tried after a successful load, since only then is there an
		// impression URL to count.
		if (await(5000, () -> saidStartingWith("OnNativeAdRequestSucceeded"))) {
			// Matching on the path alone ignores host and query. Counting before and after then
			// shows whether this impressionAction produced a new request.
			final String impression = new URI(nativeAd.getNativeAdImpressionURL()).getPath();
			final long before = standIn.requests().stream().filter(r -> r.path.equals(impression)).count();
			nativeAd.impressionAction();
			await(3000, () -> standIn.requests().stream().filter(r -> r.path.equals(impression)).count() > before);
		}

		Host.printRequests(standIn);
	}
}

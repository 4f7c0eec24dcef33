/*
 * Runs IgawInterstitialSpot end to end: the settings request, the PopupAdDialog shown, impression
 * and click tracking, and the close. Every listener callback appends a string to events, so one
 * list equality checks both which callbacks fired and their order. adFrame and awaitMain are
 * public so DisplayAdDialogsTest can reach the same views and wait the same way.
 */
package com.igaworks.displayad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.igaworks.displayad.activity.PopupAdDialog;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.IgawInterstitialCallbackListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

@RunWith(StandInTestRunner.class)
public class IgawInterstitialSpotTest {
	private final AdServerStandIn standIn = AdServerStandIn.start();
	/**
	 * The listener field below writes here; this field is declared first, so it already exists
	 * when the listener is built.
	 */
	private final List<String> events = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() {
		standIn.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void showInterstitialAdShowsTheSpotsCampaignAndTracksIt() throws Exception {
		IgawInterstitialSpot spot = new IgawInterstitialSpot(activity);
		spot.setInterstitialEventCallbackListener(listener);
		spot.showInterstitialAd("spot_j17");
		awaitMain(() -> events.contains("success"));

		// The settings request names the spot and the app's media key.
		AdServerStandIn.Request settings = standIn.last("GetInterstitialAdvertisingBEQ");
		assertEquals("spot_j17", settings.params.get("spot_key"));
		assertEquals("example_app_key", settings.params.get("media_key"));
		assertEquals("da_c1", standIn.await("DAImpression", 3000).params.get("ckey"));

		FrameLayout ad = adFrame((PopupAdDialog) ShadowDialog.getLatestDialog());
		ad.getChildAt(0).performClick();
		assertEquals("http://ads.example/DA/Tracking/DAClick?ckey=da_c1", shadowOf(activity).getNextStartedActivity().getDataString());
		// The click is also reported with trackingTypeCode "3" and the spot key.
		AdServerStandIn.Request click = standIn.await("ClientMediationTrackingBEQ", 3000);
		assertEquals("3", click.params.get("trackingTypeCode"));
		assertEquals("spot_j17", click.params.get("spot_key"));

		// Child 1 of the frame is the close button.
		ad.getChildAt(1).performClick();
		awaitMain(() -> events.contains("closed"));
		assertEquals(Arrays.asList("success", "closed"), events);

		// the settings are kept: showing again asks nothing
		standIn.clear();
		// events already holds two entries, so a third, "success", is the second show's answer.
		spot.showInterstitialAd("spot_j17");
		awaitMain(() -> events.size() == 3);
		assertEquals("success", events.get(2));
		assertNull(standIn.last("GetInterstitialAdvertisingBEQ"));
	}

	@Test
	public void aSpotWithoutCampaignFailsWith5002() throws Exception {
		// A successful answer with no campaign ends in a single failure callback with 5002, and
		// nothing else.
		standIn.reply("GetInterstitialAdvertisingBEQ", "{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"OK\"}");
		IgawInterstitialSpot spot = new IgawInterstitialSpot(activity);
		spot.setInterstitialEventCallbackListener(listener);
		spot.showInterstitialAd("spot_j17_empty");
		awaitMain(() -> !events.isEmpty());
		assertEquals(Arrays.asList("failed 5002"), events);
	}

	@Test
	public void igawInterstitialLoadsShowsAndCloses() throws Exception {
		IgawInterstitialSpot spot = new IgawInterstitialSpot(activity);
		// Loading starts only after the controller reports it is initialized.
		awaitMain(() -> IgawDisplayAdSpotController.getSDKInstance().getBeInitialized());
		spot.loadIgawInterstitialAd(activity, "spot_j18", new IgawInterstitialCallbackListener() {
			public void OnAdLoaded() { events.add("loaded"); }
			public void OnAdFailedToLoad(DAErrorCode errorCode) { events.add("failed to load " + errorCode.getErrorCode()); }
			public void OnAdShowed() { events.add("showed"); }
			public void OnAdFailedToShow(DAErrorCode errorCode) { events.add("failed to show " + errorCode.getErrorCode()); }
			public void OnAdClosed() { events.add("closed"); }
		});
		// This show comes before the load finishes, so it fails with 200 and is the first event;
		// the second show, after "loaded", shows the ad.
		spot.showIgawInterstitialAd(activity, "spot_j18");
		awaitMain(() -> events.contains("loaded"));
		spot.showIgawInterstitialAd(activity, "spot_j18");
		assertNotNull(standIn.await("DAImpression", 3000));
		// Dismissing the dialog directly still reaches OnAdClosed.
		ShadowDialog.getLatestDialog().dismiss();
		awaitMain(() -> events.contains("closed"));
		assertEquals(Arrays.asList("failed to show 200", "loaded", "showed", "closed"), events);
	}

	private final IInterstitialEventCallbackListener listener = new IInterstitialEventCallbackListener() {
		public void OnInterstitialReceiveSuccess() { events.add("success"); }
		public void OnInterstitialReceiveFailed(DAErrorCode errorCode) { events.add("failed " + errorCode.getErrorCode()); }
		public void OnInterstitialClosed() { events.add("closed"); }
	};

	/** The dialog's frame: the campaign image, the close button, the side logo. */
	public static FrameLayout adFrame(android.app.Dialog dialog) {
		// content, then the dialog's root, then its first child is the frame.
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return (FrameLayout) root.getChildAt(0);
	}

	/**
	 * Polls for up to 8 s, each pass advancing 10 ms of looper time and sleeping 10 ms. It asserts
	 * once at the end, so a condition that becomes true on the last pass still passes.
	 */
	public static void awaitMain(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}

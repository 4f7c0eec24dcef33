/*
 * Opens single campaigns through AdPOPcornSDKVer2.openBannerNativeV2 and follows each one from its
 * detail dialog to the join and the landing page, plus the bridge page for a web-bridge campaign.
 * A separate test drives APAsyncTaskController directly with two requests in flight, to check that
 * each answer reaches only its own listener. Campaign data comes from AdServerStandIn's replies,
 * which are cleared before each test.
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APLanguage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J5: one campaign opens in its dialog, whose participate button joins it and opens the returned page; a web-bridge campaign opens the bridge page. */
@RunWith(StandInTestRunner.class)
public class APCampaignDialogTest {
	private AdServerStandIn standIn;
	private Activity activity;

	@Before
	public void setUp() {
		standIn = AdServerStandIn.start();
		standIn.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void participateJoinsTheCampaignAndOpensItsPage() throws Exception {
		// The dialog must show this campaign's title and its steps text.
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).openBannerNativeV2(activity, "ck_install_01");
		UiTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, "Install Puzzle Quest"));
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, "1. Install the app 2. Open it once"));

		// Pressing the participate button sends participateeventVer2, and once that is answered a
		// landing page is started, so the wait is for a started activity.
		UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, APLanguage.getLanguageInstance(activity).go_to_campaign).performClick();
		UiTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("auth_ck_install_01", standIn.last("participateeventVer2").params.get("authKey"));
		// The GetHttpRequestTask log shows that the request URL began with the live host.
		assertTrue(ShadowLog.getLogsForTag("GetHttpRequestTask").stream().anyMatch(log -> log.msg.startsWith("url = https://live.adserver.example/")));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, landing.getAction());
		// The landing URL is the RedirectURL from the join reply, which ends in the campaign's
		// auth key.
		assertEquals("https://assets.example/landing/auth_ck_install_01", landing.getDataString());
	}

	@Test
	public void aRequestWithNoListenerLeavesTheOtherAnswerToItsListener() throws Exception {
		// Two requests share one controller. The first has no listener, and the second takes only
		// answers of its own type.
		APAsyncTaskController controller = new APAsyncTaskController(activity);
		String url = "https://live.adserver.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";
		final List<String> answers = new ArrayList<String>();
		controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, url, "auth_info", null);
		controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, url, "auth_join", (type, result) -> {
			if (type == APAsyncTaskController.PARTICIPATE_CAMPAIGN)	// as the SDK's own listener, it takes its type's answer only
				answers.add(result.getResponseString());
		});
		// Exactly one answer is expected, because the type check drops any answer meant for
		// PARTICIPATE_INFO.
		UiTestSupport.idleUntil(() -> answers.size() == 1);
		// The RedirectURL ends in auth_join, which proves this answer belongs to the second
		// request and not the first.
		assertTrue(answers.get(0).contains("\"RedirectURL\":\"https://assets.example/landing/auth_join\""));
	}

	@Test
	public void closingTheCampaignDialogUnlocksTheOrientation() throws Exception {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).openBannerNativeV2(activity, "ck_install_01");
		UiTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		// Dismissing the dialog without joining must also leave the host's orientation
		// unspecified.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void webBridgeCampaignOpensTheBridgePage() throws Exception {
		// With UseWebBridgeUrl true and a WebBridgeUrl set, the campaign is sent to
		// ApBridgeActivity.
		standIn.reply("GetCampaignDetailDataByEncodedQuery", "{\"Result\":true,\"ResultCode\":1,\"Campaign\":{\"CampaignKey\":\"ck_bridge_03\","
				+ "\"Title\":\"Join Example Club\",\"CampaignTypeCode\":2,\"Auth\":\"a3\",\"UseWebBridgeUrl\":true,\"WebBridgeUrl\":\"https://assets.example/bridge/club.html\"}}");
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).openBannerNativeV2(activity, "ck_bridge_03");
		UiTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent bridge = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApBridgeActivity.class.getName(), bridge.getComponent().getClassName());

		// The bridge page shows the campaign title and loads the WebBridgeUrl in its WebView.
		ApBridgeActivity page = Robolectric.buildActivity(ApBridgeActivity.class, bridge).setup().get();
		assertNotNull(UiTestSupport.find(page.getWindow().getDecorView(), TextView.class, "Join Example Club"));
		WebView webView = UiTestSupport.find(page.getWindow().getDecorView(), WebView.class, null);
		assertEquals("https://assets.example/bridge/club.html", shadowOf(webView).getLastLoadedUrl());
	}
}

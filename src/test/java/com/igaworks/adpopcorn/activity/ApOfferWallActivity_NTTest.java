/*
 * Opens the offerwall from a plain host activity the way an app would, then checks its list, its
 * error texts, its language choice and its orientation. open() takes the intent that
 * IgawAdpopcorn.openOfferWall recorded on the host, checks that it targets the wall, and builds
 * the activity from it. Every test clears AdServerStandIn first, so replies set by one test cannot
 * reach another.
 */
package com.igaworks.adpopcorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J1 and J3: the offerwall lists the stand-in's campaigns (or the code's error text) and asks for the orientation the flag sets. */
@RunWith(StandInTestRunner.class)
public class ApOfferWallActivity_NTTest {
	private AdServerStandIn standIn;
	private Activity host;
	private APLanguage language;

	@Before
	public void setUp() {
		standIn = AdServerStandIn.start();
		standIn.clear();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		language = APLanguage.getLanguageInstance(host);
		// the example app's manifest asks for client rewards, which need a listener
		IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
			public void onGetRewardInfo(boolean isSuccess, String resultMsg, IgawRewardItem[] rewardItems) {
			}

			public void onDidGiveRewardItemResult(boolean isSuccess, String resultMsg, int resultCode, String completedRewardKey) {
			}
		});
	}

	private ApOfferWallActivity_NT open() {
		IgawAdpopcorn.openOfferWall(host);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(ApOfferWallActivity_NT.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ApOfferWallActivity_NT.class, started).setup().get();
	}

	private void awaitText(final ApOfferWallActivity_NT wall, final String text) throws Exception {
		// Waits until a TextView with exactly this text appears anywhere in the wall's window.
		UiTestSupport.idleUntil(() -> UiTestSupport.find(wall.getWindow().getDecorView(), TextView.class, text) != null);
	}

	@Test
	public void listsTheCampaignsAndATapOpensOne() throws Exception {
		ApOfferWallActivity_NT wall = open();
		final ListView list = UiTestSupport.find(wall.getWindow().getDecorView(), ListView.class, null);
		// The list shows once the campaign reply is handled, so this waits for OffersBEQ to be
		// answered.
		UiTestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("example_app_key", standIn.last("OffersBEQ").params.get("media_key"));
		// One row holds two campaigns, one per slot, which is why both titles are found in row 0.
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(UiTestSupport.find(row, TextView.class, "Install Puzzle Quest"));
		assertNotNull(UiTestSupport.find(row, TextView.class, "Visit Example Shop"));
		// each reward label has a border of its own (its own bounds)
		assertNotSame(row.findViewById(6).getBackground(), row.findViewById(15).getBackground());

		row.findViewById(16).performClick();	// slot 2's card: the second campaign
		// the reply is handled here, not in the next test: the campaign's dialog opens
		UiTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		// The detail request carries the key of the tapped campaign, ck_page_02, which shows that
		// the second slot belongs to the second campaign.
		assertEquals("ck_page_02", standIn.last("GetCampaignDetailDataByEncodedQuery").params.get("campaign_key"));
	}

	@Test
	public void failedOrEmptyRepliesShowTheErrorText() throws Exception {
		// A body that is not JSON gives the generic server error text.
		standIn.reply("OffersBEQ", "<html>busy</html>");
		awaitText(open(), language.server_error_has_occurred);
		// Valid JSON with Result false gives the cannot-join text instead.
		standIn.reply("OffersBEQ", "{\"Result\":false,\"ResultCode\":999}");
		awaitText(open(), language.error_cannotJoinInfo);
		standIn.delay("OffersBEQ", 4000);	// past the 3 s read timeout
		// A timed-out read is a case of its own, shown as the campaign response error.
		awaitText(open(), language.campaign_server_response_error);
	}

	@Test
	public void chineseOutsideCnAndTwGetsTheEnglishTexts() {
		// The default locale is global to the JVM, so it is saved here and then restored, with the
		// texts reloaded, in the finally block.
		Locale saved = Locale.getDefault();
		try {
			// Switching to Japanese first ensures the English result below comes from the zh-HK
			// rule and not from texts left by an earlier locale.
			Locale.setDefault(Locale.JAPAN);
			language.setMessageByLocale();
			Locale.setDefault(new Locale("zh", "HK"));
			language.setMessageByLocale();
			assertEquals("Offerwall", language.offerWallTitle);
		} finally {
			Locale.setDefault(saved);
			language.setMessageByLocale();
		}
	}

	@Test
	@Config(qualifiers = "land")
	public void sensorLandscapeFlagAsksForSensorLandscape() {
		// The land qualifier puts the test in a landscape configuration. Each open() builds a new
		// wall, so each one sees the flag as it was just set: true asks for sensor landscape and
		// false for fixed landscape.
		IgawAdpopcorn.setSensorLandscapeEnable(host, true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, open().getRequestedOrientation());
		IgawAdpopcorn.setSensorLandscapeEnable(host, false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open().getRequestedOrientation());
	}
}

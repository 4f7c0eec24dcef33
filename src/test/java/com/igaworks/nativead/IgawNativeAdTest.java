/*
 * Tests IgawNativeAd's request, mediation and tracking flow against AdServerStandIn. Each test
 * builds an ad for its own spot key and loads it through load(). It then asserts on two things:
 * the listener's recorded callbacks, and the requests or replies AdServerStandIn holds. The
 * listener turns every callback into one string, so comparing the whole events list also proves
 * that exactly one callback fired. Tests that need a particular server answer set it with reply()
 * or delay() before loading.
 */
package com.igaworks.nativead;

import static com.igaworks.displayad.core.IgawInterstitialSpotTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

@RunWith(StandInTestRunner.class)
public class IgawNativeAdTest {
	/**
	 * A mediation schedule listing FAN_Native (placement fan_p1) ahead of IGAW, plus one IGAW
	 * campaign n2 whose Data is a plain string. IntegrationKey is itself a JSON string, so its
	 * quotes are escaped twice.
	 */
	private static final String FAN_THEN_IGAW = "{\"Result\":true,\"Mediation\":{\"MediationSchedule\":["
			+ "{\"AdNetworkName\":\"FAN_Native\",\"IntegrationTypeCode\":1,\"IntegrationKey\":\"{\\\"PlacementId\\\":\\\"fan_p1\\\"}\"},"
			+ "{\"AdNetworkName\":\"IGAW\",\"IntegrationTypeCode\":2,\"IntegrationKey\":\"{}\"}]},"
			+ "\"CampaignList\":[{\"Key\":\"n2\",\"Data\":\"igaw data\",\"ImpressionURL\":\"http://ads.example/DA/Tracking/DAImpression?ckey=n2\"}]}";
	private final AdServerStandIn standIn = AdServerStandIn.start();
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	/**
	 * Success records "succeeded " plus the network name and failure records "failed " plus the
	 * numeric code, e.g. "failed 3001".
	 */
	private final IgawNativeAdListener listener = new IgawNativeAdListener() {
		public void OnNativeAdRequestSucceeded(IgawNativeAd ad) { events.add("succeeded " + ad.getAdNetworkName()); }
		public void OnNativeAdRequestFailed(IgawNativeAdErrorCode errorCode) { events.add("failed " + errorCode.getErrorCode()); }
	};

	@Before
	public void setUp() {
		// Drops replies and requests left by an earlier test, so last() and await() only see this
		// test's traffic.
		standIn.clear();
	}

	private IgawNativeAd load(String spotKey) throws Exception {
		// Cleared first so the wait below only ends on this load's callback, not on one left from
		// an earlier load in the same test.
		events.clear();
		IgawNativeAd ad = new IgawNativeAd(app, spotKey, listener);
		ad.loadAd();
		awaitMain(() -> !events.isEmpty());
		return ad;
	}

	@Test
	public void loadAdGivesTheSpotsCampaign() throws Exception {
		// No reply is set, so this is AdServerStandIn's default answer: campaign da_n1.
		IgawNativeAd ad = load("spot_j21");
		assertEquals(Arrays.asList("succeeded IGAWORKS"), events);
		assertEquals("spot_j21", standIn.last("GetNativeAdvertisingBEQ").params.get("spot_key"));
		assertEquals("{\"title\":\"Native ad\",\"body\":\"Tap to see more\",\"image\":\"https://assets.example/images/da_ad.png\"}", ad.getNativeAdContents());
		// The SDK appends spot_key to the impression URL but leaves the click URL as the campaign
		// gave it.
		assertEquals("http://ads.example/DA/Tracking/DAImpression?ckey=da_n1&spot_key=spot_j21", ad.getNativeAdImpressionURL());
		assertEquals("http://ads.example/DA/Tracking/DAClick?ckey=da_n1", ad.getNativeAdClickURL());
	}

	@Test
	public void facebookNoFillMovesOnAndAFillGivesItsContents() throws Exception {
		standIn.reply("GetNativeAdvertisingBEQ", FAN_THEN_IGAW);
		// No FAN fill exists yet for fan_p1, so mediation moves on to IGAW and the contents are
		// campaign n2's raw Data string.
		IgawNativeAd ad = load("spot_j22");
		assertEquals(Arrays.asList("succeeded IGAWORKS"), events);
		assertEquals("igaw data", ad.getNativeAdContents());

		NativeAd.fill("fan_p1", "{\"id\":\"f1\",\"title\":\"FAN title\",\"rating\":{\"value\":4.5,\"scale\":5},"
				+ "\"icon\":{\"url\":\"https://assets.example/images/da_ad.png\",\"width\":50,\"height\":40}}");
		// With a fill for fan_p1, the first schedule entry now wins. The network is reported
		// upper-cased as FAN_NATIVE.
		ad = load("spot_j22");
		assertEquals(Arrays.asList("succeeded FAN_NATIVE"), events);
		// FAN's fields are rebuilt under new keys with every value as a string. Rating 4.5 gives
		// "4.5", scale 5 gives "5.0" (read as a double), and icon width 50 stays "50".
		assertEquals("{\"id\":\"f1\",\"adTitle\":\"FAN title\",\"adStarRatingValue\":\"4.5\",\"adStarRatingScale\":\"5.0\","
				+ "\"adIconUrl\":\"https://assets.example/images/da_ad.png\",\"adIconWidth\":\"50\",\"adIconHeight\":\"40\"}", ad.getNativeAdContents());
		// A FAN result carries no IGAW impression URL.
		assertNull(ad.getNativeAdImpressionURL());
	}

	@Test
	public void impressionReachesTheServerAndClickOpensTheRedirectURL() throws Exception {
		IgawNativeAd ad = load("spot_j23");
		ad.impressionAction();
		assertEquals("spot_j23", standIn.await("DAImpression", 3000).params.get("spot_key"));
		// Started from the Application context, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
		// The mask below checks only that bit and ignores any other flags.
		ad.clickAction(app);
		Intent click = shadowOf(app).getNextStartedActivity();
		assertEquals("http://ads.example/DA/Tracking/DAClick?ckey=da_n1", click.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, click.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		// Cleared so the next await cannot match the impression request sent above.
		standIn.clear();
		// The static variants need no loaded ad and send the given URL unchanged, so ckey=kept
		// reaches the server as is.
		IgawNativeAd.impressionActionWithURL("http://ads.example/DA/Tracking/DAImpression?ckey=kept");
		assertEquals("kept", standIn.await("DAImpression", 3000).params.get("ckey"));
		IgawNativeAd.clickActionWithURL(app, "http://ads.example/DA/Tracking/DAClick?ckey=kept");
		assertEquals("http://ads.example/DA/Tracking/DAClick?ckey=kept", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFailedReplyGivesItsCodeAndASlowServerGives5000() throws Exception {
		// A reply with Result false reports its ResultCode through OnNativeAdRequestFailed.
		standIn.reply("GetNativeAdvertisingBEQ", "{\"Result\":false,\"ResultCode\":3001,\"ResultMsg\":\"unknown spot\"}");
		load("spot_failed");
		assertEquals(Arrays.asList("failed 3001"), events);

		// the stand-in answers after the SDK's 3 s timeout
		standIn.delay("GetNativeAdvertisingBEQ", 4000);
		// Cleared here because this load bypasses load(), which would otherwise do it.
		events.clear();
		new IgawNativeAd(app, "spot_slow", listener).loadAd();
		awaitMain(() -> !events.isEmpty());
		assertEquals(Arrays.asList("failed 5000"), events);
	}
}

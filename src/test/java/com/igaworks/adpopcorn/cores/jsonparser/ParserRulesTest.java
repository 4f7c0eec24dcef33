/*
 * Checks the JSON parsers' rules: which keys must be present, and what a failed Result gives back.
 * It also checks how a campaign's DialogConstructor entry is picked by the default Locale. The
 * language test changes the JVM default locale, and restoreLocale puts back the one captured when
 * the test instance was built.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;

import standin.StandInTestRunner;

/** The parsers' required keys and the dialog constructor's language choice. */
@RunWith(StandInTestRunner.class)
public class ParserRulesTest {
	/**
	 * An open object holding the four keys a campaign needs; language() appends DialogConstructor
	 * and the closing brace.
	 */
	private static final String CAMPAIGN = "{\"CampaignKey\":\"c1\",\"Title\":\"T\",\"CampaignTypeCode\":7,\"Auth\":\"a1\"";
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void requiredKeysAndFailedResults() throws Exception {
		// A failed Result gives an empty list instead of an exception, and the parser's static
		// resultCode keeps the server's code, here 1000.
		assertTrue(APOfferwallCampaignJsonParser.convertCampaignList(null, "{\"Result\":false,\"ResultCode\":1000}").isEmpty());
		assertEquals(1000, APOfferwallCampaignJsonParser.resultCode);
		// A campaign missing Auth, or an answer missing ResultCode, makes convertCampaignList
		// throw JSONException.
		assertFails("{\"Result\":true,\"ResultCode\":1,\"CampaignList\":[{\"CampaignKey\":\"c1\",\"Title\":\"T\",\"CampaignTypeCode\":7}]}");	// no Auth
		assertFails("{\"Result\":true,\"CampaignList\":[]}");	// no ResultCode

		// A failed banner answer keeps its code and leaves the campaign model null, with no
		// exception; only a successful answer without Campaign throws.
		APGetNativeOpenBannerVer2JsonParser banner = new APGetNativeOpenBannerVer2JsonParser("{\"Result\":false,\"ResultCode\":2000}");
		banner.AnalyzeGetNativeOpenBannerVer2();
		assertEquals(2000, banner.getResultCode());
		assertNull(banner.getCampaignModel());
		try {
			new APGetNativeOpenBannerVer2JsonParser("{\"Result\":true,\"ResultCode\":1}").AnalyzeGetNativeOpenBannerVer2();
			fail("a successful answer needs its Campaign");
		} catch (JSONException expected) {
		}
		try {
			APOpenPromotingEventJsonParser.convertPromotingCampaign("{\"Result\":true,\"CampaignName\":\"n\"}");
			fail("ResultCode is required");
		} catch (JSONException expected) {
		}
		try {
			new APGetRewardCompleteJsonParserModel(null, "{\"Result\":true,\"ResultCode\":1}").AnalyzeHttpResponse();
			fail("ResultMsg is required");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void dialogConstructorFollowsTheDeviceLanguageThenEnglishThenTheFirst() throws Exception {
		// ja comes first and en second, so the English fallback and the first-entry fallback give
		// different answers; ko and zh-TW come last, so a match on the device language is never
		// just the first element.
		String all = "[" + data("ja") + "," + data("en") + "," + data("zh-TW") + "," + data("ko") + "]";
		// KOREA matches "ko", TAIWAN matches the full "zh-TW", FRANCE has no "fr" and falls back
		// to "en", and without "en" it falls back to the first entry, "ja".
		assertEquals("ko", language(Locale.KOREA, all));
		assertEquals("zh-TW", language(Locale.TAIWAN, all));
		assertEquals("en", language(Locale.FRANCE, all));
		assertEquals("ja", language(Locale.FRANCE, "[" + data("ja") + "," + data("ko") + "]"));
	}

	private static String data(String language) {
		return "{\"Language\":\"" + language + "\",\"CampaignDescription\":\"d\",\"ParticipationStep\":\"s\",\"RewardCondition\":\"r\"}";
	}

	private static String language(Locale locale, String data) throws Exception {
		Locale.setDefault(locale);
		APOfferwallCampaignModel campaign = APOfferwallCampaignJsonParser.convertCampaignList(null,
				"{\"Result\":true,\"ResultCode\":1,\"CampaignList\":[" + CAMPAIGN + ",\"DialogConstructor\":{\"Data\":" + data + "}}]}").get(0);
		// The chosen entry comes back as a JSON string, and its Language key shows which one was
		// picked.
		return new JSONObject(campaign.getDialogConstructor()).getString("Language");
	}

	/**
	 * Passes only if parsing throws JSONException; a parse that succeeds fails with the input in
	 * the message.
	 */
	private static void assertFails(String json) {
		try {
			APOfferwallCampaignJsonParser.convertCampaignList(null, json);
			fail("parsed: " + json);
		} catch (JSONException expected) {
		}
	}
}

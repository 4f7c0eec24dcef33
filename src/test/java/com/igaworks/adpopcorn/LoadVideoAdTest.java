/*
 * Calls IgawAdpopcorn.loadVideoAd against AdServerStandIn and turns each listener callback into
 * one string, either "success" or "code|message", so each case is a single comparison. load()
 * clears that record, starts the request and pumps the main looper until a callback lands, because
 * the callback is delivered through that looper.
 */
package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.common.APVideoError;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J12: IgawAdpopcorn.loadVideoAd asks combinevideosbeq and reports success or the server's failure. */
@RunWith(StandInTestRunner.class)
public class LoadVideoAdTest {
	private AdServerStandIn standIn;
	private Activity activity;
	private final List<String> results = new ArrayList<String>();
	private final IAPLoadVideoAdEventListener listener = new IAPLoadVideoAdEventListener() {
		@Override
		public void OnLoadVideoAdSuccess() {
			results.add("success");
		}

		@Override
		public void OnLoadVideoAdFailure(APVideoError error) {
			results.add(error.getErrorCode() + "|" + error.getErrorMessage());
		}
	};

	@Before
	public void setUp() {
		standIn = AdServerStandIn.start();
		standIn.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void loadVideoAdReportsSuccess() throws Exception {
		assertEquals("success", load());
		AdServerStandIn.Request request = standIn.last("combinevideosbeq");
		assertEquals("POST", request.method);
		assertEquals("example_app_key", request.params.get("media_key"));
		assertEquals("1", request.params.get("reward_type"));
	}

	@Test
	public void failuresCarryTheServersCodeOrTheParsersError() throws Exception {
		// reply() replaces the answer for that endpoint, and the listener then gets the server's
		// ResultCode and ResultMsg unchanged.
		standIn.reply("combinevideosbeq", "{\"Result\":false,\"ResultCode\":5001,\"ResultMsg\":\"No video ad\"}");
		assertEquals("5001|No video ad", load());

		// a video without its VideoSource cannot be parsed
		standIn.reply("combinevideosbeq", "{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\",\"VideoAdInfoList\":[{\"CampaignKey\":\"v\"}]}");
		// A reply that cannot be parsed reports code 9999 with the SDK's own fixed message instead
		// of the server's.
		assertEquals("9999|Unknwon excepton", load());
	}

	private String load() throws Exception {
		results.clear();
		IgawAdpopcorn.loadVideoAd(activity, listener);
		// The ten-second limit makes a lost callback fail the test instead of hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (results.isEmpty()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Only the first callback is returned, so a second callback would go unchecked.
		return results.get(0);
	}
}

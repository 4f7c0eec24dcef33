/*
 * Drives the client reward flow: onResume on the SDK sends GetPendingClientReward, and the answer
 * reaches a listener registered in setUp. That listener only records what it gets into two lists,
 * and waitFor spins the main looper until a record appears. The tests check the parsed items and
 * how the request is signed, that didGiveRewardItem reports the completion result, and that a
 * verify mismatch or a missing hash key produces no items and no request. pendingRewards leaves
 * its request in standIn, and later asserts read cv from there.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.os.Looper;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J10 pending rewards and J11 confirming one, from the app's start (manifest: reward type client). */
@RunWith(StandInTestRunner.class)
public class ClientRewardTest {
	private AdServerStandIn standIn;
	private Activity activity;
	/**
	 * One array per onGetRewardInfo call; giveResults holds one "ok|msg|code|rewardKey" string per
	 * result, so a single equality covers all four values.
	 */
	private final List<IgawRewardItem[]> rewardInfos = new ArrayList<IgawRewardItem[]>();
	private final List<String> giveResults = new ArrayList<String>();

	@Before
	public void setUp() {
		standIn = AdServerStandIn.start();
		standIn.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both callbacks only append. The assertions run on the test thread once waitFor has seen
		// the entry.
		IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
			@Override
			public void onGetRewardInfo(boolean ok, String msg, IgawRewardItem[] items) {
				rewardInfos.add(items);
			}

			@Override
			public void onDidGiveRewardItemResult(boolean ok, String msg, int code, String rewardKey) {
				giveResults.add(ok + "|" + msg + "|" + code + "|" + rewardKey);
			}
		});
	}

	@Test
	public void pendingRewardsReachOnGetRewardInfo() throws Exception {
		IgawRewardItem[] items = pendingRewards();
		assertEquals(2, items.length);
		assertEquals("ck_install_01", items[0].getCampaignKey());
		assertEquals("Install Puzzle Quest", items[0].getCampaignTitle());
		assertEquals("rtid_0001", items[0].getRTID());
		assertEquals(500, items[0].getRewardQuantity());
		assertEquals(20, items[1].getRewardQuantity());

		AdServerStandIn.Request request = standIn.last("GetPendingClientReward");
		// cv is read back from the sent request rather than fixed, because the test does not
		// choose it.
		String usn = request.params.get("usn"), cv = request.params.get("cv");
		assertEquals("example_app_key", request.params.get("media_key"));
		// The sign must be getHmacParam over the hash key and the string media key + usn + cv,
		// concatenated in that order; the items must also carry the same cv.
		assertEquals(APConfigHelper.getHmacParam("example_hash_key", "example_app_key" + usn + cv), request.params.get("sign"));
		assertEquals(cv, items[0].getCV());
	}

	@Test
	public void didGiveRewardItemReportsTheServersResult() throws Exception {
		IgawRewardItem item = pendingRewards()[0];
		// Taken from the pending request so the completion request can be checked to send the same
		// cv back.
		String cv = standIn.last("GetPendingClientReward").params.get("cv");

		item.didGiveRewardItem();
		// The result arrives on the listener later, so the test waits for exactly one entry before
		// reading it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return giveResults.size() == 1;
			}
		});
		assertEquals("true|Reward rtid_0001 confirmed.|1|rtid_0001", giveResults.get(0));
		AdServerStandIn.Request request = standIn.last("CompletePendingClientReward");
		assertEquals("rtid_0001", request.params.get("rkey"));
		assertEquals(cv, request.params.get("cv"));
	}

	@Test
	public void clientVerifyMismatchGivesNoItemsAndNoHashKeySendsNothing() throws Exception {
		final AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity);
		// This reply replaces the default answer for the next GetPendingClientReward only in
		// content; its ClientVerify value is one the SDK rejects.
		standIn.reply("GetPendingClientReward", "{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\",\"ClientVerify\":\"0\","
				+ "\"Signed\":\"s\",\"USN\":\"u\",\"RewardInfos\":[{\"CampaignKey\":\"c\",\"CampaignName\":\"n\",\"ItemName\":\"i\",\"RTID\":\"r\"}]}");
		sdk.onResume();
		// The wait is on the log line and not on rewardInfos, because on a mismatch the listener
		// is never called and a wait for items would time out.
		waitFor(new Callable<Boolean>() {	// the parser's answer for a mismatch, logged on the main thread
			public Boolean call() {
				for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("IGAW_ADPOPCORN_CLIENT_REWARD"))
					if (log.msg.equals("rewardItem null"))
						return true;
				return false;
			}
		});
		assertTrue(rewardInfos.isEmpty());

		// Drops the reply above and the recorded requests, so the count at the end sees only the
		// requests made from here on.
		standIn.clear();
		// Waiting for init to finish makes sure that the next onResume sends nothing because the
		// key is missing, and not because init is still running.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sdk.getParameter().isInitComplete();
			}
		});
		// The hash key is removed only around this one onResume; assertNull then shows that
		// nothing was sent without it.
		sdk.setUserFilter("igaworks_hash_key", null);
		sdk.onResume();
		sdk.setUserFilter("igaworks_hash_key", "example_hash_key");
		assertNull(standIn.last("GetPendingClientReward"));
		pendingRewards();	// the key is back: this one request is the only one
		// Counting all requests shows that the resume without a key did not queue a request that
		// went out later.
		int sent = 0;
		for (AdServerStandIn.Request request : standIn.requests())
			if (request.endpoint().equals("GetPendingClientReward"))
				sent++;
		assertEquals(1, sent);
	}

	/**
	 * Clears rewardInfos first, so the array returned is the one from this resume and not from an
	 * earlier one.
	 */
	private IgawRewardItem[] pendingRewards() throws Exception {
		rewardInfos.clear();
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).onResume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !rewardInfos.isEmpty();
			}
		});
		return rewardInfos.get(0);
	}

	/**
	 * Polls for up to 10 s and fails with "timed out" once that time is past. The main looper is
	 * idled between checks because the callbacks arrive on it.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}

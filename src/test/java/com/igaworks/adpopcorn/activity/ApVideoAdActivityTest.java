/*
 * Loads a video ad in setUp, then shows it with IgawAdpopcorn.showVideoAd and records each
 * show-listener callback, in order, as a string. In portrait an APVideoCampaignDialog opens on the
 * host. In landscape ApVideoAdActivity is started, and the test builds it from the recorded
 * intent. Both must report success once the join succeeds, and close once dismissed or finished.
 * The events list is synchronized so the test thread can read it while callbacks add to it.
 */
package com.igaworks.adpopcorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.activity.popup.APVideoCampaignDialog;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APVideoError;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J13: a loaded video is joined and shown (dialog in portrait, activity in landscape), its impression sent, and closing it is told; a failed join gives its error code. */
@RunWith(StandInTestRunner.class)
public class ApVideoAdActivityTest {
	private AdServerStandIn standIn;
	private Activity host;
	/**
	 * setUp waits on this flag, so every test begins with a video already loaded.
	 */
	private boolean loaded;
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private final IAPShowVideoAdEventListener showListener = new IAPShowVideoAdEventListener() {
		public void OnShowVideoAdSuccess() {
			events.add("success");
		}

		public void OnShowVideoAdFailure(APVideoError error) {
			events.add("failure " + error.getErrorCode());
		}

		public void OnVideoAdClose() {
			events.add("close");
		}
	};

	@Before
	public void setUp() throws Exception {
		standIn = AdServerStandIn.start();
		standIn.clear();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		IgawAdpopcorn.loadVideoAd(host, new IAPLoadVideoAdEventListener() {
			public void OnLoadVideoAdSuccess() {
				loaded = true;
			}

			public void OnLoadVideoAdFailure(APVideoError error) {
			}
		});
		UiTestSupport.idleUntil(() -> loaded);
	}

	@Test
	public void portraitShowsTheVideoDialogAndTellsItsClose() throws Exception {
		IgawAdpopcorn.showVideoAd(host, showListener);
		// Success can arrive before the VideoImpression request is recorded, so the wait covers
		// both.
		UiTestSupport.idleUntil(() -> events.contains("success") && standIn.last("VideoImpression") != null);
		// The authKey sent to joinrewardvideo must be the loaded video's key, vauth_01.
		assertEquals("vauth_01", standIn.last("joinrewardvideo").params.get("authKey"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(APVideoCampaignDialog.class, dialog.getClass());
		assertEquals("https://assets.example/videos/space_racer.mp4",
				shadowOf(UiTestSupport.find(dialog.getWindow().getDecorView(), VideoView.class, null)).getVideoURIString());
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, "Space Racer"));
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, APLanguage.getLanguageInstance(host).videoAppDownalod));

		// Dismissing the dialog and idling the looper must add exactly one close after success, in
		// that order.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("success", "close"), events);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeStartsTheVideoActivityAndTellsItsClose() throws Exception {
		IgawAdpopcorn.showVideoAd(host, showListener);
		UiTestSupport.idleUntil(() -> events.contains("success") && standIn.last("VideoImpression") != null);
		Intent started = shadowOf(host).getNextStartedActivity();
		ActivityController<ApVideoAdActivity> controller = Robolectric.buildActivity(ApVideoAdActivity.class, started).setup();
		ApVideoAdActivity video = controller.get();
		assertEquals("https://assets.example/videos/space_racer.mp4",
				shadowOf(UiTestSupport.find(video.getWindow().getDecorView(), VideoView.class, null)).getVideoURIString());
		assertNotNull(UiTestSupport.find(video.getWindow().getDecorView(), TextView.class, "Space Racer"));

		// Finishing the activity and then driving pause, stop and destroy closes it fully. Close
		// must follow success, with no other event.
		video.finish();
		controller.pause().stop().destroy();
		assertEquals(List.of("success", "close"), events);
	}

	@Test
	public void failedJoinGivesTheCodesError() throws Exception {
		// Each pair is the server's ResultCode and the code the listener must receive: 980 and 999
		// both give 999, 2000 passes through unchanged, and 5 becomes 9999.
		int[][] codes = { { 980, 999 }, { 999, 999 }, { 2000, 2000 }, { 5, 9999 } };
		for (int[] code : codes) {
			// Each round clears the events and sets a new reply, so each show sees only its own
			// code.
			events.clear();
			standIn.reply("joinrewardvideo", "{\"Result\":false,\"ResultCode\":" + code[0] + "}");
			IgawAdpopcorn.showVideoAd(host, showListener);
			UiTestSupport.idleUntil(() -> !events.isEmpty());
			assertEquals(List.of("failure " + code[1]), events);
		}
	}
}

/*
 * Drives the offerwall through IgawAdpopcornUnity's static entry points, as a Unity game would,
 * and checks what reaches UnityPlayer and the screens. Each test starts with a cleared
 * AdServerStandIn, a fresh host activity set as UnityPlayer.currentActivity, and an empty record
 * of sent messages. tearDown resets the theme style and the Unity flag because both are static and
 * would otherwise carry into later tests.
 */
package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J2, J4 and J24 through the Unity plug-in's static methods. */
@RunWith(StandInTestRunner.class)
public class IgawAdpopcornUnityTest {

	@Before
	public void setUp() {
		AdServerStandIn.start().clear();
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.sentMessages.clear();
		IgawAdpopcornUnity.setIgawRewardServerReceiver();	// the example app's manifest asks for client rewards
	}

	@After
	public void tearDown() {
		AdPOPcornStyler.themeStyle = new AdPOPcornStyler.ThemeStyle();
		APConstant.isUnity = false;
	}

	@Test
	public void closingTheOfferwallSendsOnClosedOfferWallPageForUnityOnce() {
		IgawAdpopcornUnity.setAdpopcornOfferwallEventListener();
		// Finishing the wall and then driving pause, stop and destroy takes it through every step
		// of closing. The count below would catch a close message sent from more than one of those
		// steps.
		ActivityController<ApOfferWallActivity_NT> wall = Robolectric.buildActivity(ApOfferWallActivity_NT.class).setup();
		wall.get().finish();
		wall.pause().stop().destroy();
		int closed = 0;
		// Each sent message holds the target object, method name and argument, as the assertions
		// read them. Only close messages are counted, so any other messages do not affect the
		// result.
		for (String[] message : UnityPlayer.sentMessages)
			if (message[1].equals("OnClosedOfferWallPageForUnity")) {
				assertEquals("IgawAdpopcornUnityPlugin", message[0]);
				assertEquals("", message[2]);
				closed++;
			}
		assertEquals(1, closed);
	}

	@Test
	public void hexColoursReachTheOfferwallBarAndRows() throws Exception {
		IgawAdpopcornUnity.setOfferwallThemeColor("#3366CC");
		IgawAdpopcornUnity.setOfferwallTextThemeColor("#202020");
		IgawAdpopcornUnity.setOfferwallRewardThemeColor("#cc3300");
		IgawAdpopcornUnity.openOfferwall();
		// openOfferwall only records an intent on the current activity, so the test builds the
		// wall from that intent itself.
		Intent started = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
		ApOfferWallActivity_NT wall = Robolectric.buildActivity(ApOfferWallActivity_NT.class, started).setup().get();
		View screen = wall.getWindow().getDecorView();
		TextView title = UiTestSupport.find(screen, TextView.class, APLanguage.getLanguageInstance(wall).offerWallTitle);
		// The title's parent is the coloured bar. "#3366CC" is parsed as an opaque colour, so full
		// alpha is added: 0xff3366cc.
		assertEquals(0xff3366cc, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());

		final ListView list = UiTestSupport.find(screen, ListView.class, null);
		// Rows are filled once the campaign reply has been posted to the main looper, so the
		// looper is run until the list shows.
		UiTestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE);
		// Row 0 is built straight from the adapter. The first campaign's title takes the text
		// colour and its reward label takes the reward colour.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(0xff202020, UiTestSupport.find(row, TextView.class, "Install Puzzle Quest").getCurrentTextColor());
		assertEquals(0xffcc3300, UiTestSupport.find(row, TextView.class, "500 Gold").getCurrentTextColor());
	}

	@Test
	public void setUnityPlatformSetsTheUnityFlag() {
		IgawAdpopcornUnity.setUnityPlatform();
		assertTrue(APConstant.isUnity);
	}
}

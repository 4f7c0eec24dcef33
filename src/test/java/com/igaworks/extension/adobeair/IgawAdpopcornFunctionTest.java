/*
 * Runs IgawAdpopcornFunction through an FREContext, the way the AIR side calls it. One test checks
 * that closing the offerwall activity sends exactly one status event. The other checks that theme
 * colours given as ints show up on the campaign dialog's texts. tearDown resets the static theme
 * so the colours do not carry over into other tests.
 */
package com.igaworks.extension.adobeair;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J2 and J4 through the AIR function IgawAdpopcornFunction. */
@RunWith(StandInTestRunner.class)
public class IgawAdpopcornFunctionTest {
	private Activity activity;
	private FREContext fre;

	@Before
	public void setUp() {
		AdServerStandIn.start().clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		fre = new FREContext(activity);
	}

	@After
	public void tearDown() {
		// themeStyle is static, and setOfferwallTheme writes to it.
		AdPOPcornStyler.themeStyle = new AdPOPcornStyler.ThemeStyle();
	}

	@Test
	public void closingTheOfferwallDispatchesOnClosedOfferWallPageOnce() {
		// The listener is set before the offerwall exists, so its close is reported.
		call("setEventListener");
		ActivityController<ApOfferWallActivity_NT> wall = Robolectric.buildActivity(ApOfferWallActivity_NT.class).setup();
		wall.get().finish();
		// finish followed by the full pause, stop and destroy must still give only one event.
		wall.pause().stop().destroy();
		assertEquals(1, fre.statusEvents.size());
		assertEquals("OnClosedOfferWallPage", fre.statusEvents.get(0)[0]);
		// The event's level string is empty.
		assertEquals("", fre.statusEvents.get(0)[1]);
	}

	@Test
	public void themeIntsReachTheCampaignDialog() throws Exception {
		// The ints carry no alpha; the colours read back carry an 0xff alpha.
		call("setOfferwallTheme", 0x3366CC);
		call("setOfferwallRewardTheme", 0xCC3300);
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).openBannerNativeV2(activity, "ck_install_01");
		UiTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View screen = dialog.getWindow().getDecorView();
		String stepsTitle = APLanguage.getLanguageInstance(activity).participate_info_title;
		// The steps title takes the offerwall theme colour and the "500 Gold" reward text takes
		// the reward theme colour.
		assertEquals(0xff3366cc, UiTestSupport.find(screen, TextView.class, stepsTitle).getCurrentTextColor());
		assertEquals(0xffcc3300, UiTestSupport.find(screen, TextView.class, "500 Gold").getCurrentTextColor());
		// Dismissed so the dialog does not stay open as the latest dialog.
		dialog.dismiss();
	}

	/**
	 * Wraps each argument as an FREObject; the first one names the function to run.
	 */
	private void call(Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = FREObject.newObject(args[i]);
		new IgawAdpopcornFunction().call(fre, objects);
	}
}

/*
 * Checks the coupon box dialog that openCouponBox shows over a freshly built activity. The first
 * test finds the dialog's WebView, runs the main looper until a URL has been loaded, checks how
 * that URL begins and ends, and then sends Back and waits for the dialog to close. The second test
 * dismisses and detaches the dialog at once, so that the page load posted to the main looper runs
 * only after the window is gone.
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInTestRunner;

/** J7: the coupon box loads its page with the SDK's query and colour, and Back closes it. */
@RunWith(StandInTestRunner.class)
public class APDialogCreatorTest {

	@Test
	public void couponBoxLoadsItsPageAndBackClosesIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).openCouponBox(activity);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		final WebView webView = UiTestSupport.find(dialog.getWindow().getDecorView(), WebView.class, null);
		// The load is posted rather than done in openCouponBox, so the last loaded URL stays null
		// until the looper has run it.
		UiTestSupport.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
		String url = shadowOf(webView).getLastLoadedUrl();
		// Only the start and the end are fixed here, because the query string between them is not
		// known to the test.
		assertTrue(url, url.startsWith("https://live.coupon-server.example/adpopcorn/2/Web/contents/view/Coupon?queryString="));
		assertTrue(url, url.endsWith("&color=ff1e88e5"));

		// Calling onKeyDown on the dialog itself exercises the dialog's own Back handling, not the
		// activity's.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		UiTestSupport.idleUntil(() -> !dialog.isShowing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void couponBoxClosedBeforeItsPageLoads() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).openCouponBox(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// closed, and its window detached, before the posted page load runs
		dialog.dismiss();
		dialog.onDetachedFromWindow();
		// Fifty rounds of idling plus a 20 ms sleep give work on other threads about a second to
		// post back, so the late page load does run; the test passes only if that run throws
		// nothing and the dialog stays closed.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertFalse(dialog.isShowing());
	}
}

/*
 * Opens the promotion event through IgawAdpopcornExtension and checks the APSocialDetailDialog it
 * leads to. The title and the invite count are found as TextViews by their text, and the count
 * line is built from APLanguage strings. Clicking the copy button must put the promoting message
 * on the system clipboard.
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.cores.common.APLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J6: the promotion event opens in its dialog, and the copy button copies the promoting message. */
@RunWith(StandInTestRunner.class)
public class APSocialDetailDialogTest {

	@Test
	public void promotionShowsTheEventAndCopiesItsMessage() throws Exception {
		// Clearing AdServerStandIn first drops requests and replies left by earlier tests, so the
		// promotion request gets the answer that the texts asserted below rely on.
		AdServerStandIn.start().clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		APLanguage language = APLanguage.getLanguageInstance(activity);
		IgawAdpopcornExtension.openPromotionEvent(activity);
		// The dialog appears only after an asynchronous request, and another dialog could be the
		// latest one before that, so the wait checks the dialog's type.
		UiTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof APSocialDetailDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, "Invite Friends"));
		// The expected line joins the localized prefix, the count "2 / 10" and the localized unit,
		// so it matches whatever language APLanguage picked for the device.
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, language.totalSuccessInvite + "2 / 10" + language.cntUnit));

		UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, language.copyBtn).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Join me in Puzzle Quest! Use my code PQ-1234.", clipboard.getText().toString());
	}
}

/*
 * Builds APCustomerServiceDialog directly for one campaign and presses its send button, checking
 * the toast each case produces. send() fills the first two EditTexts, in layout order, as the
 * message and the e-mail, and resets the toast record first, so a null result means the press
 * showed no toast straight away.
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.cores.common.APLanguage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.AdServerStandIn;
import standin.StandInTestRunner;

/** J9: the app's customer-service form checks its input, then posts the inquiry and thanks on "Result":true. */
@RunWith(StandInTestRunner.class)
public class APCustomerServiceDialogTest {
	private AdServerStandIn standIn;
	private Activity activity;
	private APLanguage language;

	@Before
	public void setUp() {
		standIn = AdServerStandIn.start();
		standIn.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		language = APLanguage.getLanguageInstance(activity);
	}

	/**
	 * With a null campaign key, the form reports that no campaign was chosen.
	 */
	private APCustomerServiceDialog form(String campaignKey) {
		APCustomerServiceDialog dialog = new APCustomerServiceDialog(activity, APDialogCreator.getDialogStyle(activity), false, language,
				1, 1, 0, "", campaignKey, "Puzzle Quest", "auth_01", false, false);
		dialog.show();
		return dialog;
	}

	/** Types the message and e-mail, presses send and returns the toast. */
	private String send(APCustomerServiceDialog dialog, String message, String email) {
		List<EditText> fields = UiTestSupport.findAll(dialog.getWindow().getDecorView(), EditText.class);
		EditText messageEt = fields.get(0);
		EditText emailEt = fields.get(1);
		messageEt.setText(message);
		emailEt.setText(email);
		ShadowToast.reset();
		UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, language.send_email).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksInputInOrder() {
		// The campaign is checked first, so a valid message and e-mail still fail when the key is
		// null.
		assertEquals(language.no_select_campaign, send(form(null), "hello", "me@example.com"));
		APCustomerServiceDialog dialog = form("ck_01");
		// the scales are right before any initScale (the form's sizes are not 0)
		assertTrue(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, language.send_email).getLayoutParams().width > 0);
		assertEquals(language.no_message, send(dialog, "", "me@example.com"));
		// "me@example", with nothing after the domain name, is rejected as badly formed.
		assertEquals(language.email_form_error, send(dialog, "hello", "me@example"));
		// Failed checks leave the dialog open.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void validInquiryIsPostedAndThanked() throws Exception {
		final APCustomerServiceDialog dialog = form("ck_01");
		// A valid form shows no toast straight away, and a plus sign in the address is accepted.
		// The thanks appears only after PostCSBEQ is answered, which is why the wait follows.
		assertEquals(null, send(dialog, "Reward missing", "me+1@example.com"));
		UiTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(standIn.last("PostCSBEQ"));
		assertEquals(language.send_success, ShadowToast.getTextOfLatestToast());
		// After a successful post, the dialog closes itself.
		assertFalse(dialog.isShowing());
	}
}

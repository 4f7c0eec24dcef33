/*
 * Builds APCouponDialog directly from a given list of APCouponListModel entries, with no server
 * request, and checks its rows, the copy on long press and the empty state. show() passes the
 * dialog style from APDialogCreator and then shows the dialog, so its views exist before any
 * lookup.
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.igaworks.adpopcorn.UiTestSupport;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInTestRunner;

/** J8: the app's coupon list dialog lists the coupons, copies one on a long press, and says so when there is none. */
@RunWith(StandInTestRunner.class)
public class APCouponDialogTest {

	private APCouponDialog show(Activity activity, APLanguage language, List<APCouponListModel> coupons) {
		APCouponDialog dialog = new APCouponDialog(activity, APDialogCreator.getDialogStyle(activity), 0, language, coupons);
		dialog.show();
		return dialog;
	}

	@Test
	public void listsCouponsAndLongPressCopiesTheCode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		APLanguage language = APLanguage.getLanguageInstance(activity);
		List<APCouponListModel> coupons = new ArrayList<APCouponListModel>();
		// Each model takes a title and a coupon code.
		coupons.add(new APCouponListModel("Welcome gift", "WELCOME-1"));
		coupons.add(new APCouponListModel("Gold pack", "GOLD-777"));
		APCouponDialog dialog = show(activity, language, coupons);

		ListView list = UiTestSupport.find(dialog.getWindow().getDecorView(), ListView.class, null);
		assertEquals(2, list.getAdapter().getCount());
		// The row's code text is the couponNumber label followed directly by the code, so the
		// lookup needs both parts.
		TextView code = UiTestSupport.find(list.getAdapter().getView(1, null, list), TextView.class, language.couponNumber + "GOLD-777");
		assertNotNull(code);

		// The listener is called directly with position and id 1, meaning the second coupon,
		// instead of a simulated touch.
		list.getOnItemLongClickListener().onItemLongClick(list, code, 1, 1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GOLD-777", clipboard.getText().toString());
		// The toast joins the copy text and the code with a newline and ": ".
		assertEquals(language.copy_coupon + "\n: GOLD-777", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyListShowsNoCoupon() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		APLanguage language = APLanguage.getLanguageInstance(activity);
		APCouponDialog dialog = show(activity, language, new ArrayList<APCouponListModel>());
		assertNotNull(UiTestSupport.find(dialog.getWindow().getDecorView(), TextView.class, language.no_coupon));
		// With no coupons, no list view is present at all; only the no-coupon text is shown.
		assertNull(UiTestSupport.find(dialog.getWindow().getDecorView(), ListView.class, null));
	}
}

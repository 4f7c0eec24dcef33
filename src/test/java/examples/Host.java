/*
 * Shared helpers for the three examples: Android's part, waiting for results, and printing.
 * Callbacks go through say() into said, and saidStartingWith() checks them. Nothing in Host ever
 * clears said, so a wait for a prefix said earlier in the run returns at once; this is why each
 * step waits on a prefix of its own. await() advances the main looper, whose tasks deliver SDK
 * callbacks, so every wait, activity close and dialog dismissal goes through it.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import standin.AdServerStandIn;

/**
 * What the three examples share: Android's part (the main looper, starting and closing an activity),
 * waiting for what comes back, and printing it.
 */
class Host {
	/** The callbacks the example got, in order. */
	static final List<String> said = new CopyOnWriteArrayList<String>();

	static AdServerStandIn startStandIn() {
		// quiet is set before start(). The following clear() means that requests() later lists
		// this example's requests only.
		AdServerStandIn.quiet = true;
		AdServerStandIn standIn = AdServerStandIn.start();
		standIn.clear();
		return standIn;
	}

	/** Prints a callback and keeps it. */
	static void say(String line) {
		System.out.println("  callback: " + line);
		said.add(line);
	}

	static void step(String what) {
		System.out.println();
		System.out.println("== " + what);
	}

	static boolean saidStartingWith(String prefix) {
		for (String line : said)
			if (line.startsWith(prefix))
				return true;
		return false;
	}

	/** Runs the main looper (its clock moving with real time) until done, or for at most millis. */
	static boolean await(long millis, BooleanSupplier done) {
		// The condition is checked before the deadline, so a condition already true returns true
		// without running the looper. Each round advances the looper clock by 10 ms and sleeps 10
		// ms of real time, letting background threads keep pace. For example, millis 5000 allows
		// roughly 500 rounds.
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		// A final idle runs tasks posted just as the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Android's part of startActivity: creates and shows the activity the SDK asked for, or returns null. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> startNext(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so each started activity is handed
		// out once only.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			return null;
		// Depends on the intent naming its activity class explicitly.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("  started: " + type.getSimpleName());
		// setup() takes the activity through create, start and resume, so its screen exists for
		// printOfferwall.
		return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
	}

	/** Waits for the offerwall's campaign list and prints what its rows (or its message) show. */
	static void printOfferwall(Activity offerwall) {
		View screen = offerwall.getWindow().getDecorView();
		final ListView list = find(screen, ListView.class);
		// No ListView, or no adapter within 5 s: the whole screen's texts are printed instead, for
		// example a message shown in place of campaigns.
		if (list == null || !await(5000, () -> list.getAdapter() != null)) {
			System.out.println("  offerwall shows: " + texts(screen));
			return;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  offerwall row " + i + ": " + texts(list.getAdapter().getView(i, null, list)));
	}

	/** The user closes the activity. */
	static void close(ActivityController<Activity> controller) {
		controller.get().finish();
		// finish() comes first so the activity reports itself as finishing while it is paused,
		// stopped and destroyed. The idle then runs anything those steps posted.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a dialog other than before (and not a progress dialog), prints it and dismisses it as the user would; returns it. */
	static Dialog closeDialog(final Dialog before) {
		if (!await(5000, () -> shownDialog(before) != null))
			return before;
		Dialog dialog = shownDialog(before);
		System.out.println("  dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static Dialog shownDialog(Dialog before) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is considered. It is excluded when it is the old one by identity,
		// no longer showing, or a progress dialog, so a loading spinner is never taken for the ad.
		if (dialog == null || dialog == before || !dialog.isShowing() || dialog.getClass().getSimpleName().contains("Progress"))
			return null;
		return dialog;
	}

	/** The texts a screen shows. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Only visible TextViews with text count, Buttons included since they are TextViews.
		// Children are visited depth-first in order, so texts follow the layout tree.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString().trim());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	static <T extends View> T find(View view, Class<T> type) {
		// Depth-first search returning the first match, which may be the given view itself.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static void printRequests(AdServerStandIn standIn) {
		step("requests the ad-server stand-in got");
		for (AdServerStandIn.Request request : standIn.requests()) {
			// the decoded parameters, without the encoded query they came in
			Map<String, String> params = new LinkedHashMap<String, String>(request.params);
			// These keys carry the encoded query that the other parameters were decoded from, so
			// printing them would repeat those parameters.
			params.keySet().removeAll(Arrays.asList("q", "querystring", "qrstr"));
			// The body is printed only when it looks like JSON, starting with { or [.
			String body = request.body.startsWith("{") || request.body.startsWith("[") ? " " + request.body : "";
			System.out.println("  " + request.method + " " + request.host + request.path + " " + params + body);
		}
	}
}

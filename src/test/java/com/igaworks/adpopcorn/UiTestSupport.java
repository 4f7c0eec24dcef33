/*
 * Helpers for the Robolectric screen tests. idleUntil drains the paused main looper between checks
 * so that posted work runs. find and findAll walk a view tree depth-first to locate views by class
 * and, optionally, by text.
 */
package com.igaworks.adpopcorn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Looper polling and view lookup for the screen tests. */
public class UiTestSupport {

	/** Runs the main looper until the condition holds (background threads post to it), at most 10 s. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check lets callbacks posted since the last pass run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The first view of the type under root whose text is text (any text when null), or null. */
	public static <T extends View> T find(View root, Class<T> type, CharSequence text) {
		for (T view : findAll(root, type))
			if (text == null || ((TextView) view).getText().toString().equals(text.toString()))
				return view;
		return null;
	}

	/** The views of the type under root, in layout order. */
	public static <T extends View> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself counts, so a matching root comes first, ahead of its children in child
		// order.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
		return found;
	}
}

// Stand-in for Adobe AIR's native-extension FREContext: the host's activity and the status events
// sent back to ActionScript, which are printed and kept in order.
package com.adobe.fre;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;

public class FREContext {
	private final Activity activity;
	/** Each dispatched status event as {code, level}. */
	public final List<String[]> statusEvents = new CopyOnWriteArrayList<String[]>();

	public FREContext(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Prints and records at once on the caller's thread, whereas AIR queues the event for
	 * ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		if (code == null || level == null)
			throw new IllegalArgumentException("status event code and level must not be null");
		System.out.println("AIR status event: " + code + " (" + level + ")");
		statusEvents.add(new String[] { code, level });
	}
}

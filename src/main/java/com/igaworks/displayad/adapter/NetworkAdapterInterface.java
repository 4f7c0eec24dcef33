/*
 * The spot starts a network's interstitial with showInterstitial and takes it down with
 * stopInterstitial.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;

/**
 * An ad network's interstitial, as the mediation of IgawInterstitialSpot runs it.
 */
public interface NetworkAdapterInterface {
	void showInterstitial(Context context);

	void stopInterstitial();
}

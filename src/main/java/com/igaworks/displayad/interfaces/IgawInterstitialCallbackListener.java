/*
 * Load and show each report success, or failure with a DAErrorCode. OnAdClosed comes when the
 * shown ad is dismissed.
 */
package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * The app's listener of an IGAW-only interstitial (IgawInterstitialSpot.loadIgawInterstitialAd,
 * showIgawInterstitialAd).
 */
public interface IgawInterstitialCallbackListener {
	void OnAdLoaded();

	void OnAdFailedToLoad(DAErrorCode errorCode);

	void OnAdShowed();

	void OnAdFailedToShow(DAErrorCode errorCode);

	void OnAdClosed();
}

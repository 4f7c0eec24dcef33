/*
 * An interstitial spot tells the app one of three outcomes: received, failed with a DAErrorCode,
 * or closed.
 */
package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * The app's listener of an interstitial spot (IgawInterstitialSpot.showInterstitialAd).
 */
public interface IInterstitialEventCallbackListener {
	void OnInterstitialReceiveSuccess();

	void OnInterstitialReceiveFailed(DAErrorCode errorCode);

	void OnInterstitialClosed();
}

/*
 * Callbacks for one native ad request: the loaded ad itself, or its wrapped error code.
 */
package com.igaworks.nativead;

/**
 * The app's listener of an IgawNativeAd.
 */
public interface IgawNativeAdListener {
	void OnNativeAdRequestSucceeded(IgawNativeAd igawNativeAd);

	void OnNativeAdRequestFailed(IgawNativeAdErrorCode igawNativeAdErrorCode);
}

/*
 * Carries a network controller answer back to the ad: the raw result JSON on success, or a wrapped
 * error code on failure.
 */
package com.igaworks.nativead;

/**
 * Gets the answer of an IgawNativeAdNetController request, on the main thread.
 */
public interface InternalNetCallbackListener {
	void nativeAdSucceededCallback(String resultJSON);

	void nativeAdFailedCallback(IgawNativeAdErrorCode igawNativeAdErrorCode);
}

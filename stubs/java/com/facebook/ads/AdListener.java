// Stand-in for Facebook Audience Network's AdListener (com.facebook.ads): the load's outcome.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}

/*
 * Loads a FAN NativeAd for a placement key, forwards the ad SDK's callbacks to the caller's
 * listener, and starts the load.
 */
package com.igaworks.nativead;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class IgawNativeAdAdapter {

    /**
     * Holds only the latest ad, and each call replaces it. An earlier load that finishes
     * afterwards fails the identity check in onAdLoaded.
     */
    public static NativeAd facebookNativeAd;

    public static void loadFaceBookNativeAd(Context context, String placementKey, final AdListener adListener) {

        facebookNativeAd = new NativeAd(context, placementKey);

        facebookNativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                adListener.onError(ad, error);
            }

            @Override
            public void onAdLoaded(Ad ad){
                // A loaded object that is not the current field value is reported as error 10230.
                if(ad != facebookNativeAd) {
                    adListener.onError(ad, new AdError(10230, "Loaded ad object type is not same with native ads object type"));
                    return;
                }
                adListener.onAdLoaded(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) { adListener.onAdClicked(ad); }

        });

        facebookNativeAd.loadAd();

	}
}

/*
 * Maps a mediation network to its adapter. Only IGAW, compared with equals so a null
 * adapterNetwork also gives null, yields an IgaworksAdapter. That adapter receives networkName, so
 * one class can show the campaigns of several network names.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;

import com.igaworks.displayad.core.IgawInterstitialSpot;

/**
 * Gives the adapter of adapterNetwork, reporting to the spot that asks. Only the IGAW adapter
 * ships; it also serves the server-to-server networks (networkName). Other networks' adapters
 * are not in this SDK, so they get none (the spot's schedule check drops them).
 */
public class NetworkAdapterFactory {
	public static NetworkAdapterInterface getInterstitialAdapter(Context context, String adapterNetwork, String networkName, String spotKey, IgawInterstitialSpot spot) {
		if (IgawInterstitialSpot.IGAW.equals(adapterNetwork)) {
			return new IgaworksAdapter(networkName, spotKey, spot);
		}
		return null;
	}
}

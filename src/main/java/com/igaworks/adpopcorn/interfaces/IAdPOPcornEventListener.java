/*
 * A single callback, made when the offerwall page is closed.
 */
package com.igaworks.adpopcorn.interfaces;

/**
 * Offerwall events for the app (set through IgawAdpopcorn.setEventListener).
 */
public interface IAdPOPcornEventListener {
	void OnClosedOfferWallPage();
}

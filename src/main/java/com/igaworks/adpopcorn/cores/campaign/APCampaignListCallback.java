/*
 * Callers implement this to learn how a campaign list request ended, as a status plus the server
 * code.
 */
package com.igaworks.adpopcorn.cores.campaign;

/**
 * Result of APGetCampaignListThread, on the main thread. status: 0 parsed, 1 failure without error
 * popup, 2 timeout with error popup, 3 other failure with error popup. resultCode is the server's
 * ResultCode of the last parse.
 */
public interface APCampaignListCallback {
	void onCallback(int status, int resultCode);
}

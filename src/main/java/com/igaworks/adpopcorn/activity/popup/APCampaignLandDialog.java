/*
 * Landscape campaign detail: the same content as APCampaignDialog, with the landscape flag set so
 * the card is wider and the scroll area lower.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;
import android.view.View;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;

/**
 * Campaign detail in landscape: the portrait dialog's content on a wider, lower card.
 */
public class APCampaignLandDialog extends APCampaignDialog {

	public APCampaignLandDialog(Context ctx, int dialogStyle, int width, int height, APOfferwallCampaignModel campaign, APLanguage apLanguage,
			View.OnClickListener participateListener, String participationStep, String campaignDescription) {
		// The height is dropped here as in the portrait constructor, and true selects the
		// 1100-wide card and 300-high scroll area.
		super(ctx, dialogStyle, width, campaign, apLanguage, participateListener, participationStep, campaignDescription, true);
	}
}

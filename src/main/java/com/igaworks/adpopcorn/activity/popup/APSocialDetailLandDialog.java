package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

/**
 * The promotion event in landscape: the portrait dialog's content on a wider, lower card.
 */
public class APSocialDetailLandDialog extends APSocialDetailDialog {

	public APSocialDetailLandDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage) {
		super(context, dialogStyle, promotingEvent, apLanguage, true);
	}
}

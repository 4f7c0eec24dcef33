/*
 * Builds the campaign detail dialog in code on top of APThemedDialog. The content is a white card
 * with three parts: a theme-coloured title bar, a scroll area capped in height, and a row of two
 * buttons. All sizes are reference values multiplied by scaleFactor. The landscape flag only
 * changes the card width and the scroll height. The participate button uses the listener passed
 * in, while the close button only dismisses.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;

/**
 * Campaign detail (portrait): a theme-colour card with the campaign's icon, title and reward, then
 * the participation step and description, and the participate and close buttons. The participate
 * button runs the listener the SDK gives (it sends the participation and dismisses this dialog).
 */
public class APCampaignDialog extends APThemedDialog {
	private int width;
	private APOfferwallCampaignModel campaign;
	private View.OnClickListener participateListener;
	private String participationStep;
	private String campaignDescription;
	private boolean landscape;

	/**
	 * The height argument is accepted but not passed on, so only the width limits the card.
	 */
	public APCampaignDialog(Context ctx, int dialogStyle, int width, int height, APOfferwallCampaignModel campaign, APLanguage apLanguage,
			View.OnClickListener participateListener, String participationStep, String campaignDescription) {
		// The public constructor always builds the portrait layout. APCampaignLandDialog reaches
		// the landscape layout through the package-private constructor.
		this(ctx, dialogStyle, width, campaign, apLanguage, participateListener, participationStep, campaignDescription, false);
	}

	APCampaignDialog(Context ctx, int dialogStyle, int width, APOfferwallCampaignModel campaign, APLanguage apLanguage,
			View.OnClickListener participateListener, String participationStep, String campaignDescription, boolean landscape) {
		// The scale factor comes from the display, and 0.4 is how much the screen behind the
		// dialog is dimmed.
		super(ctx, dialogStyle, apLanguage, ApDisplaySetterForXHigh.getInverseOfScale(ctx), 0.4f);
		this.width = width;
		this.campaign = campaign;
		this.participateListener = participateListener;
		this.participationStep = participationStep;
		this.campaignDescription = campaignDescription;
		this.landscape = landscape;
	}

	@Override
	View initLayout() {
		LinearLayout rootLl = new LinearLayout(context);
		rootLl.setGravity(Gravity.CENTER);

		// If the given width is smaller than the design width, it wins. For example, with a factor
		// of 1 and a width of 600, 600 < 658 gives a card of 540 px. A width of 0 or less keeps
		// the design width.
		int cardWidth = (int) ((landscape ? 1100 : 658) * scaleFactor);
		if (width > 0 && width < cardWidth)
			cardWidth = (int) (width * 0.9);

		LinearLayout cardLl = new LinearLayout(context);
		cardLl.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		cardLl.setOrientation(LinearLayout.VERTICAL);
		cardLl.setBackgroundDrawable(roundRect(Color.WHITE));
		rootLl.addView(cardLl);

		// title bar: icon, title, reward
		LinearLayout titleLl = new LinearLayout(context);
		titleLl.setOrientation(LinearLayout.HORIZONTAL);
		titleLl.setGravity(Gravity.CENTER_VERTICAL);
		titleLl.setPadding((int) (24 * scaleFactor), (int) (20 * scaleFactor), (int) (24 * scaleFactor), (int) (20 * scaleFactor));
		titleLl.setBackgroundColor(themeColor);

		titleLl.addView(makeImage(campaign.getIconImgUrl(), 128));

		LinearLayout titleTextLl = new LinearLayout(context);
		titleTextLl.setOrientation(LinearLayout.VERTICAL);
		titleTextLl.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView titleTv = makeText(campaign.getTitle(), 34, Color.WHITE, true);
		titleTv.setSingleLine();
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		titleTextLl.addView(titleTv);
		String reward = campaign.getCampaignRewardInfo();
		// With more than one reward item, the rewardInfo1 text is put in front of the reward info.
		if (campaign.getRewardItem() != null && campaign.getRewardItem().size() > 1)
			reward = apLanguage.rewardInfo1 + reward;
		TextView rewardTv = makeText(reward, 28, rewardThemeColor, true);
		rewardTv.setBackgroundColor(Color.WHITE);
		rewardTv.setPadding((int) (10 * scaleFactor), (int) (4 * scaleFactor), (int) (10 * scaleFactor), (int) (4 * scaleFactor));
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rewardParams.topMargin = (int) (10 * scaleFactor);
		rewardTv.setLayoutParams(rewardParams);
		titleTextLl.addView(rewardTv);
		titleLl.addView(titleTextLl);
		cardLl.addView(titleLl);

		// participation step and description, scrolling below a capped height
		ScrollView sv = new ScrollView(context);
		// The scroll area has a fixed height (480 portrait, 300 landscape, scaled), so long text
		// scrolls while the buttons stay in view.
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((landscape ? 300 : 480) * scaleFactor)));
		LinearLayout bodyLl = new LinearLayout(context);
		bodyLl.setOrientation(LinearLayout.VERTICAL);
		bodyLl.setPadding((int) (24 * scaleFactor), (int) (20 * scaleFactor), (int) (24 * scaleFactor), (int) (20 * scaleFactor));
		bodyLl.addView(makeText(apLanguage.participate_info_title, 30, themeColor, true));
		// A null step or description becomes an empty string before the HTML is parsed.
		bodyLl.addView(makeText(Html.fromHtml(participationStep == null ? "" : participationStep), 26, Color.parseColor("#444848"), false));
		TextView descTitleTv = makeText(apLanguage.app_description, 30, themeColor, true);
		descTitleTv.setPadding(0, (int) (24 * scaleFactor), 0, 0);
		bodyLl.addView(descTitleTv);
		bodyLl.addView(makeText(Html.fromHtml(campaignDescription == null ? "" : campaignDescription), 26, Color.parseColor("#444848"), false));
		sv.addView(bodyLl);
		cardLl.addView(sv);

		// buttons
		LinearLayout btnLl = new LinearLayout(context);
		btnLl.setOrientation(LinearLayout.HORIZONTAL);
		btnLl.setGravity(Gravity.CENTER);
		btnLl.setPadding((int) (10 * scaleFactor), (int) (24 * scaleFactor), (int) (10 * scaleFactor), (int) (24 * scaleFactor));
		TextView participateBtn = makeButton(apLanguage.go_to_campaign, 32, themeColor);
		participateBtn.setSingleLine();
		// The caller's listener decides what participating does; this dialog only attaches it.
		participateBtn.setOnClickListener(participateListener);
		btnLl.addView(participateBtn);
		// The close button comes from the base class and dismisses this dialog.
		TextView closeBtn = makeCloseButton(32);
		closeBtn.setSingleLine();
		btnLl.addView(closeBtn);
		cardLl.addView(btnLl);
		return rootLl;
	}
}

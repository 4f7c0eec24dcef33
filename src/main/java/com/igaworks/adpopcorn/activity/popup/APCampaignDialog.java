package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * Campaign detail (portrait): a theme-colour card with the campaign's icon, title and reward, then
 * the participation step and description, and the participate and close buttons. The participate
 * button runs the listener the SDK gives (it sends the participation and dismisses this dialog).
 */
public class APCampaignDialog extends Dialog {
	Context context;
	private int width;
	private APOfferwallCampaignModel campaign;
	APLanguage apLanguage;
	private View.OnClickListener participateListener;
	private String participationStep;
	private String campaignDescription;
	private boolean landscape;
	double scaleFactor;
	int themeColor = 0xff7bb833;
	int rewardThemeColor = 0xffeb4f23;

	public APCampaignDialog(Context ctx, int dialogStyle, int width, int height, APOfferwallCampaignModel campaign, APLanguage apLanguage,
			View.OnClickListener participateListener, String participationStep, String campaignDescription) {
		this(ctx, dialogStyle, width, campaign, apLanguage, participateListener, participationStep, campaignDescription, false);
	}

	APCampaignDialog(Context ctx, int dialogStyle, int width, APOfferwallCampaignModel campaign, APLanguage apLanguage,
			View.OnClickListener participateListener, String participationStep, String campaignDescription, boolean landscape) {
		super(ctx, dialogStyle);
		this.context = ctx;
		this.width = width;
		this.campaign = campaign;
		this.apLanguage = apLanguage;
		this.participateListener = participateListener;
		this.participationStep = participationStep;
		this.campaignDescription = campaignDescription;
		this.landscape = landscape;
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(ctx);
		// Host colours may come without alpha ("#RRGGBB" from Unity), so they are made opaque.
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = AdPOPcornStyler.themeStyle.themeColor | 0xff000000;
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			rewardThemeColor = AdPOPcornStyler.themeStyle.rewardThemeColor | 0xff000000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.4f;
		getWindow().setAttributes(lpWindow);
		setContentView(initLayout());
	}

	private View initLayout() {
		LinearLayout rootLl = new LinearLayout(context);
		rootLl.setGravity(Gravity.CENTER);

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

		ImageView iconIv = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (128 * scaleFactor), (int) (128 * scaleFactor));
		iconParams.rightMargin = (int) (20 * scaleFactor);
		iconIv.setLayoutParams(iconParams);
		iconIv.setTag(campaign.getIconImgUrl());
		APListImageDownloader.download(campaign.getIconImgUrl(), iconIv);
		titleLl.addView(iconIv);

		LinearLayout titleTextLl = new LinearLayout(context);
		titleTextLl.setOrientation(LinearLayout.VERTICAL);
		titleTextLl.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView titleTv = makeText(campaign.getTitle(), 34, Color.WHITE, true);
		titleTv.setSingleLine();
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		titleTextLl.addView(titleTv);
		String reward = campaign.getCampaignRewardInfo();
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
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((landscape ? 300 : 480) * scaleFactor)));
		LinearLayout bodyLl = new LinearLayout(context);
		bodyLl.setOrientation(LinearLayout.VERTICAL);
		bodyLl.setPadding((int) (24 * scaleFactor), (int) (20 * scaleFactor), (int) (24 * scaleFactor), (int) (20 * scaleFactor));
		bodyLl.addView(makeText(apLanguage.participate_info_title, 30, themeColor, true));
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
		TextView participateBtn = makeButton(apLanguage.go_to_campaign, themeColor);
		participateBtn.setOnClickListener(participateListener);
		btnLl.addView(participateBtn);
		TextView closeBtn = makeButton(apLanguage.cancel, Color.parseColor("#939393"));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btnLl.addView(closeBtn);
		cardLl.addView(btnLl);
		return rootLl;
	}

	TextView makeText(CharSequence text, int size, int color, boolean bold) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * scaleFactor));
		tv.setTextColor(color);
		if (bold)
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		return tv;
	}

	TextView makeButton(String text, int color) {
		TextView btn = makeText(text, 32, Color.WHITE, true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (80 * scaleFactor), 1);
		params.leftMargin = (int) (10 * scaleFactor);
		params.rightMargin = (int) (10 * scaleFactor);
		btn.setLayoutParams(params);
		btn.setGravity(Gravity.CENTER);
		btn.setSingleLine();
		btn.setBackgroundDrawable(roundRect(color));
		return btn;
	}

	GradientDrawable roundRect(int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius((int) (12 * scaleFactor));
		return bg;
	}
}

package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * Promotion (friend invitation) event: icon, name and description, the reward per invitation, the
 * invited count against its maximum, the earned reward and the period, then the promoting message
 * with a copy button that puts it on the clipboard, and a close.
 */
public class APSocialDetailDialog extends Dialog {
	private Context context;
	private APPromotingCampaignModel promotingEvent;
	private APLanguage apLanguage;
	private boolean landscape;
	private double scaleFactor;
	private int themeColor = 0xff7bb833;
	private int rewardThemeColor = 0xffeb4f23;

	public APSocialDetailDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage) {
		this(context, dialogStyle, promotingEvent, apLanguage, false);
	}

	APSocialDetailDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage, boolean landscape) {
		super(context, dialogStyle);
		this.context = context;
		this.promotingEvent = promotingEvent;
		this.apLanguage = apLanguage;
		this.landscape = landscape;
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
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

		LinearLayout cardLl = new LinearLayout(context);
		cardLl.setLayoutParams(new LinearLayout.LayoutParams((int) ((landscape ? 1100 : 658) * scaleFactor), LinearLayout.LayoutParams.WRAP_CONTENT));
		cardLl.setOrientation(LinearLayout.VERTICAL);
		cardLl.setBackgroundColor(Color.WHITE);
		rootLl.addView(cardLl);

		// title bar: icon, name, period
		LinearLayout titleLl = new LinearLayout(context);
		titleLl.setGravity(Gravity.CENTER_VERTICAL);
		titleLl.setPadding((int) (24 * scaleFactor), (int) (20 * scaleFactor), (int) (24 * scaleFactor), (int) (20 * scaleFactor));
		titleLl.setBackgroundColor(themeColor);
		titleLl.addView(makeImage(promotingEvent.getIconImgURL(), 110));
		LinearLayout nameLl = new LinearLayout(context);
		nameLl.setOrientation(LinearLayout.VERTICAL);
		nameLl.addView(makeText(promotingEvent.getCampaignName(), 34, Color.WHITE, true));
		nameLl.addView(makeText(promotingEvent.getPeriod(), 24, Color.WHITE, false));
		titleLl.addView(nameLl);
		cardLl.addView(titleLl);

		ScrollView sv = new ScrollView(context);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((landscape ? 300 : 560) * scaleFactor)));
		LinearLayout bodyLl = new LinearLayout(context);
		bodyLl.setOrientation(LinearLayout.VERTICAL);
		bodyLl.setPadding((int) (24 * scaleFactor), (int) (20 * scaleFactor), (int) (24 * scaleFactor), (int) (20 * scaleFactor));
		bodyLl.addView(makeText(Html.fromHtml(promotingEvent.getCampaignDesc()), 26, Color.parseColor("#444848"), false));

		// reward per invitation, invited count and earned reward
		LinearLayout rewardLl = new LinearLayout(context);
		rewardLl.setGravity(Gravity.CENTER_VERTICAL);
		rewardLl.setPadding(0, (int) (20 * scaleFactor), 0, (int) (20 * scaleFactor));
		rewardLl.addView(makeImage(promotingEvent.getRewardImgURL(), 80));
		LinearLayout rewardTextLl = new LinearLayout(context);
		rewardTextLl.setOrientation(LinearLayout.VERTICAL);
		rewardTextLl.addView(makeText(apLanguage.earnedPerInvite + " " + promotingEvent.getRewardQuantity() + " " + promotingEvent.getRewardUnit(), 28, rewardThemeColor, true));
		rewardTextLl.addView(makeText(apLanguage.totalSuccessInvite + promotingEvent.getInvitedCnt() + " / " + promotingEvent.getMaxCnt() + apLanguage.cntUnit, 26, Color.parseColor("#444848"), false));
		rewardTextLl.addView(makeText(apLanguage.total + " " + promotingEvent.getEarnedRewardQuantity() + " " + promotingEvent.getRewardUnit() + " " + apLanguage.earned, 26, Color.parseColor("#444848"), false));
		rewardLl.addView(rewardTextLl);
		bodyLl.addView(rewardLl);

		// promoting message in a box
		TextView msgTv = makeText(promotingEvent.getPromotingMsg(), 26, Color.parseColor("#222c23"), false);
		msgTv.setPadding((int) (16 * scaleFactor), (int) (16 * scaleFactor), (int) (16 * scaleFactor), (int) (16 * scaleFactor));
		GradientDrawable msgBg = new GradientDrawable();
		msgBg.setColor(Color.parseColor("#f2f2f2"));
		msgBg.setStroke(1, Color.parseColor("#cdcdcd"));
		msgTv.setBackgroundDrawable(msgBg);
		bodyLl.addView(msgTv);
		TextView cautionTv = makeText(apLanguage.socialCaution, 22, Color.parseColor("#939393"), false);
		cautionTv.setPadding(0, (int) (16 * scaleFactor), 0, 0);
		bodyLl.addView(cautionTv);
		sv.addView(bodyLl);
		cardLl.addView(sv);

		LinearLayout btnLl = new LinearLayout(context);
		btnLl.setGravity(Gravity.CENTER);
		btnLl.setPadding((int) (10 * scaleFactor), (int) (24 * scaleFactor), (int) (10 * scaleFactor), (int) (24 * scaleFactor));
		TextView copyBtn = makeButton(apLanguage.copyBtn, themeColor);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(promotingEvent.getPromotingMsg());
				Toast.makeText(context, apLanguage.doCopySuccess, Toast.LENGTH_SHORT).show();
				AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).adbrix_custom("click_copy_btn", promotingEvent.getCampaignKey());
			}
		});
		btnLl.addView(copyBtn);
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

	private ImageView makeImage(String url, int size) {
		ImageView iv = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * scaleFactor), (int) (size * scaleFactor));
		params.rightMargin = (int) (20 * scaleFactor);
		iv.setLayoutParams(params);
		iv.setTag(url);
		APListImageDownloader.download(url, iv);
		return iv;
	}

	private TextView makeText(CharSequence text, int size, int color, boolean bold) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * scaleFactor));
		tv.setTextColor(color);
		if (bold)
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		return tv;
	}

	private TextView makeButton(String text, int color) {
		TextView btn = makeText(text, 32, Color.WHITE, true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (80 * scaleFactor), 1);
		params.leftMargin = (int) (10 * scaleFactor);
		params.rightMargin = (int) (10 * scaleFactor);
		btn.setLayoutParams(params);
		btn.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius((int) (12 * scaleFactor));
		btn.setBackgroundDrawable(bg);
		return btn;
	}
}

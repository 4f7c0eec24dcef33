/*
 * Builds the promotion event dialog in code on top of APThemedDialog. It reads every shown value
 * from one APPromotingCampaignModel and composes it into a white card: a themed title bar, a
 * scroll area capped in height, and a button row. The copy button puts the promoting message on
 * the clipboard, shows a toast and sends a custom event through the shared SDK instance. The
 * landscape flag only changes the card width and the scroll height.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

/**
 * Promotion (friend invitation) event: icon, name and description, the reward per invitation, the
 * invited count against its maximum, the earned reward and the period, then the promoting message
 * with a copy button that puts it on the clipboard, and a close.
 */
public class APSocialDetailDialog extends APThemedDialog {
	private APPromotingCampaignModel promotingEvent;
	private boolean landscape;

	/**
	 * Public callers always get the portrait layout. APSocialDetailLandDialog reaches the
	 * landscape one through the package-private constructor.
	 */
	public APSocialDetailDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage) {
		this(context, dialogStyle, promotingEvent, apLanguage, false);
	}

	APSocialDetailDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage, boolean landscape) {
		// The scale factor comes from the display, and the window behind is dimmed by 0.4.
		super(context, dialogStyle, apLanguage, ApDisplaySetterForXHigh.getInverseOfScale(context), 0.4f);
		this.promotingEvent = promotingEvent;
		this.landscape = landscape;
	}

	@Override
	View initLayout() {
		LinearLayout rootLl = new LinearLayout(context);
		rootLl.setGravity(Gravity.CENTER);

		LinearLayout cardLl = new LinearLayout(context);
		// The card has a fixed design width (1100 landscape, 658 portrait, scaled). Unlike the
		// campaign dialog, it is not narrowed for small widths.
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
		// The event's description is parsed as HTML, so server markup such as line breaks shows as
		// formatting.
		bodyLl.addView(makeText(Html.fromHtml(promotingEvent.getCampaignDesc()), 26, Color.parseColor("#444848"), false));

		// reward per invitation, invited count and earned reward
		LinearLayout rewardLl = new LinearLayout(context);
		rewardLl.setGravity(Gravity.CENTER_VERTICAL);
		rewardLl.setPadding(0, (int) (20 * scaleFactor), 0, (int) (20 * scaleFactor));
		rewardLl.addView(makeImage(promotingEvent.getRewardImgURL(), 80));
		LinearLayout rewardTextLl = new LinearLayout(context);
		rewardTextLl.setOrientation(LinearLayout.VERTICAL);
		// The line is the label, a space, the quantity, a space and the unit; for example, a
		// quantity of 100 gives the label followed by "100" and the unit.
		rewardTextLl.addView(makeText(apLanguage.earnedPerInvite + " " + promotingEvent.getRewardQuantity() + " " + promotingEvent.getRewardUnit(), 28, rewardThemeColor, true));
		// The invited count is shown against the maximum. For example, 3 invited of 10 reads as
		// the label, then "3 / 10", then cntUnit with no space before it.
		rewardTextLl.addView(makeText(apLanguage.totalSuccessInvite + promotingEvent.getInvitedCnt() + " / " + promotingEvent.getMaxCnt() + apLanguage.cntUnit, 26, Color.parseColor("#444848"), false));
		rewardTextLl.addView(makeText(apLanguage.total + " " + promotingEvent.getEarnedRewardQuantity() + " " + promotingEvent.getRewardUnit() + " " + apLanguage.earned, 26, Color.parseColor("#444848"), false));
		rewardLl.addView(rewardTextLl);
		bodyLl.addView(rewardLl);

		// promoting message in a box
		TextView msgTv = makeText(promotingEvent.getPromotingMsg(), 26, Color.parseColor("#222c23"), false);
		msgTv.setPadding((int) (16 * scaleFactor), (int) (16 * scaleFactor), (int) (16 * scaleFactor), (int) (16 * scaleFactor));
		GradientDrawable msgBg = new GradientDrawable();
		msgBg.setColor(Color.parseColor("#f2f2f2"));
		// The stroke is 1 px and is not scaled, so the box border stays thin on every screen.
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
		TextView copyBtn = makeButton(apLanguage.copyBtn, 32, themeColor);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The same message shown in the box is what goes on the clipboard.
				clipboard.setText(promotingEvent.getPromotingMsg());
				Toast.makeText(context, apLanguage.doCopySuccess, Toast.LENGTH_SHORT).show();
				// A tap on copy is reported as a "click_copy_btn" custom event keyed by the
				// event's campaign key.
				AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).adbrix_custom("click_copy_btn", promotingEvent.getCampaignKey());
			}
		});
		btnLl.addView(copyBtn);
		btnLl.addView(makeCloseButton(32));
		cardLl.addView(btnLl);
		return rootLl;
	}
}

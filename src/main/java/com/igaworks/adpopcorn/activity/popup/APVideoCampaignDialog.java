/*
 * Builds the reward video dialog as one vertical column and starts playback as soon as the dialog
 * is created. initLayout creates the views and keeps the VideoView in a field. onCreate then
 * points that VideoView at the campaign's video URL and starts it, and onStop ends playback. Text
 * sizes and paddings are design pixels multiplied by the inherited scaleFactor, while the video
 * and the info block share the width passed to the constructor.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.common.APDisplayUtils;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.model.APVideAdInfoModel;

/**
 * Reward video in portrait: the video (16:9, display-wide), then the campaign's icon, name and
 * description, the reward notice, a landing button that opens the campaign's redirect URL and a
 * close. The SDK turns this dialog's dismiss into OnVideoAdClose.
 */
public class APVideoCampaignDialog extends APThemedDialog {
	private int width;
	private APVideAdInfoModel videoInfo;
	/**
	 * Package-private and null until initLayout assigns it; onCreate and onStop both dereference
	 * it.
	 */
	VideoView videoView;

	public APVideoCampaignDialog(Context context, int dialogStyle, int width, APVideAdInfoModel videoInfo, APLanguage apLanguage) {
		super(context, dialogStyle, apLanguage, APDisplayUtils.getWidthScale(), 0.8f);
		this.width = width;
		this.videoInfo = videoInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on initLayout having created videoView before this line; VideoView accepts start
		// before the stream is prepared and plays once it is ready.
		videoView.setVideoURI(Uri.parse(videoInfo.getVideoURL()));
		videoView.start();
	}

	@Override
	View initLayout() {
		LinearLayout rootLl = new LinearLayout(context);
		rootLl.setOrientation(LinearLayout.VERTICAL);
		rootLl.setGravity(Gravity.CENTER);

		videoView = new VideoView(context);
		// Height is 9/16 of the width with integer division, e.g. a width of 720 gives 405 px.
		videoView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
		rootLl.addView(videoView);

		LinearLayout infoLl = new LinearLayout(context);
		infoLl.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		infoLl.setOrientation(LinearLayout.VERTICAL);
		infoLl.setBackgroundColor(Color.WHITE);
		infoLl.setPadding((int) (24 * scaleFactor), (int) (20 * scaleFactor), (int) (24 * scaleFactor), (int) (20 * scaleFactor));

		LinearLayout campaignLl = new LinearLayout(context);
		campaignLl.setGravity(Gravity.CENTER_VERTICAL);
		campaignLl.addView(makeImage(videoInfo.getIconImageURL(), 128));
		LinearLayout nameLl = new LinearLayout(context);
		nameLl.setOrientation(LinearLayout.VERTICAL);
		// Zero width with weight 1 lets the name column take all the space left beside the icon.
		nameLl.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		nameLl.addView(makeText(videoInfo.getName(), 32, Color.parseColor("#222c23"), true));
		nameLl.addView(makeText(videoInfo.getDesc(), 24, Color.parseColor("#444848"), false));
		campaignLl.addView(nameLl);
		infoLl.addView(campaignLl);

		// The three language strings are joined with newlines into a single grey text block.
		TextView notiTv = makeText(apLanguage.videoDialogRewardNoti + "\n" + apLanguage.videoDialogAlert1 + "\n" + apLanguage.videoDialogAlert2, 22, Color.parseColor("#939393"), false);
		notiTv.setPadding(0, (int) (16 * scaleFactor), 0, (int) (16 * scaleFactor));
		infoLl.addView(notiTv);

		LinearLayout btnLl = new LinearLayout(context);
		btnLl.setGravity(Gravity.CENTER);
		// ADType 1 is an app-install video (its button downloads), others land on a page
		boolean install = videoInfo.getADType() == 1;
		TextView landingBtn = makeButton(install ? apLanguage.videoAppDownalod : apLanguage.videoAppLanding, 30, 0xff4b79cd);
		landingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Opens the redirect URL in whichever app handles ACTION_VIEW; any exception,
					// such as no app for the URL, is swallowed and the dialog stays open.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoInfo.getRedirectURL())));
				} catch (Exception e) {
				}
			}
		});
		btnLl.addView(landingBtn);
		btnLl.addView(makeCloseButton(30));
		infoLl.addView(btnLl);
		rootLl.addView(infoLl);
		return rootLl;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the stream once the dialog is no longer visible, so the video does not keep
		// playing behind other screens.
		videoView.stopPlayback();
	}
}

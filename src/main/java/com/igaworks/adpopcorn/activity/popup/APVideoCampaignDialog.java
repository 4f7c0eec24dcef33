package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.common.APDisplayUtils;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.model.APVideAdInfoModel;

/**
 * Reward video in portrait: the video (16:9, display-wide), then the campaign's icon, name and
 * description, the reward notice, a landing button that opens the campaign's redirect URL and a
 * close. The SDK turns this dialog's dismiss into OnVideoAdClose.
 */
public class APVideoCampaignDialog extends Dialog {
	private Context context;
	private int width;
	private APVideAdInfoModel videoInfo;
	private APLanguage apLanguage;
	private double widthScale;
	VideoView videoView;

	public APVideoCampaignDialog(Context context, int dialogStyle, int width, APVideAdInfoModel videoInfo, APLanguage apLanguage) {
		super(context, dialogStyle);
		this.context = context;
		this.width = width;
		this.videoInfo = videoInfo;
		this.apLanguage = apLanguage;
		this.widthScale = APDisplayUtils.getWidthScale();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		LinearLayout rootLl = new LinearLayout(context);
		rootLl.setOrientation(LinearLayout.VERTICAL);
		rootLl.setGravity(Gravity.CENTER);

		videoView = new VideoView(context);
		videoView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
		rootLl.addView(videoView);

		LinearLayout infoLl = new LinearLayout(context);
		infoLl.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		infoLl.setOrientation(LinearLayout.VERTICAL);
		infoLl.setBackgroundColor(Color.WHITE);
		infoLl.setPadding((int) (24 * widthScale), (int) (20 * widthScale), (int) (24 * widthScale), (int) (20 * widthScale));

		LinearLayout campaignLl = new LinearLayout(context);
		campaignLl.setGravity(Gravity.CENTER_VERTICAL);
		ImageView iconIv = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (128 * widthScale), (int) (128 * widthScale));
		iconParams.rightMargin = (int) (20 * widthScale);
		iconIv.setLayoutParams(iconParams);
		iconIv.setTag(videoInfo.getIconImageURL());
		APListImageDownloader.download(videoInfo.getIconImageURL(), iconIv);
		campaignLl.addView(iconIv);
		LinearLayout nameLl = new LinearLayout(context);
		nameLl.setOrientation(LinearLayout.VERTICAL);
		nameLl.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		nameLl.addView(makeText(videoInfo.getName(), 32, Color.parseColor("#222c23"), true));
		nameLl.addView(makeText(videoInfo.getDesc(), 24, Color.parseColor("#444848"), false));
		campaignLl.addView(nameLl);
		infoLl.addView(campaignLl);

		TextView notiTv = makeText(apLanguage.videoDialogRewardNoti + "\n" + apLanguage.videoDialogAlert1 + "\n" + apLanguage.videoDialogAlert2, 22, Color.parseColor("#939393"), false);
		notiTv.setPadding(0, (int) (16 * widthScale), 0, (int) (16 * widthScale));
		infoLl.addView(notiTv);

		LinearLayout btnLl = new LinearLayout(context);
		btnLl.setGravity(Gravity.CENTER);
		// ADType 1 is an app-install video (its button downloads), others land on a page
		boolean install = videoInfo.getADType() == 1;
		TextView landingBtn = makeButton(install ? apLanguage.videoAppDownalod : apLanguage.videoAppLanding, 0xff4b79cd);
		landingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoInfo.getRedirectURL())));
				} catch (Exception e) {
				}
			}
		});
		btnLl.addView(landingBtn);
		TextView closeBtn = makeButton(apLanguage.cancel, Color.parseColor("#939393"));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btnLl.addView(closeBtn);
		infoLl.addView(btnLl);
		rootLl.addView(infoLl);
		setContentView(rootLl);

		videoView.setVideoURI(Uri.parse(videoInfo.getVideoURL()));
		videoView.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		videoView.stopPlayback();
	}

	private TextView makeText(String text, int size, int color, boolean bold) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * widthScale));
		tv.setTextColor(color);
		if (bold)
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		return tv;
	}

	private TextView makeButton(String text, int color) {
		TextView btn = makeText(text, 30, Color.WHITE, true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (80 * widthScale), 1);
		params.leftMargin = (int) (10 * widthScale);
		params.rightMargin = (int) (10 * widthScale);
		btn.setLayoutParams(params);
		btn.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		bg.setCornerRadius((int) (12 * widthScale));
		btn.setBackgroundDrawable(bg);
		return btn;
	}
}

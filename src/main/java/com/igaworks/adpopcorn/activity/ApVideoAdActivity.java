/*
 * Plays a reward video full screen with an information overlay along the bottom, all built in
 * code. Every value shown comes from intent extras: the video and landing addresses, icon, name,
 * description, rating, download count and ad type. The video starts as soon as the layout is set.
 * On a real finish, onDestroy stops playback and reports the close to AdPOPcornSDK.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.activity.video.VideoInfoLayout;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;

/**
 * Reward video in landscape: the video at extra "videoURL" full screen under the VideoInfoLayout
 * overlay (icon, name, description, rating, downloads, landing button opening "redirectURL").
 * Finishing tells the SDK, which gives OnVideoAdClose.
 */
public class ApVideoAdActivity extends Activity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The intent is final because the landing button's listener reads redirectURL from it
		// later.
		final Intent intent = getIntent();
		APLanguage apLanguage = APLanguage.getLanguageInstance(this);
		apLanguage.setMessageByLocale();
		// The text sizes below are reference sizes multiplied by this factor; for example, 32 *
		// 0.5 gives 16 px.
		double scale = ApDisplaySetterForXHigh.getInverseOfScale(this);

		FrameLayout rootFl = new FrameLayout(this);
		rootFl.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		rootFl.addView(videoView);

		// VideoInfoLayout's children are reached by their fixed ids 1 to 8.
		VideoInfoLayout infoLayout = new VideoInfoLayout(this);
		infoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		ImageView iconIv = (ImageView) infoLayout.findViewById(1);
		// The icon address is both the view's tag and the download source, so both must be the
		// same string.
		iconIv.setTag(intent.getStringExtra("iconImageURL"));
		APListImageDownloader.download(intent.getStringExtra("iconImageURL"), iconIv);
		setText((TextView) infoLayout.findViewById(2), intent.getStringExtra("campaignName"), 32 * scale);
		setText((TextView) infoLayout.findViewById(3), intent.getStringExtra("campaignDescription"), 24 * scale);
		((RatingBar) infoLayout.findViewById(4)).setRating((float) intent.getDoubleExtra("averageRating", 0));
		setText((TextView) infoLayout.findViewById(5), intent.getStringExtra("numberOfDownloads"), 22 * scale);
		View landingBtn = infoLayout.findViewById(6);
		GradientDrawable landingBg = new GradientDrawable();
		landingBg.setColor(0xff4b79cd);
		landingBg.setCornerRadius((int) (12 * scale));
		// The button gets its rounded background from scaled corners, so the radius shrinks with
		// the screen.
		landingBtn.setBackgroundDrawable(landingBg);
		// ADType 1 is an app-install video (its button downloads), others land on a page
		boolean install = intent.getIntExtra("ADType", 0) == 1;
		setText((TextView) infoLayout.findViewById(8), install ? apLanguage.videoAppDownalod : apLanguage.videoAppLanding, 28 * scale);
		landingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Any failure to open the landing address, such as a missing extra or no app
					// to handle it, is ignored and the video keeps playing.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("redirectURL"))));
				} catch (Exception e) {
				}
			}
		});
		rootFl.addView(infoLayout);
		setContentView(rootFl);

		videoView.setVideoURI(Uri.parse(intent.getStringExtra("videoURL")));
		videoView.start();
	}

	/**
	 * The size is truncated to whole pixels; for example, 22 * 0.75 = 16.5 becomes 16 px.
	 */
	private void setText(TextView tv, String text, double size) {
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) size);
		tv.setTextColor(Color.WHITE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback stops on every destroy. The close is reported only when the activity is
		// actually finishing, so a rotation does not report it.
		videoView.stopPlayback();
		if (isFinishing())
			AdPOPcornSDK.getAdPOPcornSDKInstance(this).callbackVideoAdClose();
	}
}

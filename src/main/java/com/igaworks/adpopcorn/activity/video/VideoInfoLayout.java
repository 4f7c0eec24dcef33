/*
 * Builds, in code, a vertical overlay with two translucent black bands. The upper band holds an
 * icon on the left and a column of a title line, a description line, and a row with a rating bar
 * and a download-count text. The lower band holds a centred landing button, made of an icon and a
 * label, plus a logo in its bottom-right corner. Every size is a base pixel value times
 * scaleFactor. The children receive only layout settings and fixed ids, with no content set here.
 * Only the one-argument constructor builds the children.
 */
package com.igaworks.adpopcorn.activity.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;

public class VideoInfoLayout extends LinearLayout{

	private Context context;
	/**
	 * Base pixel sizes are multiplied by this value and truncated to int. Only the one-argument
	 * constructor sets it.
	 */
	private double scaleFactor;
	
	public VideoInfoLayout(Context context, AttributeSet attrs) {
		// This XML-inflation path stores neither context nor scaleFactor and does not call init,
		// so it adds no children.
		super(context, attrs);
	}

	public VideoInfoLayout(Context context) {
		super(context);
		this.context = context;
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		this.setOrientation(LinearLayout.VERTICAL);
		
		// init must run after context and scaleFactor are set, because every child it builds uses
		// both.
		init();
		
	}
	
	private void init(){
		
		LinearLayout topLayout = new LinearLayout(context);
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (168*this.scaleFactor));
		// #a6000000 is black with alpha 0xa6 (166 of 255, about 65%), so whatever lies behind
		// shows through.
		topLayout.setBackgroundColor(Color.parseColor("#a6000000"));
		topLayout.setLayoutParams(parentParams);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The children get fixed ids 0 to 9, assigned in the order they are built; no text, image
		// or rating value is set in this class.
		topLayout.setId(0);
		// There is no bottom padding: 20 of top padding plus the 128-tall icon and text column
		// leave 20 of the 168 height free below them.
		topLayout.setPadding((int)(20*this.scaleFactor), (int)(20*this.scaleFactor), (int)(20*this.scaleFactor), 0);
		
		ImageView campaignIcon = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				(int)(128*this.scaleFactor), (int)(128*this.scaleFactor));
		iconParams.rightMargin = (int)(10*this.scaleFactor);
		campaignIcon.setLayoutParams(iconParams);
		campaignIcon.setId(1);
		topLayout.addView(campaignIcon);
		
		LinearLayout contentsLayout = new LinearLayout(context);
		// Zero width with weight 1 makes this column take the width left after padding and the
		// icon. At scaleFactor 1 on a 720-pixel-wide layout, that is 720 - 40 - 128 - 10 = 542
		// pixels.
		contentsLayout.setLayoutParams(new LinearLayout.LayoutParams(
				0, (int)(128*this.scaleFactor), 1.0f));
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView titleTv = new TextView(context);
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleTvParams.bottomMargin = (int)(5*this.scaleFactor);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setId(2);
		titleTv.setSingleLine();
		// Squeezes glyphs to 90% of their width, so more of a long title fits on its single line.
		titleTv.setTextScaleX(0.9f);
		
		contentsLayout.addView(titleTv);
		
		TextView descriptionTv = new TextView(context);
		LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		descriptionParams.bottomMargin = (int)(5*this.scaleFactor);
		descriptionTv.setLayoutParams(descriptionParams);
		descriptionTv.setId(3);
		descriptionTv.setTextScaleX(0.9f);
		descriptionTv.setSingleLine();
		
		contentsLayout.addView(descriptionTv);
		
		LinearLayout downloadAppInfoLayout = new LinearLayout(context);
		downloadAppInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		downloadAppInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		downloadAppInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		RatingBar ratingBar = new RatingBar(context);
		FrameLayout.LayoutParams ratingParams = new FrameLayout.LayoutParams(
				(int)(165*this.scaleFactor), (int)(33*this.scaleFactor));
		ratingBar.setLayoutParams(ratingParams);
		ratingBar.setId(4);
		downloadAppInfoLayout.addView(ratingBar);
		
		TextView downloadCountTv = new TextView(context);
		LinearLayout.LayoutParams downloadCountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(36*this.scaleFactor));
		downloadCountParams.leftMargin = (int)(16*this.scaleFactor);
		downloadCountTv.setLayoutParams(downloadCountParams);
		downloadCountTv.setId(5);
		downloadCountTv.setSingleLine();
		
		downloadAppInfoLayout.addView(downloadCountTv);
		contentsLayout.addView(downloadAppInfoLayout);
		topLayout.addView(contentsLayout);
		this.addView(topLayout);
		
		RelativeLayout detailBtnLl = new RelativeLayout(context);
		LinearLayout.LayoutParams detailLlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(97*this.scaleFactor));
		detailBtnLl.setLayoutParams(detailLlParams);
		detailBtnLl.setBackgroundColor(Color.parseColor("#a6000000"));
		
		LinearLayout landingBtnLl = new LinearLayout(context);
		RelativeLayout.LayoutParams landingLlParams = new RelativeLayout.LayoutParams(
				(int)(262*this.scaleFactor), (int)(64*this.scaleFactor));
		// Only a horizontal rule is given, so the landing button sits centred at the top of the
		// 97-tall bar.
		landingLlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		landingBtnLl.setLayoutParams(landingLlParams);
		landingBtnLl.setOrientation(LinearLayout.HORIZONTAL);
		landingBtnLl.setGravity(Gravity.CENTER);
		landingBtnLl.setId(6);
		
		ImageView landingIconIv = new ImageView(context);
		LinearLayout.LayoutParams landingIconParams = new LinearLayout.LayoutParams(
				(int)(44*this.scaleFactor), (int)(44*this.scaleFactor));
		landingIconIv.setLayoutParams(landingIconParams);
		landingIconIv.setId(7);
		
		TextView landingBtnTv = new TextView(context);
		LinearLayout.LayoutParams landingBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int)(64*this.scaleFactor));
		landingBtnParams.leftMargin = (int)(8*this.scaleFactor);
		landingBtnTv.setGravity(Gravity.CENTER);
		landingBtnTv.setLayoutParams(landingBtnParams);
		landingBtnTv.setSingleLine();
		landingBtnTv.setId(8);
		
		landingBtnLl.addView(landingIconIv);
		landingBtnLl.addView(landingBtnTv);
		
		ImageView logoIv = new ImageView(context);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				(int)(127*this.scaleFactor), (int)(44*this.scaleFactor));
		logoParams.rightMargin = (int)(15*this.scaleFactor);
		logoParams.bottomMargin = (int)(10*this.scaleFactor);
		// The logo is pinned to the bottom-right corner, inset 15 from the right and 10 from the
		// bottom.
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoIv.setLayoutParams(logoParams);
		logoIv.setId(9);
		
		detailBtnLl.addView(landingBtnLl);
		detailBtnLl.addView(logoIv);
		// The button bar is added after the info band, so it appears directly below it.
		this.addView(detailBtnLl);
		
	}// private void init() end
	
	
}

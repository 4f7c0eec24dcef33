/*
 * Builds one campaign row for a vertical list in code, without an XML layout. The constructor
 * reads an inverse scale once and multiplies each design size by it. It then nests a column, made
 * of a content strip and two border lines, inside a frame that also holds a hidden dim layer. No
 * fields keep references to the children, so their fixed ids 0 to 8 are the only way to reach them
 * after construction.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APCampaignItemRow extends FrameLayout
{
	/**
	 * Gives the row AbsListView.LayoutParams, the params type list views use for their children,
	 * so the row fills the list's width.
	 */
	public static APCampaignItemRow MakeItemListView(Context context){
		APCampaignItemRow mRowView = new APCampaignItemRow(context);
		AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mRowView.setLayoutParams(mParams);
		return mRowView;
	}
	private Context context;
	
	/**
	 * Multiplier from design units to pixels. Each scaled size below is truncated by the int cast,
	 * so 26 at a factor of 0.75 gives 19.5 and becomes 19.
	 */
	private double scaleFactor;
	public APCampaignItemRow(Context mcontext) {
		super(mcontext);
		
		this.context = mcontext;
		scaleFactor =  ApDisplaySetterForXHigh.getInverseOfScale(this.context);
		
		// The outer frame is 160 scaled units tall. The column and the dim layer are stacked in it
		// so the dim layer can cover the whole row.
		FrameLayout rootFl = new FrameLayout(context);
		FrameLayout.LayoutParams FlParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (160*scaleFactor));
		rootFl.setLayoutParams(FlParams);
		
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (160*scaleFactor));
		rootLayout.setLayoutParams(lParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The content strip is 158 units tall, which leaves part of the 160-unit column for the
		// border lines added after it.
		LinearLayout parentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lParams_inside = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (158*scaleFactor));
		parentLayout.setLayoutParams(lParams_inside);
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.setGravity(Gravity.CENTER_VERTICAL);
		parentLayout.setId(0);
		parentLayout.setPadding((int) (26*scaleFactor), 0, (int) (26*scaleFactor), 0);

		// The icon cell holds a 128-unit campaign image with a 74-unit play image centred on top,
		// because a FrameLayout draws later children above earlier ones.
		FrameLayout iconFl = new FrameLayout(context);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (128*scaleFactor),(int) (128*scaleFactor));
		imageParams.rightMargin = (int) (12*scaleFactor);
		iconFl.setLayoutParams(imageParams);
		//CGI 아이콘
		ImageView campaignIcon = new ImageView(context);
		FrameLayout.LayoutParams ivLayoutParam = new FrameLayout.LayoutParams(
				(int) (128*scaleFactor), (int) (128*scaleFactor));
		campaignIcon.setLayoutParams(ivLayoutParam);
		campaignIcon.setId(1);
		iconFl.addView(campaignIcon);

		ImageView playIcon = new ImageView(context);
		FrameLayout.LayoutParams playIconParams = new FrameLayout.LayoutParams((int) (74*scaleFactor), (int) (74*scaleFactor));
		playIconParams.gravity = Gravity.CENTER;
		playIcon.setLayoutParams(playIconParams);
		playIcon.setId(2);
		iconFl.addView(playIcon);
		
		parentLayout.addView(iconFl);

		//제목+내용
		LinearLayout contentsLayout = new LinearLayout(context);

		// Zero width with weight 1 gives this column whatever width is left beside the icon and
		// reward columns.
		contentsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentsLayout.setId(3);

		//제목
		TextView titleTv = new TextView(context);
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.bottomMargin = (int) (8*scaleFactor);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setId(4);
		titleTv.setSingleLine();
		titleTv.setTextScaleX(0.9f);		
		contentsLayout.addView(titleTv);

		//내용
		TextView conditionTv = new TextView(context);
		conditionTv.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		conditionTv.setId(5);
		conditionTv.setTextScaleX(0.9f);
		conditionTv.setSingleLine();
		contentsLayout.addView(conditionTv);

		parentLayout.addView(contentsLayout);

		//적립량 textview가 들어갈 layout
		LinearLayout rewardLayout = new LinearLayout(context);
		// The reward column is a fixed 142 units plus a 12-unit left margin. On a row 720 units
		// wide at factor 1, padding 52, icon 140 and reward 154 leave 374 for the title column.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) (142*scaleFactor), LayoutParams.WRAP_CONTENT);
		ll.leftMargin = (int)(12*scaleFactor);
		rewardLayout.setLayoutParams(ll);
		rewardLayout.setOrientation(LinearLayout.VERTICAL);
		rewardLayout.setGravity(Gravity.CENTER_VERTICAL);
		rewardLayout.setId(6);

		TextView rewardTv = new TextView(context);
		rewardTv.setLayoutParams(new LinearLayout.LayoutParams((int) (142*scaleFactor), (int) (64*scaleFactor)));		
		rewardTv.setId(7);
		rewardTv.setGravity(Gravity.CENTER);
		rewardLayout.addView(rewardTv);

		parentLayout.addView(rewardLayout);

		rootLayout.addView(parentLayout);
		
		ImageView borderLayout1 = new ImageView(context);
		// The border height is 2 raw pixels and is not multiplied by scaleFactor, so its thickness
		// does not follow the scale.
		LinearLayout.LayoutParams borderParam1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
		borderLayout1.setLayoutParams(borderParam1);
		
		String themeColor =  "#ff7bb833"; // default
		// A non-default theme int is made opaque and written as hex. 0x7bb833 ("#7BB833" from
		// Unity) gives the eight digits "ff7bb833", the same form as the default string.
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)			
			themeColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor | 0xff000000);
		
		// The upper line takes the theme colour, while the line below it is hard-coded white.
		borderLayout1.setBackgroundColor(Color.parseColor(themeColor));
		
		ImageView borderLayout2 = new ImageView(context);
		LinearLayout.LayoutParams borderParam2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
		borderLayout2.setLayoutParams(borderParam2);
		borderLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
		
		rootLayout.addView(borderLayout1);
		rootLayout.addView(borderLayout2);
		
		
		rootFl.addView(rootLayout);
		
		//딤처리 레이아웃
		LinearLayout dimRootLl = new LinearLayout(context);
		dimRootLl.setLayoutParams(lParams);		
		dimRootLl.setId(8);
		dimRootLl.setVisibility(View.GONE);			
		rootFl.addView(dimRootLl);
		this.addView(rootFl);
	}
}

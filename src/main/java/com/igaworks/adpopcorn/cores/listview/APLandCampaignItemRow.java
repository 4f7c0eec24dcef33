/*
 * Builds one column of a horizontal landscape list that stacks four campaign slots, each made by
 * makeRow. The first two slots sit in a frame that also holds a hidden image twice a slot's height
 * and a reward label pinned to the bottom right, so the image can cover both slots when shown. The
 * last two slots are added directly below. Widths use 720 design units times an inverse scale read
 * in the constructor, and views are reached by id: each slot takes nine consecutive ids from its
 * base, and the shared extras use 100 to 102.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class APLandCampaignItemRow extends LinearLayout
{
	/**
	 * Uses TwoWayAbsListView.LayoutParams so the two-way list can hold the row. Each column is a
	 * fixed 720 scaled units wide and as tall as the list.
	 */
	public static APLandCampaignItemRow MakeItemListView(Context context){
		APLandCampaignItemRow mRowView = new APLandCampaignItemRow(context);
		double scale = ApDisplaySetterForXHigh.getInverseOfScale(context);
		TwoWayAbsListView.LayoutParams mParams = new TwoWayAbsListView.LayoutParams((int)(720*scale), LayoutParams.MATCH_PARENT);
		mRowView.setLayoutParams(mParams);
		return mRowView;
	}

	private Context context;
	/**
	 * Inverse scale applied to design sizes. The slot height and icon size come from the
	 * activity's constants and are used as given, without this factor.
	 */
	private double scaleFactor;

	public APLandCampaignItemRow(Context mcontext) {
		super(mcontext);

		this.context = mcontext;
		this.scaleFactor =  ApDisplaySetterForXHigh.getInverseOfScale(this.context);

		LinearLayout layoutList = new LinearLayout(context);
		LinearLayout.LayoutParams lLListParams = new LinearLayout.LayoutParams((int)(720*scaleFactor), LayoutParams.WRAP_CONTENT);
		layoutList.setLayoutParams(lLListParams);
		layoutList.setOrientation(LinearLayout.VERTICAL);
		layoutList.setBackgroundColor(Color.WHITE);

		// This frame stacks the first two slots, the special image and its reward label. Later
		// children draw above earlier ones, so the image hides both slots when made visible.
		FrameLayout specialFl = new FrameLayout(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int)(720*scaleFactor), LayoutParams.WRAP_CONTENT);	
		specialFl.setLayoutParams(param);
		specialFl.setBackgroundColor(Color.WHITE);

		LinearLayout topLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lpTopParams = new LinearLayout.LayoutParams((int)(720*scaleFactor), LayoutParams.WRAP_CONTENT);
		topLayout.setLayoutParams(lpTopParams);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		topLayout.setId(100);

		ImageView specialIv = new ImageView(context);
		FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams((int) (720*scaleFactor), ApOfferWallActivity_NT.LANDSCAPE_ITEM_HEIGHT*2);
		specialIv.setLayoutParams(imageParam);
		specialIv.setId(101);
		specialIv.setVisibility(View.GONE);

		TextView rewardTv = new TextView(context);
		FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams((int) (142*scaleFactor), (int) (64*scaleFactor));		
		tvParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		tvParams.rightMargin = (int) (12*scaleFactor);
		tvParams.bottomMargin = (int) (12*scaleFactor);
		rewardTv.setLayoutParams(tvParams);
		rewardTv.setGravity(Gravity.CENTER);
		rewardTv.setId(102);

		
		// The bases step by 9 because makeRow uses ids base to base+8. That gives 0–8, 9–17, 18–26
		// and 27–35, none of which overlap 100–102.
		topLayout.addView(makeRow(0));
		topLayout.addView(makeRow(9));

		specialFl.addView(topLayout);
		specialFl.addView(specialIv);
		specialFl.addView(rewardTv);
		layoutList.addView(specialFl);

		layoutList.addView(makeRow(18));		
		layoutList.addView(makeRow(27));
		this.addView(layoutList);		
	}

	/**
	 * Builds one slot and returns its outer frame, with rowNo as the base id; two calls with the
	 * same base would give two slots the same ids. A slot holds an icon cell, a weighted text
	 * column and a reward label, with a hidden dim layer above them.
	 */
	private FrameLayout makeRow(int rowNo){
		FrameLayout rootFl = new FrameLayout(context);
		FrameLayout.LayoutParams FlParams = new FrameLayout.LayoutParams(
				(int)(720*scaleFactor), ApOfferWallActivity_NT.LANDSCAPE_ITEM_HEIGHT);
		rootFl.setLayoutParams(FlParams);

		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				(int)(720*scaleFactor), ApOfferWallActivity_NT.LANDSCAPE_ITEM_HEIGHT);
		rootLayout.setLayoutParams(lParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setId(rowNo+7);

		LinearLayout parentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lParams_inside = 
				new LinearLayout.LayoutParams(
						(int)(720*scaleFactor), ApOfferWallActivity_NT.LANDSCAPE_ITEM_HEIGHT);

		parentLayout.setLayoutParams(lParams_inside);
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.setGravity(Gravity.CENTER_VERTICAL);
		parentLayout.setId(rowNo);

		// The icon cell is a square of the icon-size constant, with an 18-unit left margin and a
		// 12-unit right margin.
		FrameLayout iconFl = new FrameLayout(context);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE,ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
		imageParams.leftMargin = (int) (18*scaleFactor);
		imageParams.rightMargin = (int) (12*scaleFactor);
		iconFl.setLayoutParams(imageParams);
		//CGI 아이콘
		ImageView campaignIcon = new ImageView(context);
		FrameLayout.LayoutParams ivLayoutParam = new FrameLayout.LayoutParams(ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE,ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
		campaignIcon.setLayoutParams(ivLayoutParam);
		// Gravity is set after setLayoutParams. It still applies because the view keeps this same
		// params object and has not been laid out yet.
		ivLayoutParam.gravity = Gravity.CENTER_VERTICAL;
		campaignIcon.setId(rowNo+1);
		iconFl.addView(campaignIcon);

		ImageView playIcon = new ImageView(context);
		FrameLayout.LayoutParams playIconParams = new FrameLayout.LayoutParams((int) (74*scaleFactor), (int) (74*scaleFactor));
		playIconParams.gravity = Gravity.CENTER;
		playIcon.setLayoutParams(playIconParams);
		playIcon.setId(rowNo+2);
		iconFl.addView(playIcon);
		
		parentLayout.addView(iconFl);

		LinearLayout contentsLayout = new LinearLayout(context);
		// Width 0 with weight 1 takes whatever width remains. At factor 1 with icon size S, 720
		// minus the margins 18, 12, 12 and 26 and the reward width 142 leaves 510 minus S.
		LayoutParams contentsParam = new LinearLayout.LayoutParams(0, ApOfferWallActivity_NT.LANDSCAPE_ITEM_HEIGHT, 1);
		contentsParam.rightMargin = (int) (12*scaleFactor);
		contentsLayout.setLayoutParams(contentsParam);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentsLayout.setId(rowNo+3);

		TextView titleTv = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.bottomMargin = (int) (8*scaleFactor);
		titleTv.setLayoutParams(titleParams);
		titleTv.setSingleLine();
		titleTv.setTextScaleX(0.9f);
		titleTv.setId(rowNo+4);

		TextView conditionTv = new TextView(context);
		LinearLayout.LayoutParams cd_param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cd_param.gravity = Gravity.TOP|Gravity.LEFT;
		conditionTv.setLayoutParams(cd_param);
		conditionTv.setSingleLine();
		conditionTv.setId(rowNo+5);
		conditionTv.setTextScaleX(0.9f);
		
		//적립량 textview

		TextView rewardTv = new TextView(context);
		// Unlike the portrait row, the reward label is a direct child of the slot's horizontal
		// layout. It is centred vertically and kept 26 units off the right edge.
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams((int) (142*scaleFactor), (int) (64*scaleFactor));
		rewardParams.rightMargin = (int)(26*scaleFactor);
		rewardParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
		rewardTv.setLayoutParams(rewardParams);
		rewardTv.setSingleLine();
		rewardTv.setId(rowNo+6);
		rewardTv.setGravity(Gravity.CENTER);

		contentsLayout.addView(titleTv);
		contentsLayout.addView(conditionTv);
		parentLayout.addView(contentsLayout);
		parentLayout.addView(rewardTv);
		rootLayout.addView(parentLayout);
		rootFl.addView(rootLayout);  
		

		//딤처리 레이아웃
		LinearLayout dimRootLl = new LinearLayout(context);
		dimRootLl.setLayoutParams(lParams);		
		dimRootLl.setId(rowNo+8);
		dimRootLl.setVisibility(View.GONE);			
		rootFl.addView(dimRootLl);
		
		return rootFl;
	}
}

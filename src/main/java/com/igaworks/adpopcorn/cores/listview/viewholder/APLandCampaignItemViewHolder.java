/*
 * Holds views for one list row made of four campaign cells. Each cell repeats the same group of
 * layouts, texts and icons under suffixes 1 to 4. Cell fields are parallel across suffixes, so
 * code filling cell n must touch the fields ending in n. All fields are public and unchecked, so
 * any of them may be null until a caller assigns it.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APLandCampaignItemViewHolder {
	/**
	 * Row-level layout shared by all four cells, unlike the numbered fields below.
	 */
	public LinearLayout topLayout;
	public LinearLayout parentLayout1;
	public LinearLayout dimRootLl1;
	public LinearLayout rewardLayout1;
	public LinearLayout contentsLayout1;
	public LinearLayout rootLayout1;
	public TextView titleTv1;
	public TextView conditionTv1;
	public TextView rewardTv1;
	public ImageView campaignIcon1;
	public ImageView playIcon1;
	/**
	 * Has no number and no counterpart in cells 2 to 4, so only one special image exists per row.
	 */
	public ImageView specialIv;	
	public TextView ddayTv1;
	public TextView completeTv1;
	
	/**
	 * Cell 2 repeats cell 1's layout, text and icon fields, minus the special image.
	 */
	public LinearLayout parentLayout2;
	public LinearLayout dimRootLl2;
	public LinearLayout rewardLayout2;
	public LinearLayout contentsLayout2;
	public LinearLayout rootLayout2;
	public TextView titleTv2;
	public TextView conditionTv2;
	public TextView rewardTv2;
	public ImageView campaignIcon2;
	public ImageView playIcon2;	
	public TextView ddayTv2;	
	public TextView completeTv2;
	
	public LinearLayout parentLayout3;
	public LinearLayout dimRootLl3;
	public LinearLayout rewardLayout3;
	public LinearLayout contentsLayout3;
	public LinearLayout rootLayout3;
	public TextView titleTv3;
	public TextView conditionTv3;
	public TextView rewardTv3;
	public ImageView campaignIcon3;
	public ImageView playIcon3;	
	public TextView ddayTv3;
	public TextView completeTv3;
	
	public LinearLayout parentLayout4;
	public LinearLayout dimRootLl4;
	public LinearLayout rewardLayout4;
	public LinearLayout contentsLayout4;
	public LinearLayout rootLayout4;
	public TextView titleTv4;
	public TextView conditionTv4;
	public TextView rewardTv4;
	public ImageView campaignIcon4;
	public ImageView playIcon4;
	public TextView ddayTv4;
	public TextView completeTv4;
	
	/**
	 * Row view kept with this holder; nothing here sets or checks it.
	 */
	public View cached_view;
	/**
	 * One special reward text for the whole row, not one per cell.
	 */
	public TextView specialRewardTv;
	/**
	 * Defaults to 0 until a caller assigns it.
	 */
	public int position;
}

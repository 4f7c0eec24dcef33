/*
 * Plain holder of public view references for one campaign list row, with no logic of its own;
 * callers fill the fields and read them back.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APCampaignItemViewHolder {
	public LinearLayout parentLayout;
	public LinearLayout dimRootLayout;
	public LinearLayout rewardLayout;	
	public LinearLayout contentsLayout;	
	public LinearLayout rootLayout;
	public TextView titleTv;
	public TextView conditionTv;
	public TextView rewardTv;
	public ImageView campaignIcon;
	public ImageView playIcon;
	public ImageView specialIv;
	/**
	 * Row view kept with this holder; nothing here sets or checks it.
	 */
	public View cached_view;
	/**
	 * Defaults to 0 until a caller assigns it.
	 */
	public int position;
}

/*
 * Backs a list of offerwall campaigns in which every list row holds up to four campaign slots, and
 * the first row can instead show a special-offer banner plus two slots. getCount turns the
 * campaign count into a row count. getView maps a row position back to data indices, fills a new
 * or reused row through a view holder, and tags each shown slot with its data index. A click on a
 * slot sends that index to the supplied Handler. Two SharedPreferences files keyed by campaign key
 * decide whether a slot is dimmed as complete or shows a check badge, and recycle releases the
 * built rows and the static badge bitmap cache.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APLandCampaignItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Each adapter item is a whole row of slots, not one campaign, so callers learn which campaign was
 * touched from the Handler message rather than from getItem or getItemId.
 */
public class APLandCampaignAdapter extends BaseAdapter{
	
	/*이미지 캐시*/
	private static HashMap<Integer,Bitmap> mImageCache = new HashMap<Integer,Bitmap>();
	
	/**
	 * Collects one weak reference per row view built by getView, so recycle can walk every row
	 * ever inflated. The list is set to null by recycle.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	
	/**
	 * Target of the click messages. It may be null; the click listener then does nothing.
	 */
	private Handler clickHandler;
	/**
	 * Used for SharedPreferences lookups, asset loading for the badge icon, text scaling and
	 * building new rows, so it must stay valid for as long as getView or getBadgeIconImage can
	 * run.
	 */
	private Context context;	
	/**
	 * Campaigns in display order. When the first element is a special offer, the whole paging
	 * layout shifts by one, as getCount and getView show.
	 */
	private List<APOfferwallCampaignModel> data;
	/**
	 * A single listener shared by every slot root layout and by the special-offer banner. It works
	 * only because getView sets each of those views' tag to an Integer data index before the view
	 * can be clicked.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the value of dataIndex at the time the slot was filled. For example, with
			// no special offer, row 1 starts at index 4, so a click on its second slot sends arg1
			// = 5 in a message whose what is 10000 and whose arg2 is 0.
			Integer dataIndex = (Integer)v.getTag();
			if(clickHandler != null)
				clickHandler.sendMessage(Message.obtain(clickHandler, 10000, dataIndex, 0));
		}
	};
	
	/**
	 * Supplies the localized strings used here: install_check, participate_check and the
	 * rewardInfo1 prefix for reward text.
	 */
	private APLanguage apLanguage;
	
	/**
	 * These three colors are stored as "#aarrggbb" strings and parsed again with Color.parseColor
	 * every time a row is filled.
	 */
	private String rewardThemeColor;
	private String rewardCheckThemeColor;
	private String textThemeColor;
	
	/**
	 * White rounded box with a 2 px stroke in the reward color, placed behind the reward text when
	 * no check badge is shown.
	 */
	private GradientDrawable rewardBorder;
	/**
	 * Same shape as rewardBorder, but stroked in the check color, and used behind the install or
	 * participate check badge.
	 */
	private GradientDrawable checkBorder;
	
	/**
	 * The two layers of layerDrawable: the outer one carries the theme-colored stroke, and the
	 * inner one is plain white on top of it.
	 */
	private GradientDrawable outerLayerDrawable;
	private GradientDrawable innerLayerDrawable;
	/**
	 * Translucent gray overlay template for slots whose campaign is marked complete.
	 */
	private GradientDrawable dimBg;
	
	private Drawable[] layers;
	/**
	 * Background template for every slot's parentLayout. Each slot gets its own copy via
	 * getConstantState().newDrawable().
	 */
	private LayerDrawable layerDrawable;
	
	/**
	 * Replaces the list reference only. It does not call notifyDataSetChanged, so the caller must
	 * trigger the refresh for the new list to be drawn.
	 */
	public void setList(List<APOfferwallCampaignModel> data)
	{
		this.data	= data;
	}
	
	/**
	 * Reads AdPOPcornStyler.themeStyle once. Theme changes made after construction do not reach
	 * this adapter's colors or drawables.
	 */
	public APLandCampaignAdapter(Context context, List<APOfferwallCampaignModel> data, APLanguage apLanguage, Handler clickEventHandler){
		this.context = context;		
		this.data = data;
		this.apLanguage = apLanguage;
		this.clickHandler = clickEventHandler;

		// The hex string is built from the ARGB int made opaque, so Color.parseColor always gets 8
		// digits. Example: 0x3366cc ("#3366CC" from Unity, alpha 0) becomes "#ff3366cc".
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			this.rewardThemeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor | 0xff000000);
		}else{
			// When a themed color still equals its DEFAULT_ constant, a fixed built-in color is
			// used instead of converting the themed value.
			this.rewardThemeColor = "#ffeb4f23";
		}
		if(AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME){
			this.rewardCheckThemeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor | 0xff000000);
		}else{
			this.rewardCheckThemeColor = "#ff007aff";
		}
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			this.textThemeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor | 0xff000000);
		}else{
			this.textThemeColor = "#ff355b07";	
		}
		
		// rewardBorder, checkBorder, dimBg and layerDrawable are templates: every slot in every row
		// gets its own copy (newDrawable), so each view keeps its own bounds and callback.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffffffff,0xffffffff});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5f);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(this.rewardThemeColor));
		
		checkBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffffffff,0xffffffff});
		checkBorder.setShape(GradientDrawable.RECTANGLE);
		checkBorder.setCornerRadius(5f);
		checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		checkBorder.setStroke(2, Color.parseColor(this.rewardCheckThemeColor));
		
		// The outer layer's stroke uses the general theme color, which is resolved just below in
		// the same way as the other three colors.
		outerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffffffff,0xffffffff});
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// A local variable, because the theme color is needed only for this stroke and is not kept
		// on the adapter.
		String themeColor = "#ff7bb833";
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			themeColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor | 0xff000000);
		}
		outerLayerDrawable.setStroke(2, Color.parseColor(themeColor));
		
		// The inner layer has no stroke. Drawn on top of the outer layer, it hides whatever part
		// of the outer stroke it covers.
		innerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffffffff,0xffffffff});
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// Both gradient stops are the same translucent color, so the result is a flat tint laid
		// over the slot content.
		dimBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xb3d9d9d9,0xb3d9d9d9});
		dimBg.setShape(GradientDrawable.RECTANGLE);
		dimBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		layers = new Drawable[2];
		layers[0] = outerLayerDrawable;
		layers[1] = innerLayerDrawable;
		
		// Layer 0 fills the whole bounds. Layer 1 is inset 2 px from the right and bottom edges
		// only.
		layerDrawable = new LayerDrawable(layers);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0); // 바깥쪽 LayerDrawable 영역
		// Because the white inner layer covers the outer layer's top and left edges but leaves a 2
		// px strip at the right and bottom, only those two sides of the theme-colored stroke stay
		// visible.
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);//안쪽LayerDrawable 영역
				
	}
	
	@Override
	public int getCount() {
		int size = 0;
		// Returns 0 for a null or empty list, so getView is never asked for a row and its
		// data.get(0) always has an element to read.
		if(this.data == null  || this.data.size() == 0){
			size = 0; 
		}else{
			
			// Only the first campaign's flag decides the layout of the whole list.
			boolean specialOffer = this.data.get(0).getIsSpecialOffer();
			// Up to 3 campaigns with a special offer, or up to 4 without one, all fit in row 0.
			if(specialOffer && this.data.size() < 4){
				size = 1;
			}else if(!specialOffer && this.data.size() < 5){
				size = 1;
			}else{//특별오퍼 O 4개이상 , 특별오퍼 X 5개 이상
				
				if(specialOffer){
					// Subtracts the 3 campaigns shown in row 0 and rounds the remainder up to
					// whole rows of 4, then adds 1 for row 0. For example, 10 campaigns give
					// remainSize 7, and 7 / 4 + 2 = 3 rows; 7 campaigns give remainSize 4, and 4 /
					// 4 + 1 = 2 rows.
					int remainSize = this.data.size() - 3;
					if(remainSize % 4 != 0){
						size = (remainSize) / 4 + 2;
					}else{
						size = (remainSize) / 4 + 1;
					}					
					
				}else{					
					// Rounds up: 8 campaigns give 2 rows, and 9 give 9 / 4 + 1 = 3 rows.
					if(this.data.size() % 4 == 0){
						size = this.data.size() / 4;
					}else{
						size = this.data.size() / 4 + 1;
					}					
				}				
			}
		}	
		
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Rows do not map to a single model object, so no item is exposed. Clicks carry data
		// indices through view tags instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; nothing here relies on stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fills one row in three phases. It first picks up to four campaigns for the row's slots
		// and extracts their display fields, then binds images, visibility, tags and badges per
		// slot, and finally styles the texts and the complete or participate states. The
		// slot-to-data mapping must match getCount, or rows would repeat or skip campaigns.
		View v = convertView;

		APOfferwallCampaignModel item1 = null;
		APOfferwallCampaignModel item2 = null;
		APOfferwallCampaignModel item3 = null;
		APOfferwallCampaignModel item4 = null;	
		
		//리워드타입 (true == 리워드아이템 , false == 리워드타입)
		//item1
		boolean earnInfo1 = true;
		// Empty strings, code 0 and earnInfo true are the values kept for a slot that has no
		// campaign. Such slots are hidden further down and their fields are not displayed.
		String imageUrl1 = "";
		String campaignName1 = "";
		String campaignItemRewardInfo1 = "";
		String campaignKey1 = "";
		String rewardCondition1 = "";
		int badgeTypeCode1 = 0;
		
		//item2
		boolean earnInfo2 = true;
		String imageUrl2 = "";
		String campaignName2 = "";
		String campaignItemRewardInfo2 = "";
		String campaignKey2 = "";
		String rewardCondition2 = "";
		int badgeTypeCode2 = 0;
		//item3
		boolean earnInfo3 = true;
		String imageUrl3 = "";
		String campaignName3 = "";
		String campaignItemRewardInfo3 = "";
		String campaignKey3 = "";
		String rewardCondition3 = "";
		int badgeTypeCode3 = 0;
		//item4
		boolean earnInfo4 = true;
		String imageUrl4 = "";
		String campaignName4 = "";
		String campaignItemRewardInfo4 = "";
		String campaignKey4 = "";
		String rewardCondition4 = "";
		int badgeTypeCode4 = 0;		
		
		// Kept as 0 or 1 so that it can be subtracted directly from row offsets and loop bounds.
		int isSpecialOffer = 0;
		if(this.data.get(0).getIsSpecialOffer()){
			isSpecialOffer = 1;
		}else{
			isSpecialOffer = 0;			
		}
		
		// dataIndex takes the data index of each shown slot in turn. It is stored as that slot's
		// click tag and incremented in slot order. Example with a special offer: the banner gets 0,
		// slot 3 gets 1 and slot 4 gets 2.
		int dataIndex = -1;
		
		if(position == 0){//맨 처음 리스트
			dataIndex = 0;
			// Row 0 reads data 0..3 without a special offer, or data 0..2 with one.
			for(int i = 0; i < 4 - isSpecialOffer ; i++){
				// A short list ends the loop early, so the remaining slot variables stay null and
				// those slots are hidden later.
				if(!(i < this.data.size()))break;
				if(i == 0){
					item1 = this.data.get(i);
				}else if (i == 1){
					// With a special offer, slot 2 is never filled: data 0 becomes the banner
					// (item1), data 1 goes to slot 3 and data 2 to slot 4.
					if(isSpecialOffer == 0)
						item2 = this.data.get(i);
					else
						item3 = this.data.get(i);
				}else if (i == 2){
					if(isSpecialOffer == 0)
						item3 = this.data.get(i);
					else
						item4 = this.data.get(i);
				}else if (i == 3){
					item4 = this.data.get(i);
				}
			}
		}else{
			// Later rows start 4 per row after the start of the list, minus 1 when row 0 held only
			// 3 campaigns. With a special offer, row 1 starts at 4 - 1 = 3 and covers data 3..6;
			// without one, row 2 starts at 8.
			int initIdx = position * 4 - isSpecialOffer;
			dataIndex = initIdx;
			for(int i = initIdx; i < initIdx + 4 ; i++){
				if(!(i < this.data.size()))break;
				if(i == initIdx){
					item1 = this.data.get(i);
				}else if (i == initIdx + 1){
					item2 = this.data.get(i);
				}else if (i == initIdx + 2){
					item3 = this.data.get(i);
				}else if (i == initIdx + 3){
					item4 = this.data.get(i);
				}				
			}
		}
		
		// earnInfo stays true unless the campaign has exactly one reward item. A false value later
		// drops the rewardInfo1 prefix and allows the reward text to wrap. A null reward item list
		// also leaves it true.
		if(item1 != null)
		{
			imageUrl1 = item1.getIconImgUrl();
			campaignName1 = item1.getTitle();
			campaignItemRewardInfo1 = item1.getCampaignRewardInfo();	
			badgeTypeCode1 = item1.getCampaignTypeCode();
			campaignKey1 = item1.getCampaignKey();
			// Yields an empty string whenever the campaign's dialog JSON is missing, unparsable or
			// has no RewardCondition key.
			rewardCondition1 = getRewardCondition(item1.getDialogConstructor());			
			if(item1.getRewardItem() != null){
				int rewardItemSize1 = item1.getRewardItem().size();
				if(rewardItemSize1 == 1){				
					earnInfo1 = false;
				}
			}							
		}
		
		if(item2 != null)
		{
			imageUrl2 = item2.getIconImgUrl();
			campaignName2 = item2.getTitle();
			campaignItemRewardInfo2 = item2.getCampaignRewardInfo();	
			badgeTypeCode2 = item2.getCampaignTypeCode();
			campaignKey2 = item2.getCampaignKey();
			rewardCondition2 = getRewardCondition(item2.getDialogConstructor());
			if(item2.getRewardItem() != null){
				int rewardItemSize2 = item2.getRewardItem().size();
				if(rewardItemSize2 == 1){				
					earnInfo2 = false;
				}
			}			
		}
		
		if(item3 != null)
		{
			imageUrl3 = item3.getIconImgUrl();
			campaignName3 = item3.getTitle();
			campaignItemRewardInfo3 = item3.getCampaignRewardInfo();	
			badgeTypeCode3 = item3.getCampaignTypeCode();
			campaignKey3 = item3.getCampaignKey();
			rewardCondition3 = getRewardCondition(item3.getDialogConstructor());
			if(item3.getRewardItem() != null){
				int rewardItemSize3 = item3.getRewardItem().size();
				if(rewardItemSize3 == 1){				
					earnInfo3 = false;
				}
			}			
		}
		
		if(item4 != null)
		{
			imageUrl4 = item4.getIconImgUrl();
			campaignName4 = item4.getTitle();
			campaignItemRewardInfo4 = item4.getCampaignRewardInfo();	
			badgeTypeCode4 = item4.getCampaignTypeCode();
			campaignKey4 = item4.getCampaignKey();
			rewardCondition4 = getRewardCondition(item4.getDialogConstructor());
			if(item4.getRewardItem() != null){
				int rewardItemSize4 = item4.getRewardItem().size();
				if(rewardItemSize4 == 1){				
					earnInfo4 = false;
				}
			}			
		}
		
		APLandCampaignItemViewHolder LVHolder;
		
		// A new row is built and every sub-view is looked up once. The holder saved as the row's
		// tag lets reused rows skip these lookups.
		if(v == null)
		{			
			LVHolder = new APLandCampaignItemViewHolder();
			v = APLandCampaignItemRow.MakeItemListView(this.context);
			
			// The lookups rely on the view returned by MakeItemListView carrying these numeric
			// ids. Slot n uses ids 9(n-1) through 9(n-1)+8 in the same field order; for example,
			// slot 3 uses 18..26. The banner parts use 100..102.
			LVHolder.parentLayout1 = (LinearLayout)v.findViewById(0); 
			LVHolder.campaignIcon1 = (ImageView)v.findViewById(1);
			LVHolder.playIcon1 = (ImageView)v.findViewById(2);
			LVHolder.contentsLayout1 = (LinearLayout)v.findViewById(3);
			LVHolder.titleTv1 = (TextView)v.findViewById(4);
			LVHolder.conditionTv1 = (TextView)v.findViewById(5);
			LVHolder.rewardTv1 = (TextView)v.findViewById(6);
			LVHolder.rootLayout1 = (LinearLayout)v.findViewById(7);
			LVHolder.dimRootLl1 =  (LinearLayout)v.findViewById(8);
			// Dim overlays start hidden and are shown only for completed campaigns in the
			// text-design phase below.
			LVHolder.dimRootLl1.setVisibility(View.GONE);
			
			LVHolder.parentLayout2 = (LinearLayout)v.findViewById(9); 
			LVHolder.campaignIcon2 = (ImageView)v.findViewById(10);
			LVHolder.playIcon2 = (ImageView)v.findViewById(11);
			LVHolder.contentsLayout2 = (LinearLayout)v.findViewById(12);
			LVHolder.titleTv2 = (TextView)v.findViewById(13);
			LVHolder.conditionTv2 = (TextView)v.findViewById(14);
			LVHolder.rewardTv2 = (TextView)v.findViewById(15);
			LVHolder.rootLayout2 = (LinearLayout)v.findViewById(16);
			LVHolder.dimRootLl2 =  (LinearLayout)v.findViewById(17);
			LVHolder.dimRootLl2.setVisibility(View.GONE);
			
			LVHolder.parentLayout3 = (LinearLayout)v.findViewById(18); 
			LVHolder.campaignIcon3 = (ImageView)v.findViewById(19);
			LVHolder.playIcon3 = (ImageView)v.findViewById(20);
			LVHolder.contentsLayout3 = (LinearLayout)v.findViewById(21);
			LVHolder.titleTv3 = (TextView)v.findViewById(22);
			LVHolder.conditionTv3 = (TextView)v.findViewById(23);
			LVHolder.rewardTv3 = (TextView)v.findViewById(24);
			LVHolder.rootLayout3 = (LinearLayout)v.findViewById(25);
			LVHolder.dimRootLl3 =  (LinearLayout)v.findViewById(26);
			LVHolder.dimRootLl3.setVisibility(View.GONE);
			
			LVHolder.parentLayout4 = (LinearLayout)v.findViewById(27); 
			LVHolder.campaignIcon4 = (ImageView)v.findViewById(28);
			LVHolder.playIcon4 = (ImageView)v.findViewById(29);
			LVHolder.contentsLayout4 = (LinearLayout)v.findViewById(30);
			LVHolder.titleTv4 = (TextView)v.findViewById(31);
			LVHolder.conditionTv4 = (TextView)v.findViewById(32);
			LVHolder.rewardTv4 = (TextView)v.findViewById(33);
			LVHolder.rootLayout4 = (LinearLayout)v.findViewById(34);
			LVHolder.dimRootLl4 =  (LinearLayout)v.findViewById(35);
			LVHolder.dimRootLl4.setVisibility(View.GONE);
			
			LVHolder.topLayout = (LinearLayout)v.findViewById(100);
			
			LVHolder.specialIv = (ImageView)v.findViewById(101);
			LVHolder.specialRewardTv =  (TextView)v.findViewById(102);
			LVHolder.specialRewardTv.setVisibility(View.GONE);
			
			
			
			// Stores the holder on the row itself. Because of this, the row's tag is the holder,
			// while the click tags live on the inner root layouts and on the banner.
			v.setTag(LVHolder);
		}
		else
		{
			// A recycled row still shows the state of whatever row it displayed last, so the
			// overlays and the banner badge are hidden again before rebinding.
			LVHolder = (APLandCampaignItemViewHolder)v.getTag();	
			
			LVHolder.dimRootLl1.setVisibility(View.GONE);
			LVHolder.dimRootLl2.setVisibility(View.GONE);
			LVHolder.dimRootLl3.setVisibility(View.GONE);
			LVHolder.dimRootLl4.setVisibility(View.GONE);
			
			LVHolder.specialRewardTv.setVisibility(View.GONE);
		}
		
		// through data setting
		if(position == 0){
			// topLayout is set visible only in this branch; the other branches leave its
			// visibility as it was.
			if(isSpecialOffer == 0){//특별오퍼 X => 4개
				LVHolder.specialIv.setVisibility(View.GONE);
				LVHolder.specialRewardTv.setVisibility(View.GONE);
				LVHolder.topLayout.setVisibility(View.VISIBLE);
				
				if(item1 != null){//item1이 null 아닐때 세팅
					//imageSetting
					LVHolder.campaignIcon1.setTag(imageUrl1);
					APListImageDownloader.download(imageUrl1, LVHolder.campaignIcon1, false);
					
					//layoutSetting					
					LVHolder.rootLayout1.setVisibility(View.VISIBLE);	
					
					// Post-increment: this slot gets the current index and the next filled slot
					// gets the following one. This keeps tags in step with the data order chosen
					// above.
					LVHolder.rootLayout1.setTag(dataIndex++);
					
					// Campaign type code 16 shows the play badge, taken from the asset-backed
					// cache in getBadgeIconImage.
					if(badgeTypeCode1 == 16){
						LVHolder.playIcon1.setVisibility(View.VISIBLE);
						LVHolder.playIcon1.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon1.setVisibility(View.GONE);
					}
					
				}else{
					// Hides the slot and its play badge, so a short last row does not keep content
					// left over from a reused view.
					LVHolder.rootLayout1.setVisibility(View.GONE);
					LVHolder.playIcon1.setVisibility(View.GONE);
				}				
				
				if(item2 != null){//item2가 null 아닐때 세팅
					//imageSetting
					LVHolder.campaignIcon2.setTag(imageUrl2);
					APListImageDownloader.download(imageUrl2, LVHolder.campaignIcon2, false);
					
					//layoutSetting					
					LVHolder.rootLayout2.setVisibility(View.VISIBLE);
					
					LVHolder.rootLayout2.setTag(dataIndex++);
					
					if(badgeTypeCode2 == 16){
						LVHolder.playIcon2.setVisibility(View.VISIBLE);
						LVHolder.playIcon2.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon2.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout2.setVisibility(View.GONE);
					LVHolder.playIcon2.setVisibility(View.GONE);
				}
				
				if(item3 != null){//item3이 null 아닐때 세팅
					//imageSetting
					LVHolder.campaignIcon3.setTag(imageUrl3);
					APListImageDownloader.download(imageUrl3, LVHolder.campaignIcon3, false);
					
					//layoutSetting					
					LVHolder.rootLayout3.setVisibility(View.VISIBLE);
					
					LVHolder.rootLayout3.setTag(dataIndex++);
					
					if(badgeTypeCode3 == 16){
						LVHolder.playIcon3.setVisibility(View.VISIBLE);
						LVHolder.playIcon3.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon3.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout3.setVisibility(View.GONE);
					LVHolder.playIcon3.setVisibility(View.GONE);
				}
				
				if(item4 != null){//item4가 null 아닐때 세팅
					//imageSetting
					LVHolder.campaignIcon4.setTag(imageUrl4);
					APListImageDownloader.download(imageUrl4, LVHolder.campaignIcon4, false);
					
					//layoutSetting					
					LVHolder.rootLayout4.setVisibility(View.VISIBLE);
					
					LVHolder.rootLayout4.setTag(dataIndex++);
					
					if(badgeTypeCode4 == 16){
						LVHolder.playIcon4.setVisibility(View.VISIBLE);
						LVHolder.playIcon4.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon4.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout4.setVisibility(View.GONE);
					LVHolder.playIcon4.setVisibility(View.GONE);
				}					
				
			}else{//특별오퍼 O => 1개 + 2개				
				// The special-offer layout uses the banner view for data 0 in place of slots 1 and
				// 2, and fills only slots 3 and 4 after it.
				if(item1 != null){
					//imageSetting	 for specialOffer				
					imageUrl1 = item1.getSpecialOfferImgURL();
					APListImageDownloader.download(imageUrl1, LVHolder.specialIv, false);						
					
					LVHolder.specialIv.setVisibility(View.VISIBLE);					
					
					//layoutSetting				
					LVHolder.rootLayout1.setVisibility(View.GONE);
					LVHolder.rootLayout2.setVisibility(View.GONE);
					
					LVHolder.playIcon1.setVisibility(View.GONE);
					LVHolder.playIcon2.setVisibility(View.GONE);
					
					// The banner has its own click listener and tag, because its campaign's slot 1
					// root layout is hidden.
					LVHolder.specialIv.setOnClickListener(itemClickListener);
					
					LVHolder.specialIv.setTag(dataIndex++);
					
					// Only type code 7 can put the install-check label on the banner, and only
					// once the campaign's participate flag is set.
					if(badgeTypeCode1 == 7){
						
						// This local drawable shadows the checkBorder field. It draws a dark
						// translucent box with a thin light stroke, used only for the banner
						// label.
						GradientDrawable checkBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x992b2b2b,0x992b2b2b});
						checkBorder.setShape(GradientDrawable.RECTANGLE);
						checkBorder.setCornerRadius(5f);
						checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
						checkBorder.setStroke(1, Color.parseColor("#99ffffff"));
						
						LVHolder.specialRewardTv.setText(" " + apLanguage.install_check + " ");
						LVHolder.specialRewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(26 * ApDisplaySetterForXHigh.getInverseOfScale(this.context)));
						LVHolder.specialRewardTv.setTextColor(Color.parseColor("#ffffff"));
						LVHolder.specialRewardTv.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
						LVHolder.specialRewardTv.setSingleLine(false);
						LVHolder.specialRewardTv.setEllipsize(TruncateAt.END);
						LVHolder.specialRewardTv.setPaintFlags(LVHolder.specialRewardTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
						LVHolder.specialRewardTv.setBackgroundDrawable(checkBorder);
						
						// The participate flag is read from the "participateFlag" preferences
						// file, keyed by the campaign key, and defaults to false.
						SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
						boolean participateFlag  = participatePref.getBoolean(campaignKey1,false);
						
						if(participateFlag){
							LVHolder.specialRewardTv.setVisibility(View.VISIBLE);
						}else{
							LVHolder.specialRewardTv.setVisibility(View.GONE);
						}
						
						
					}else
					{
						LVHolder.specialRewardTv.setVisibility(View.GONE);
					}
					
					
				}
				// In the special-offer row, slot 3 holds data 1 and takes the index that follows
				// the banner's.
				if(item3 != null){
					//imageSetting 
					LVHolder.campaignIcon3.setTag(imageUrl3);
					APListImageDownloader.download(imageUrl3, LVHolder.campaignIcon3, false);
					
					//layoutSetting					
					LVHolder.rootLayout3.setVisibility(View.VISIBLE);
					
					LVHolder.rootLayout3.setTag(dataIndex++);
					
					if(badgeTypeCode3 == 16){
						LVHolder.playIcon3.setVisibility(View.VISIBLE);
						LVHolder.playIcon3.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon3.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout3.setVisibility(View.GONE);
				}
				
				if(item4 != null){
					//imageSetting
					LVHolder.campaignIcon4.setTag(imageUrl4);
					APListImageDownloader.download(imageUrl4, LVHolder.campaignIcon4, false);
					
					//layoutSetting					
					LVHolder.rootLayout4.setVisibility(View.VISIBLE);
					
					LVHolder.rootLayout4.setTag(dataIndex++);
					
					if(badgeTypeCode4 == 16){
						LVHolder.playIcon4.setVisibility(View.VISIBLE);
						LVHolder.playIcon4.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon4.setVisibility(View.GONE);
					}
					
				}else{
					LVHolder.rootLayout4.setVisibility(View.GONE);
				}
			}
			
		}else{//position != 0 => 0이 아닌경우는 특별오퍼가 없으므로 4개임			
			
			// Rows after the first never contain a banner, so both banner views are hidden and all
			// four slots follow the same path.
			LVHolder.specialIv.setVisibility(View.GONE);
			LVHolder.specialRewardTv.setVisibility(View.GONE);
			
			if(item1 != null){//item1이 null 아닐때 세팅
				//imageSetting
				LVHolder.campaignIcon1.setTag(imageUrl1);
				APListImageDownloader.download(imageUrl1, LVHolder.campaignIcon1, false);
				
				//layoutSetting					
				LVHolder.rootLayout1.setVisibility(View.VISIBLE);	
				
				LVHolder.rootLayout1.setTag(dataIndex++);
				
				if(badgeTypeCode1 == 16){
					LVHolder.playIcon1.setVisibility(View.VISIBLE);
					LVHolder.playIcon1.setImageBitmap(getBadgeIconImage(1));
				}else{
					LVHolder.playIcon1.setVisibility(View.GONE);
				}
				
			}else{
				// Slot 1 is empty only if the row starts past the end of the list.
				LVHolder.rootLayout1.setVisibility(View.GONE);
			}
			
			if(item2 != null){//item2가 null 아닐때 세팅
				//imageSetting
				LVHolder.campaignIcon2.setTag(imageUrl2);
				APListImageDownloader.download(imageUrl2, LVHolder.campaignIcon2, false);
				
				//layoutSetting					
				LVHolder.rootLayout2.setVisibility(View.VISIBLE);
				
				LVHolder.rootLayout2.setTag(dataIndex++);
				
				if(badgeTypeCode2 == 16){
					LVHolder.playIcon2.setVisibility(View.VISIBLE);
					LVHolder.playIcon2.setImageBitmap(getBadgeIconImage(1));
				}else{
					LVHolder.playIcon2.setVisibility(View.GONE);
				}
			}else{
				LVHolder.rootLayout2.setVisibility(View.GONE);
			}
			
			if(item3 != null){//item3이 null 아닐때 세팅
				//imageSetting
				LVHolder.campaignIcon3.setTag(imageUrl3);
				APListImageDownloader.download(imageUrl3, LVHolder.campaignIcon3, false);
				
				//layoutSetting					
				LVHolder.rootLayout3.setVisibility(View.VISIBLE);
				
				LVHolder.rootLayout3.setTag(dataIndex++);
				
				if(badgeTypeCode3 == 16){
					LVHolder.playIcon3.setVisibility(View.VISIBLE);
					LVHolder.playIcon3.setImageBitmap(getBadgeIconImage(1));
				}else{
					LVHolder.playIcon3.setVisibility(View.GONE);
				}
			}else{
				LVHolder.rootLayout3.setVisibility(View.GONE);
			}
			
			if(item4 != null){//item4가 null 아닐때 세팅
				//imageSetting
				LVHolder.campaignIcon4.setTag(imageUrl4);
				APListImageDownloader.download(imageUrl4, LVHolder.campaignIcon4, false);
				
				//layoutSetting					
				LVHolder.rootLayout4.setVisibility(View.VISIBLE);
				
				LVHolder.rootLayout4.setTag(dataIndex++);
				
				if(badgeTypeCode4 == 16){
					LVHolder.playIcon4.setVisibility(View.VISIBLE);
					LVHolder.playIcon4.setImageBitmap(getBadgeIconImage(1));
				}else{
					LVHolder.playIcon4.setVisibility(View.GONE);
				}
				
			}else{
				LVHolder.rootLayout4.setVisibility(View.GONE);
			}	
		}
		
		//text design
		String badge = "";
		// dimFlag is assigned in every slot block before it is read, so this initial value is
		// never used.
		boolean dimFlag = true;
		boolean participateFlag = false;
		if(item1 != null){			
			LVHolder.rootLayout1.setOnClickListener(itemClickListener);

			// A campaign is treated as complete when its key is true in the "completeFlag"
			// preferences file; that slot gets the dim overlay.
			SharedPreferences completePref = this.context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			
			if(completePref.getBoolean(campaignKey1,false)){
				// A fresh copy of the template is made for each view, because one Drawable
				// instance cannot serve as the background of several views at once.
				LVHolder.dimRootLl1.setBackgroundDrawable(dimBg.getConstantState().newDrawable());
				LVHolder.dimRootLl1.setVisibility(View.VISIBLE);
				dimFlag = true;
			}else{
				LVHolder.dimRootLl1.setVisibility(View.GONE);
				dimFlag = false;
			}
			LVHolder.parentLayout1.setBackgroundDrawable(layerDrawable.getConstantState().newDrawable());
			// Transparent, so the layered border drawn on parentLayout shows through the content
			// area.
			LVHolder.contentsLayout1.setBackgroundColor(0x00000000);
							
			makeTextView(LVHolder.titleTv1, campaignName1, 32, 0, Color.parseColor(this.textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			// The condition text may wrap over several lines and is not made bold, unlike the
			// title.
			makeTextView(LVHolder.conditionTv1, rewardCondition1, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);
			
			// Type codes 7 and 9 use the install-check label, and 3 and 4 use the
			// participate-check label. Any other code never shows a badge, even if a participate
			// flag is stored.
			if(badgeTypeCode1 == 7 || badgeTypeCode1 == 9){				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey1,false);
				
				if(participateFlag){
					
					badge = apLanguage.install_check;
				}				
			}else if(badgeTypeCode1 == 4){				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey1,false);
				
				if(participateFlag){					
					badge = apLanguage.participate_check;
				}				
			}else if(badgeTypeCode1 == 3){				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey1,false);
				
				if(participateFlag){					
					badge = apLanguage.participate_check;
				}				
			}else{			
				participateFlag = false;
			}
			
			// The check badge appears only for a participated campaign that is not yet complete. A
			// completed one falls back to the normal reward text, shown under the dim overlay.
			if(participateFlag && !dimFlag){
				makeTextView(LVHolder.rewardTv1, " " + badge + " ", 26, 0, Color.parseColor(this.rewardCheckThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
				LVHolder.rewardTv1.setBackgroundDrawable(checkBorder.getConstantState().newDrawable());
			}else{
			
				// With several reward items, the text is the rewardInfo1 prefix followed by the
				// reward info on a single line. With exactly one reward item, only the reward info
				// is shown and it may wrap.
				if(earnInfo1){				
					String rewardText = apLanguage.rewardInfo1 + campaignItemRewardInfo1;
					
					
					makeTextView(LVHolder.rewardTv1, rewardText, 24, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
					// Longer texts shrink: 9 or more characters get size 20, and exactly 8 get 22.
					// For example, if the prefix plus reward info is 10 characters long, size 24
					// set by makeTextView is replaced by 20.
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(22 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}else{	
					// Here a length of 8 shrinks to 24, which from the base size 26 is a smaller
					// step than in the prefixed branch.
					String rewardText = campaignItemRewardInfo1;
					makeTextView(LVHolder.rewardTv1, rewardText, 26, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(24 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}
				
				// Both the badge and reward paths replace the reward view's background, so a
				// reused view never keeps the other border.
				LVHolder.rewardTv1.setBackgroundDrawable(rewardBorder.getConstantState().newDrawable());
			}
		}
		// Clears the state left by slot 1 before slot 2 is styled.
		badge = "";
		participateFlag = false;
		// Slot 2 repeats slot 1's rules with its own views, fields and preference lookups.
		if(item2 != null){			
			LVHolder.rootLayout2.setOnClickListener(itemClickListener);

			SharedPreferences completePref = this.context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
						
			if(completePref.getBoolean(campaignKey2,false)){
				LVHolder.dimRootLl2.setBackgroundDrawable(dimBg.getConstantState().newDrawable());
				LVHolder.dimRootLl2.setVisibility(View.VISIBLE);
				dimFlag = true;
			}else{
				LVHolder.dimRootLl2.setVisibility(View.GONE);
				dimFlag = false;
			}
			LVHolder.parentLayout2.setBackgroundDrawable(layerDrawable.getConstantState().newDrawable());
			LVHolder.contentsLayout2.setBackgroundColor(0x00000000);
			
			makeTextView(LVHolder.titleTv2, campaignName2, 32, 0, Color.parseColor(this.textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv2, rewardCondition2, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);
			
			if(badgeTypeCode2 == 7 || badgeTypeCode2 == 9){
				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey2,false);
				
				if(participateFlag){
					badge = apLanguage.install_check;
				}				
			}else if(badgeTypeCode2 == 4){
				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey2,false);
				
				if(participateFlag){
					badge = apLanguage.participate_check;
				}				
			}else if(badgeTypeCode2 == 3){
				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey2,false);
				
				if(participateFlag){
					badge = apLanguage.participate_check;
				}
			}else{
				
				participateFlag = false;
			}	
			
			if(participateFlag && !dimFlag){
				makeTextView(LVHolder.rewardTv2, " " + badge + " ", 26, 0, Color.parseColor(this.rewardCheckThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
				LVHolder.rewardTv2.setBackgroundDrawable(checkBorder.getConstantState().newDrawable());
			}else{
			
				if(earnInfo2){				
					String rewardText = apLanguage.rewardInfo1 + campaignItemRewardInfo2;
					
					
					makeTextView(LVHolder.rewardTv2, rewardText, 24, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(22 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}else{	
					String rewardText = campaignItemRewardInfo2;
					makeTextView(LVHolder.rewardTv2, rewardText, 26, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(24 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}
				
				LVHolder.rewardTv2.setBackgroundDrawable(rewardBorder.getConstantState().newDrawable());
			}
		}
		
		badge = "";
		participateFlag = false;
		// Slot 3 follows the same rules as slot 1; in the special-offer row it shows data 1.
		if(item3 != null){			
			LVHolder.rootLayout3.setOnClickListener(itemClickListener);
			
			SharedPreferences completePref = this.context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);

			if(completePref.getBoolean(campaignKey3,false)){
				LVHolder.dimRootLl3.setBackgroundDrawable(dimBg.getConstantState().newDrawable());
				LVHolder.dimRootLl3.setVisibility(View.VISIBLE);
				dimFlag = true;
			}else{
				LVHolder.dimRootLl3.setVisibility(View.GONE);
				dimFlag = false;
			}	
			
			LVHolder.parentLayout3.setBackgroundDrawable(layerDrawable.getConstantState().newDrawable());	
			
			LVHolder.contentsLayout3.setBackgroundColor(0x00000000);
			
			makeTextView(LVHolder.titleTv3, campaignName3, 32, 0, Color.parseColor(this.textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv3, rewardCondition3, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);
			
			if(badgeTypeCode3 == 7 || badgeTypeCode3 == 9){
				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey3,false);
				
				if(participateFlag){
					badge = apLanguage.install_check;
				}				
			}else if(badgeTypeCode3 == 4){
				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey3,false);
				
				if(participateFlag){
					badge = apLanguage.participate_check;
				}				
			}else if(badgeTypeCode3 == 3){
				
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey3,false);
				
				if(participateFlag){
					badge = apLanguage.participate_check;
				}
			}else{
				participateFlag = false;
			}	
			
			if(participateFlag && !dimFlag){
				makeTextView(LVHolder.rewardTv3, " " + badge + " ", 26, 0, Color.parseColor(this.rewardCheckThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
				LVHolder.rewardTv3.setBackgroundDrawable(checkBorder.getConstantState().newDrawable());
			}			
			else
			{
			
				if(earnInfo3){				
					String rewardText = apLanguage.rewardInfo1 + campaignItemRewardInfo3;
					
					
					makeTextView(LVHolder.rewardTv3, rewardText, 24, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(22 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}else{
					String rewardText = campaignItemRewardInfo3;
					makeTextView(LVHolder.rewardTv3, rewardText, 26, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(24 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}
				LVHolder.rewardTv3.setBackgroundDrawable(rewardBorder.getConstantState().newDrawable());
			}
		}
		
		badge = "";
		participateFlag = false;
		// Slot 4 follows the same rules as slot 1.
		if(item4 != null){			
			LVHolder.rootLayout4.setOnClickListener(itemClickListener);
			
			SharedPreferences completePref = this.context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			
			if(completePref.getBoolean(campaignKey4,false)){
				LVHolder.dimRootLl4.setBackgroundDrawable(dimBg.getConstantState().newDrawable());
				LVHolder.dimRootLl4.setVisibility(View.VISIBLE);
				dimFlag = true;
			}else{
				LVHolder.dimRootLl4.setVisibility(View.GONE);
				dimFlag = false;
			}
			LVHolder.parentLayout4.setBackgroundDrawable(layerDrawable.getConstantState().newDrawable());	
			
			LVHolder.contentsLayout4.setBackgroundColor(0x00000000);
			
			makeTextView(LVHolder.titleTv4, campaignName4, 32, 0, Color.parseColor(this.textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv4, rewardCondition4, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);
			
			if(badgeTypeCode4 == 7 || badgeTypeCode4 == 9){
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey4,false);
				
				if(participateFlag){
					badge = apLanguage.install_check;
				}				
			}else if(badgeTypeCode4 == 4){
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey4,false);
				
				if(participateFlag){
					badge = apLanguage.participate_check;
				}				
			}else if(badgeTypeCode4 == 3){
				SharedPreferences participatePref = this.context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				participateFlag  = participatePref.getBoolean(campaignKey4,false);
				
				if(participateFlag){
					badge = apLanguage.participate_check;
				}
			}else{
				participateFlag = false;
			}	
			
			if(participateFlag && !dimFlag){
				makeTextView(LVHolder.rewardTv4, " " + badge + " ", 26, 0, Color.parseColor(this.rewardCheckThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
				LVHolder.rewardTv4.setBackgroundDrawable(checkBorder.getConstantState().newDrawable());
			}else{
			
				if(earnInfo4){				
					String rewardText = apLanguage.rewardInfo1 + campaignItemRewardInfo4;
					
					
					makeTextView(LVHolder.rewardTv4, rewardText, 24, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(22 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				
				}else{
					String rewardText = campaignItemRewardInfo4;
					makeTextView(LVHolder.rewardTv4, rewardText, 26, 0, Color.parseColor(this.rewardThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
					if(rewardText != null && rewardText.length() >= 9){					
						
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
					}else if(rewardText != null && rewardText.length() > 7){					
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(24 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}				
				}				
				LVHolder.rewardTv4.setBackgroundDrawable(rewardBorder.getConstantState().newDrawable());
			}
		}
		// Each row built here adds one entry; a reused row is already listed. The weak reference
		// lets recycle() reach the views without the list keeping them alive.
		if(convertView == null)
			mRecycleList.add(new WeakReference<View>(v));
		// Returns the same view object that was passed in for reuse, or the newly built one.
		return v;
	}
	
	/**
	 * Applies text, scaled size, color, typeface, line mode, ellipsizing and optional fake bold in
	 * one call. maxWidth 0 leaves the view's maximum width unchanged, and every call in this file
	 * passes 0.
	 */
	private void makeTextView(TextView textView, String text, int size, int maxWidth, int color, Typeface tf, int style, boolean isSingleLine, TruncateAt ellipsize, boolean bold){
		
		textView.setText(text);
		// The size is multiplied by ApDisplaySetterForXHigh.getInverseOfScale and truncated to
		// whole pixels. For example, a factor of 1.5 turns 24 into 36 px, and a factor of 0.7
		// turns 32 into 22.4, truncated to 22 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(size * ApDisplaySetterForXHigh.getInverseOfScale(context)));
		if(maxWidth != 0){
			textView.setMaxWidth(maxWidth);
		}
		
		textView.setTextColor(color);		
		
		// A null typeface means Typeface.DEFAULT with the given style.
		if(tf == null)
			textView.setTypeface(Typeface.DEFAULT,style);
		else
			textView.setTypeface(tf,style);
		textView.setSingleLine(isSingleLine);
		textView.setEllipsize(ellipsize);
		// bold only ever adds FAKE_BOLD_TEXT_FLAG. Passing false does not clear a flag set on a
		// reused view earlier.
		if(bold){
			textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);				
		}		
	}
	
	/**
	 * Extracts the RewardCondition string from the campaign's dialog JSON. For example,
	 * {"RewardCondition":"Run once"} gives "Run once".
	 */
	private String getRewardCondition(String dialogConstructor){
		String rewardCondition = "";
		try{	
		
			if(dialogConstructor != null && dialogConstructor.length() > 0){
				// A literal "null" string, in any letter case, is treated like a missing value
				// instead of being parsed.
				if(dialogConstructor.equalsIgnoreCase("null"))
					rewardCondition = "";
				else{				
					JSONObject jsonObject = new JSONObject(dialogConstructor);
					if(jsonObject.has("RewardCondition")){
						rewardCondition = jsonObject.getString("RewardCondition");
					}else{
						rewardCondition = "";
					}		
				}
			}			
		}catch(Exception ex){
			// Any parse or lookup failure is logged and yields an empty condition, so a bad
			// payload does not stop the row from being drawn.
			rewardCondition = "";
			ex.printStackTrace();
		}
		return rewardCondition;
	}
	
	/**
	 * Loads a badge bitmap from the app's assets and memoizes it per type in the static cache, so
	 * every adapter instance shares one decoded bitmap per type.
	 */
	private Bitmap getBadgeIconImage(int type){
		String path = "";
		Bitmap bm = null;
		// A cached bitmap is returned without touching the assets.
		if(mImageCache.containsKey(type)){
			bm = mImageCache.get(type);
		}else{
			// Only type 1 maps to an asset path; for any other type the path stays empty.
			switch (type) {
	        
	        case 1: // play icon      
	        	path = "igaworks/res/ic_play.png";
	        	
	            break;
	        }
	
	        try { 
	        	
				AssetManager assetmanager = context.getResources().getAssets();
				
				// Opens the asset through the context's AssetManager. Any failure while opening,
				// decoding or closing is swallowed and leaves bm null, or as it was at that point.
				InputStream is = assetmanager.open(path);
					
				bm = BitmapFactory.decodeStream(is);
				 
				if (is != null) { 
					is.close(); 
				} 
	
	        } catch (Exception e) { } 
	        
	        // Only a successfully decoded bitmap is cached. After a failure, the next call tries
	        // the asset again.
	        if(bm != null)
	        	mImageCache.put(type, bm);
	        
		}
		
		// Returns null when loading failed, and setImageBitmap then receives that null.
		return bm;
	}
	
	
	
	/**
	 * Walks every row built by getView, handing each one to RecycleUtils.recursiveRecycle, then
	 * drops the list and empties the shared badge cache. Exceptions are swallowed.
	 */
	public void recycle(){
		try{
			if(mRecycleList != null){
				for(WeakReference<View> ref : this.mRecycleList){
					// ref.get() returns null for a row that has already been garbage-collected,
					// and that value is passed on as is.
					RecycleUtils.recursiveRecycle(ref.get());
				}			
				
				this.mRecycleList.clear();
				// Setting the list to null makes a second recycle call skip this block.
				this.mRecycleList = null;
			}
			
			// The cache is static, so clearing it also empties it for every other instance of this
			// adapter. Their next badge request reloads the bitmap from assets.
			if(mImageCache != null)
				this.mImageCache.clear();
		}catch(Exception ex){}
	}

}

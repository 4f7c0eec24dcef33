/*
 * Builds a coupon box dialog entirely in code: initLayout stacks a green top bar from
 * makeTopBarView over a white body from makeCouponView. The body shows an info line and then
 * either a no-coupon message, when the list is empty, or a ListView backed by APCouponAdapter over
 * the list the constructor received. Long-pressing a row copies that row's coupon code to the
 * clipboard and shows a toast. Every size is a base pixel value multiplied by scaleFactor, and all
 * visible text comes from the APLanguage passed in. The constructor stores these values, which
 * onCreate later uses to build the views.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.APCouponAdapter;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.util.RecycleUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class APCouponDialog extends Dialog {
	private APCouponAdapter couponAdapter;
	private ListView couponListView;
	private List<APCouponListModel> couponListArray = new ArrayList<APCouponListModel>();
	private Context context;
	private APLanguage apLanguage;
	/**
	 * Multiplier from ApDisplaySetterForXHigh.getInverseOfScale applied to each base pixel size.
	 * For example, with 0.5 the 96-pixel top bar becomes 48 pixels, and the int cast drops any
	 * fraction.
	 */
	private double scaleFactor;
	private GradientDrawable rewardBorder; 
	
	public APCouponDialog(Context context, int theme, int gravity, APLanguage language, List<APCouponListModel> data) {
		super(context, theme);
		this.context = context;
		apLanguage = language;
		// Keeps the caller's list object itself, so the adapter and the long-click handler read
		// that same list. It must not be null, because makeCouponView calls size() on it.
		couponListArray = data;
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {-1426936,-1426936});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5.0f); 
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor("#ffffff"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams carrying only the dim flag and amount is applied to the window
		// before the content view is built.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		  lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; //dim behind dialog
		  lpWindow.dimAmount = 0.5f; //50% dark behind dialog
		  getWindow().setAttributes(lpWindow);
		
		setContentView(initLayout());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Once the dialog stops, the whole window view tree, including the top bar bitmap and any
		// list rows, is handed to RecycleUtils.recursiveRecycle.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());	
	}
	
	/**
	 * 전체 레이아웃 설계
	 * 
	 * @return 전체 레이아웃 뷰
	 * */
	private View initLayout(){
		// Order matters here: the top bar is added first, so it sits above the coupon body in this
		// vertical layout.
		LinearLayout couponLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT
				,LinearLayout.LayoutParams.WRAP_CONTENT
				);
		couponLayout.setLayoutParams(dialogViewParams);
		couponLayout.setOrientation(LinearLayout.VERTICAL);
		couponLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		couponLayout.addView(makeTopBarView());
		couponLayout.addView(makeCouponView());
		
		return couponLayout;
	}
	
	private RelativeLayout makeTopBarView(){
		RelativeLayout topBarLl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT, (int)(96 * scaleFactor));
		topBarLl.setLayoutParams(rowParams);
		topBarLl.setBackgroundColor(Color.parseColor("#7bb833"));
		
		final ImageView backIcon = new ImageView(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int)(56 * scaleFactor),(int)(56 * scaleFactor));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.leftMargin=(int) (26*scaleFactor);
		backIcon.setLayoutParams(backParams);
		backIcon.setScaleType(ScaleType.FIT_XY);
		
		// getBackBtn returns null when the asset cannot be loaded; the icon then shows no image
		// but keeps its size and its click listener.
		Bitmap backImage = getBackBtn();
		if(backImage != null)
			backIcon.setImageBitmap(backImage);
		
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the back icon only closes the dialog.
				APCouponDialog.this.dismiss();
			}
		});
		topBarLl.addView(backIcon);
		
		TextView topbarTitleTv = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topbarTitleTv.setLayoutParams(titleParams);
        // The size is given in raw pixels, so text follows scaleFactor rather than the user's
        // font-scale setting.
        topbarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((44 * scaleFactor)));
        topbarTitleTv.setText(apLanguage.couponBox);
        topbarTitleTv.setTextColor(Color.WHITE);
        // ORs the fake-bold flag into the current paint flags, so the existing flags are kept.
        topbarTitleTv.setPaintFlags(topbarTitleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        topBarLl.addView(topbarTitleTv);
        
		return topBarLl;
	}
	
	private LinearLayout makeCouponView(){
		LinearLayout couponBodyLl = new LinearLayout(context);
		couponBodyLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		couponBodyLl.setOrientation(LinearLayout.VERTICAL);
		couponBodyLl.setBackgroundColor(Color.WHITE);
		
		TextView infoMessage = new TextView(context);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, (int)(60*scaleFactor));
		infoParams.leftMargin = (int)(26 * scaleFactor);
		infoParams.rightMargin = (int)(26 * scaleFactor);
		infoMessage.setLayoutParams(infoParams);
		infoMessage.setGravity(Gravity.CENTER);
		infoMessage.setText(apLanguage.coupon_info);
		infoMessage.setTypeface(Typeface.DEFAULT);
		infoMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * scaleFactor));
		infoMessage.setTextColor(Color.parseColor("#222c23"));
		couponBodyLl.addView(infoMessage);
		
		// A green line followed by a white line, each one scaled unit tall, forms a two-tone
		// divider under the info text.
		ImageView border1 = new ImageView(context);
		border1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(1 * scaleFactor)));
		border1.setBackgroundColor(Color.parseColor("#7bb833"));
		couponBodyLl.addView(border1);
		
		ImageView border2 = new ImageView(context);
		border2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(1 * scaleFactor)));
		border2.setBackgroundColor(Color.parseColor("#ffffff"));
		couponBodyLl.addView(border2);
		
		// With no coupons, a single message takes the place of the list, and couponListView and
		// couponAdapter stay null.
		if(couponListArray.size() == 0){
			TextView noCouponList = new TextView(context);
			LinearLayout.LayoutParams noCouponParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int)(86*scaleFactor));
			noCouponParams.leftMargin = (int)(26 * scaleFactor);
			noCouponParams.rightMargin = (int)(26 * scaleFactor);
			noCouponList.setLayoutParams(noCouponParams);
			noCouponList.setGravity(Gravity.CENTER);
			noCouponList.setText(apLanguage.no_coupon);
			noCouponList.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * scaleFactor));
			noCouponList.setTextColor(Color.parseColor("#222c23"));
			couponBodyLl.addView(noCouponList);
		}else{
			couponListView = new ListView(context);
			FrameLayout.LayoutParams couponlistViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			couponListView.setLayoutParams(couponlistViewParams);
			// A null divider removes the separator lines between rows.
			couponListView.setDivider(null);
			
			try{
				// A long press copies the pressed row's coupon code to the clipboard.
				couponListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
							long id) {
						if(couponListArray.size() >= position){
							String coupon = couponListArray.get(position).getCouponCode();
							
							// API 11 and later use android.content.ClipboardManager, while older
							// devices only have android.text.ClipboardManager. Both are fetched
							// under the same service name.
							if (android.os.Build.VERSION.SDK_INT >= 11) {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
										.getSystemService(Context.CLIPBOARD_SERVICE);
								if (clipboard != null)
									clipboard.setText(coupon);
							} else {
								android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
										.getSystemService(Context.CLIPBOARD_SERVICE);
								if (clipboard != null)
									clipboard.setText(coupon);
							}
							
							// The toast shows the copy_coupon label, then a line break, then ": "
							// and the code. For example, code ABC123 appears as ": ABC123" on the
							// line under the label.
							Toast.makeText(context, apLanguage.copy_coupon+"\n: "+coupon, Toast.LENGTH_LONG).show();
						}
						
						// Reports the long press as not consumed.
						return false;
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			} 
			
			// The adapter receives the same list object and language strings, so its row positions
			// match the positions the long-click handler looks up.
			couponAdapter = new APCouponAdapter(context, couponListArray, apLanguage);
			couponListView.setAdapter(couponAdapter);
			couponAdapter.notifyDataSetChanged();
			couponBodyLl.addView(couponListView);
		}
		
		return couponBodyLl;
	}
	
	/**
	 * TopBar 백버튼 이미지를 에셋에서 불러옴
	 * 
	 * @return TopBar 백버튼 비트맵, 실패 시 null
	 * */
	private Bitmap getBackBtn(){
		Bitmap bm = null;
		try{
			// Loads the back icon from a path in the assets folder rather than from app resources.
			InputStream inputStream = context.getResources().getAssets().open("igaworks/res/ic_back.png");
			bm = BitmapFactory.decodeStream(inputStream);
			if(inputStream != null)
				inputStream.close();
		}catch(Exception e){
			// Any failure, including a missing asset, results in null, which makeTopBarView checks
			// for.
			bm = null;
		}
		
		return bm;
	}
}

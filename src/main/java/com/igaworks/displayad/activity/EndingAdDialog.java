/*
 * Builds and shows a modal dialog with one ending ad on top and a message with cancel and OK
 * buttons below; button clicks go straight to the listeners the caller passes in. The constructor
 * only stores its arguments. onCreate dims the window, then initValue computes scales, drawables
 * and orientation before makeDialog builds the whole view tree in code. The first campaign in the
 * list decides between a WebView filled with its HTML and an ImageView loaded from its first image
 * URL, and an impression request is sent while the view is built. onDetachedFromWindow tears down
 * the WebView and restores the activity's earlier requested orientation. The context is cast to
 * Activity in several places, so it must be one.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APDisplayUtils;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdLanguage;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.net.DisplayAdNetController;

import java.util.ArrayList;

public class EndingAdDialog extends Dialog {
private final String TAG = "EndingAdDialog";
	
	private WebView endingAdWebview;
	/**
	 * Index of the campaign whose page dot markDotStyle draws in the highlight colour; initValue
	 * resets it to 0.
	 */
	private int pagerPos;
	private ShapeDrawable selPageMark;
	private ShapeDrawable dimPageMark;
	private GradientDrawable msgBg;
	private GradientDrawable btnBg;
	private GradientDrawable btnLlBg;
	
	/**
	 * Requested orientation saved before setScreenConfiguration locks the screen, so
	 * onDetachedFromWindow can put it back.
	 */
	private int activityOrientation;
	
	/**
	 * Set by APDisplayUtils after initScale. Every pixel size in makeDialog is a design size
	 * multiplied by one of these two factors; for example, the portrait ad width is 450 *
	 * widthScale.
	 */
	private double widthScale;
	private double heightScale;
	
	private View view;
	private ProgressBar loadingBar;
	
	private Context context;
	private View.OnClickListener finishListener;
	private View.OnClickListener cancelListener;
	
	private boolean isLandscapeMode;
	/**
	 * Taken from the first campaign in initValue. When true, makeDialog builds the WebView branch
	 * instead of the ImageView branch.
	 */
	private boolean isWebContent;
	/**
	 * The first click on the side logo only widens it; later clicks open the support email intent.
	 */
	private boolean isClickedSideLogoFirst = false;
	/**
	 * HTML for the WebView. It stays empty unless the first campaign is web content.
	 */
	private String WebData = "";

	// Center function class
	private DisplayAdNetController controller;
	private DisplayAdLanguage language;
	private LinearLayout pageMarkLl;
	private IgawActivityTools igawActivityTools;
	
	//Variable to store data
	private ArrayList<InterstitialCampaignListModel> data;
	
	/**
	 * Must run before makeDialog, because makeDialog reads the scales, language strings,
	 * drawables, isLandscapeMode and isWebContent set here. It is called from onCreate, so the
	 * casts to Activity depend on the dialog's context.
	 */
	private void initValue(){
		APDisplayUtils.initScale((Activity)context);
		widthScale = APDisplayUtils.getWidthScale();
		heightScale = APDisplayUtils.getHeightScale();
		
		controller = new DisplayAdNetController(context);
		
		language = DisplayAdLanguage.getLanguageInstance(context);
		language.setMessageByLocale();

		// Both dots share one diameter of 18 design units scaled by width; at a width scale of 1.5
		// that gives 27 px.
		int selRound = (int)(18*widthScale);
		int dimRound = (int)(18*widthScale);
		
		selPageMark = new ShapeDrawable(new OvalShape());
		selPageMark.getPaint().setColor(Color.parseColor("#02c102"));
		selPageMark.setIntrinsicWidth(selRound);
		selPageMark.setIntrinsicHeight(selRound);
		selPageMark.setBounds(0, 0, selRound, selRound);

		
		dimPageMark = new ShapeDrawable(new OvalShape());
		dimPageMark.getPaint().setColor(Color.parseColor("#3d444e"));
		dimPageMark.setIntrinsicWidth(dimRound);
		dimPageMark.setIntrinsicHeight(dimRound);
		dimPageMark.setBounds(0, 0, dimRound, dimRound);
		
		// Both gradient stops are the same colour, so this is a flat fill with a 1 px border.
		msgBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#423f3f"), Color.parseColor("#423f3f")});
		msgBg.setShape(GradientDrawable.RECTANGLE);	
		msgBg.setStroke(1, Color.parseColor("#333030"));
		msgBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		btnLlBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#e9e9e9"), Color.parseColor("#f4f4f4")});
		btnLlBg.setShape(GradientDrawable.RECTANGLE);
		btnLlBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// Same light gradient as the panel, plus a 2 px border and 6 px corners. This one instance
		// is set as the background of both buttons.
		btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#e9e9e9"), Color.parseColor("#f4f4f4")});
		btnBg.setShape(GradientDrawable.RECTANGLE);	
		btnBg.setStroke(2, Color.parseColor("#999494"));
		btnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);	
		btnBg.setCornerRadius(6.0f);
		
		pagerPos = 0;
		
		// Read before setScreenConfiguration, because that call overwrites the activity's
		// requested orientation with a lock on the current one.
		activityOrientation = ((Activity)context).getRequestedOrientation();
		isLandscapeMode = igawActivityTools.setScreenConfiguration((Activity)context);
	
		// Only the first campaign decides whether the dialog shows HTML or an image.
		if(data != null && data.size() > 0)
			isWebContent = data.get(0).isWebContent();
		
		if(isWebContent)
			WebData = data.get(0).getWebData();
	}
	
	
	/**
	 * Only stores the arguments and fetches the shared tools instance; all measuring and layout
	 * wait for onCreate. The list is kept by reference, not copied.
	 */
	@SuppressWarnings("deprecation")
	public EndingAdDialog(Context context, int theme, ArrayList<InterstitialCampaignListModel> data, View.OnClickListener finishListener, View.OnClickListener cancelListener) {
		super(context, theme);		
		
		this.context = context;
		this.finishListener = finishListener;
		this.cancelListener = cancelListener;
		this.data = data;		
		
		igawActivityTools = IgawActivityTools.getActivityTools();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Dims whatever lies behind the dialog to 70 percent.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);
		
		initValue();
		view = makeDialog();
		setContentView(view);
		
		// Consumes every touch on the root view and asks its parent not to intercept, so touches
		// on empty parts of the layout are not passed on.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		});
	}

	/**
	 * Posts the WebView teardown to the main looper. There, loading about:blank clears the page,
	 * the view is removed from its parent before destroy, and the field is nulled so the delayed
	 * load in makeDialog skips it. The orientation is restored right away, not inside the posted
	 * task.
	 */
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		try {
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				public void run(){
					try {
						if(endingAdWebview != null) {
							endingAdWebview.loadUrl("about:blank");
							endingAdWebview.clearDisappearingChildren();
							endingAdWebview.removeAllViews();
							if(endingAdWebview.getParent() != null)
								((ViewGroup)endingAdWebview.getParent()).removeView(endingAdWebview);
							endingAdWebview.destroy();
							endingAdWebview = null;

							Log.d(TAG, "Destroying webView");
						}

					} catch(IllegalArgumentException ex) {
						Log.d(TAG, "Caught an IllegalArgumentException while destroying a WebView");
					} catch(Exception ex) {
						Log.d(TAG, "Caught an Exception while destroying a WebView");
					}
				}
			});

			((Activity)context).setRequestedOrientation(activityOrientation);
		} catch(Exception ex) {

		}
	}
	
	/**
	 * Builds the root: a frame holding the ad and its overlays, a light 2 px line, the bottom
	 * panel, then a darker 2 px line. Ad width and height both scale by widthScale, which keeps a
	 * 3:2 ratio in landscape and 2:3 in portrait; portrait at widthScale 2 gives 900 x 1350 px.
	 */
	public View makeDialog(){
		LinearLayout dialogLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogLayout.setLayoutParams(dialogParams);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setGravity(Gravity.CENTER);
				
		int width;
		int height;
		
		if(isLandscapeMode){
			width = (int)(600*widthScale);
			height = (int)(400*widthScale);
		} else {
			width = (int)(450*widthScale);
			height = (int)(675*widthScale);
		}
		
		FrameLayout dialogParentFl = new FrameLayout(context);
		// The frame has a fixed width but wraps its height, so it takes the ad's height, with
		// overlays laid on top.
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentParams.gravity = Gravity.CENTER;
		dialogParentFl.setLayoutParams(parentParams);		
		
		if(isWebContent){
			//Make a webview
			endingAdWebview = new WebView(context);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width,	height);
			endingAdWebview.setLayoutParams(adParams);
			endingAdWebview.getSettings().setJavaScriptEnabled(true);
			
			endingAdWebview.setWebChromeClient(new EndingAdWebChromeClient());
			endingAdWebview.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try {
						Log.d(TAG, "shouldOverrideUrlLoading url : " + url);
						if (url != null && (url.contains("http://") || url.contains("https://"))) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							context.startActivity(intent);
							return true;
						} else {
							view.loadUrl(url);
							return true;
						}
					} catch(Exception e){}
					return false;
				}
			});

			endingAdWebview.setVerticalScrollBarEnabled(false);
			endingAdWebview.setVerticalScrollbarOverlay(false);
			endingAdWebview.setHorizontalScrollBarEnabled(false);
			endingAdWebview.setHorizontalScrollbarOverlay(false);
			endingAdWebview.setBackgroundColor(Color.BLACK);
			
			dialogParentFl.addView(endingAdWebview);

			// The load waits 500 ms after the view is added, and the null check covers a teardown
			// that already ran. Above API 10 the HTML, with the resize script appended, is encoded
			// as UTF-8 and Base64 for loadData; older versions pass the raw string to
			// loadDataWithBaseURL.
			endingAdWebview.postDelayed(new Runnable() {

				@Override
				public void run() {
					try{
						if(endingAdWebview != null) {
							if (Build.VERSION.SDK_INT > 10){
								endingAdWebview.loadData(Base64.encodeToString(igawActivityTools.resizeImage(WebData).getBytes("UTF-8"), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
							}else {
								endingAdWebview.loadDataWithBaseURL(null, igawActivityTools.resizeImage(WebData), "text/html", "charset=UTF-8", null);
							}
						}
					}catch(Exception e){}
				}
			}, 500);
			
			// The impression is reported when the view is built, not when the page finishes
			// loading.
			if(data != null && data.get(0) != null)
				igawActivityTools.clickImpression(data.get(0).getImpressionURL(), controller);
		} else {
			//Make a image
			ImageView endingAdIv = new ImageView(context);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width,	height);
			endingAdIv.setLayoutParams(adParams);
			
			// Tapping the image opens the first campaign's redirect URL; clickCampaign ignores
			// null or empty URLs.
			endingAdIv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					igawActivityTools.clickCampaign(data.get(0).getRedirectURL(), context);
				}
			});
			
			// Shows only the first image of the first campaign; FIT_XY stretches it to the fixed
			// ad size.
			DAImageDownloader.downloadWithoutBG(data.get(0).getImageList().get(0).getImageURL(), endingAdIv, width, height);
			endingAdIv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			dialogParentFl.addView(endingAdIv);
			
			//mark dot 추가
			pageMarkLl = new LinearLayout(context);
			FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(width, (int)(40*heightScale));
			pageParams.gravity = Gravity.BOTTOM;
			pageParams.topMargin = (int)(2*heightScale);
			pageMarkLl.setLayoutParams(pageParams);
			pageMarkLl.setBackgroundColor(Color.parseColor("#8affffff"));
			pageMarkLl.setGravity(Gravity.CENTER);
			pageMarkLl.setOrientation(LinearLayout.HORIZONTAL);
			
			if(data != null && data.size() > 1) {
				markDotStyle(0);
				pageMarkLl.setVisibility(View.VISIBLE);
			} else {
				pageMarkLl.setVisibility(View.GONE);
			}
			
			dialogParentFl.addView(pageMarkLl);
			
			igawActivityTools.clickImpression(data.get(0).getImpressionURL(),controller);
		}


		if(isWebContent){
			// The spinner row is as tall as the ad and centres the spinner over the WebView;
			// EndingAdWebChromeClient hides it again.
			LinearLayout loadingLl = new LinearLayout(context);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			loadingLl.setLayoutParams(rowParams);
			loadingLl.setOrientation(LinearLayout.HORIZONTAL);
			loadingLl.setGravity(Gravity.CENTER);
			//Make ProgressBar
			loadingBar = igawActivityTools.makeProgressBar(widthScale, context);
			
			loadingLl.addView(loadingBar);
			dialogParentFl.addView(loadingLl);
			
			//Instance, Show ProgressBar
			igawActivityTools.showProgressDialog(loadingBar);
		}
		
		//About CS Setting
		final ImageView sideLogoBtn = new ImageView(context);
		final int sideLogoHeight = (int)(31*widthScale);
		final int sideLogoClickedWidth = (int)(125*widthScale);
		final int sideLogoNonClickedWidth = (int)(33*widthScale);
		
		final FrameLayout.LayoutParams sideLogoParam = new FrameLayout.LayoutParams(sideLogoNonClickedWidth, sideLogoHeight);
				
		DAImageDownloader.downloadWithoutBG("https://assets.example/res/btn_off.png"
				, sideLogoBtn, sideLogoNonClickedWidth, sideLogoHeight);
		sideLogoParam.gravity = Gravity.BOTTOM|Gravity.LEFT;
		
		sideLogoBtn.setLayoutParams(sideLogoParam);
		sideLogoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isClickedSideLogoFirst){
					isClickedSideLogoFirst = true;
					sideLogoParam.width = sideLogoClickedWidth;
					sideLogoParam.height = sideLogoHeight;
										
					DAImageDownloader.downloadWithoutBG("https://assets.example/res/btn_on.png", sideLogoBtn, sideLogoClickedWidth, sideLogoHeight);
				} else {
					igawActivityTools.sendCSEmailIntent(context);
				}
			}
		});
		
		dialogParentFl.addView(sideLogoBtn);
		
		dialogLayout.addView(dialogParentFl);
		
		//그림자라인
		ImageView innerShadow = new ImageView(context);
		
		if(isLandscapeMode){
			innerShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}else{
			innerShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}
		
		innerShadow.setBackgroundColor(Color.parseColor("#36ffffff"));
		dialogLayout.addView(innerShadow);
		
		//메세지 창
		LinearLayout bottomLl = new LinearLayout(context);
		bottomLl.setOrientation(LinearLayout.VERTICAL);

		bottomLl.setBackgroundDrawable(btnLlBg);
	
		LinearLayout.LayoutParams bottomParams = null;
		
		if(isLandscapeMode){
			// The panel is 146 design units high, scaled by height, in both orientations.
			bottomParams = new LinearLayout.LayoutParams(width, (int)(146 * heightScale));
		}else{
			bottomParams = new LinearLayout.LayoutParams(width, (int) (146 * heightScale));
		}
		
		bottomLl.setLayoutParams(bottomParams);
		bottomLl.setGravity(Gravity.CENTER_VERTICAL);
		
		//Make a message
		TextView endMsgTv = new TextView(context);
		// The message is a single line of 26 design units that scrolls as a marquee;
		// setSelected(true) is what starts the scrolling.
		makeTextView(endMsgTv, language.finish_message, 26, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.MARQUEE, false);
		endMsgTv.setSelected(true);
		endMsgTv.setGravity(Gravity.CENTER);
		endMsgTv.setPadding((int)(12*widthScale), (int)(8*heightScale), (int)(12*widthScale), 0);
		bottomLl.addView(endMsgTv);
		
		//하단 버튼 영역
		LinearLayout btnLl = new LinearLayout(context);
		LinearLayout.LayoutParams btnLlParams = null;
		if(isLandscapeMode){
			// Zero height with weight 1 gives the button row whatever height the message leaves in
			// the panel.
			btnLlParams = new LinearLayout.LayoutParams(width, 0, 1.0f);
		}else{
			btnLlParams = new LinearLayout.LayoutParams(width, 0, 1.0f);
		}
		btnLl.setLayoutParams(btnLlParams);
		btnLl.setPadding((int)(12*widthScale), 0, (int)(12*widthScale), 0);
		btnLl.setGravity(Gravity.CENTER_VERTICAL);
		btnLl.setOrientation(LinearLayout.HORIZONTAL);
		
		//CANCEL 버튼
		TextView cancelBtn = new TextView(context);
		// Both buttons have zero width and weight 1, so they split the row equally; only cancel
		// has a right margin, which forms the gap between them.
		LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(0, (int)(76*heightScale), 1.0f);
		cancelBtnParams.rightMargin = (int)(12*widthScale);
		cancelBtn.setLayoutParams(cancelBtnParams);
		makeTextView(cancelBtn, language.cancelBtn, 30, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		
		cancelBtn.setBackgroundDrawable(btnBg);
		
		cancelBtn.setGravity(Gravity.CENTER);
		// The dialog does not dismiss itself here; the caller's listeners decide what each button
		// does.
		cancelBtn.setOnClickListener(cancelListener);
		
		TextView finishBtn = new TextView(context);
		LinearLayout.LayoutParams finishBtnParams = new LinearLayout.LayoutParams(0, (int)(76*heightScale), 1.0f);
		finishBtn.setLayoutParams(finishBtnParams);
		makeTextView(finishBtn, language.okBtn, 30, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		
		finishBtn.setBackgroundDrawable(btnBg);
		
		finishBtn.setGravity(Gravity.CENTER);
		finishBtn.setOnClickListener(finishListener);
		
		btnLl.addView(cancelBtn);
		btnLl.addView(finishBtn);
		
		bottomLl.addView(btnLl);
		
		dialogLayout.addView(bottomLl);
		
		//그림자라인
		ImageView dropShadow = new ImageView(context);
		
		if(isLandscapeMode){
			dropShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}else{
			dropShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}
		
		dropShadow.setBackgroundColor(Color.parseColor("#999494"));
		dialogLayout.addView(dropShadow);
		
		return dialogLayout;	
	}
	
	/**
	 * Rebuilds the dot row from scratch with one ImageView per campaign: the dot at pagerPos uses
	 * the green drawable and the others the grey one. Each dot gets 8 scaled units of right
	 * padding. Any exception is swallowed, leaving the row as far as it got.
	 */
	private void markDotStyle(int position){
		try{
			pageMarkLl.removeAllViewsInLayout();
			
			for(int i=0; i<data.size(); i++){
				ImageView iv = new ImageView(context);
				int padding = (int)(8*widthScale);
				iv.setPadding(0, 0, padding, 0);
				
				if(i == pagerPos){
					iv.setImageDrawable(selPageMark);
				}else{
					iv.setImageDrawable(dimPageMark);
				}
				pageMarkLl.addView(iv);
			}
		} catch(Exception e){
			
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Applies text and style in one place. Size is a design value times heightScale, set in raw
	 * pixels, so 30 at heightScale 1.5 gives 45 px. A maxWidth of 0 means no limit, and a null
	 * typeface falls back to the default. Bold is faked through a paint flag, and selection is set
	 * so a marquee ellipsize scrolls.
	 */
	private void makeTextView(TextView textView, String text, int size, int maxWidth, int color, Typeface tf, int style, boolean isSingleLine, TextUtils.TruncateAt ellipsize, boolean bold) {
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((size) * heightScale));
		if (maxWidth != 0)
			textView.setMaxWidth(maxWidth);
		textView.setTextColor(color);
		if (tf == null)
			textView.setTypeface(Typeface.DEFAULT, style);
		else
			textView.setTypeface(tf, style);
		textView.setSingleLine(isSingleLine);
		textView.setEllipsize(ellipsize);
		textView.setSelected(true);
		if (bold)
			textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}
	
	/**
	 * Hides the loading spinner on every progress callback, so it usually disappears at the first
	 * one rather than at 100.
	 */
	private class EndingAdWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            igawActivityTools.dismissProgressDialog(loadingBar);            
        }
    }
}

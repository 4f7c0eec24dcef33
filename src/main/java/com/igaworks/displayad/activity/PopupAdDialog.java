/*
 * Builds a dimmed, fixed-size popup dialog that shows one ad campaign either as HTML in a WebView
 * or as a downloaded image, with a close button, a two-step side logo and, for web content, a
 * loading spinner. onCreate dims the window, then initValue fills the fields that makeDialog
 * reads: display scales, the activity's requested orientation, the screen configuration and the
 * campaign content. initValue must therefore run before makeDialog. Taps that open the campaign go
 * out through the activity tools or an external VIEW intent, then notify the optional click
 * listener. On detach, the WebView is torn down on the main looper and the saved orientation is
 * restored.
 */
package com.igaworks.displayad.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.igaworks.adpopcorn.cores.common.APDisplayUtils;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.model.InterstitialCampaignListModel;

@SuppressWarnings("deprecation")
@SuppressLint("SetJavaScriptEnabled")
public class PopupAdDialog extends Dialog {
	
	/**
	 * The context must be an Activity, because initValue casts it without catching, so any other
	 * context makes onCreate throw a ClassCastException.
	 */
	public PopupAdDialog(Context context, int theme, InterstitialCampaignListModel model, String closeBtnURL) {
		super(context, theme);
		igawActivityTools = IgawActivityTools.getActivityTools();
		this.context = context;
		this.model = model;
		this.closeBtnURL = closeBtnURL;
	}

	private InterstitialCampaignListModel model;
	private final String TAG = "PopupAdDialog";
	private Context context;
	private View view;
	private double widthScale;
	private double heightScale;
	private GradientDrawable msgBg;
	private GradientDrawable btnLlBg;
	private GradientDrawable btnBg;
	/**
	 * Starts false and is set true on the first side-logo tap and never reset, so every later tap
	 * sends the support e-mail intent instead.
	 */
	private boolean isClickedSideLogoFirst = false;
	/**
	 * Holds the activity's requested orientation from before this dialog, restored in
	 * onDetachedFromWindow.
	 */
	private int activityOrientation;
	private boolean isLandscapeMode;
	private IgawActivityTools igawActivityTools;
	private boolean isWebContent;
	private ProgressBar loadingBar;
	private WebView popupAdWebview;
	private String closeBtnURL = "";
	/**
	 * Campaign HTML, passed through resizeImage each time before it is loaded.
	 */
	private String WebData = "";
	/**
	 * May stay null; each place that calls it checks first.
	 */
	private View.OnClickListener adClickListener;
	
	/**
	 * Told of every tap that opens the campaign (image or web link), e.g. for click tracking.
	 */
	public void setOnAdClickListener(View.OnClickListener listener) {
		adClickListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutParams lpWindow = new LayoutParams();
		// Assigning flags replaces any existing window flags with only FLAG_DIM_BEHIND, and a
		// dimAmount of 0.7 darkens what lies behind the dialog by 70 percent.
		lpWindow.flags = LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
		
		// initValue must run before makeDialog, because makeDialog sizes and branches on the
		// fields it sets.
		initValue();
		view = makeDialog();
		setContentView(view);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The WebView teardown is posted to the main looper and runs later, while the orientation
		// restore below runs at once in this call. Loading about:blank stops the page first, and
		// the view is removed from its parent before destroy. Setting the field to null makes the
		// delayed loader in makeDialog skip its work if it fires after detach.
		Handler handler = new Handler(Looper.getMainLooper());
		try{
			handler.post(new Runnable() {
				public void run() {
					try {
						if (popupAdWebview != null) {
							popupAdWebview.loadUrl("about:blank");
							popupAdWebview.clearDisappearingChildren();
							popupAdWebview.removeAllViews();
							if(popupAdWebview.getParent() != null)
								((ViewGroup)popupAdWebview.getParent()).removeView(popupAdWebview);			
							popupAdWebview.destroy();
							popupAdWebview = null;
							Log.d(TAG, "Destroying webView");
						}
					} catch (IllegalArgumentException e) {
						Log.d(TAG, "Caught an IllegalArgumentException while destroying a WebView");
					} catch (Exception e) {
						Log.d(TAG, "Caught an Exception while destroying a WebView");
					}
				}
			});
			((Activity)context).setRequestedOrientation(activityOrientation);
		}catch(Exception e){}
	}
	
	private void initValue() {
		// initScale must run before the two getters, which return the scales it computes.
		APDisplayUtils.initScale((Activity)context);
		widthScale = APDisplayUtils.getWidthScale();
		heightScale = APDisplayUtils.getHeightScale();

		// Drawable define
		msgBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF423F3F, 0xFF423F3F});
		msgBg.setShape(GradientDrawable.RECTANGLE);
		msgBg.setStroke(1, Color.parseColor("#333030"));
		msgBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		btnLlBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFE9E9E9, 0xFFF4F4F4});
		btnLlBg.setShape(GradientDrawable.RECTANGLE);
		btnLlBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFE9E9E9, 0xFFF4F4F4});
		btnBg.setShape(GradientDrawable.RECTANGLE);
		btnBg.setStroke(2, Color.parseColor("#999494"));
		btnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		btnBg.setCornerRadius(6f);
		
		// Read before setScreenConfiguration, which may change the orientation, so the value
		// restored on detach is the one from before the dialog opened.
		activityOrientation = ((Activity)context).getRequestedOrientation();
		isLandscapeMode = igawActivityTools.setScreenConfiguration((Activity)context);
		isWebContent = model.isWebContent();
		WebData = model.getWebData();
	}

	
	public View makeDialog() {
		LinearLayout dialogLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialogLayout.setLayoutParams(dialogParams);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setGravity(Gravity.CENTER);
		
		FrameLayout dialogParentFl = new FrameLayout(context);
		int width = 0;
		int height = 0;
		// Both sides are scaled by widthScale, so the frame keeps a 3:2 or 2:3 ratio. For example,
		// a widthScale of 1.2 in landscape gives 1080 by 720 pixels.
		if(isLandscapeMode){
			width = (int) (900 * widthScale);
			height = (int) (600 * widthScale);
		}else{
			width = (int) (600 * widthScale);
			height = (int) (900 * widthScale);
		}
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(width, height);
		parentParams.gravity = Gravity.CENTER;
		dialogParentFl.setLayoutParams(parentParams);
		
		if(isWebContent){
			popupAdWebview = new WebView(context);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width, height);
			popupAdWebview.setLayoutParams(adParams);
			
			WebSettings popupAdWebviewSetting = popupAdWebview.getSettings();
			popupAdWebviewSetting.setJavaScriptEnabled(true);
	
			popupAdWebview.setWebChromeClient(new PopupWebChromeClient());
			popupAdWebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try{
						Log.d(TAG, "shouldOverrideUrlLoading url : " + url);
						if (url != null && (url.contains("http://") || url.contains("https://"))) {
							Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
							context.startActivity(intent);
							if(adClickListener != null) adClickListener.onClick(view);
							return true;
						} else {
							view.loadUrl(url);
							return true;
						}
					}catch(Exception e){

					}
					return false;
				}
			});
			
			popupAdWebview.setVerticalScrollBarEnabled(false);
			popupAdWebview.setVerticalScrollbarOverlay(false);
			
			popupAdWebview.setHorizontalScrollBarEnabled(false);
			popupAdWebview.setHorizontalScrollbarOverlay(false);
			popupAdWebview.setBackgroundColor(Color.BLACK);
			
			dialogParentFl.addView(popupAdWebview);
			
			// The content loads 500 ms after the view is built, and the null check covers a dialog
			// that was detached before then.
			popupAdWebview.postDelayed(new Runnable() {
				
				public void run() {
					try{
						if(popupAdWebview != null){
							// On API levels above 10, the resized HTML is encoded as UTF-8 bytes,
							// Base64-encoded without padding and loaded as base64 data. Older
							// levels pass the raw string to loadDataWithBaseURL with no base URL.
							// Any exception is swallowed and leaves the WebView showing only its
							// black background.
							if(Build.VERSION.SDK_INT > 10){
								popupAdWebview.loadData(Base64.encodeToString(igawActivityTools.resizeImage(WebData).getBytes("UTF-8"), Base64.NO_PADDING), "text/html; charset=UTF-8" , "base64");
							}else{
								popupAdWebview.loadDataWithBaseURL(null, igawActivityTools.resizeImage(WebData), "text/html" , "charset=UTF-8" , null);
							}
						}
					}catch(Exception e){}
				}
			}, 500);

		
		}else{
			ImageView adContentsIv = new ImageView(context);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(width, height);
			adContentsIv.setLayoutParams(adParams);
			dialogParentFl.addView(adContentsIv);
			
			// Only the first image is used, so an empty image list throws from makeDialog.
			String imageURL = model.getImageList().get(0).getImageURL();
			DAImageDownloader.downloadWithoutBG(imageURL, adContentsIv,width, height);
			
			adContentsIv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					igawActivityTools.clickCampaign(model.getRedirectURL(),context);
					if(adClickListener != null) adClickListener.onClick(v);
				}
			});
		}
		
		dialogLayout.addView(dialogParentFl);
		
		ImageView closeBtn = new ImageView(context);
		// The close button is a 58-unit square scaled by widthScale. Its right margin uses
		// widthScale and its top margin uses heightScale. It is added to the frame after the ad
		// content, so it is drawn on top of it.
		FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams((int)( 58 * widthScale),(int)( 58 * widthScale)); 
		closeBtnParams.gravity = Gravity.RIGHT;
		closeBtnParams.rightMargin = (int) (20 * widthScale);
		closeBtnParams.topMargin = (int) (20 * heightScale);
		closeBtn.setLayoutParams(closeBtnParams);
		DAImageDownloader.downloadWithoutBG(closeBtnURL, closeBtn, (int) (58 * widthScale), (int) (58 * widthScale));
		dialogParentFl.addView(closeBtn);
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		// Side logo: first tap expands it, second tap opens the support e-mail
		final ImageView sideLogoBtn = new ImageView(context);
		// The logo grows from 33 by 31 to 125 by 31 scaled units. With a widthScale of 2, that is
		// 66 by 62 pixels growing to 250 by 62. The click handler changes the same params object
		// that is already set on the view.
		final int sideLogoHeight = (int) (31 * widthScale);
		final int sideLogoNonClickedWidth = (int) (33 * widthScale);
		final int sideLogoClickedWidth = (int) (125 * widthScale);
		final FrameLayout.LayoutParams sideLogoParam = new FrameLayout.LayoutParams(sideLogoNonClickedWidth,sideLogoHeight);
		
		DAImageDownloader.downloadWithoutBG("https://s3-ap-northeast-1.amazonaws.com/static.adbrix.igaworks.com/adpopcorn-da/res/btn_off.png", sideLogoBtn, sideLogoNonClickedWidth, sideLogoHeight);
		sideLogoParam.gravity = Gravity.BOTTOM | Gravity.LEFT;
		sideLogoBtn.setLayoutParams(sideLogoParam);
		
		sideLogoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!isClickedSideLogoFirst){
					isClickedSideLogoFirst = true;
					sideLogoParam.width = sideLogoClickedWidth;
					sideLogoParam.height = sideLogoHeight;
					DAImageDownloader.downloadWithoutBG("https://s3-ap-northeast-1.amazonaws.com/static.adbrix.igaworks.com/adpopcorn-da/res/btn_on.png", sideLogoBtn, sideLogoClickedWidth, sideLogoHeight);
				}else{
					igawActivityTools.sendCSEmailIntent(context);
				}
			}
		});
		dialogParentFl.addView(sideLogoBtn);
		
		// The spinner row fills the frame and is added last, so it covers the ad until
		// dismissProgressDialog runs.
		if(isWebContent){
			LinearLayout loadingLl = new LinearLayout(context);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			loadingLl.setLayoutParams(rowParams);
			loadingLl.setOrientation(LinearLayout.HORIZONTAL);
			loadingLl.setGravity(Gravity.CENTER);
			loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
			loadingLl.addView(loadingBar);
			dialogParentFl.addView(loadingLl);
			igawActivityTools.showProgressDialog(loadingBar);			
		}
		
		return dialogLayout;
		
	}

	/**
	 * Every progress callback dismisses the spinner, so the first progress report the WebView
	 * sends hides it.
	 */
	private class PopupWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			igawActivityTools.dismissProgressDialog(loadingBar);
		}
	}
}

/*
 * Builds the SDK's popups in code: a themed message dialog with one to three buttons, a loading
 * spinner dialog, and a WebView dialog as tall as the screen that shows a coupon page. Callers
 * pick a window theme with getDialogStyle and pass it to any of the dialog constructors. Every
 * dialog dims the screen behind it and builds its views in onCreate. The message and spinner
 * dialogs size their views by multiplying fixed design values by a scale factor from
 * ApDisplaySetterForXHigh. Colours come from the shared AdPOPcornStyler settings. The coupon
 * dialog reads request data from the SDK's shared parameter object and reports closing back to
 * AdPOPcornSDK.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

/**
 * Holder for the static dialog types and the theme chooser; it keeps no instance state.
 */
public class APDialogCreator {


	/**
	 * Returns the fullscreen translucent theme when the host window has FLAG_FULLSCREEN set, so
	 * the dialog matches the host's fullscreen state; otherwise it returns the plain translucent
	 * no-title theme. A context that is not an Activity fails the cast, and that or any other
	 * exception is swallowed, leaving the non-fullscreen theme.
	 */
	public static int getDialogStyle(Context context){
		int dialogStyle = android.R.style.Theme_Translucent_NoTitleBar;

		try{
			Activity activity = (Activity) context;
			final int flg = activity.getWindow().getAttributes().flags;
			// The mask test checks the fullscreen bit alone, whatever other flags the window
			// carries.
			if((flg & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
			{
				dialogStyle  = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			}
		}catch(Exception e){

		}

		return dialogStyle;
	}

	/**
	 * Message dialog with a title bar, a scrollable message and a row of buttons. The constructor
	 * used fixes popupType (1, 2 or 3) and so which buttons appear; labels and listeners that
	 * constructor does not take stay null.
	 */
	public static class CommonDialog extends Dialog {

		private String title, message, positiveBtnMsg, negativeBtnMsg, neutralBtnMsg;
		private View.OnClickListener positive, negative, neutral;
		private boolean isLandscapeMode;
		private Context context;
		private int width;
		/**
		 * Pixels taken off every width in the layout on narrow portrait screens; set in
		 * initLayout.
		 */
		int widthPadding;
		private int popupType;
		/**
		 * Multiplier applied to every size; set in initValue, so it is zero until onCreate runs.
		 */
		double scaleFactor;

		/**
		 * When non-null, part of the message becomes a link that calls this listener.
		 */
		View.OnClickListener textLinkListener = null;

		private APLanguage apLanguage;
		/**
		 * Resolved in initValue: the theme colour for buttons, its pressed shade, and the reward
		 * colour used for the title bar.
		 */
		private int themeColorInt, pressedColorInt, rewardThemeColorInt;
		private GradientDrawable titleBarBg,contentsBg, btnNormalBg, btnPressedBg;
		private StateListDrawable posBtnDrawable, negBtnDrawable, neutralBtnDrawable;
		private GradientDrawable rewardBorder;

		public CommonDialog(Context context, int cmnDialogStyle,
				String title, String message, String positiveBtnMsg, View.OnClickListener positive,
				String negativeBtnMsg, View.OnClickListener negative,
				String neutralBtnMsg, View.OnClickListener neutral,
				boolean isLandscapeMode, View.OnClickListener textLinkListener) {
			super(context, cmnDialogStyle);

			// Gives the window an attribute set that dims the content behind the dialog to 40%;
			// the other constructors repeat this.
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.4f;

			getWindow().setAttributes(lpWindow);

			this.context = context;
			this.positive = positive;
			this.negative = negative;
			this.neutral = neutral;
			this.isLandscapeMode = isLandscapeMode;
			this.title = title;
			this.message = message;
			this.positiveBtnMsg = positiveBtnMsg;
			this.negativeBtnMsg = negativeBtnMsg;
			this.neutralBtnMsg = neutralBtnMsg;
			// Three-button variant; the layout adds positive, neutral and negative in that order.
			this.popupType = 3;
			this.textLinkListener = textLinkListener;
		}

		public CommonDialog(Context context, int cmnDialogStyle,
				String title, String message, String positiveBtnMsg, View.OnClickListener positive,
				String negativeBtnMsg, View.OnClickListener negative,
				boolean isLandscapeMode, View.OnClickListener textLinkListener) {
			super(context, cmnDialogStyle);

			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.4f;

			getWindow().setAttributes(lpWindow);
			this.context = context;
			this.positive = positive;
			this.negative = negative;
			this.isLandscapeMode = isLandscapeMode;
			this.title = title;
			this.message = message;
			this.positiveBtnMsg = positiveBtnMsg;
			this.negativeBtnMsg = negativeBtnMsg;
			// Two-button variant; the neutral label and listener stay null.
			this.popupType = 2;
			this.textLinkListener = textLinkListener;
		}

		public CommonDialog(Context context, int cmnDialogStyle,
				String title, String message, String positiveBtnMsg, View.OnClickListener positive,
				boolean isLandscapeMode, View.OnClickListener textLinkListener) {
			super(context, cmnDialogStyle);

			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.4f;

			getWindow().setAttributes(lpWindow);
			this.context = context;
			this.positive = positive;
			this.isLandscapeMode = isLandscapeMode;
			this.title = title;
			this.message = message;
			this.positiveBtnMsg = positiveBtnMsg;
			// Single-button variant; only the positive button is added, at half the row width.
			this.popupType = 1;
			this.textLinkListener = textLinkListener;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// initValue must run first: initLayout reads scaleFactor and the drawables it builds,
			// and would otherwise size everything from a zero scale and set null backgrounds.
			initValue();
			setContentView(initLayout());
		}

		private void initValue(){
			apLanguage = APLanguage.getLanguageInstance(context);
			apLanguage.setMessageByLocale();

			if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
				// Host colours may come without alpha ("#RRGGBB" from Unity), so they are made opaque.
				themeColorInt = AdPOPcornStyler.themeStyle.themeColor | 0xff000000;
				// The pressed shade lowers the red byte by 0x20 (not below 0), e.g. 0xff7bb833
				// becomes 0xff5bb833.
				pressedColorInt = Color.rgb(Math.max(Color.red(themeColorInt) - 0x20, 0), Color.green(themeColorInt), Color.blue(themeColorInt));
			}else{
				// Fixed fallback pair used when the host has not set a theme colour.
				themeColorInt = 0xff7bb833;
				pressedColorInt = 0xff609d19;
			}
			
			
			if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
				// Forced opaque like the theme colour; the reward colour fills the title bar.
				rewardThemeColorInt = AdPOPcornStyler.themeStyle.rewardThemeColor | 0xff000000;
			}else{
				rewardThemeColorInt = 0xfff65d01;
			}

			// Every pixel size below and in initLayout is a design value multiplied by this factor
			// and truncated to int.
			scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

			rewardBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{rewardThemeColorInt, rewardThemeColorInt});
			rewardBorder.setShape(GradientDrawable.RECTANGLE);
			rewardBorder.setCornerRadius(5f);
			rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			rewardBorder.setStroke(2, Color.parseColor("#ffffff"));

			// Corner radius shared by all rounded shapes; for example, a factor of 0.5 gives 6 px.
			int rad = (int) (12*scaleFactor);
			titleBarBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{rewardThemeColorInt, rewardThemeColorInt});
			titleBarBg.setShape(GradientDrawable.RECTANGLE);
			// Radii come in x/y pairs clockwise from top-left, so only the two top corners are
			// rounded. contentsBg rounds only the bottom two, so the title bar and button strip
			// together form one rounded card.
			titleBarBg.setCornerRadii(new float[]{rad, rad, rad, rad, 0,0, 0, 0});
			titleBarBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			contentsBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
			contentsBg.setShape(GradientDrawable.RECTANGLE);
			contentsBg.setCornerRadii(new float[]{0, 0, 0, 0, rad, rad, rad, rad});
			contentsBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			btnNormalBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{themeColorInt, themeColorInt});
			btnNormalBg.setShape(GradientDrawable.RECTANGLE);
			btnNormalBg.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
			btnNormalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			btnPressedBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{pressedColorInt, pressedColorInt});
			btnPressedBg.setShape(GradientDrawable.RECTANGLE);
			btnPressedBg.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
			btnPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// Each button gets its own StateListDrawable, but all three share the same two shape
			// drawables. The pressed state is added before the empty state set because the first
			// matching entry wins and an empty set matches every state.
			posBtnDrawable = new StateListDrawable();
			posBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
			posBtnDrawable.addState(new int[]{}, btnNormalBg);

			negBtnDrawable = new StateListDrawable();
			negBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
			negBtnDrawable.addState(new int[]{}, btnNormalBg);

			neutralBtnDrawable = new StateListDrawable();
			neutralBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
			neutralBtnDrawable.addState(new int[]{}, btnNormalBg);

		}

		private View initLayout(){
			Display currentDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Current display width in pixels, used only to choose widthPadding.
			width = currentDisplay.getWidth();

			// In portrait, a screen narrower than 654 scaled px loses 10% of its width from every
			// view. For example, with factor 1.0 and width 600, widthPadding is 60 and the root is
			// 658 - 60 = 598 px wide. Landscape screens never get padding.
			if(!isLandscapeMode){
				if(width<(int)(654*scaleFactor)){
					widthPadding = (int)(width*0.1);
				}else{
					widthPadding = 0;
				}
			}else{ //landscape mode
				widthPadding = 0;
			}

			LinearLayout dialogRootLl = new LinearLayout(context);
			dialogRootLl.setOrientation(LinearLayout.VERTICAL);
			dialogRootLl.setLayoutParams(new LayoutParams((int) (658* scaleFactor)-widthPadding, LayoutParams.WRAP_CONTENT));
			dialogRootLl.setGravity(Gravity.CENTER);

			TextView titleTv = new TextView(context);
			// The title bar is 18 scaled px narrower than the root and is centred by the root's
			// gravity.
			titleTv.setLayoutParams(new LayoutParams((int) (640* scaleFactor)-widthPadding, (int)(90* scaleFactor)));
			titleTv.setBackgroundDrawable(titleBarBg);
			titleTv.setGravity(Gravity.CENTER);
			makeTextView(titleTv, title, 40, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			dialogRootLl.addView(titleTv);

			final ScrollView cautionSV = new ScrollView(context);
			cautionSV.setBackgroundColor(Color.parseColor("#ffffff"));
			cautionSV.setLayoutParams(new LayoutParams((int) (640 * scaleFactor)-widthPadding, LayoutParams.WRAP_CONTENT));

			final TextView cautionTv = new TextView(context);
			cautionTv.setLayoutParams(new LayoutParams((int) (640* scaleFactor)-widthPadding, LayoutParams.WRAP_CONTENT));
			cautionTv.setPadding((int)(24* scaleFactor), (int)(30* scaleFactor), (int)(24*scaleFactor), (int)(6* scaleFactor));
			cautionTv.setBackgroundColor(Color.parseColor("#ffffff"));

			if(textLinkListener != null){
				// Styles the view first; setText below then swaps in a spannable copy of the same
				// message and keeps that styling.
				makeTextView(cautionTv, message, 30, 0, Color.parseColor("#000000"), null, 0, false, null, false);

				// the text between the first "[" and the last "]" becomes the clickable link
				SpannableString clickSpan = new SpannableString(message);
				// Precondition: the message holds a '[' before its last ']', otherwise setSpan
				// receives out-of-range bounds. For example, "See [terms] here" has '[' at 4 and
				// ']' at 10, so the span runs from 5 to 10 and covers "terms" without the
				// brackets.
				clickSpan.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						textLinkListener.onClick(widget);
					}
				}, clickSpan.toString().indexOf("[")+1, clickSpan.toString().lastIndexOf("]"), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

				cautionTv.setText(clickSpan,  BufferType.SPANNABLE);
				// Without LinkMovementMethod the TextView would not pass touches on to the
				// ClickableSpan.
				cautionTv.setMovementMethod(LinkMovementMethod.getInstance());
			}else{
				makeTextView(cautionTv, message, 30, 0, Color.parseColor("#000000"), null, 0, false, null, false);
			}

			cautionSV.addView(cautionTv);
			// Posted so it runs after a layout pass, when the text view has a real height. A
			// message 320 scaled px or taller caps the scroll view at that height and scrolls
			// inside it; shorter messages keep wrap_content.
			cautionSV.post(new Runnable() {
				public void run() {
					if(cautionTv != null){
						if (cautionTv.getHeight() >= (int)(320*scaleFactor)) {
							cautionSV.setLayoutParams(new LayoutParams((int) (640 * scaleFactor)-widthPadding, (int)(320*scaleFactor)));
						}
					}
				}
			});

			dialogRootLl.addView(cautionSV);

			LinearLayout btnLayout = new LinearLayout(context);
			LayoutParams btnLlParams = new LayoutParams((int) (640* scaleFactor)-widthPadding, LayoutParams.WRAP_CONTENT);
			// The strip carries the rounded white bottom of the card, with 24 scaled px above and
			// below the buttons.
			btnLayout.setPadding(0, (int)(24* scaleFactor), 0, (int)(24* scaleFactor));
			btnLayout.setLayoutParams(btnLlParams);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);

			btnLayout.setBackgroundDrawable(contentsBg);
			btnLayout.setGravity(Gravity.CENTER);


			TextView positiveBtnTv = new TextView(context);
			positiveBtnTv.setGravity(Gravity.CENTER);
			// A lone button gets a fixed width of half the row. Otherwise width 0 with weight 1
			// splits the row evenly among the buttons that are added.
			if(popupType == 1){
				LayoutParams positiveBtnParams = new LayoutParams((int)(640 * scaleFactor - widthPadding)/2, (int)(80*scaleFactor));
				positiveBtnParams.gravity = Gravity.CENTER;
				positiveBtnParams.rightMargin = (int)(20*scaleFactor);
				positiveBtnParams.leftMargin = (int)(20*scaleFactor);
				positiveBtnTv.setLayoutParams(positiveBtnParams);
			}else{
				LayoutParams positiveBtnParams = new LayoutParams(0, (int)(80*scaleFactor), 1.0f);
				positiveBtnParams.gravity = Gravity.CENTER;
				positiveBtnParams.rightMargin = (int)(20*scaleFactor);
				positiveBtnParams.leftMargin = (int)(20*scaleFactor);
				positiveBtnTv.setLayoutParams(positiveBtnParams);
			}
			// Three labels in one row get the smaller 30-unit text when the scale factor is below
			// 1; every other case uses 34.
			if(popupType == 3 && scaleFactor<1){
				makeTextView(positiveBtnTv, positiveBtnMsg, 30, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			}else{
				makeTextView(positiveBtnTv, positiveBtnMsg, 34, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			}
			positiveBtnTv.setBackgroundDrawable(posBtnDrawable);
			positiveBtnTv.setOnClickListener(positive);

			TextView negativeBtnTv = new TextView(context);
			negativeBtnTv.setGravity(Gravity.CENTER);
			LayoutParams negativeBtnParams = new LayoutParams(0, (int)(80*scaleFactor), 1.0f);


			negativeBtnParams.gravity = Gravity.CENTER;
			// The negative and neutral buttons have only a right margin. Together with the
			// positive button's margins on both sides, this leaves 20 scaled px at each edge and
			// between buttons.
			negativeBtnParams.rightMargin = (int)(20*scaleFactor);
			negativeBtnTv.setLayoutParams(negativeBtnParams);
			if(popupType == 3 && scaleFactor<1){
				makeTextView(negativeBtnTv, negativeBtnMsg, 30, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			}else{
				makeTextView(negativeBtnTv, negativeBtnMsg, 34, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			}
			negativeBtnTv.setBackgroundDrawable(negBtnDrawable);
			negativeBtnTv.setOnClickListener(negative);

			// Built for every popup type, but added only for type 3.
			TextView neutralBtnTv = new TextView(context);
			neutralBtnTv.setGravity(Gravity.CENTER);
			LayoutParams neutralBtnParams = new LayoutParams(0, (int)(80*scaleFactor), 1.0f);
			neutralBtnParams.gravity = Gravity.CENTER;
			neutralBtnParams.rightMargin = (int)(20*scaleFactor);
			neutralBtnTv.setLayoutParams(neutralBtnParams);
			if(popupType == 3 && scaleFactor<1){
				makeTextView(neutralBtnTv, neutralBtnMsg, 30, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			}else{
				makeTextView(neutralBtnTv, neutralBtnMsg, 34, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END,true);
			}
			neutralBtnTv.setBackgroundDrawable(neutralBtnDrawable);
			neutralBtnTv.setOnClickListener(neutral);



			// popupType 3, or any other value, adds all three buttons with neutral in the middle.
			if(popupType == 1){
				btnLayout.addView(positiveBtnTv);
			}else if(popupType == 2){
				btnLayout.addView(positiveBtnTv);
				btnLayout.addView(negativeBtnTv);
			}else{
				btnLayout.addView(positiveBtnTv);
				btnLayout.addView(neutralBtnTv);
				btnLayout.addView(negativeBtnTv);
			}



			dialogRootLl.addView(btnLayout);

			return dialogRootLl;
		}

		/**
		 * Applies text, size, colour, typeface and line settings in one call. size is a design
		 * value in px, scaled like the layout; for example, 40 at a factor of 0.75 becomes 30 px.
		 * A maxWidth of 0 means no limit, a null typeface means the default one, and bold sets the
		 * fake-bold paint flag on top of style.
		 */
		private void makeTextView(TextView textView, String text, int size, int maxWidth, int color, Typeface tf, int style, boolean isSingleLine, TextUtils.TruncateAt ellipsize, boolean bold){
			textView.setText(text);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(size* ApDisplaySetterForXHigh.getInverseOfScale(context)));
			if(maxWidth!=0){
				textView.setMaxWidth(maxWidth);
			}
			textView.setTextColor(color);
			if(tf==null){
				textView.setTypeface(Typeface.DEFAULT, style);
			}else{
				textView.setTypeface(tf, style);
			}
			textView.setSingleLine(isSingleLine);
			// A null ellipsize leaves the text untruncated.
			textView.setEllipsize(ellipsize);
			if (bold)
				textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);	

		}
	}

	/**
	 * Loading dialog: a large spinner centred in a row as wide as the message dialog, with the
	 * same dimmed window.
	 */
	public static class CommonProgressDialog extends Dialog{

		private Context context;
		private double scaleFactor;

		public CommonProgressDialog(Context context, int cmnDialogStyle) {
			super(context, cmnDialogStyle);

			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.4f;

			getWindow().setAttributes(lpWindow);
			this.context = context;
		}

		@Override  
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(initLayout());
		}

		private View initLayout() {
			// The scale factor is read here rather than in the constructor; sizes use the same
			// design units as CommonDialog.
			scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

			LinearLayout loadingLl = new LinearLayout(context);
			LayoutParams rowParams = new LayoutParams((int)(658 * scaleFactor), LayoutParams.WRAP_CONTENT);
			loadingLl.setLayoutParams(rowParams);
			loadingLl.setPadding(0, (int)(20*scaleFactor), 0, (int)(20*scaleFactor));
			loadingLl.setOrientation(LinearLayout.HORIZONTAL);

			loadingLl.setGravity(Gravity.CENTER);
			ProgressBar loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
			loadingBar.setLayoutParams(new LayoutParams((int)(100*scaleFactor), (int)(100*scaleFactor)));
			loadingLl.addView(loadingBar);

			return loadingLl;
		}

	}

	/**
	 * Dialog as tall as the screen, holding a WebView that shows the coupon page once the shared
	 * SDK parameters are ready. The page can report a close through the "inApp" JavaScript bridge,
	 * and Back walks the page history before reporting a close.
	 */
	public static class CouponBoxDialog extends Dialog {

		WebView webview;
		private final String TAG = "CouponBoxDialog";
		APLog apLog = new APLog();
		private WebViewClient couponWebviewClient;
		private AndroidBridgeEventHandler bridgeEventHandler;
		Context context;
		private int height;
		/**
		 * Static main-looper handler shared by all instances. loadCouponURL posts through it
		 * because it can be called from a background thread, and WebView calls must run on the
		 * main thread.
		 */
		private static Handler couponHandler = new Handler(Looper.getMainLooper());
		private LinearLayout container;
		AdPOPcornParameter params;
		/**
		 * Colour sent to the coupon page, resolved again on each load.
		 */
		int couponBoxColor;

		public CouponBoxDialog(Context context, int cmnDialogStyle) {
			super(context, cmnDialogStyle);

			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.4f;
			// Moves the window 80 px off its default position. With SOFT_INPUT_ADJUST_PAN, the
			// keyboard pans the window instead of resizing it.
			lpWindow.y = -80;

			getWindow().setAttributes(lpWindow);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

			Display currentDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Full display height, read once at construction; the container and the WebView are
			// both this tall.
			height = currentDisplay.getHeight();
			this.context = context;

			// Parameter object from the SDK singleton; it supplies the query string and tells
			// onCreate whether to wait for the advertising id.
			params = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).getParameter();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams containerParam = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, height);
			container.setLayoutParams(containerParam);

			bridgeEventHandler = new AndroidBridgeEventHandler(context);
			webview = new WebView(context);
			LinearLayout.LayoutParams webviewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
			webview.setLayoutParams(webviewParam);

			couponWebviewClient = new CouponWebviewClient();

			// setWebView runs on both paths before any load, so the WebView has its client and
			// bridge and the content view is set.
			if(params.isInitComplete()) {
				apLog.logging(TAG, "AdPOPcornParameter already initialized", 2);
				setWebView();
				loadCouponURL();
			}else {
				apLog.logging(TAG, "AdPOPcornParameter creating...", 2);
				setWebView();
				// fetch the advertising id first, then load the coupon page
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							DeviceIDManger didManager = DeviceIDManger.getInstance(context);
							// Both the callback and a thrown exception lead to loadCouponURL, so
							// the page loads even if the id lookup fails; the result itself is
							// only logged.
							didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener()  {
								@Override
								public void onResult(AdvertisingIdClient.AdInfo adInfo) {
									apLog.logging(TAG, "onResult, adInfo : " + adInfo, 2);
									
									loadCouponURL();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							loadCouponURL();
						}
					}
				}).start();
			}
		}

		/**
		 * Page scripts reach AndroidBridgeEventHandler as window.inApp; JavaScript is enabled so
		 * they can run. The container must exist before this call.
		 */
		@SuppressLint("SetJavaScriptEnabled")
		private void setWebView() {
			webview.setWebViewClient(couponWebviewClient);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setVerticalScrollBarEnabled(false);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.addJavascriptInterface(bridgeEventHandler, "inApp");
			container.addView(webview);
			setContentView(container);
		}

		/**
		 * May be called from the id-lookup thread, so the work is posted to the main looper. The
		 * query string is built when the task runs, after the id lookup has had its chance to
		 * finish.
		 */
		final void loadCouponURL() {
			couponHandler.post(new Runnable() {
				@Override
				public void run() {
					String serviceUrl = null;
					String paramString;
					paramString = params.getPostBase64HttpParam(context, 1, "");
					

					// A host colour of 0 counts as unset and falls back to BLUE_COUPONBOX.
					if (AdPOPcornStyler.couponBox.couponBoxColor != 0)
						couponBoxColor = AdPOPcornStyler.couponBox.couponBoxColor;
					else
						couponBoxColor = AdPOPcornStyler.couponBox.BLUE_COUPONBOX;

					// Integer.toHexString drops leading zeros and writes negative ints as eight
					// hex digits, so an opaque colour such as 0xff112233 is sent as ff112233.
					String bgString = "&color="+Integer.toHexString(couponBoxColor);
					serviceUrl = "https://live.coupon-server.example/adpopcorn/2/Web/contents/view/Coupon?queryString=" + paramString + bgString;

					if (webview != null)
						webview.loadUrl(serviceUrl);
				}
			});
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Loading a blank page before destroy stops the current page; nulling the field makes
			// a second detach, and a coupon page load posted before the close, a no-op.
			if(webview != null) {
				webview.loadUrl("about:blank");
				webview.destroy();
				webview = null;
			}
		}

		private class AndroidBridgeEventHandler {

			private Context context = null;

			public AndroidBridgeEventHandler(Context context) {
				this.context = context;
			}

			/**
			 * Runs on the WebView's JavaScript thread rather than the main thread. It only reports
			 * the close to AdPOPcornSDK and does not dismiss this dialog itself.
			 */
			@JavascriptInterface
			public void closePopup() {

				AdPOPcornSDK.onClosedCouponWindow();

			}


		}

		/**
		 * Back first navigates the page history. On the first page it reports a close to
		 * AdPOPcornSDK instead of dismissing, and either way it consumes the key. If the WebView
		 * is already gone, the call throws and the default handling runs, as it does for every
		 * other key.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			boolean returnVal = false;

			if(keyCode == KeyEvent.KEYCODE_BACK) {

				try {
					if (webview.canGoBack()) {
						webview.goBack();
						returnVal = true;
					}else {
						AdPOPcornSDK.onClosedCouponWindow();
						returnVal = true;
					}
				}catch (Exception e) {
					returnVal = super.onKeyDown(keyCode, event);
				}

			}else {
				returnVal = super.onKeyDown(keyCode, event);
			}

			return returnVal;
		}
		/**
		 * Only logs each page start at level 2; all other loading behaviour is WebViewClient's
		 * default.
		 */
		private class CouponWebviewClient extends WebViewClient{

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				apLog.logging("CouponWebviewClient", "coupon window url : " + url, 2);
			}
		}


	}
}

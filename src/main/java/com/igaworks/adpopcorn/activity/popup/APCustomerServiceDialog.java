/*
 * Shows a full-window customer-support form as a Dialog and sends the user's inquiry either to a
 * server or through the device's mail app. The constructor normalises the campaign values and
 * picks the route from csType. onCreate then runs initValue, which prepares colours, button
 * drawables, the SDK instance and the network controller, before initLayout builds the views that
 * use them. Pressing the send button checks the campaign, the message and the email in that order,
 * then either posts an encoded request and waits for onNetResponseListener, or hands a prefilled
 * message to a mail client. A progress dialog is held between the request and its response, and
 * the response is handled on the main looper.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.APResourceManager;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.campaign.APNetworkController;
import com.igaworks.adpopcorn.cores.common.APDisplayUtils;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLogger;
import com.igaworks.adpopcorn.cores.model.APNetworkResultModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.IgawBase64;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAPNetEventListener so it can pass itself to sendRequest and receive the reply in
 * onNetResponseListener.
 */
public class APCustomerServiceDialog extends Dialog implements IAPNetEventListener{
		
	private Context context;
	private String themeColor;
	private String textThemeColor;
	private LinearLayout csPageLl;
	private double widthScale;
	private double heightScale;
	/**
	 * Never null after construction: it holds the given key or "unknown", which the send handler
	 * treats as no campaign selected.
	 */
	private String campaignKey = "";
	private String campaignName = "";
	/**
	 * Only set when csType is nonzero. It stays empty on the server route, where it is not read.
	 */
	private String csEmailAddress = "";
	private APLanguage apLanguage;
	private APNetworkController controller;
	/**
	 * At most one is kept: showProgressDialog dismisses any current one first, and
	 * dismissProgressDialog nulls the field.
	 */
	private APDialogCreator.CommonProgressDialog commonProgressDialog;
	private GradientDrawable btnNormalBg;
	private GradientDrawable btnPressedBg;
	private StateListDrawable btnStateDrawable;
	/**
	 * True when csType is 0. It chooses between the server request and the mail-client route in
	 * sendClickListener.
	 */
	private boolean isAdpopcornCS;
	/**
	 * Both input fields are read by sendClickListener, so makeCSView must build them before the
	 * button can be pressed.
	 */
	private EditText messageContentsEt;
	private EditText emailEt;
	private boolean isFullScreen;
	private AdPOPcornSDK adPOPcornSDKInstance;
	private String authkey = "";
	private boolean landscapeMode;
	/**
	 * Chooses the message hint and is sent to the server as the etc flag.
	 */
	private boolean isEtcMode = false;

	/**
	 * Only stores values; no views exist until onCreate. The scale fields are read from
	 * APDisplayUtils.
	 */
	public APCustomerServiceDialog(Context context,  int dialogStyle, boolean landscapeMode, APLanguage apLanguage,  double widthScale, double heightScale,  int csType,  
			String csSource, String campaignKey, String campaignName, String authkey, boolean isFullScreen, boolean isEtcMode) {

		super(context, dialogStyle);		
		this.context = context;
		this.landscapeMode = landscapeMode;
		this.apLanguage = apLanguage;
		this.widthScale = APDisplayUtils.getWidthScale();
		this.heightScale = APDisplayUtils.getHeightScale();

		// Any key containing the text "null" is rejected, not just the exact word, so "null" and
		// "nullKey" both become "unknown". An empty or null key becomes "unknown" too.
		if(campaignKey != null && campaignKey.length() >= 1 && !campaignKey.contains("null"))
			this.campaignKey = campaignKey;
		else
			this.campaignKey = "unknown";
		
		// Same rule as the key, but here "unknown" is only shown as the title and used in email
		// bodies; it does not block sending.
		if(campaignName != null && campaignName.length() >= 1 && !campaignName.contains("null"))
			this.campaignName = campaignName;
		else
			this.campaignName = "unknown";

		// csType 0 selects the server route. Any other value treats csSource as the support
		// address for the mailto link.
		if(csType != 0){
			this.isAdpopcornCS = false;
			this.csEmailAddress = csSource;

		}else {
			this.isAdpopcornCS = true;			
		}
		
		this.isFullScreen = isFullScreen;
		this.authkey = authkey;
		this.isEtcMode = isEtcMode;
		
		APLogger.Logging(this.context, "IGAW_QA", "isEtcMode: "+isEtcMode, 3);
	}

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window's attributes with one that dims whatever is
		// behind the dialog by 0.9.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.9f;
		this.getWindow().setAttributes(lpWindow);

		// initValue must run first, because initLayout reads themeColor, textThemeColor and
		// btnStateDrawable, which are null until initValue sets them.
		this.initValue();
		this.initLayout();

	}


	private void initValue(){
		// Replaces the language passed to the constructor with the instance for this context.
		this.apLanguage = APLanguage.getLanguageInstance(this.context);
		if(this.isFullScreen){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Integer.toHexString on an opaque ARGB int yields an #AARRGGBB string for Color.parseColor.
		// For example, 0x3366CC ("#3366CC" from Unity, alpha 0) gives "#ff3366cc".
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor | 0xff000000);
		else
			themeColor = "#ff59c079";

		// Same conversion as the theme colour, with its own dark-grey default.
		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			textThemeColor = "#"+Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor | 0xff000000);
		else
			textThemeColor = "#ff262626";


		// The corner radius scales with screen width. For example, widthScale 1.5 gives 18 px,
		// repeated eight times as the x and y radii of the four corners.
		int rad;
		rad = (int)(12 * widthScale);	

		// Both colour stops are equal, so the gradient draws a flat blue fill; the pressed variant
		// below uses a darker shade.
		this.btnNormalBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff4b79cd,0xff4b79cd });	
		this.btnNormalBg.setShape(GradientDrawable.RECTANGLE);
		this.btnNormalBg.setCornerRadii(new float[]{rad, rad, rad, rad, rad,rad, rad, rad});
		this.btnNormalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.btnNormalBg.setStroke(1, Color.parseColor("#ffffff"));

		this.btnPressedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff4067ae,0xff4067ae });	
		this.btnPressedBg.setShape(GradientDrawable.RECTANGLE);
		this.btnPressedBg.setCornerRadii(new float[]{rad, rad, rad, rad, rad,rad, rad, rad});
		this.btnPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.btnPressedBg.setStroke(1, Color.parseColor("#ffffff"));

		// The pressed state must be added before WILD_CARD, since StateListDrawable uses the first
		// matching entry and the wildcard matches every state.
		this.btnStateDrawable = new StateListDrawable();
		this.btnStateDrawable.addState(new int[]{android.R.attr.state_pressed}, this.btnPressedBg);
		this.btnStateDrawable.addState(StateSet.WILD_CARD, this.btnNormalBg);		
		
		this.adPOPcornSDKInstance = AdPOPcornSDK.getAdPOPcornSDKInstance(this.context);
		
		// The send handler re-creates the controller if it is null.
		this.controller = new APNetworkController(this.context);

	}


	/**
	 * Stacks the top bar above the scrolling form in a vertical layout that becomes the dialog's
	 * content.
	 */
	private void initLayout(){
		this.csPageLl = new LinearLayout(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.csPageLl.setLayoutParams(params);
		this.csPageLl.setOrientation(LinearLayout.VERTICAL);

		this.csPageLl.addView(this.makeTopBarView());
		this.csPageLl.addView(this.makeCSView());
		

		setContentView(this.csPageLl);
	}


	private RelativeLayout makeTopBarView(){
		RelativeLayout topBarLl = new RelativeLayout(this.context);
		// Bar height scales with screen height, while the icon size below scales with width on
		// both sides so the icon stays square.
		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(96 * this.heightScale));
		topBarLl.setLayoutParams(rowParams);
		topBarLl.setBackgroundColor(Color.parseColor(this.themeColor));


		ImageView backIcon = new ImageView(this.context);
		RelativeLayout.LayoutParams fitParams = new RelativeLayout.LayoutParams((int)(56 * this.widthScale),(int)(56 * this.widthScale));
		fitParams.addRule(RelativeLayout.CENTER_VERTICAL);
		fitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		fitParams.leftMargin = 	(int)(26 * this.widthScale);
		backIcon.setLayoutParams(fitParams);
		backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		// If the bitmap cannot be loaded, the icon stays empty but can still be clicked to
		// dismiss.
		Bitmap backImage = APResourceManager.getBitmapResource(this.context, "igaworks/adpopcorn/res/ic_back.png");
		if(backImage != null) backIcon.setImageBitmap(backImage);					
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				dismiss();
			}
		});
		topBarLl.addView(backIcon);


		TextView topbarTitleTv = new TextView(this.context);
		RelativeLayout.LayoutParams topbarTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topbarTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topbarTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topbarTitleTv.setLayoutParams(topbarTitleParams);			
		topbarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(44*this.heightScale));
		topbarTitleTv.setText(apLanguage.customer_service);
		topbarTitleTv.setTypeface(Typeface.DEFAULT);
		topbarTitleTv.setTextColor(Color.WHITE);
		topbarTitleTv.setPaintFlags(topbarTitleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);					
		topBarLl.addView(topbarTitleTv);							


		return topBarLl;
	}


	
	
	/**
	 * Builds the form as one vertical column: notice, campaign name, message field, email field,
	 * warning and send button, separated by pairs of one-pixel rules.
	 */
	private ScrollView makeCSView()
	{	
		ScrollView sv = new ScrollView(this.context);
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(svParams);
		// fillViewport lets the body stretch to at least the visible height, so in portrait the
		// weighted button row can absorb the leftover space.
		sv.setFillViewport(true);
		
		LinearLayout csBodyLl = new LinearLayout(this.context);
		LinearLayout.LayoutParams csBodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		csBodyLl.setLayoutParams(csBodyParams);
		csBodyLl.setOrientation(LinearLayout.VERTICAL);
		csBodyLl.setBackgroundColor(Color.WHITE);
		csBodyLl.setFocusable(true);
		csBodyLl.setFocusableInTouchMode(true);
		
		
		
		// One LayoutParams object is shared by all five single-line text rows, so changing its
		// height or margins changes every one of them.
		LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(86 * this.heightScale));
		commonParams.leftMargin = (int)(26 * this.widthScale);
		commonParams.rightMargin = (int)(26 * this.widthScale);
		
		// 문의하기 시 유의사항
		TextView infoMessage = new TextView(this.context);
		infoMessage.setLayoutParams(commonParams);
		infoMessage.setGravity(Gravity.CENTER_VERTICAL);
		infoMessage.setText(apLanguage.cs_notice1); 
		infoMessage.setTypeface(Typeface.DEFAULT);
		infoMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*this.heightScale));
		infoMessage.setTextColor(Color.parseColor("#363f4b"));
		infoMessage.setTextScaleX(0.9f);
		csBodyLl.addView(infoMessage);
		
		// 바로 아래 라인
		ImageView border1 = new ImageView(this.context);
		// Each separator is a grey 1 px line followed by a white 1 px line, and every pair below
		// repeats this.
		LinearLayout.LayoutParams csBorderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border1.setLayoutParams(csBorderParams);
		border1.setBackgroundColor(Color.parseColor("#cdcdcd"));
		csBodyLl.addView(border1);
		
		// 바로 윗 라인
		ImageView border2 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border2.setLayoutParams(csBorderParams2);
		border2.setBackgroundColor(Color.WHITE);
		csBodyLl.addView(border2);
		
		// 캠페인 정보
		TextView campaignTitle = new TextView(this.context);
		campaignTitle.setLayoutParams(commonParams);
		campaignTitle.setGravity(Gravity.CENTER_VERTICAL);
		// Shows "unknown" when the constructor rejected the name.
		campaignTitle.setText(campaignName);
		campaignTitle.setTypeface(Typeface.DEFAULT);
		campaignTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * this.heightScale));
		campaignTitle.setTextColor(Color.parseColor(this.textThemeColor));
		campaignTitle.setPaintFlags(campaignTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		campaignTitle.setTextScaleX(0.9f);
		csBodyLl.addView(campaignTitle);
		
		// 바로 아래 라인
		ImageView border3 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border3.setLayoutParams(csBorderParams3);
		border3.setBackgroundColor(Color.parseColor("#cdcdcd"));
		csBodyLl.addView(border3);
		
		// 바로 윗 라인
		ImageView border4 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border4.setLayoutParams(csBorderParams4);
		border4.setBackgroundColor(Color.WHITE);
		csBodyLl.addView(border4);
		
		
		// 1:1 문의
		TextView messageTitle = new TextView(this.context);
		messageTitle.setLayoutParams(commonParams);
		messageTitle.setGravity(Gravity.CENTER_VERTICAL);
		messageTitle.setText(apLanguage.qa_request);
		messageTitle.setTypeface(Typeface.DEFAULT);
		messageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * this.heightScale));
		messageTitle.setTextColor(Color.parseColor("#fe5a59"));
		messageTitle.setTextScaleX(0.9f);
		csBodyLl.addView(messageTitle);
		
		// 바로 아래 라인
		ImageView border5 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border5.setLayoutParams(csBorderParams5);
		border5.setBackgroundColor(Color.parseColor("#cdcdcd"));
		csBodyLl.addView(border5);
		
		// 바로 윗 라인
		ImageView border6 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border6.setLayoutParams(csBorderParams6);
		border6.setBackgroundColor(Color.WHITE);
		csBodyLl.addView(border6);
		
		
		// 문의 내용 입력 칸 			
		this.messageContentsEt = new EditText(this.context);
		LinearLayout.LayoutParams contentsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(258 * this.heightScale));
		this.messageContentsEt.setLayoutParams(contentsParams);
		this.messageContentsEt.setGravity(Gravity.TOP);
		this.messageContentsEt.setPadding((int)(26 * this.widthScale), (int)(20 *this.heightScale), (int)(26 * this.widthScale), 0);
		// The same flag that picks this hint is sent to the server as etc, so the hint and the
		// request stay in step.
		if(this.isEtcMode){
			this.messageContentsEt.setHint(apLanguage.hint_etc_cs_contents);
		}else{
			this.messageContentsEt.setHint(apLanguage.hint_cs_contents);
		}
		
		this.messageContentsEt.setHintTextColor(Color.parseColor("#939393"));
		this.messageContentsEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26 * this.heightScale));
		this.messageContentsEt.setTextColor(Color.parseColor("#939393"));
		this.messageContentsEt.setBackgroundColor(Color.WHITE);
		this.messageContentsEt.setTextScaleX(0.9f);
		this.messageContentsEt.setTypeface(Typeface.DEFAULT);
		csBodyLl.addView(this.messageContentsEt);
				
		
		// 바로 아래 라인
		ImageView border7 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border7.setLayoutParams(csBorderParams7);
		border7.setBackgroundColor(Color.parseColor("#cdcdcd"));
		csBodyLl.addView(border7);
		
		// 바로 윗 라인
		ImageView border8 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border8.setLayoutParams(csBorderParams8);
		border8.setBackgroundColor(Color.WHITE);
		csBodyLl.addView(border8);
		
		
		// 이메일 주소
		TextView emailTitle = new TextView(this.context);
		emailTitle.setLayoutParams(commonParams);
		emailTitle.setGravity(Gravity.CENTER_VERTICAL);
		emailTitle.setText(apLanguage.email_address);
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * this.heightScale));
		emailTitle.setTextColor(Color.parseColor("#fe5a59"));
		emailTitle.setTextScaleX(0.9f);
		emailTitle.setTypeface(Typeface.DEFAULT);
		csBodyLl.addView(emailTitle);
		
		// 바로 아래 라인
		ImageView border9 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border9.setLayoutParams(csBorderParams9);
		border9.setBackgroundColor(Color.parseColor("#cbcbcb"));
		csBodyLl.addView(border9);
		
		// 바로 윗 라인
		ImageView border10 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border10.setLayoutParams(csBorderParams10);
		border10.setBackgroundColor(Color.WHITE);
		csBodyLl.addView(border10);
		
		// 이메일 입력 칸 			
		this.emailEt = new EditText(this.context);
		LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(86 * this.heightScale));
		emailParams.gravity = Gravity.CENTER_VERTICAL;
		this.emailEt.setLayoutParams(emailParams);
		this.emailEt.setPadding((int)(26 * this.widthScale), 0, (int)(26 * this.widthScale), 0);
		this.emailEt.setGravity(Gravity.CENTER_VERTICAL);
		this.emailEt.setHint(apLanguage.hint_email);			
		this.emailEt.setHintTextColor(Color.parseColor("#939394"));
		this.emailEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26 * this.heightScale));
		this.emailEt.setTextColor(Color.parseColor("#363f4b"));
		this.emailEt.setBackgroundColor(Color.WHITE);
		this.emailEt.setTextScaleX(0.9f);
		this.emailEt.setTypeface(Typeface.DEFAULT);
		csBodyLl.addView(this.emailEt);
		
		// 바로 아래 라인
		ImageView border11 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border11.setLayoutParams(csBorderParams11);
		border11.setBackgroundColor(Color.parseColor("#cbcbcb"));
		csBodyLl.addView(border11);
		
		// 바로 윗 라인
		ImageView border12 = new ImageView(this.context);
		LinearLayout.LayoutParams csBorderParams12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		border12.setLayoutParams(csBorderParams12);
		border12.setBackgroundColor(Color.WHITE);
		csBodyLl.addView(border12);
		
		
		TextView alertMessage = new TextView(this.context);
		alertMessage.setLayoutParams(commonParams);
		alertMessage.setGravity(Gravity.CENTER_VERTICAL);
		alertMessage.setText(apLanguage.cs_notice2); 
		alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * this.heightScale));
		alertMessage.setTextColor(Color.parseColor("#939393"));
		alertMessage.setTextScaleX(0.9f);
		alertMessage.setTypeface(Typeface.DEFAULT);
		csBodyLl.addView(alertMessage);
		
		
		LinearLayout btnLayout = new LinearLayout(this.context);
		// Landscape gives the button row a fixed height. Portrait gives it height 0 with weight 1,
		// so it takes whatever height is left in the column and centres the button in it.
		if(landscapeMode){
			btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(130 * this.heightScale)));
		}else{
			btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		}			
		btnLayout.setGravity(Gravity.CENTER);
		
		TextView sendBtn = new TextView(this.context);
		sendBtn.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int)(290 * this.widthScale), (int)(90 * this.heightScale));
		btnParams.bottomMargin = (int)(20 * this.heightScale);
		sendBtn.setLayoutParams(btnParams);
		sendBtn.setText(apLanguage.send_email);
		sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(38 * this.heightScale));
		sendBtn.setTextColor(Color.WHITE);
		// Uses the drawable built in initValue, which switches to the darker fill while pressed.
		sendBtn.setBackgroundDrawable(this.btnStateDrawable);
		sendBtn.setTypeface(Typeface.DEFAULT);
		sendBtn.setOnClickListener(sendClickListener);
		btnLayout.addView(sendBtn);
		
		csBodyLl.addView(btnLayout);
		
		sv.addView(csBodyLl);
		
		return sv;
	}
	
	
	/**
	 * Validates input, then sends the inquiry by the route chosen in the constructor. Any
	 * exception on either route dismisses the progress dialog and shows the default error toast.
	 */
	View.OnClickListener sendClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			String messages = messageContentsEt.getText().toString();
			String emails = emailEt.getText().toString();
			// Only the email is trimmed. The message is used as typed, so a message made only of
			// spaces passes the empty check.
			if(emails != null)
				emails = emails.trim();


			try
			{
				

				// Checks run in order and stop at the first failure, each with its own toast:
				// campaign first, then empty message, then email format.
				if (campaignKey != null && campaignKey.equals("unknown"))
					Toast.makeText(context, apLanguage.no_select_campaign, Toast.LENGTH_LONG).show();
				else if (messages.length() == 0)
					Toast.makeText(context, apLanguage.no_message, Toast.LENGTH_LONG).show();
				else if (!isValidEmail(emails))
					Toast.makeText(context, apLanguage.email_form_error, Toast.LENGTH_LONG).show();
				else if (isAdpopcornCS == true)
				{
					// Not cancelable, so it stays up until onNetResponseListener or the catch
					// below dismisses it.
					showProgressDialog(apLanguage.please_waiting, false);
					
					if (controller == null)
						controller = new APNetworkController(context);

					String csURL = null;

					// IS_DEV picks the staging host instead of the production one; both use the
					// same path.
					if (AdPOPcornSDK.IS_DEV)
						csURL = "https://staging.adservice.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";
					else
						csURL = "https://api.adservice.example/ap/v3/sdk/media/MediaService.svc/PostCSBEQ?";


					// An ampersand in the message would read as a parameter separator once the
					// string is decoded, so each one is spelled out. For example, "A & B" becomes
					// "A and B".
					if(messages != null && messages.length() > 0)
						messages = messages.replace("&", "and");

					String parameterFormat = "authkey=%s&msg=%s&email=%s&etc=%b";		
					// the auth key is masked in the logged copy
					String loggedParameters = String.format(parameterFormat, "****", messages, emails, isEtcMode);
					parameterFormat = String.format(parameterFormat, authkey, messages, emails, isEtcMode);
					APLogger.Logging(context, "IGAW_QA", "SEND_CS_REQUEST: parameterFormat : " + loggedParameters, 3);
					
					// The whole query string, separators included, is URL-encoded as one value, so
					// & becomes %26, = becomes %3D and spaces become +. IgawBase64.encodeString
					// then wraps it for sendRequest.
					parameterFormat = URLEncoder.encode(parameterFormat, "UTF-8");
			    	
					String param = IgawBase64.encodeString(parameterFormat);
					
					// Request type 29 goes to the controller with this dialog as the listener. The
					// reply arrives in onNetResponseListener, which does not check the type.
					controller.sendRequest(29, csURL, param, APCustomerServiceDialog.this);
					adPOPcornSDKInstance.adbrix_custom("click_send_cs", campaignKey);	// 1:1문의하기 시 CS전송 버튼 클릭 시 그로스 트래킹.
				}
				else
				{
					// Prefixes the campaign name in brackets, so campaign Quiz and message hi give
					// "[Quiz] hi".
					String bodyMessage = String.format("[%s] %s", campaignName, messages);					
					openEmailClient(apLanguage.email_tab, bodyMessage);
					adPOPcornSDKInstance.adbrix_custom("click_send_cs", campaignKey);	// 미디어사 CS로 문의하기 시 CS전송 버튼 클릭 시 그로스 트래킹.
				}
			}
			catch (Exception ex)
			{
				dismissProgressDialog();
				Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			}

		}
	};

	/**
	 * Starts an ACTION_SENDTO intent with a mailto: URI for csEmailAddress and fills the subject
	 * and body extras. The form stays open afterwards.
	 */
	private void openEmailClient(String title, String messageBody)
	{
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.setData(Uri.parse("mailto:" + csEmailAddress));
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);

		// Throws ActivityNotFoundException when no mail app is installed; the catch in
		// sendClickListener toasts error_default.
		context.startActivity(intent);
	}


	private boolean isValidEmail(String email)
	{
		String regex = "^[_a-zA-Z0-9-\\.+]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);

		return m.matches();
	} 


	/**
	 * Replaces any current progress dialog with a new one, but only when the context is an
	 * Activity that is not finishing. A context that is not an Activity throws ClassCastException
	 * here, which is caught, so no progress dialog appears.
	 */
	public void showProgressDialog(String message, boolean cancelable)
	{
		try
		{
			dismissProgressDialog();

			if(!((Activity)this.context).isFinishing()) {
				commonProgressDialog = new APDialogCreator.CommonProgressDialog(this.context, APDialogCreator.getDialogStyle(this.context));
				commonProgressDialog.setCancelable(cancelable);
				commonProgressDialog.show();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

		}

	}

	/**
	 * Repeated calls do nothing once the field is null, which lets both the response path and the
	 * error path call it.
	 */
	private void dismissProgressDialog()
	{
		try
		{
			if (commonProgressDialog != null)
			{
				commonProgressDialog.dismiss();
				commonProgressDialog = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Static and bound to the main looper, so response handling posted through it runs on the UI
	 * thread whatever thread the network callback uses.
	 */
	private static Handler threadHandler = new Handler(Looper.getMainLooper());
	
	
	/**
	 * Dismisses the progress dialog first, then posts handling of the result to the main thread.
	 */
	@Override
	public void onNetResponseListener(final int requestType, final APNetworkResultModel result)
	{
		try{
			
			dismissProgressDialog();			
			
			if (threadHandler == null)
				threadHandler = new Handler(Looper.getMainLooper());

			threadHandler.post(new Runnable() {
				public void run() {
					try
					{
						// A null result also ends in the default error toast, so every failure
						// path leaves the form open with its input for another try.
						if (result != null)
						{
							String httpResponseString = result.getResponseString();
							APLogger.Logging(context, "IGAW_QA", "SEND_CS_REQUEST: httpResponseString : " + httpResponseString, 3);
							// A null or empty body skips parsing and goes to the default error
							// toast.
							if(httpResponseString != null && httpResponseString.length() > 0)
							{
								try
								{	
									// Expects a JSON object with a boolean Result. {"Result":true}
									// shows the success toast and closes the form, while false, a
									// missing key or text that cannot be parsed shows the default
									// error.
									JSONObject jsonObj = new JSONObject(httpResponseString);
									boolean success = jsonObj.getBoolean("Result");

									if(success)
									{
										Toast.makeText(context, apLanguage.send_success, Toast.LENGTH_LONG).show();												
										dismiss();
									}
									else
									{
										Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();						
								}

							}
							else
							{
								Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
						}
					}
					catch(Exception ex)
					{
						Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();					
					}
				}});
		}catch(Exception e){	

		}
	}




}

/*
 * Builds the offerwall screen in code and fills it from a background campaign-list request. While
 * the request runs, a centred message shows the loading text and the list stays hidden. The
 * thread's callback hands its status to showCampaignList, which either binds the campaigns to the
 * adapter or shows a status-specific message. The adapter reports taps to clickHandler with a
 * message, and the handler opens the tapped campaign through the shared SDK instance. Row sizes
 * live in static fields, so onCreate must set them before the adapter builds any row.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.APResourceManager;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.campaign.APCampaignListCallback;
import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListThread;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.APLandCampaignAdapter;
import com.igaworks.adpopcorn.cores.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.List;

/**
 * The offerwall: a title bar with a close icon over the campaign list (first page), whose cards of
 * four campaigns come from APLandCampaignAdapter. A tap on a campaign opens it through the SDK's
 * openBannerNativeV2; closing tells the SDK's event listener.
 */
public class ApOfferWallActivity_NT extends Activity {
	/**
	 * Pixel sizes of one campaign slot and its icon, read by APLandCampaignItemRow: set in onCreate
	 * before any row is built.
	 */
	public static int LANDSCAPE_ITEM_HEIGHT;
	public static int LANDSCAPE_ICON_SIZE;

	private AdPOPcornSDKVer2 sdk;
	private APLanguage apLanguage;
	private APLandCampaignAdapter adapter;
	/**
	 * The same list the SDK returned and the adapter shows, so a message index from the adapter
	 * maps straight to a campaign here.
	 */
	private List<APOfferwallCampaignModel> campaignList;
	private ListView listView;
	private TextView messageTv;

	/** Message 10000 from the adapter: arg1 is the tapped campaign's index in the list. */
	private Handler clickHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// An index at or past the list size, or a message that arrives before the list has
			// loaded, is ignored.
			if (msg.what == 10000 && campaignList != null && msg.arg1 < campaignList.size())
				sdk.openBannerNativeV2(ApOfferWallActivity_NT.this, campaignList.get(msg.arg1).getCampaignKey());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(this);
		// Every SDK step below runs against this activity, so its context is stored first.
		sdk.setContext(this);
		apLanguage = APLanguage.getLanguageInstance(this);
		apLanguage.setMessageByLocale();
		// The returned flag chooses between the landscape row height, which fills the screen, and
		// the fixed portrait height.
		boolean landscape = sdk.setScreenConfiguration(this);
		APListImageDownloader.setContext(this);

		double scale = ApDisplaySetterForXHigh.getInverseOfScale(this);
		int topBarHeight = (int) (96 * scale);
		// In landscape one card of four slots fills the height below the title bar.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// For example, with a scale factor of 1 and heightPixels of 1080, the landscape slot is
		// (1080 - 96) / 4 = 246 px. The icon is then 246 * 3 / 4 = 184 px, because integer
		// division drops the half.
		LANDSCAPE_ITEM_HEIGHT = landscape ? (dm.heightPixels - topBarHeight) / 4 : (int) (160 * scale);
		LANDSCAPE_ICON_SIZE = LANDSCAPE_ITEM_HEIGHT * 3 / 4;

		// The styler colour is used only when it is not DEFAULT_THEME. It is made opaque with
		// 0xff000000.
		int themeColor = 0xff7bb833;
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = AdPOPcornStyler.themeStyle.themeColor | 0xff000000;

		LinearLayout rootLl = new LinearLayout(this);
		rootLl.setOrientation(LinearLayout.VERTICAL);
		rootLl.setBackgroundColor(Color.WHITE);

		RelativeLayout topBar = new RelativeLayout(this);
		topBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topBarHeight));
		topBar.setBackgroundColor(themeColor);
		ImageView backIcon = new ImageView(this);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (56 * scale), (int) (56 * scale));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = (int) (26 * scale);
		backIcon.setLayoutParams(backParams);
		Bitmap backImage = APResourceManager.getBitmapResource(this, "igaworks/res/ic_back.png");
		if (backImage != null)
			backIcon.setImageBitmap(backImage);
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		topBar.addView(backIcon);
		TextView titleTv = new TextView(this);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(titleParams);
		titleTv.setText(apLanguage.offerWallTitle);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (44 * scale));
		titleTv.setTextColor(Color.WHITE);
		titleTv.setPaintFlags(titleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		topBar.addView(titleTv);
		rootLl.addView(topBar);

		FrameLayout bodyFl = new FrameLayout(this);
		bodyFl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// A ListView takes the rows' TwoWayAbsListView.LayoutParams (an AbsListView.LayoutParams).
		listView = new ListView(this);
		// The list has a fixed width of 720 scaled pixels, centred in the body, so on wide screens
		// it does not stretch edge to edge.
		listView.setLayoutParams(new FrameLayout.LayoutParams((int) (720 * scale), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
		listView.setDivider(null);
		// The list stays hidden until showCampaignList has data, and the message view fills the
		// body in the meantime.
		listView.setVisibility(View.GONE);
		bodyFl.addView(listView);
		messageTv = new TextView(this);
		messageTv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		messageTv.setGravity(Gravity.CENTER);
		messageTv.setPadding((int) (26 * scale), 0, (int) (26 * scale), 0);
		messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
		messageTv.setTextColor(Color.parseColor("#444848"));
		messageTv.setText(apLanguage.offerwall_loading);
		bodyFl.addView(messageTv);
		rootLl.addView(bodyFl);
		setContentView(rootLl);

		// This requests page 1. Its status goes to showCampaignList, and the result code is not
		// used.
		new APGetCampaignListThread(true, this, 1, "", new APCampaignListCallback() {
			@Override
			public void onCallback(int status, int resultCode) {
				showCampaignList(status);
			}
		}).start();
	}

	/**
	 * status as APGetCampaignListThread reports it: 0 parsed, 1 failed, 2 timed out, 3 server
	 * or reply error.
	 */
	private void showCampaignList(int status) {
		// A result that arrives after the user has left is dropped, so no views of a finishing
		// activity are touched.
		if (isFinishing())
			return;
		if (status == 0) {
			campaignList = sdk.getCampaignListArray();
			// A successful reply with no campaigns leaves the list hidden and shows the
			// cannot-join message instead.
			if (campaignList == null || campaignList.size() == 0) {
				messageTv.setText(apLanguage.error_cannotJoinInfo);
				return;
			}
			adapter = new APLandCampaignAdapter(this, campaignList, apLanguage, clickHandler);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			messageTv.setVisibility(View.GONE);
		} else if (status == 2) {
			messageTv.setText(apLanguage.campaign_server_response_error);
		} else if (status == 3) {
			messageTv.setText(apLanguage.server_error_has_occurred);
		} else {
			messageTv.setText(apLanguage.error_default);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Other entry points also call setContext on the shared instance, so returning to this
		// screen stores this activity again before the SDK's onResume.
		sdk.setContext(this);
		sdk.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing separates a real close from a destroy caused by a configuration change. Only
		// a real close reports that the offerwall page has closed.
		if (isFinishing())
			sdk.onClosedOfferWallPage();
		// The adapter stays null when the list never loaded, for example on an error status.
		if (adapter != null)
			adapter.recycle();
	}
}

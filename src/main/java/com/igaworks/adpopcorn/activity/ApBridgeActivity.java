/*
 * Shows one web page under a themed title bar that is built in code, with no XML layout. onCreate
 * builds the views, sizes them by the display scale factor and then loads the URL from the intent.
 * The back key walks back through the WebView's history before it leaves the activity, and
 * onDestroy releases the WebView.
 */
package com.igaworks.adpopcorn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.APResourceManager;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * A web-bridge campaign: the page at extra "adpopcorn_link_url" in a WebView, under a title bar
 * with the campaign's title (extra "title") and a close icon.
 */
public class ApBridgeActivity extends Activity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sizes are written for a reference screen and multiplied by this factor. For example,
		// with a factor of 0.5 the 96 px bar becomes 48 px.
		double scale = ApDisplaySetterForXHigh.getInverseOfScale(this);
		int themeColor = 0xff7bb833;
		// The styler colour replaces the built-in colour only when it differs from DEFAULT_THEME.
		// OR-ing with 0xff000000 forces full alpha, so 0x336699 becomes 0xff336699.
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = AdPOPcornStyler.themeStyle.themeColor | 0xff000000;

		LinearLayout rootLl = new LinearLayout(this);
		rootLl.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topBar = new RelativeLayout(this);
		topBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (96 * scale)));
		topBar.setBackgroundColor(themeColor);
		ImageView closeIcon = new ImageView(this);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int) (56 * scale), (int) (56 * scale));
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeParams.leftMargin = (int) (26 * scale);
		closeIcon.setLayoutParams(closeParams);
		Bitmap backImage = APResourceManager.getBitmapResource(this, "igaworks/res/ic_back.png");
		if (backImage != null)
			closeIcon.setImageBitmap(backImage);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		topBar.addView(closeIcon);
		TextView titleTv = new TextView(this);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Side margins of 100 keep the centred title clear of the close icon, which ends at 26 +
		// 56 = 82. The single ellipsized line cuts a long title short instead of letting it
		// overlap the icon.
		titleParams.leftMargin = (int) (100 * scale);
		titleParams.rightMargin = (int) (100 * scale);
		titleTv.setLayoutParams(titleParams);
		titleTv.setText(getIntent().getStringExtra("title"));
		titleTv.setSingleLine();
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (40 * scale));
		titleTv.setTextColor(Color.WHITE);
		titleTv.setPaintFlags(titleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		topBar.addView(titleTv);
		rootLl.addView(topBar);

		webView = new WebView(this);
		// A height of 0 with a weight of 1 lets the WebView take all the height left below the
		// bar.
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		webView.setWebViewClient(new WebViewClient());
		rootLl.addView(webView);
		setContentView(rootLl);

		// The page address must come in the adpopcorn_link_url extra. A missing title extra only
		// leaves the bar's text empty.
		webView.loadUrl(getIntent().getStringExtra("adpopcorn_link_url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, back goes to the previous page. Only on the first page
		// does the default handling finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView is always created in onCreate, so it is set here. Destroying it releases the
		// page once the activity is gone.
		webView.destroy();
	}
}

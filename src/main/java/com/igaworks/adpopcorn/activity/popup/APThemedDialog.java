/*
 * Base of the campaign and promotion dialogs. The constructor fixes the context, strings, scale
 * factor, dim amount and colours. onCreate dims the window and sets the view returned by the
 * subclass's initLayout. The make helpers give every dialog the same scaled text, image, button
 * and rounded-background styles.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * What the campaign, promotion and video dialogs share: the theme and reward colours from
 * AdPOPcornStyler, a dimmed window whose content initLayout builds, and the text, image and button
 * views, sized by scaleFactor.
 */
abstract class APThemedDialog extends Dialog {
	Context context;
	APLanguage apLanguage;
	double scaleFactor;
	/**
	 * These are the built-in colours, replaced in the constructor when the styler sets others.
	 */
	int themeColor = 0xff7bb833;
	int rewardThemeColor = 0xffeb4f23;
	/**
	 * This is only read in onCreate, where it sets how dark the screen behind the dialog becomes.
	 */
	private float dimAmount;

	APThemedDialog(Context context, int dialogStyle, APLanguage apLanguage, double scaleFactor, float dimAmount) {
		super(context, dialogStyle);
		this.context = context;
		this.apLanguage = apLanguage;
		this.scaleFactor = scaleFactor;
		this.dimAmount = dimAmount;
		// Host colours may come without alpha ("#RRGGBB" from Unity), so they are made opaque.
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = AdPOPcornStyler.themeStyle.themeColor | 0xff000000;
		// The reward colour follows the same rule: it replaces the built-in one only when it
		// differs from DEFAULT_REWARD_THEME.
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			rewardThemeColor = AdPOPcornStyler.themeStyle.rewardThemeColor | 0xff000000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// FLAG_DIM_BEHIND with this amount darkens the screen behind the card; 0 would leave it
		// clear.
		lpWindow.dimAmount = dimAmount;
		getWindow().setAttributes(lpWindow);
		// initLayout runs here, on first show, not in the constructor. By then each subclass's
		// constructor has stored the fields its layout reads.
		setContentView(initLayout());
	}

	abstract View initLayout();

	ImageView makeImage(String url, int size) {
		ImageView iv = new ImageView(context);
		// Images are square at size times scaleFactor, with a right margin of 20 that separates
		// them from the text beside them.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * scaleFactor), (int) (size * scaleFactor));
		params.rightMargin = (int) (20 * scaleFactor);
		iv.setLayoutParams(params);
		// The address is both the tag and the download source for the image view.
		iv.setTag(url);
		APListImageDownloader.download(url, iv);
		return iv;
	}

	TextView makeText(CharSequence text, int size, int color, boolean bold) {
		TextView tv = new TextView(context);
		tv.setText(text);
		// Text sizes are scaled pixels truncated to whole numbers; for example, 26 * 0.75 = 19.5
		// becomes 19.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * scaleFactor));
		tv.setTextColor(color);
		if (bold)
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		return tv;
	}

	TextView makeButton(String text, int size, int color) {
		TextView btn = makeText(text, size, Color.WHITE, true);
		// A width of 0 with a weight of 1 makes all buttons in a row share its width equally, so
		// two buttons each take half.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (80 * scaleFactor), 1);
		params.leftMargin = (int) (10 * scaleFactor);
		params.rightMargin = (int) (10 * scaleFactor);
		btn.setLayoutParams(params);
		btn.setGravity(Gravity.CENTER);
		btn.setBackgroundDrawable(roundRect(color));
		return btn;
	}

	TextView makeCloseButton(int size) {
		// The close button uses the cancel text on a grey background and only dismisses the
		// dialog.
		TextView closeBtn = makeButton(apLanguage.cancel, size, Color.parseColor("#939393"));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		return closeBtn;
	}

	GradientDrawable roundRect(int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		// The corner radius scales with the display, for example 12 * 0.5 = 6 px.
		bg.setCornerRadius((int) (12 * scaleFactor));
		return bg;
	}
}

/*
 * Feeds a ListView with coupon rows. getView reuses a recycled row or builds a new one through
 * makeRow, then fills the row's two TextViews, found by id, from the model at that position. Every
 * size and margin is a pixel value multiplied by scaleFactor, which the constructor reads once
 * from ApDisplaySetterForXHigh.getInverseOfScale.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;

import java.util.List;

/**
 * Rows of the coupon list dialog: the coupon name over "쿠폰번호 : <code>", then a line. Ids 0 and
 * 1 are the two TextViews of a row.
 */
public class APCouponAdapter extends BaseAdapter {
	private Context context;
	private List<APCouponListModel> data;
	private APLanguage apLanguage;
	/**
	 * Multiplies every pixel size in makeRow, and the int cast then truncates. For example, a
	 * factor of 0.5 turns the 26 px margins into 13 px and the 30 px name text into 15 px.
	 */
	private double scaleFactor;

	public APCouponAdapter(Context context, List<APCouponListModel> data, APLanguage apLanguage) {
		this.context = context;
		this.data = data;
		this.apLanguage = apLanguage;
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing. getItem and getView still index
		// data directly, and the ListView only asks for positions below this count.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the model carries no id of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only a missing row is built. A recycled convertView already has both TextViews, so only
		// their texts are replaced below.
		if (v == null)
			v = makeRow();
		APCouponListModel item = data.get(position);
		((TextView) v.findViewById(0)).setText(item.getCouponName());
		((TextView) v.findViewById(1)).setText(apLanguage.couponNumber + item.getCouponCode());
		return v;
	}

	/**
	 * Builds one row as a vertical LinearLayout with the name, then the code, then a divider,
	 * using the ids that getView looks up.
	 */
	private View makeRow() {
		LinearLayout rowLl = new LinearLayout(context);
		rowLl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		rowLl.setOrientation(LinearLayout.VERTICAL);
		rowLl.setBackgroundColor(Color.WHITE);

		TextView nameTv = new TextView(context);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.leftMargin = (int) (26 * scaleFactor);
		nameParams.rightMargin = (int) (26 * scaleFactor);
		nameParams.topMargin = (int) (20 * scaleFactor);
		nameTv.setLayoutParams(nameParams);
		nameTv.setId(0);
		// The name stays on one line, so long names do not add height to the row.
		nameTv.setSingleLine();
		// The size is given in raw pixels, so the already scaled value is not scaled again for
		// display density.
		nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scaleFactor));
		nameTv.setTextColor(Color.parseColor("#222c23"));
		// Fake bold is OR-ed into the existing paint flags, so the flags already set are kept.
		nameTv.setPaintFlags(nameTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		rowLl.addView(nameTv);

		TextView codeTv = new TextView(context);
		LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		codeParams.leftMargin = (int) (26 * scaleFactor);
		codeParams.rightMargin = (int) (26 * scaleFactor);
		codeParams.topMargin = (int) (8 * scaleFactor);
		// Only the code line has a bottom margin, which gives the row its lower spacing above the
		// divider.
		codeParams.bottomMargin = (int) (20 * scaleFactor);
		codeTv.setLayoutParams(codeParams);
		codeTv.setId(1);
		codeTv.setGravity(Gravity.CENTER_VERTICAL);
		codeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26 * scaleFactor));
		codeTv.setTextColor(Color.parseColor("#eb4f23"));
		rowLl.addView(codeTv);

		ImageView border = new ImageView(context);
		// The divider is a fixed 1 px high and is not multiplied by scaleFactor.
		border.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		border.setBackgroundColor(Color.parseColor("#cdcdcd"));
		rowLl.addView(border);
		return rowLl;
	}
}

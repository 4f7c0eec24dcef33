// Stand-in for the two-way list widget library's TwoWayAbsListView: only its LayoutParams(int, int)
// is called. They are AbsListView's, so rows also sit in a plain ListView.
package com.igaworks.adpopcorn.jess.ui;

import android.widget.AbsListView;

public class TwoWayAbsListView {
	public static class LayoutParams extends AbsListView.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}

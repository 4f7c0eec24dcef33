// Stand-in for the common library's RecycleUtils: lets go of the images a view tree holds before the
// views are dropped. The bitmaps themselves are not recycled, since caches may still share them.
package com.igaworks.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RecycleUtils {
	public static void recursiveRecycle(View view) {
		if (view == null)
			return;
		view.setBackground(null);
		if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				recursiveRecycle(group.getChildAt(i));
		}
	}
}

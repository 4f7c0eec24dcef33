/*
 * Loads a bitmap by asset path from the app's AssetManager, returning null instead of throwing
 * when the file is absent or its bytes are not an image.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Bitmaps shipped in the library's assets.
 */
public class APResourceManager {

	/**
	 * Decodes the asset at assetPath (e.g. "igaworks/res/ic_back.png"); null when it is missing or
	 * does not decode.
	 */
	public static Bitmap getBitmapResource(Context context, String assetPath) {
		try {
			InputStream is = context.getResources().getAssets().open(assetPath);
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			return bm;
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Receives a bitmap that APListImageDownloader.downloadCallback delivers instead of setting an
 * ImageView.
 */
package com.igaworks.adpopcorn.cores.common;

import android.graphics.Bitmap;

public interface ImageDownloadCallback {	
	void onBitmapCallback(Bitmap bitmap);
}

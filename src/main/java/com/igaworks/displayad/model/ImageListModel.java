/*
 * Holds one image's URL and size. Width and height can be set, but only the URL is read back.
 */
package com.igaworks.displayad.model;

/**
 * One image of a campaign ("ImageList" entries: ImageURL, Width, Height).
 */
public class ImageListModel {
	private String imageURL;
	/**
	 * Stays 0 until a setter runs.
	 */
	private int imageWidth;
	private int imageHeight;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}

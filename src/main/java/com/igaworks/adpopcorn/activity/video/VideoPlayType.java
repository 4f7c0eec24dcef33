/*
 * Integer codes 1, 2 and 3 for YouTube, browser and native-player video playback.
 */
package com.igaworks.adpopcorn.activity.video;

public class VideoPlayType{

	public static final int YOUTUBE_TYPE = 1;
	public static final int BROWSER_TYPE = 2;
	public static final int NATIVE_PLAYER_TYPE = 3;
	
}

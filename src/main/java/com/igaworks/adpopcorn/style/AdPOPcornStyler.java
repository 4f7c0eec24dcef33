/*
 * Keeps the host's colour choices in two static, mutable holders shared by the whole process:
 * ThemeStyle for the theme and text colours, and CouponBox for the coupon box. The fields are
 * public and written directly, so a reader compares each one with its sentinel before using it.
 */
package com.igaworks.adpopcorn.style;

/**
 * Offerwall colours set by the host (Unity, AIR). Each colour starts at its DEFAULT_* sentinel, and
 * readers use their own built-in colour while the field still holds it.
 */
public class AdPOPcornStyler {

	public static ThemeStyle themeStyle = new ThemeStyle();
	public static CouponBox couponBox = new CouponBox();

	public static class ThemeStyle {
		// No colour a host passes ("#RRGGBB" gives alpha 0) equals this value.
		public static final int DEFAULT_THEME = Integer.MIN_VALUE;
		public static final int DEFAULT_REWARD_THEME = Integer.MIN_VALUE;
		public static final int DEFAULT_REWARD_CHECK_THEME = Integer.MIN_VALUE;
		public static final int DEFAULT_TEXT_THEME = Integer.MIN_VALUE;

		public int themeColor = DEFAULT_THEME;
		public int rewardThemeColor = DEFAULT_REWARD_THEME;
		public int rewardCheckThemeColor = DEFAULT_REWARD_CHECK_THEME;
		public int textThemeColor = DEFAULT_TEXT_THEME;
	}

	public static class CouponBox {
		/**
		 * The fully opaque blue used while couponBoxColor still holds 0.
		 */
		public static final int BLUE_COUPONBOX = 0xff1e88e5;

		// 0 means not set: the coupon box uses BLUE_COUPONBOX.
		public int couponBoxColor = 0;
	}
}

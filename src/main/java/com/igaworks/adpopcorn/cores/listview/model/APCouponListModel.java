/*
 * Holds a coupon's name and code, set once in the constructor, which APCouponAdapter reads for
 * each row's two texts.
 */
package com.igaworks.adpopcorn.cores.listview.model;

/**
 * One coupon of the coupon list dialog: its name and the code a long press copies.
 */
public class APCouponListModel {
	private String couponName;
	private String couponCode;

	public APCouponListModel(String couponName, String couponCode) {
		this.couponName = couponName;
		this.couponCode = couponCode;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponCode() {
		return couponCode;
	}
}

/*
 * An immutable error value: the constructor fixes the code and derives the message from it. For
 * example, new DAErrorCode(5002) gives "No ad to show", and any unlisted code such as 42 gives
 * "Server error 42".
 */
package com.igaworks.displayad.common;

/**
 * Why a display ad (or a native ad, IgawNativeAdErrorCode) failed: 200 an unknown error (empty or
 * unreadable reply), 5000 a timeout, 5002 no ad, any other code the server's ResultCode.
 */
public class DAErrorCode {
	private int errorCode;
	private String errorMessage;

	public DAErrorCode(int errorCode) {
		this.errorCode = errorCode;
		if (errorCode == 200) {
			errorMessage = "Unknown error";
		} else if (errorCode == 5000) {
			errorMessage = "Request timed out";
		} else if (errorCode == 5002) {
			errorMessage = "No ad to show";
		} else {
			errorMessage = "Server error " + errorCode;
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

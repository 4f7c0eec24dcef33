/*
 * Wraps a native-ad failure code and takes its text from DAErrorCode, so native and display ads
 * give the same message for the same code.
 */
package com.igaworks.nativead;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * Why a native ad failed; the codes and messages are the display ads' (DAErrorCode): 200 unknown
 * error, 5000 timeout, 5002 no ad, else the server's ResultCode.
 */
public class IgawNativeAdErrorCode {
	private int errorCode;

	public IgawNativeAdErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * A new DAErrorCode is built on every call, because this class stores only the number and not
	 * the message.
	 */
	public String getErrorMessage() {
		return new DAErrorCode(errorCode).getErrorMessage();
	}
}

/*
 * An error code and message pair handed to video listeners, with no setters.
 */
package com.igaworks.adpopcorn.cores.common;

/**
 * Error given to the video ad listeners. The message is never null (the AIR bridge sends it as a
 * status level).
 */
public class APVideoError {

	private int errorCode;
	private String errorMessage;

	public APVideoError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		// A null message is stored as an empty string.
		this.errorMessage = errorMessage == null ? "" : errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

/*
 * Holds the library version in one public static, non-final field.
 */
package com.igaworks.adpopcorn.cores.common;

public class APUpdateLog {

	/**
	 * Digits and dots (an "a" suffix is allowed): APSignatureManager.getSignature parses each part
	 * as an int.
	 */
	public static String SDK_VERSION = "2.0.8";
}

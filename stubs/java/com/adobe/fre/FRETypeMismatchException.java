// Stand-in for Adobe AIR's native-extension FRETypeMismatchException (thrown when an object does not hold the type asked for).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException() {
	}

	public FRETypeMismatchException(String message) {
		super(message);
	}
}

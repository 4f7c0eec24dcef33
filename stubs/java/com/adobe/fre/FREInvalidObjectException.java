// Stand-in for Adobe AIR's native-extension FREInvalidObjectException (thrown when an object is no longer valid).
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException() {
	}

	public FREInvalidObjectException(String message) {
		super(message);
	}
}

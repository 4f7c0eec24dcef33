// Stand-in for Adobe AIR's native-extension FREWrongThreadException (thrown when a call came from a thread other than the extension's).
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException() {
	}

	public FREWrongThreadException(String message) {
		super(message);
	}
}

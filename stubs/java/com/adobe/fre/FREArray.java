// Stand-in for Adobe AIR's native-extension FREArray: an ActionScript Array as Java sees it.
package com.adobe.fre;

import java.util.List;

/**
 * Read-only here; AIR's FREArray also has newArray, setLength and setObjectAt.
 */
public class FREArray extends FREObject {

	FREArray(List<?> elements) {
		super(elements);
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return ((List<?>) value).size();
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return newObject(((List<?>) value).get((int) index));
	}
}

// Stand-in for Adobe AIR's native-extension FREObject: an ActionScript value (String, Number, Boolean,
// or an object with named properties) as Java sees it.
package com.adobe.fre;

import java.util.List;
import java.util.Map;

public class FREObject {
	final Object value;

	FREObject(Object value) {
		this.value = value;
	}

	/**
	 * Wraps a String, Number or Boolean; a Map (property name to value) as an object; a List as an
	 * FREArray. Property and element values are wrapped the same way.
	 */
	public static FREObject newObject(Object value) {
		// AIR has no newObject(Object); it takes a String, int, double or boolean, or a class name
		// with constructor arguments.
		if (value instanceof FREObject)
			return (FREObject) value;
		if (value instanceof List)
			return new FREArray((List<?>) value);
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return (String) as(String.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return (Boolean) as(Boolean.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return ((Number) as(Number.class)).intValue();
	}

	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return ((Number) as(Number.class)).doubleValue();
	}

	/** The named property, or null when the object has none (ActionScript's undefined). */
	public FREObject getProperty(String name) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		Map<?, ?> properties = (Map<?, ?>) as(Map.class);
		return properties.containsKey(name) ? newObject(properties.get(name)) : null;
	}

	private Object as(Class<?> type) throws FRETypeMismatchException {
		// Never checks the calling thread, unlike AIR, which throws FREWrongThreadException off
		// the extension's call thread.
		if (!type.isInstance(value))
			throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
		return value;
	}
}

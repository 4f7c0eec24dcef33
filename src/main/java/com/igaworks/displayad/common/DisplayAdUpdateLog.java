/*
 * Holds the SDK version string in a public, non-final static field.
 */
package com.igaworks.displayad.common;

public class DisplayAdUpdateLog {

    public static String SDK_VERSION = "2.0.8a";
}

/*
 * Holds integer result codes as constants: -1 for an unknown error, 1 for success, and numbered
 * error codes whose names carry their own values.
 */
package com.igaworks.adpopcorn.cores.common;

public class APCode {
	public final static int UNKNOWN_ERROR = -1;
	public final static int SUCCESS = 1;
	public final static int ERRORCODE_100 = 100;
	public final static int ERRORCODE_999 = 999;
	public final static int ERRORCODE_1000 = 1000;
	public final static int ERRORCODE_1100 = 1100;
	public final static int ERRORCODE_2000 = 2000;
	public final static int ERRORCODE_4700 = 4700;
	public final static int ERRORCODE_5000 = 5000;
	public final static int ERRORCODE_5500 = 5500;
	
	
}

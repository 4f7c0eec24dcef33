/*
 * Instance wrapper that passes each call to APLogger with a null context.
 */
package com.igaworks.adpopcorn.cores.common;

/**
 * Context-free logger used by the Ver2 classes; writes through APLogger.
 */
public class APLog {

	public APLog() {
	}

	public void logging(String tag, String msg, int level) {
		APLogger.Logging(null, tag, msg, level);
	}
}

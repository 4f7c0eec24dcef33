/*
 * Both Logging overloads end in android.util.Log and ignore their context; only ToastLog uses it.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Static logger of the offerwall core. level 0 is an error; other levels are android.util.Log
 * priorities (2 = VERBOSE, 3 = DEBUG). The context may be null.
 */
public class APLogger {

	public static void Logging(Context context, String tag, String msg, int level) {
		// Levels below VERBOSE map to ERROR, e.g. 0 logs as ERROR and 3 as DEBUG; a null message
		// prints as "null".
		Log.println(level < Log.VERBOSE ? Log.ERROR : level, tag, String.valueOf(msg));
	}

	// 호출 위치(파일:라인 메서드)를 앞에 붙여서 기록
	public static void Logging(Context context, String tag, StackTraceElement[] trace, String msg, int level) {
		String where = "";
		if (trace != null && trace.length > 0)
			where = trace[0].getFileName() + ":" + trace[0].getLineNumber() + " " + trace[0].getMethodName() + "() ";
		Logging(context, tag, where + msg, level);
	}

	public static void ToastLog(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}

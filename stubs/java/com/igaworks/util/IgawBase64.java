// Stand-in for the common library's IgawBase64: Base64 of a string's UTF-8 bytes, on one line (the
// result goes into form fields and, unescaped, into GET query strings).
package com.igaworks.util;

import java.nio.charset.StandardCharsets;

import android.util.Base64;

public class IgawBase64 {
	public static String encodeString(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}

// Stand-in for the common library's AESGetPuid: AES encryption of a device value into text (standard
// Base64 on one line, so it holds neither '|' nor '-', which the callers use as separators). The
// key is this stand-in's own.
package com.igaworks.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class AESGetPuid {
	private static final byte[] KEY = "standin-puid-key".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}

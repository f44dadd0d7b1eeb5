package com.solronex.lvtu.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Request payload coding of the lvtu form requests: the UTF-8 text is XORed with the key (the
 * day, yyyy-MM-dd) and written as Base64, so the result is plain ASCII.
 */
public final class CrcUtils {
	private CrcUtils() {
	}

	public static byte[] encrypt(String text, String key) throws UnsupportedEncodingException {
		byte[] data = xor(text.getBytes("UTF-8"), key.getBytes("UTF-8"));
		return Base64.encode(data, Base64.NO_WRAP);
	}

	private static byte[] xor(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}

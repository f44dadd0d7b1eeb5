/*
 * Turns a numeric id into base-36 text with a two-character checksum prefix, and back again.
 * decrypt throws IllegalArgumentException when the prefix doesn't match the checksum of the rest.
 */
package com.solronex.vacation.util;

/**
 * 交通id加密：把id与固定掩码异或后转成36进制，前面加两位校验，decrypt可还原。
 */
public class IdEncryptor {
	private static final long MASK = 0x5A3C96E1L;
	private static IdEncryptor instance;

	public static synchronized IdEncryptor getInstance() {
		if (instance == null) {
			instance = new IdEncryptor();
		}
		return instance;
	}

	public String encrypt(long id) {
		String body = Long.toString(id ^ MASK, 36);
		return check(body) + body;
	}

	public long decrypt(String text) {
		if (text == null || text.length() < 3 || !check(text.substring(2)).equals(text.substring(0, 2))) {
			throw new IllegalArgumentException("bad id");
		}
		return Long.parseLong(text.substring(2), 36) ^ MASK;
	}

	/**
	 * Folds the characters with factor 31, modulo 1296 (36²), so the base-36 result has at most
	 * two digits and is padded to two. For example, body "a" gives 97, which is "2p".
	 */
	private static String check(String body) {
		int sum = 0;
		for (int i = 0; i < body.length(); i++) {
			sum = (sum * 31 + body.charAt(i)) % 1296;
		}
		String s = Integer.toString(sum, 36);
		return s.length() < 2 ? "0" + s : s;
	}
}

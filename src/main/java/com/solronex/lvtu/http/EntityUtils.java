/*
 * Reads an input stream to its end into a byte array, letting an IOException escape unchecked.
 */
package com.solronex.lvtu.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads response bodies. Read errors pass through unchanged, undeclared, like the parsers do.
 */
public final class EntityUtils {
	private EntityUtils() {
	}

	public static byte[] toByteArray(InputStream inputStream) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = inputStream.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw EntityUtils.<RuntimeException>sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable e) throws E {
		throw (E) e;
	}
}

/*
 * Splits key-value text into tokens at each '&' or '=' character; callers loop on hasNext, then
 * call nextName and nextValue. For a=1&b=2 that yields a and 1, then b and 2, then hasNext returns
 * false at end of input.
 */
package com.solronex.lvtu.model;

import java.io.IOException;
import java.io.Reader;

/**
 * 读取以'&'和'='分隔的键值对文本，如 key1=value1&key2=value2。
 */
public final class KeyValueReader {
	/**
	 * Created only by initBuffer, so hasNext must run before nextName or nextValue.
	 */
	private StringBuilder buffer;

	private Reader in = null;

	private String name;

	private boolean hasValue;

	public KeyValueReader(final Reader in) {
		if (in == null) {
			throw new NullPointerException("in == null");
		}
		this.in = in;
	}

	// 读到分隔符时返回true；读到结尾时返回false
	private boolean fillBuffer() throws IOException {
		int c;
		for (;;) {
			c = in.read();
			if (c == -1) {
				hasValue = false;
				return hasValue;
			}
			if (c == '&' || c == '=') {
				hasValue = true;
				return hasValue;
			}
			buffer.append((char) c);
		}
	}

	private void initBuffer() {
		buffer = new StringBuilder();
	}

	public final boolean hasNext() throws IOException {
		initBuffer();
		return fillBuffer();
	}

	public final String nextName() {
		name = buffer.toString();
		initBuffer();
		return name;
	}

	public final String nextValue() throws IOException {
		initBuffer();
		fillBuffer();
		return buffer.toString();
	}
}

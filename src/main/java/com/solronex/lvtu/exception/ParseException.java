/*
 * A parsing-error exception whose toString always returns a fixed message rather than the message
 * or cause text.
 */
package com.solronex.lvtu.exception;

public class ParseException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}

	public ParseException(Throwable t) {
		super(t);
	}

	@Override
	public String toString() {
		return "解析出错！";
	}

}

/*
 * A packing-error exception whose toString returns a fixed message rather than the message or
 * cause text.
 */
package com.solronex.lvtu.exception;

public class PackException extends BaseException {

	private static final long serialVersionUID = 1L;

	public PackException(String message) {
		super(message);
	}

	public PackException(Throwable t) {
		super(t);
	}

	@Override
	public String toString() {
		return "包装出错！";
	}

}

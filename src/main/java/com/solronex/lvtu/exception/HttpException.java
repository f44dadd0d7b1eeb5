/*
 * A network-error exception whose toString returns a fixed message rather than the message or
 * cause text.
 */
package com.solronex.lvtu.exception;

public class HttpException extends BaseException {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable t) {
		super(t);
	}

	@Override
	public String toString() {
		return "网络连接出现异常";
	}
}

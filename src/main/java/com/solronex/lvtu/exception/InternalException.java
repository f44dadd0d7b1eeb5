package com.solronex.lvtu.exception;

/**
 * Error with a code: an HTTP status, 2004 for a failed local step, 3001 for no network.
 */
public class InternalException extends BaseException {
	private static final long serialVersionUID = 1L;
	private int code;

	public InternalException(String message) {
		super(message);
	}

	public InternalException(int code, String message) {
		super(message);
		this.code = code;
	}

	public InternalException(int code, Throwable t) {
		super(t);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return code == 3001 ? "网络不可用" : "网络请求异常";
	}
}

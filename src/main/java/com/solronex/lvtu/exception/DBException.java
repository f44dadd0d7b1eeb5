/*
 * A database-error exception whose toString returns a fixed message rather than the message or
 * cause text.
 */
package com.solronex.lvtu.exception;

public class DBException extends BaseException {

	private static final long serialVersionUID = 1L;

	public DBException(String message) {
		super(message);
	}

	public DBException(Throwable t) {
		super(t);
	}

	@Override
	public String toString() {
		return "数据库出错！";
	}

}

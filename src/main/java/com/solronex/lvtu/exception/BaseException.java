package com.solronex.lvtu.exception;

/**
 * Root of the lvtu errors; the subclasses give the user-facing text. Unchecked: the parsers and
 * loaders report them without declaring them.
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException() {
		super();
	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable t) {
		super(t);
	}
}

package com.solronex.lvtu.common;

import com.solronex.lvtu.exception.BaseException;

/**
 * Outcome of one request: a result or an error.
 */
public interface RequestProcess<T> {
	void onComplete(T result);

	void onFailure(BaseException error);
}

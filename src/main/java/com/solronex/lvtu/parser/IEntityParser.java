/*
 * Contract for turning an HTTP response entity into a result, with optional progress-callback and
 * gzip-compressed variants.
 */
package com.solronex.lvtu.parser;

import com.solronex.lvtu.http.StatusCallback;

import org.apache.http.HttpEntity;

public interface IEntityParser<T> {
	public T parse(HttpEntity entity);

	public T parse(HttpEntity entity, StatusCallback<?> callBack);


	public T parseGzip(HttpEntity entity);

	public T parseGzip(HttpEntity entity, StatusCallback<?> callBack);
}

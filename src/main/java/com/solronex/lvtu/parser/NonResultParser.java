/*
 * Discards a response body and reports success. All four methods only consume the entity and
 * return true, and they ignore any callback. Gzip bodies need no decoding because nothing is read.
 */
package com.solronex.lvtu.parser;

import com.solronex.lvtu.http.StatusCallback;

import java.io.IOException;

import org.apache.http.HttpEntity;

public class NonResultParser implements IEntityParser<Boolean> {


	@Override
	public Boolean parse(HttpEntity entity) {
		try {
			// Consuming the content releases the body even though none of it is used.
			entity.consumeContent();
		} catch (IOException e) {
			throw NonResultParser.<RuntimeException>sneakyThrow(e);
		}
		return true;
	}

	@Override
	public Boolean parse(HttpEntity entity, StatusCallback<?> callBack) {
		try {
			entity.consumeContent();
		} catch (IOException e) {
			throw NonResultParser.<RuntimeException>sneakyThrow(e);
		}
		return true;
	}

	@Override
	public Boolean parseGzip(HttpEntity entity) {
		try {
			entity.consumeContent();
		} catch (IOException e) {
			throw NonResultParser.<RuntimeException>sneakyThrow(e);
		}
		return true;
	}

	@Override
	public Boolean parseGzip(HttpEntity entity, StatusCallback<?> callBack) {
		try {
			entity.consumeContent();
		} catch (IOException e) {
			throw NonResultParser.<RuntimeException>sneakyThrow(e);
		}
		return true;
	}

	// 不包装地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable e) throws E {
		// E is inferred as RuntimeException at each call site, so a checked IOException escapes
		// undeclared; the caller's leading throw tells the compiler the call never returns.
		throw (E) e;
	}

}

/*
 * Parses an HTTP response body into a model of the configured Type using fastjson, reading the
 * whole stream into bytes and then deserializing them. The gzip variants wrap the content in a
 * GZIPInputStream first and close it afterwards. The callback arguments are ignored, and failures
 * reach the caller unchecked.
 */
package com.solronex.lvtu.sdk.parser;

import com.alibaba.fastjson.JSON;
import com.solronex.lvtu.http.EntityUtils;
import com.solronex.lvtu.http.StatusCallback;
import com.solronex.lvtu.model.BaseModel;
import com.solronex.lvtu.parser.IEntityParser;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public class GsonParser<T extends BaseModel> implements IEntityParser<T> {

	Type type;
	
	public GsonParser(Type type) {
		this.type = type;
	}
	
	/**
	 * Reads from the current position to the end of the stream, so it also works on a stream
	 * already advanced past a binary header, as LvtuParser uses it.
	 */
	public T parse(InputStream inputStream) {
		return JSON.parseObject(EntityUtils.toByteArray(inputStream), type);
	}

	@Override
	public T parse(HttpEntity httpEntity) {
		try {
			return parse(httpEntity.getContent());
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public T parse(HttpEntity httpEntity, StatusCallback<?> callback) {
		try {
			return parse(httpEntity.getContent());
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public T parseGzip(HttpEntity httpEntity) {
		try (GZIPInputStream in = new GZIPInputStream(httpEntity.getContent())) {
			return parse(in);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public T parseGzip(HttpEntity httpEntity, StatusCallback<?> callback) {
		try (GZIPInputStream in = new GZIPInputStream(httpEntity.getContent())) {
			return parse(in);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Rethrows any throwable unchanged, without wrapping checked exceptions
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
	
}

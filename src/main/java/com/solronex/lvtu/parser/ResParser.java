/*
 * Saves a response body to the local file named by a Resource, handing the write to an
 * IFileSysHandler. The callback variants pass a StoreStatusCallback, the resource hash code and
 * the expected length to the handler's progress-aware store. Any other callback, or null, falls
 * back to the plain store. The parseGzip variants decompress first, so the stored file holds the
 * decoded bytes.
 */
package com.solronex.lvtu.parser;

import com.solronex.lvtu.fs.IFileSysHandler;
import com.solronex.lvtu.http.StatusCallback;
import com.solronex.lvtu.http.StoreStatusCallback;
import com.solronex.lvtu.model.Resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public class ResParser implements IEntityParser<File> {
	private IFileSysHandler fileHandler;
	private Resource res;

	public ResParser(Resource res, IFileSysHandler handler) {
		this.res = res;
		this.fileHandler = handler;
	}

	private File parseEntityStream(InputStream inputStream) {
		 return fileHandler.store(res.getFileName(), inputStream);
	}

	private File parseEntityStream(InputStream inputStream, long ds,
			StoreStatusCallback callBack) {
		// This hash code equals the Uri hash, the same value embedded in the file name.
		return fileHandler.store(res.getFileName(), res.hashCode(), inputStream, ds,
				callBack);
	}

	@Override
	public File parse(HttpEntity entity) {
		try {
			return parseEntityStream(entity.getContent());
		} catch (IOException e) {
			throw ResParser.<RuntimeException>sneakyThrow(e);
		}
	}

	@Override
	public File parse(HttpEntity entity, StatusCallback<?> callBack) {
		try {
			File file;
			if (callBack instanceof StoreStatusCallback) {
				// getContentLength may be negative when no length is known.
				file = parseEntityStream(entity.getContent(),
						entity.getContentLength(), (StoreStatusCallback) callBack);
			} else {
				file = parseEntityStream(entity.getContent());
			}
			entity.consumeContent();
			return file;
		} catch (IOException e) {
			throw ResParser.<RuntimeException>sneakyThrow(e);
		}
	}

	@Override
	public File parseGzip(HttpEntity entity) {
		// The GZIPInputStream constructor reads the header at once, so a non-gzip body fails here
		// with an IOException; try-with-resources closes the stream after store returns.
		try (GZIPInputStream in = new GZIPInputStream(entity.getContent())) {
			return parseEntityStream(in);
		} catch (IOException e) {
			throw ResParser.<RuntimeException>sneakyThrow(e);
		}
	}

	@Override
	public File parseGzip(HttpEntity entity,
			final StatusCallback<?> callBack) {
		try (GZIPInputStream in = new GZIPInputStream(entity.getContent())) {
			File file;

			if (callBack instanceof StoreStatusCallback) {
				// The decoded length is not known in advance, so it is passed as unknown (-1).
				file = parseEntityStream(in, -1, (StoreStatusCallback) callBack);
			} else {
				file = parseEntityStream(in);
			}
			// Called while the gzip stream is still open, before try-with-resources closes it.
			entity.consumeContent();
			return file;
		} catch (IOException e) {
			throw ResParser.<RuntimeException>sneakyThrow(e);
		}
	}

	// 不包装地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable e) throws E {
		throw (E) e;
	}

}

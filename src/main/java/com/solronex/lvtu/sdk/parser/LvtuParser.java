/*
 * Decodes responses that carry a binary header ahead of a JSON body into a PostResult. parseStream
 * reads five ints and keeps three of them as service type, error code and compression flag. It
 * then hands the rest of the stream to the wrapped GsonParser for the data. The gzip variants
 * decompress the whole response before the header is read, and callbacks are not used.
 */
package com.solronex.lvtu.sdk.parser;

import com.solronex.lvtu.http.StatusCallback;
import com.solronex.lvtu.model.BaseModel;
import com.solronex.lvtu.parser.IEntityParser;
import com.solronex.lvtu.sdk.model.PostResult;
import com.solronex.lvtu.sdk.utils.BinaryUtil;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public class LvtuParser<T extends BaseModel> implements IEntityParser<PostResult<T>> {

	/**
	 * Holds the most recent result; each parseStream call replaces it with a fresh PostResult.
	 */
	PostResult<T> result;
	private final GsonParser<T> mDataParser;
	
	public LvtuParser(GsonParser<T> dataParser) {
		mDataParser = dataParser;
	}
	
	// Response starts with five ints (service type, error code and compression flag
	// among them), followed by the JSON body
	private PostResult<T> parseStream(InputStream inputStream)
	{
		result = new PostResult<T>();
		// The first and fifth ints are read only to advance the stream; dropping either read would
		// shift every later field and the start of the JSON.
		BinaryUtil.readInt(inputStream);
		result.setServiceType(BinaryUtil.readInt(inputStream));
		result.setErrorCode(BinaryUtil.readInt(inputStream));
		// The flag is only stored; decompression is decided by which parse method the caller
		// chooses.
		result.setDataCompressed(BinaryUtil.readInt(inputStream));
		BinaryUtil.readInt(inputStream);
		result.setResultData(mDataParser.parse(inputStream));
		return result;
	}
	
	@Override
	public PostResult<T> parse(HttpEntity httpEntity) {
		try {
			return parseStream(httpEntity.getContent());
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public PostResult<T> parse(HttpEntity httpEntity, StatusCallback<?> callback) {
		return parse(httpEntity);
	}

	@Override
	public PostResult<T> parseGzip(HttpEntity httpEntity) {
		try (GZIPInputStream in = new GZIPInputStream(httpEntity.getContent())) {
			return parseStream(in);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public PostResult<T> parseGzip(HttpEntity httpEntity, StatusCallback<?> callback) {
		try (GZIPInputStream in = new GZIPInputStream(httpEntity.getContent())) {
			return parseStream(in);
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

/*
 * Stores a call's method, address, form parameters and optional raw body, and turns them into an
 * AbstractHttpRequest on demand. The anonymous subclass routes the request's results, tagged with
 * its call id, to this object's two-argument onComplete and onFailure. It also signs the built
 * HttpRequest with the given AuthType. A packer, when one is passed, takes precedence over the
 * stored body stream.
 */
package com.solronex.lvtu.http;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.packer.AbsEntityPacker;
import com.solronex.lvtu.parser.IEntityParser;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.entity.InputStreamEntity;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * An api call description (method, address, form parameters, optional body). obtainRequest makes
 * the AbstractHttpRequest that reports back to this object's onComplete/onFailure.
 */
public abstract class ApiReqeust<T> implements ApiCallback<T> {
	private final int method;
	private final URI uri;
	private final List<NameValuePair> params;
	private final InputStream body;
	private final String mime;

	public ApiReqeust(int method, URI uri) {
		this(method, uri, null, null, null);
	}

	public ApiReqeust(int method, URI uri, List nameValuePairs) {
		this(method, uri, nameValuePairs, null, null);
	}

	public ApiReqeust(int method, URI uri, InputStream body) {
		this(method, uri, null, body, null);
	}

	public ApiReqeust(int method, URI uri, List nameValuePairs, InputStream body) {
		this(method, uri, nameValuePairs, body, null);
	}

	public ApiReqeust(int method, URI uri, InputStream body, String MIME) {
		this(method, uri, null, body, MIME);
	}

	@SuppressWarnings("unchecked")
	public ApiReqeust(int method, URI uri, List nameValuePairs, InputStream body, String MIME) {
		this.method = method;
		this.uri = uri;
		this.params = nameValuePairs;
		this.body = body;
		this.mime = MIME;
	}

	public AbstractHttpRequest<T> obtainRequest(IEntityParser<T> parser, AuthType authType) {
		return obtainRequest(parser, null, authType);
	}

	/**
	 * The cache flag is accepted for the callers' sake; answers are not cached.
	 */
	public AbstractHttpRequest<T> obtainRequest(IEntityParser<T> parser, AuthType authType, boolean isNeedCacheConfig) {
		return obtainRequest(parser, null, authType);
	}

	public AbstractHttpRequest<T> obtainRequest(IEntityParser<T> parser, AbsEntityPacker<?> packer, final AuthType authType) {
		// TYPE_ENTITY is chosen exactly when a packer is given, which is what lets
		// AbstractHttpRequest use it.
		final AbstractHttpRequest<T> request = new AbstractHttpRequest<T>(method, uri, params,
				packer != null ? AbstractHttpRequest.TYPE_ENTITY : AbstractHttpRequest.TYPE_FORM) {
			@Override
			public void onComplete(T result) {
				// getCallId is the inner request's id, so each obtained request reports under its
				// own number even when built from the same ApiReqeust.
				ApiReqeust.this.onComplete(getCallId(), result);
			}

			@Override
			public void onFailure(BaseException error) {
				ApiReqeust.this.onFailure(getCallId(), error);
			}

			@Override
			public void processReadyRequest(HttpRequest httpRequest) {
				// Without an AuthType the request is sent unsigned.
				if (authType == null) {
					return;
				}
				try {
					// Locking the AuthType keeps requests that share one from signing at the same
					// time.
					synchronized (authType) {
						authType.signRequest(httpRequest, params);
					}
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
		};
		request.setParser(parser);
		// When a packer is given, the stored body stream is not attached.
		if (packer != null) {
			request.setPacker(packer);
		} else if (body != null) {
			// Length -1 leaves the size unknown, and the stored stream is wrapped as it is.
			InputStreamEntity entity = new InputStreamEntity(body, -1);
			entity.setContentType(mime != null ? mime : "application/octet-stream");
			request.setEntity(entity);
		}
		return request;
	}
}

/*
 * Holds what is needed to build one Apache HttpUriRequest and the parser for its reply. The
 * subclass supplies processReadyRequest and the result callbacks. obtainRequest builds either a
 * GET with the form parameters in the query, or a PUT or POST whose body comes from the packer, a
 * preset entity or the form parameters. It then hands the request to processReadyRequest before
 * returning it. The packer and entity are read only when obtainRequest runs, so they must be set
 * first.
 */
package com.solronex.lvtu.http;

import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.exception.PackException;
import com.solronex.lvtu.packer.AbsEntityPacker;
import com.solronex.lvtu.parser.IEntityParser;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One http call: method (NonResultRequest.GET_METHOD ...), address, form parameters or a packed
 * body, and the parser of its answer. Each request gets its own call id.
 */
public abstract class AbstractHttpRequest<T> implements HttpRequestProcess<T> {
	private static final AtomicInteger sCallId = new AtomicInteger(1);
	/** Body from the form parameters. */
	public static final int TYPE_FORM = 0;
	/** Body from the packer (or the entity set). */
	public static final int TYPE_ENTITY = 1;

	/**
	 * Drawn from a shared AtomicInteger that starts at 1, so each new instance takes the next
	 * number even when built on different threads.
	 */
	private final int callId = sCallId.getAndIncrement();
	private final int method;
	private final URI uri;
	private final List<NameValuePair> params;
	private final int type;
	private IEntityParser<T> parser;
	private AbsEntityPacker<?> packer;
	private HttpEntity entity;
	private StatusCallback<?> statusCallback;
	private Map<String, Object> attrs;
	/**
	 * volatile so a cancel from another thread is seen by isCancelled. Nothing in this class stops
	 * the request itself.
	 */
	private volatile boolean cancelled;

	public AbstractHttpRequest(int method, URI uri, List<NameValuePair> params, int type) {
		this.method = method;
		this.uri = uri;
		this.params = params;
		this.type = type;
	}

	public int getCallId() {
		return callId;
	}

	public int getMethod() {
		return method;
	}

	public URI getUri() {
		return uri;
	}

	public IEntityParser<T> getParser() {
		return parser;
	}

	public void setParser(IEntityParser<T> parser) {
		this.parser = parser;
	}

	public void setPacker(AbsEntityPacker<?> packer) {
		this.packer = packer;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public StatusCallback<?> getStatusCallback() {
		return statusCallback;
	}

	public void setStatusCallback(StatusCallback<?> statusCallback) {
		this.statusCallback = statusCallback;
	}

	/**
	 * The map is created on the first put. Both accessors share the lock so that lazy creation
	 * cannot race.
	 */
	public synchronized void putAttr(String key, Object value) {
		if (attrs == null) {
			attrs = new HashMap<String, Object>();
		}
		attrs.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public synchronized <K> K getAttr(String key) {
		// The cast is unchecked: a wrong K only fails where the caller uses the value.
		return attrs == null ? null : (K) attrs.get(key);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Builds the http request and lets processReadyRequest finish it (signing).
	 */
	public HttpUriRequest obtainRequest() throws InternalException, PackException {
		if (uri == null) {
			throw new InternalException(2004, "no address");
		}
		HttpUriRequest request;
		if (method == NonResultRequest.GET_METHOD) {
			if (params != null && !params.isEmpty()) {
				request = new HttpGet(uri.toString() + (uri.getQuery() == null ? "?" : "&") + URLEncodedUtils.format(params, "UTF-8"));
			} else {
				request = new HttpGet(uri);
			}
		} else {
			// Every method other than GET and PUT is sent as POST.
			HttpEntityEnclosingRequestBase base = method == NonResultRequest.PUT_METHOD ? new HttpPut(uri) : new HttpPost(uri);
			HttpEntity body = entity;
			// The packer is used only with TYPE_ENTITY. Otherwise a preset entity wins, and only
			// without one are the form parameters encoded. With none of these the request has no
			// body.
			if (type == TYPE_ENTITY && packer != null) {
				body = packer.pack();
				if (body == null) {
					throw new PackException("empty body");
				}
			} else if (body == null && params != null) {
				try {
					body = new UrlEncodedFormEntity(params, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new PackException(e);
				}
			}
			if (body != null) {
				base.setEntity(body);
			}
			request = base;
		}
		// Runs last so the signing step sees the final address and body.
		processReadyRequest(request);
		return request;
	}
}

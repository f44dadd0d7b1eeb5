/*
 * Turns a resource into a GET request whose parser stores the body through the file-system handler
 * and whose result or error goes to this object's ResCallback methods with the request's call id.
 * obtainRequest also records that id; before it is first called getCallId returns 0.
 */
package com.solronex.lvtu.http;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.fs.IFileSysHandler;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.parser.ResParser;

import org.apache.http.HttpRequest;

import java.io.File;
import java.net.URI;

/**
 * Download of one resource into the lvtu file store; the subclass hears the stored file or the
 * error.
 */
public abstract class ResRequest implements ResCallback {
	private final Resource resource;
	private final IFileSysHandler fileSysHandler;
	private final StoreStatusCallback statusCallback;
	private int callId;

	public ResRequest(Resource resource, IFileSysHandler fileSysHandler) {
		this(resource, fileSysHandler, null);
	}

	public ResRequest(Resource resource, IFileSysHandler fileSysHandler, StoreStatusCallback statusCallback) {
		this.resource = resource;
		this.fileSysHandler = fileSysHandler;
		this.statusCallback = statusCallback;
	}

	public int getCallId() {
		return callId;
	}

	public AbstractHttpRequest<File> obtainRequest() {
		// The resource's URI is rebuilt as a java.net.URI; text that is not a valid URI makes
		// URI.create throw IllegalArgumentException.
		URI uri = URI.create(resource.getUri().toString());
		AbstractHttpRequest<File> request = new AbstractHttpRequest<File>(NonResultRequest.GET_METHOD, uri, null,
				AbstractHttpRequest.TYPE_FORM) {
			@Override
			public void onComplete(File result) {
				// getCallId here is the inner request's own method, the same id stored in callId.
				ResRequest.this.onComplete(getCallId(), result);
			}

			@Override
			public void onFailure(BaseException error) {
				ResRequest.this.onFailure(getCallId(), error);
			}

			@Override
			public void processReadyRequest(HttpRequest httpRequest) {
			}
		};
		request.setParser(new ResParser(resource, fileSysHandler));
		request.setStatusCallback(statusCallback);
		callId = request.getCallId();
		return request;
	}
}

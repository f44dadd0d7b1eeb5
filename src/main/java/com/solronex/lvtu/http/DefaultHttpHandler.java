/*
 * Runs HTTP requests either on the given executor or on the caller's thread, through one shared
 * runner, and keeps queued or running ones by call id so they can be cancelled. executeRequest
 * registers the request, queues a task and returns the id at once. The task skips a request
 * already marked cancelled and unregisters it when done. executeRequestSync uses neither the
 * executor nor the registry.
 */
package com.solronex.lvtu.http;

import android.content.Context;

import com.solronex.lvtu.common.PriorityRunnable;
import com.solronex.lvtu.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Runs requests on the lvtu executor through HttpClientHandler; a cancelled request that has not
 * started is dropped.
 */
public class DefaultHttpHandler implements HttpHandler {
	private final Executor executor;
	private final HttpClientThreadPool.HttpClientThreadPoolPrivate runner = new HttpClientThreadPool.HttpClientThreadPoolPrivate();
	/**
	 * A concurrent map because tasks remove entries on executor threads while callers cancel from
	 * other threads.
	 */
	private final Map<Integer, AbstractHttpRequest<?>> running = new ConcurrentHashMap<Integer, AbstractHttpRequest<?>>();

	public DefaultHttpHandler(Context context, Executor executor) {
		this.executor = executor;
	}

	@Override
	public <T> int executeRequest(final AbstractHttpRequest<T> request) {
		// Registered before queuing, so a cancel that arrives before the task starts finds the
		// request, and the check in run then skips it.
		running.put(request.getCallId(), request);
		executor.execute(new PriorityRunnable() {
			@Override
			public void run() {
				try {
					if (!request.isCancelled()) {
						runner.InnerExecute(request);
					}
				} finally {
					// In finally so the entry goes even when the run throws; removing an id that a
					// cancel already took out does nothing.
					running.remove(request.getCallId());
				}
			}
		});
		return request.getCallId();
	}

	@Override
	public void cancelRequest() {
		for (AbstractHttpRequest<?> request : running.values()) {
			request.cancel();
		}
		running.clear();
	}

	@Override
	public void cancelRequest(int tag) {
		AbstractHttpRequest<?> request = running.remove(tag);
		if (request != null) {
			request.cancel();
		}
	}

	/**
	 * Runs the request on the calling thread and returns its parsed result (null on failure).
	 */
	@Override
	public <T> T executeRequestSync(final AbstractHttpRequest<T> request) {
		final Object[] result = new Object[1];
		// The wrapper forwards parsing, status and callbacks to the given request, and onComplete
		// also keeps the value so it can be returned after InnerExecute; if onComplete is never
		// called, null is returned.
		runner.InnerExecute(new AbstractHttpRequest<T>(request.getMethod(), request.getUri(), null, AbstractHttpRequest.TYPE_FORM) {
			@Override
			public org.apache.http.client.methods.HttpUriRequest obtainRequest()
					throws com.solronex.lvtu.exception.InternalException, com.solronex.lvtu.exception.PackException {
				return request.obtainRequest();
			}

			@Override
			public com.solronex.lvtu.parser.IEntityParser<T> getParser() {
				return request.getParser();
			}

			@Override
			public StatusCallback<?> getStatusCallback() {
				return request.getStatusCallback();
			}

			@Override
			public void onComplete(T value) {
				result[0] = value;
				request.onComplete(value);
			}

			@Override
			public void onFailure(BaseException error) {
				request.onFailure(error);
			}

			@Override
			public void processReadyRequest(org.apache.http.HttpRequest httpRequest) {
			}
		});
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}
}

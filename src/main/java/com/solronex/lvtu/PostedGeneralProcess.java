/*
 * Reports success or failure of an HTTP request without reading its body. onComplete posts
 * PostedGeneralCompleted and onFailure posts PostedGeneralFailed to the Handler's thread.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.LvtuProtocol$onGeneralCallback;
import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class PostedGeneralProcess implements HttpClientProcess {
	final Handler workThread;
	final LvtuProtocol$onGeneralCallback callback;
	
	PostedGeneralProcess(Handler workTread, LvtuProtocol$onGeneralCallback cb) {
		this.workThread = workTread;
		this.callback = cb;
	}
	
	@Override
	public final void onComplete(RequestLine l, HttpResponse hrc) {
		// Any delivered response counts as success; neither the status code nor the body is
		// inspected.
		workThread.post(new PostedGeneralCompleted(this));
	}

	@Override
	public final void onFailure(RequestLine l, Exception e) {
		workThread.post(new PostedGeneralFailed(this));
	}

}

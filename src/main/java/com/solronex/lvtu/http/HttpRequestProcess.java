/*
 * Adds to RequestProcess a hook that receives the HttpRequest through processReadyRequest.
 */
package com.solronex.lvtu.http;

import com.solronex.lvtu.common.RequestProcess;

import org.apache.http.HttpRequest;

public interface HttpRequestProcess<T> extends RequestProcess<T> {

    void processReadyRequest(HttpRequest request);

}

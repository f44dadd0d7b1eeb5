/*
 * Receives the outcome of HttpClientHandler.Execute: onComplete with the response for status 200,
 * onFailure with the cause otherwise.
 */
package com.solronex.lvtu.http;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

public interface HttpClientProcess {

    /**
     * 请求成功
     */
    void onComplete(RequestLine requestLine, HttpResponse response);

    /**
     * 请求失败
     */
    void onFailure(RequestLine requestLine, Exception ex);

}

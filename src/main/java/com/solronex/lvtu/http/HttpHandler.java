/*
 * Contract for request runners: start a request asynchronously and get an int back, cancel all
 * requests or one by tag, or run a request synchronously and get its parsed result.
 */
package com.solronex.lvtu.http;

public interface HttpHandler {

    /**
     * 执行
     */
    <T> int executeRequest(AbstractHttpRequest<T> request);

    /**
     * 取消当前所有 请求
     */
    void cancelRequest();

    /**
     * 取消指定请求
     */
    void cancelRequest(int tag);


    <T> T executeRequestSync(AbstractHttpRequest<T> request);

}

package com.solronex.lvtu.http;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Static entry points that pass requests to one shared private instance, which submits them
 * through BaseContext.executeWorker.
 */
public class HttpClientThreadPool {

    private static HttpClientThreadPool$HttpClientThreadPoolPrivate _instance = new HttpClientThreadPool$HttpClientThreadPoolPrivate();

    public static <TReq> void ExecuteRequest(final AbstractHttpRequest<TReq> request){
        _instance.AsyncExecute(request);
    }

    public static void ExecuteWithCallback(final HttpUriRequest request,final HttpClientProcess process){
        _instance.AsyncExecuteCallback(request, process);
    }

}

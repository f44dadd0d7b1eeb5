/*
 * Runs HTTP requests off the caller's thread by submitting PriorityRunnable tasks to
 * BaseContext.executeWorker, through one static helper instance. For an AbstractHttpRequest, the
 * worker builds the HttpUriRequest and runs it through HttpClientHandler.Execute. A 200 body is
 * parsed with the request's parser, gzip or plain by Content-Encoding, and the result or error
 * goes back to the request's onComplete or onFailure. ExecuteWithCallback just hands a ready
 * request and callback to Execute on a worker.
 */
package com.solronex.lvtu.http;

import android.util.Log;

import com.solronex.lvtu.common.PriorityRunnable;
import com.solronex.lvtu.exception.HttpException;
import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.exception.PackException;
import com.solronex.lvtu.exception.ParseException;
import com.solronex.lvtu.sdk.BaseContext;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class HttpClientThreadPool {

    /**
     * Created once when the class loads; it holds no state, so all calls share it.
     */
    private static HttpClientThreadPool.HttpClientThreadPoolPrivate _instance = new HttpClientThreadPool.HttpClientThreadPoolPrivate();

    public static <TReq> void ExecuteRequest(final AbstractHttpRequest<TReq> request){
        _instance.AsyncExecute(request);
    }

    public static void ExecuteWithCallback(final HttpUriRequest request,final HttpClientProcess process){
        _instance.AsyncExecuteCallback(request, process);
    }

    static class HttpClientThreadPoolPrivate  {



        final <T> void AsyncExecute(final AbstractHttpRequest<T> request) {
            BaseContext.getInstance().executeWorker(new PriorityRunnable() {
                @Override
                public void run() {
                    InnerExecute(request);
                }
            });
        }

        final <T> void InnerExecute(final AbstractHttpRequest<T> request) {
            HttpUriRequest obtainRequest;
            try {
                //根据不同 asyncHttpRequest 子类获取 请求request
                obtainRequest = request.obtainRequest();
            } catch (InternalException ex) {
                request.onFailure(ex);
                return;
            } catch (PackException ex) {
                request.onFailure(ex);
                return;
            }
            HttpClientHandler.Execute(obtainRequest, new HttpClientProcess() {

                @Override
                public void onComplete(RequestLine requestLine, HttpResponse response) {
                    try {

                        int state_line = response.getStatusLine().getStatusCode();
                        if (state_line == 200) {

                            Header contentEncoding = response.getFirstHeader("Content-Encoding");

                            T result = null;
                            if (contentEncoding == null ||
                                    !contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                                // Parsing happens inside onComplete, which runs before
                                // HttpClientHandler shuts down the connection manager, so the body
                                // can still be read here.
                                result = request.getParser().parse(response.getEntity(),
                                        request.getStatusCallback());
                            } else {
                                result = request.getParser().parseGzip(response.getEntity(),
                                        request.getStatusCallback());
                            }
                            request.onComplete(result);
                        } else {
                            // EntityUtils.toString reads the body for the log before
                            // consumeContent releases it. The failure then carries the status code
                            // and the request line.
                            Log.e("HTTP",
                                    EntityUtils.toString(response.getEntity()));
                            response.getEntity().consumeContent();
                            InternalException exception = new InternalException(
                                    response.getStatusLine().getStatusCode(),
                                    requestLine.toString());
                            request.onFailure(exception);
                        }
                    } catch (ParseException ex) {
                        request.onFailure(ex);
                    } catch (InternalException ex) {
                        request.onFailure(ex);
                    } catch (IOException ex) {
                        // I/O errors are wrapped in this package's HttpException, not the Apache
                        // one used by HttpClientHandler.
                        request.onFailure( new HttpException(ex));
                    }

                }

                @Override
                public void onFailure(RequestLine requestLine, Exception ex) {
                    // Every failure from Execute, including the no-network InternalException,
                    // reaches the request wrapped in HttpException.
                    request.onFailure( new HttpException(ex));
                }
            });
        }

        final void InnerExecuteWithCallback(final HttpUriRequest request, final HttpClientProcess process) {

            HttpClientHandler.Execute(request,process);

        }

        public void AsyncExecuteCallback(final HttpUriRequest request, final HttpClientProcess process) {
            try {
                BaseContext.getInstance().executeWorker(new PriorityRunnable() {
                    @Override
                    public void run() {
                        InnerExecuteWithCallback(request, process);
                    }
                });
            }catch (Exception ex){
                // If executeWorker throws, the exception is only printed, and this method does not
                // notify the callback.
                ex.printStackTrace();
            }
        }

    }
}

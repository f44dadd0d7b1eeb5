/*
 * Handles the reply to a statistics upload without reading the response body. Reaching onComplete
 * counts as success and posts ReportStatisticCompleted; a transport failure posts
 * ReportStatisticFailed. Both go to the stored Handler, so the callback runs on its thread.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

final class ReportStatisticProcess
    implements HttpClientProcess
{

    public final void onComplete(RequestLine requestline, HttpResponse httpresponse)
    {
        workThread.post(new ReportStatisticCompleted(this));
    }

    public final void onFailure(RequestLine requestline, Exception exception)
    {
        workThread.post(new ReportStatisticFailed(this));
    }

    final Handler workThread;
    final LvtuProtocol$onGeneralCallback callback;

    ReportStatisticProcess(Handler handler, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        workThread = handler;
        callback = ongeneralcallback;
    }

}

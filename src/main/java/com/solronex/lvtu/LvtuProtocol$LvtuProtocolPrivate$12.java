package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

/**
 * Subscribe/cancel reply of setPicMagzine: only success or failure, posted to the Handler's thread.
 */
final class LvtuProtocol$LvtuProtocolPrivate$12 implements HttpClientProcess
{
    final Handler workThread;
    final LvtuProtocol$onGeneralCallback callback;

    LvtuProtocol$LvtuProtocolPrivate$12(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
    {
        this.workThread = handler;
        this.callback = generalCallback;
    }

    @Override
    public final void onComplete(RequestLine line, HttpResponse response)
    {
        workThread.post(new LvtuProtocol$LvtuProtocolPrivate$12$1(this));
    }

    @Override
    public final void onFailure(RequestLine line, Exception e)
    {
        workThread.post(new LvtuProtocol$LvtuProtocolPrivate$12$2(this));
    }
}

/*
 * Turns the outcome of one HTTP request into a no-argument success or failure call on an
 * onGeneralCallback. It posts SetPicMagzineCompleted or SetPicMagzineFailed through workThread, so
 * the callback runs on that handler's thread rather than on the one that delivered the response.
 */
package com.solronex.lvtu;

import android.os.Handler;

import com.solronex.lvtu.http.HttpClientProcess;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

/**
 * Subscribe/cancel reply of setPicMagzine: only success or failure, posted to the Handler's thread.
 */
final class SetPicMagzineProcess implements HttpClientProcess
{
    final Handler workThread;
    final LvtuProtocol$onGeneralCallback callback;

    SetPicMagzineProcess(Handler handler, LvtuProtocol$onGeneralCallback generalCallback)
    {
        this.workThread = handler;
        this.callback = generalCallback;
    }

    @Override
    public final void onComplete(RequestLine line, HttpResponse response)
    {
        // The response and its status code are not examined, so any delivered response reports
        // success.
        workThread.post(new SetPicMagzineCompleted(this));
    }

    @Override
    public final void onFailure(RequestLine line, Exception e)
    {
        workThread.post(new SetPicMagzineFailed(this));
    }
}

package com.solronex.lvtu.http;

import com.solronex.lvtu.exception.BaseException;

import java.io.File;

/**
 * Receives status updates of type T, then a File result or a failure, each with a call id.
 */
public interface StatusCallback<T> {
    void statusCallback(int callId, T status);
    void onComplete(int callId, File result);
    void onFailure(int callId, BaseException error);
}

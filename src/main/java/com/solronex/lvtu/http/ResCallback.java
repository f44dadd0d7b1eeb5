package com.solronex.lvtu.http;

import com.solronex.lvtu.exception.BaseException;

import java.io.File;

/**
 * Narrows RequestCallback to requests that produce a File result.
 */
public interface ResCallback extends RequestCallback<File> {

    void onComplete(int callId, File result);

    @Override
    void onFailure(int callId, BaseException error);
}

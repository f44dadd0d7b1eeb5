/*
 * Reports a request's result or failure, tagged with its call id.
 */
package com.solronex.lvtu.http;

import com.solronex.lvtu.exception.BaseException;

public interface RequestCallback<T> {
    void onComplete(int callId, T result);

    void onFailure(int callId, BaseException error);
}

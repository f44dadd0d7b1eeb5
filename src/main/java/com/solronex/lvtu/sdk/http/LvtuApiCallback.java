/*
 * Adapts a callback for wrapped PostResult responses into a typed one. Its wrapper overload of
 * onComplete checks the transport and business status, then routes each response to exactly one of
 * the typed success, status-failure or exception-failure methods.
 */
package com.solronex.lvtu.sdk.http;

import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.http.ApiCallback;
import com.solronex.lvtu.sdk.model.LvtuJsonResult;
import com.solronex.lvtu.sdk.model.PostResult;

public abstract class LvtuApiCallback<T extends LvtuJsonResult> implements
        ApiCallback<PostResult<T>> {

    public abstract void onComplete(int callId, T result);

    @Override
    public void onComplete(int callId, PostResult<T> result) {
        // A non-zero error code, a missing payload or a missing status all become a single
        // exception failure with a fixed message.
        if (result.getErrorCode() != 0 || result.getResultData() == null || result.getResultData().bStatus == null) {
            onFailure(callId, new InternalException("网络请求异常"));
            return;
        }
        // Business success is the string code "0"; any other code, for example "1001", is passed
        // to the Status overload of onFailure.
        if (!result.getResultData().bStatus.getCode().equals("0"))
            onFailure(callId, result.getResultData().bStatus);
        else
            onComplete(callId, result.getResultData());
    }

    public abstract void onFailure(int callId, LvtuJsonResult.Status status);

}

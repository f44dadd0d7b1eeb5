/*
 * Runs on the main looper and hands a task's finished result or its progress values, carried in an
 * AsyncTaskResult message, back to that task.
 */
package com.solronex.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程上把结果和进度交给任务
 */
class InternalHandler extends Handler {

    InternalHandler() {
        super(Looper.getMainLooper());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        // Any other what code is dropped; for 0x1 only the first element of mData is passed as the
        // result.
        switch (msg.what) {
            case 0x1:
                result.mTask.finish(result.mData[0]);
                break;
            case 0x2:
                result.mTask.onProgressUpdate(result.mData);
                break;
        }
    }
}

/*
 * Pairs a task with its varargs data so both travel in one message object.
 */
package com.solronex.utils;

/**
 * 任务与它的数据，一起随消息送到主线程
 */
class AsyncTaskResult<Data> {
    final AsyncTask mTask;
    final Data[] mData;

    AsyncTaskResult(AsyncTask task, Data... data) {
        mTask = task;
        mData = data;
    }
}

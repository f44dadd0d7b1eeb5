/*
 * Background body for a TaskFuture: it marks the task as invoked, lowers its thread to background
 * priority, runs doInBackground on mParams, and returns what postResult gives back.
 */
package com.solronex.utils;

import android.os.Process;

/**
 * 在后台线程执行doInBackground，再把结果送回
 */
class TaskWorker<Params, Result> extends WorkerCallable<Params, Result> {
    private final AsyncTask<Params, ?, Result> task;

    TaskWorker(AsyncTask<Params, ?, Result> task) {
        this.task = task;
    }

    @Override
    public Result call() throws Exception {
        task.mTaskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground(mParams));
    }
}

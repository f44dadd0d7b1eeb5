/*
 * FutureTask around a WorkerCallable that, once finished, hands the outcome to its AsyncTask
 * through postResultIfNotInvoked.
 */
package com.solronex.utils;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture<Result> extends FutureTask<Result> {
    private final AsyncTask<?, ?, Result> task;

    TaskFuture(AsyncTask<?, ?, Result> task, WorkerCallable<?, Result> worker) {
        super(worker);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            // get() does not block here, because done() runs only after completion.
            task.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            android.util.Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // A failure in the background work is rethrown, wrapping its cause, on the thread that
            // completed the future.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled task still reports, with a null result.
            task.postResultIfNotInvoked(null);
        }
    }
}

/*
 * Runs work on an executor and reports progress and the result back through one static handler
 * that all tasks share. executeOnExecutor moves a task from PENDING to RUNNING and calls
 * onPreExecute on the calling thread. It then stores the parameters in the worker and submits the
 * FutureTask that wraps that worker. publishProgress and postResult send messages to sHandler.
 * finish picks onPostExecute or onCancelled from the cancel flag and then marks the task FINISHED.
 * Each instance runs at most once, and the default executor is shared by all tasks in the process.
 */
package com.solronex.utils;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import qunar.lego.compat.CompatUtil;

public abstract class AsyncTask<Params, Progress, Result>
{

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order.  This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR;

    /**
     * An {@link Executor} that can be used to execute DualThreads in parallel.
     */

    public static final Executor DUAL_THREAD_EXECUTOR;

    private static final String LOG_TAG = "AsyncTask";

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 10;
    private static final int KEEP_ALIVE = 2;


    private static final ThreadFactory sThreadFactory = new AsyncTaskThreadFactory();
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(30);

    public static void execute(Runnable command) {
        sDefaultExecutor.execute(command);
    }

    static {
        // Up to 3 threads run while as many as 30 tasks wait in the queue. Only when the queue is
        // full does the pool add threads, up to 10. Past that, DiscardOldestPolicy drops the
        // oldest queued task to admit the new one. Threads above the core that sit idle for 2
        // seconds are retired.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        // CompatUtil.hasHoneycomb() chooses: a SerialExecutor when it returns true, otherwise a
        // single-thread executor built from the shared thread factory.
        SERIAL_EXECUTOR = CompatUtil.hasHoneycomb() ? new SerialExecutor() : Executors.newSingleThreadExecutor(sThreadFactory);

        DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2, sThreadFactory);
    }

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    private static final InternalHandler sHandler = new InternalHandler();

    /**
     * Volatile, so a change made through setDefaultExecutor is seen by later calls on any thread.
     * Both the static execute(Runnable) and the instance execute(Params...) read it.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
    private final WorkerCallable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    private volatile Status mStatus = Status.PENDING;

    private final AtomicBoolean mCancelled = new AtomicBoolean();
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    public AsyncTask() {
        mWorker = new TaskWorker(this);
        mFuture = new TaskFuture<Result>(this, mWorker);
    }

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    public static void init() {
        // Touching sHandler makes the class, and with it the static handler, initialize on the
        // calling thread if that has not already happened.
        sHandler.getLooper();
    }

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled. That way publishProgress stops sending
        // and finish chooses onCancelled even when the future had already completed and cancel
        // returns false.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
            Params... params) {
        // Only a PENDING task may start. A second call throws, whether the first run is still
        // RUNNING or already FINISHED.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:

                    break;
            }
        }

        mStatus = Status.RUNNING;

        onPreExecute();

        // The parameters must be in place before submission, because the worker may start on a
        // pool thread as soon as exec.execute is called.
        mWorker.mParams = params;
        exec.execute(mFuture);

        return this;
    }

    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                    new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // The status becomes FINISHED only after the chosen callback returns, so getStatus still
        // reports RUNNING inside onPostExecute or onCancelled.
        mStatus = Status.FINISHED;
    }

    public final Status getStatus() {
        return mStatus;
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    /**
     * Waits if necessary for at most the given time for the computation
     * to complete, and then retrieves its result.
     *
     * @param timeout
     *            the maximum time to wait
     * @param unit
     *            the time unit of the timeout argument
     * @return the computed result
     * @throws InterruptedException
     *             if the current thread was interrupted while waiting
     * @throws ExecutionException
     *             if the computation threw an exception
     * @throws TimeoutException
     *             if the wait timed out
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException,
            TimeoutException {
        return mFuture.get(timeout, unit);
    }

    final void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        // Posts only while mTaskInvoked is false; once that flag is set, this call sends nothing.
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    final Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

}

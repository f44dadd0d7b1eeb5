/*
 * Runs submitted tasks one at a time, in submission order, on AsyncTask.THREAD_POOL_EXECUTOR. Each
 * task is wrapped so that when it finishes or throws, it schedules the next queued one; mActive is
 * null only when nothing is running.
 */
package com.solronex.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 一次只把一个任务交给线程池，按提交顺序执行
 */
class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
    Runnable mActive;

    @Override
    public synchronized void execute(final Runnable r) {
        mTasks.offer(new Runnable() {
            public void run() {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Starts the chain only when idle; otherwise the running task's wrapper picks this one up
        // when it ends.
        if (mActive == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((mActive = mTasks.poll()) != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(mActive);
        }
    }
}

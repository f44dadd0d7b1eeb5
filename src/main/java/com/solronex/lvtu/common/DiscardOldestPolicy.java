package com.solronex.lvtu.common;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * When the executor is full, drops the queued item that would run next and queues the new one.
 */
public class DiscardOldestPolicy implements RejectedExecutionHandler {
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		if (!executor.isShutdown()) {
			executor.getQueue().poll();
			executor.execute(r);
		}
	}
}

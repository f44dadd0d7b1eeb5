/*
 * A Callable that carries the parameter array the Task worker passes to doInBackground.
 */
package com.solronex.lvtu.common;

import java.util.concurrent.Callable;

/**
 * 任务
 */
abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
	Params[] mParams;

}

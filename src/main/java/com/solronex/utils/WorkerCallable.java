/*
 * Callable base that carries the params array its call() reads, as TaskWorker does.
 */
package com.solronex.utils;

import java.util.concurrent.Callable;

abstract class WorkerCallable<Params, Result> implements Callable<Result> {
    Params[] mParams;
}

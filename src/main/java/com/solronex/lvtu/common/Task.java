/*
 * Runs doInBackground on whichever thread executes the FutureTask returned by getWork, then
 * delivers the outcome to onPostExecute or onException through a Handler. That Handler is bound to
 * the Looper of the thread that constructs the Task, so construction must happen on a thread with
 * a Looper, usually the UI thread, and the callbacks then run there. Parameters travel through the
 * worker's mParams, so setParams must be called before the future runs.
 */
package com.solronex.lvtu.common;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.solronex.lvtu.exception.BaseException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 异步任务
 * 
 * 由于本程序对线程高度依赖，所以模拟了一个类似于Android SDK提供的AsyncTask框架
 */
public abstract class Task<Params, Result> {

	protected abstract Result doInBackground(Params... params);

	protected abstract void onPostExecute(Result result);

	protected abstract void onException(BaseException e);

	private static final String TAG = "Task";
	// 消息提示基数
	private static final int MESSAGE_POST_CANCEL = 1;
	private static final int MESSAGE_POST_RESULT = 2;
	private static final int EXEC_ON_EXCEPTION = 3;

	private WorkerRunnable<Params, Result> worker = new WorkerRunnable<Params, Result>() {

		@Override
		public Result call() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			return doInBackground(mParams);
		}

	};

	private FutureTask<Result> future;

	/**
	 * Field initializers run before the constructor body, so the handler is already set whenever
	 * the future's done() uses it.
	 */
	Handler handler = new InternalHandler<Params, Result>(this);

	public Task() {
		this.future = new FutureTask<Result>(worker) {

			@Override
			protected void done() {
				Result rs = null;
				try {
					rs = get();
				} catch (InterruptedException e) {
					// An interrupt is only logged; control falls through and a null result is
					// posted to onPostExecute.
					Log.w(TAG, e);
				} catch (ExecutionException e) {
					// Only the cause is posted. A BaseException cause reaches onException, and the
					// handler just prints any other cause.
					handler.obtainMessage(EXEC_ON_EXCEPTION, e.getCause())
							.sendToTarget();
					return;
				} catch (CancellationException e) {
					Log.d(TAG, "CancellationException");
					return;
				} catch (Throwable t) {
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							t);
				}

				handler.obtainMessage(MESSAGE_POST_RESULT, rs).sendToTarget();
			}
		};
	}

	/**
	 * 设置参数部分，需要要执行前进行此操作，否则将按照无参数运行
	 */
	public void setParams(Params... params) {
		this.worker.mParams = params;
	}

	/**
	 * Handler使用，用于UI线程
	 */
	private static class InternalHandler<Params, Result> extends Handler {

		final Task<Params, Result> task;

		InternalHandler(Task<Params, Result> task) {
			super();
			this.task = task;
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				task.onPostExecute((Result) msg.obj);
				break;
			case EXEC_ON_EXCEPTION:
				if (msg.obj instanceof BaseException) {
					task.onException((BaseException) msg.obj);
				} else {
					((Throwable) msg.obj).printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	public FutureTask<Result> getWork() {
		return future;
	}

}

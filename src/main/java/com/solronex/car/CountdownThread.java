/*
 * Background thread that drives the distributing page's countdown by posting messages to mHandler.
 * It runs while activity.distributing is true. The page's startTime, bookData, statusPolling and
 * distributing fields are shared with the UI thread.
 */
package com.solronex.car;

/**
 * 派单倒计时线程：每秒把剩余秒数交给页面显示，每隔 pullInterval 秒查询一次派单状态；
 * 倒计时结束仍无司机接单时通知页面
 */
class CountdownThread extends Thread {
	static final int MSG_TICK = 0x100;
	static final int MSG_POLL = 0x101;
	static final int MSG_NO_DRIVER = 0x102;
	private final CarOrderDistributingActivity activity;

	CountdownThread(CarOrderDistributingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A missing bookData or a non-positive count falls back to 60 seconds. A missing or
		// non-positive pullInterval falls back to 5 seconds.
		int total = activity.bookData != null && activity.bookData.count > 0 ? activity.bookData.count : 60;
		int interval = activity.bookData != null && activity.bookData.pullInterval > 0 ? activity.bookData.pullInterval : 5;
		// last holds the second already reported. Starting at -1 makes second 0 produce a tick.
		int last = -1;
		while (activity.distributing) {
			// Elapsed time comes from the wall clock against startTime, so the count stays correct
			// even if a sleep runs late.
			int elapsed = (int) ((System.currentTimeMillis() - activity.startTime) / 1000);
			// Polling every 200 ms sees each second several times. This check sends only one tick
			// per second.
			if (elapsed != last) {
				last = elapsed;
				int left = Math.max(total - elapsed, 0);
				// arg1 is the seconds left and arg2 is the total. Example: total 60 and elapsed 15
				// sends 45 and 60.
				activity.mHandler.obtainMessage(MSG_TICK, left, total).sendToTarget();
				if (left == 0) {
					// distributing is cleared before MSG_NO_DRIVER is sent, and the thread ends at
					// that point.
					activity.distributing = false;
					activity.mHandler.sendEmptyMessage(MSG_NO_DRIVER);
					return;
				}
				// With interval 5, polls go out at seconds 5, 10, 15 and so on, never at 0, and
				// only while statusPolling is set.
				if (elapsed > 0 && elapsed % interval == 0 && activity.statusPolling) {
					activity.mHandler.sendEmptyMessage(MSG_POLL);
				}
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once, without sending a final message.
				return;
			}
		}
	}
}

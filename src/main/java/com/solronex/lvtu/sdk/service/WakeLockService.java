/*
 * Keeps the CPU running for a service through one partial wake lock, created and acquired on the
 * first request; acquire does nothing while the field holds a lock.
 */
package com.solronex.lvtu.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

public class WakeLockService extends Service {

	private PowerManager.WakeLock wakeLock;

	protected void acquireWakeLock() {
		if (wakeLock == null) {
			final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	protected void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Clearing the field lets a later acquireWakeLock create a new lock.
			wakeLock = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

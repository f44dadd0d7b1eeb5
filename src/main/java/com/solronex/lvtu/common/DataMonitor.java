/*
 * Keeps one process-wide list of DataListener objects and hands each (type, event, data) call to
 * every registered listener, synchronously on the caller's thread.
 */
package com.solronex.lvtu.common;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide channel for data progress events (type, event code, data), e.g. the album sort
 * progress.
 */
public final class DataMonitor {
	public interface DataListener {
		void onDataChanged(int type, int event, Object data);
	}

	private static final DataMonitor sInstance = new DataMonitor();
	/**
	 * Copy-on-write: notify iterates a snapshot, so a listener may add or remove listeners inside
	 * onDataChanged without disturbing the loop.
	 */
	private final CopyOnWriteArrayList<DataListener> listeners = new CopyOnWriteArrayList<DataListener>();

	private DataMonitor() {
	}

	public static DataMonitor getInstance() {
		return sInstance;
	}

	public void addDataListener(DataListener listener) {
		// Adding the same listener twice has no effect, so it is never called twice per event.
		listeners.addIfAbsent(listener);
	}

	public void removeDataListener(DataListener listener) {
		listeners.remove(listener);
	}

	public void notifyDataListener(int type, int event, Object data) {
		for (DataListener l : listeners) {
			l.onDataChanged(type, event, data);
		}
	}
}

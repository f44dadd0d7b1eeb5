/*
 * Stores the latest status per event type and forwards each change to the observers registered for
 * that type or for every type. Observers and their types sit in two parallel lists, changed
 * together under the object's lock. setCurrentStatus picks its targets under that lock but
 * notifies outside it.
 */
package com.solronex.lvtu.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a status per event type and tells its listeners on the main thread when one changes.
 * A listener added with a type hears only that type; one added without a type hears all.
 */
public class Observable {
	private static final int ALL_TYPES = -1;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Observer> mListeners = new ArrayList<Observer>();
	private final List<Integer> mTypes = new ArrayList<Integer>();
	/**
	 * Indexed by type & 0xff, so a negative byte such as -1 lands at 255.
	 */
	private final byte[] mStatusByType = new byte[256];
	protected byte mStatus;

	public void addListener(Observer observer) {
		add(ALL_TYPES, observer);
	}

	/**
	 * A byte type of -1 widens to ALL_TYPES, so such a listener hears every type.
	 */
	public void addListener(byte type, Observer observer) {
		add(type, observer);
	}

	private synchronized void add(int type, Observer observer) {
		if (!mListeners.contains(observer)) {
			mListeners.add(observer);
			mTypes.add(type);
		}
	}

	public synchronized void removeListener(Observer observer) {
		int index = mListeners.indexOf(observer);
		if (index >= 0) {
			mListeners.remove(index);
			mTypes.remove(index);
		}
	}

	public synchronized byte getCurrentStatue(int type) {
		return mStatusByType[type & 0xff];
	}

	public boolean setCurrentStatus(final byte type, final byte status, final Object data) {
		final List<Observer> targets = new ArrayList<Observer>();
		synchronized (this) {
			mStatusByType[type & 0xff] = status;
			mStatus = status;
			for (int i = 0; i < mListeners.size(); i++) {
				int t = mTypes.get(i);
				if (t == ALL_TYPES || t == type) {
					targets.add(mListeners.get(i));
				}
			}
		}
		// The status is stored even when no observer matches; false only means nobody was told.
		if (targets.isEmpty()) {
			return false;
		}
		Runnable notify = new Runnable() {
			@Override
			public void run() {
				for (Observer o : targets) {
					o.onNotify(Observable.this, type, status, data);
				}
			}
		};
		// On the main thread the observers run before this returns. From any other thread they run
		// later through the main-looper Handler, with the values captured here.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			notify.run();
		} else {
			mHandler.post(notify);
		}
		return true;
	}
}

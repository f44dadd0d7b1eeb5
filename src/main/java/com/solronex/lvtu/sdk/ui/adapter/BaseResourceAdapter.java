/*
 * List adapter over BaseAdapter's dataSet that observes Resource objects and passes their changes
 * to a separate set of DataSetObservers. update marks the resource and posts notifyRunnable, which
 * calls notifyResourceChanged on the handler's thread.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;

import com.solronex.lvtu.model.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseResourceAdapter<T> extends BaseAdapter<T> implements Observer {
	private final DataSetObservable resourceObservable = new DataSetObservable();
	// 通知更新异步任务
	Runnable notifyRunnable = new Runnable() {
		@Override
		public void run() {
			notifyResourceChanged();
		}
	};
	/**
	 * This field hides BaseAdapter.handler; both are created with new Handler() on the
	 * constructing thread, and update posts only on this one.
	 */
	protected Handler handler = new Handler();

	public BaseResourceAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public BaseResourceAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/**
	 * 向容器中注册observer，以便在各种数据状态改变时进行通知。
	 */
	public abstract void addObserver();

	public void notifyResourceChanged() {
		resourceObservable.notifyChanged();
	}

	public void notifyResourceInvalidated() {
		resourceObservable.notifyInvalidated();
	}

	public void registerResourceObserver(DataSetObserver observer) {
		resourceObservable.registerObserver(observer);
	}

	/**
	 * 从容器中移除observer
	 */
	public abstract void removeObserver();

	public void unregisterResourceObserver(DataSetObserver observer) {
		resourceObservable.unregisterObserver(observer);
	}

	/**
	 * 在观察目标状态变化时更新view上图片
	 */
	@Override
	public void update(Observable observable, Object data) {
		Log.d("BaseResourceAdapter", "update");
		if (data instanceof Resource) {
			Resource resource = (Resource) data;
			resource.setStatus((byte) 2, (byte) 2);
			// Cancelling the pending runnable first merges several updates that arrive before the
			// next loop pass into one notification.
			handler.removeCallbacks(notifyRunnable);
			handler.post(notifyRunnable);
		}
	}
}

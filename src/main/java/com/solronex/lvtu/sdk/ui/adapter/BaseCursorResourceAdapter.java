/*
 * Cursor adapter that also observes Resource objects and passes their changes to its own
 * DataSetObserver list, kept apart from the adapter's normal data-set observers. update marks the
 * resource and posts notifyRunnable on the handler, which then calls notifyResourceChanged.
 * Subclasses decide where to register and unregister through addObserver and removeObserver.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CursorAdapter;

import com.solronex.lvtu.model.Resource;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseCursorResourceAdapter extends CursorAdapter implements Observer {
	/**
	 * Observers registered here hear only notifyResourceChanged and notifyResourceInvalidated, not
	 * notifyDataSetChanged.
	 */
	private final DataSetObservable resourceObservable = new DataSetObservable();
	/** 供子类使用的handler实体，用于处理UI级相关的操作 */
	protected Handler handler;
	// 通知更新异步任务
	Runnable notifyRunnable = new Runnable() {
		public void run() {
			notifyResourceChanged();
		}
	};

	public BaseCursorResourceAdapter(Context context, Cursor c) {
		super(context, c);
		// new Handler() binds to the Looper of the constructing thread, so posted notifications
		// run there, and the adapter must be built on a thread that has a Looper.
		handler = new Handler();
	}

	public BaseCursorResourceAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		handler = new Handler();
	}

	public BaseCursorResourceAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		handler = new Handler();
	}

	/**
	 * 向容器中注册observer，以便在各种数据状态改变时进行通知。
	 */
	public abstract void addObserver();

	/**
	 * 在parent中查找指定id的子View
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	public void notifyResourceChanged() {
		resourceObservable.notifyChanged();
	}

	public void notifyResourceInvalidated() {
		resourceObservable.notifyInvalidated();
	}

	/**
	 * Registers an observer on the adapter data source so that interested
	 * components can be notified when the underlying data changes.
	 * 
	 * @param observer
	 */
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
			// Removing before posting leaves at most one pending notification, so a burst of
			// updates from observed resources produces a single notifyResourceChanged.
			handler.removeCallbacks(notifyRunnable);
			handler.post(notifyRunnable);
		}
	}
}

/*
 * Base list adapter that keeps its rows in a List shared by reference with the caller and gives
 * subclasses a LayoutInflater and a Handler. The data helpers only change the list and never call
 * notifyDataSetChanged, so callers notify the list themselves.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	/** 供子类使用的handler实体，用于处理UI级相关的操作 */
	protected Handler handler = new Handler();
	/** 供子类使用的LayoutInflater对象 */
	protected LayoutInflater inflater = null;
	/** 该Adapter包含的数据集 */
	protected List<T> dataSet;

	public BaseAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public BaseAdapter(Context context, List<T> list) {
		inflater = LayoutInflater.from(context);
		dataSet = list;
	}

	public void addData(int location, Collection<T> collection) {
		dataSet.addAll(location, collection);
	}

	public void addData(Collection<T> list) {
		dataSet.addAll(list);
	}

	public void removeAll() {
		dataSet.clear();
	}

	public void removeData(Collection<T> list) {
		dataSet.removeAll(list);
	}

	public void setData(List<T> data) {
		this.dataSet = data;
	}

	/**
	 * Returns a view backed by dataSet, not a copy: location 2 and length 3 give items 2 to 4, and
	 * the call throws if the list has fewer than 5 items.
	 */
	public List<T> subData(int location, int length) {
		return dataSet.subList(location, location + length);
	}
}

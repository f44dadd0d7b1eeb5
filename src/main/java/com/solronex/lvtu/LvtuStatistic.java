package com.solronex.lvtu;

import android.util.SparseArray;

import com.solronex.lvtu.model.StaticsModel;

/**
 * Counts how often each lvtu item (screen, button) is used and reports the counts to the lvtu
 * server (travel/reportStatistic). Counts wait in memory until directTraceAll; directTraceItem
 * reports one use at once.
 */
public final class LvtuStatistic {
	/** Platform code sent with every count: Android. */
	private static final int PLATFORM = 1;
	private static final int VERSION = 1;
	private static final SparseArray<StaticsModel> sModels = new SparseArray<StaticsModel>();

	private LvtuStatistic() {
	}

	public static void traceItem(int id) {
		traceItemWithVersion(VERSION, id);
	}

	public static void traceItemWithVersion(int version, int id) {
		synchronized (sModels) {
			int key = StaticsModel.keyBuilder(version, id);
			StaticsModel model = sModels.get(key);
			if (model == null) {
				model = new StaticsModel(version, id);
				sModels.put(key, model);
			}
			model.setCount(model.getCount() + 1);
		}
	}

	public static void directTraceItem(int id) {
		final StaticsModel model = new StaticsModel(VERSION, id);
		model.setCount(1);
		SparseArray<StaticsModel> one = new SparseArray<StaticsModel>();
		one.put(model.getKey(), model);
		LvtuProtocol.postStatist(PLATFORM, 0, one, new LvtuProtocol$onGeneralCallback() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onFailure() {
				traceItem(model.getItemID());
			}
		});
	}

	/** Sends every waiting count; they are kept for the next try when the report fails. */
	public static void directTraceAll() {
		final SparseArray<StaticsModel> all;
		synchronized (sModels) {
			if (sModels.size() == 0) {
				return;
			}
			all = sModels.clone();
			sModels.clear();
		}
		LvtuProtocol.postStatist(PLATFORM, 1, all, new LvtuProtocol$onGeneralCallback() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onFailure() {
				synchronized (sModels) {
					for (int i = 0; i < all.size(); i++) {
						StaticsModel m = all.valueAt(i);
						StaticsModel cur = sModels.get(m.getKey());
						if (cur == null) {
							sModels.put(m.getKey(), m);
						} else {
							cur.setCount(cur.getCount() + m.getCount());
						}
					}
				}
			}
		});
	}
}

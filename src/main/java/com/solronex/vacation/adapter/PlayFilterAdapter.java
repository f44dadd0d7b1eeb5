/*
 * Single-choice list for play styles, which shows each Play's title and selects by its id, with
 * "按玩法" as the tab title when nothing is chosen.
 */
package com.solronex.vacation.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.solronex.vacation.result.VacationProductListPlayResult.Play;

import java.util.List;

/** 玩法筛选列表，值为玩法id */
public class PlayFilterAdapter extends FilterListAdapter<Play> {

	public PlayFilterAdapter(Context context, List<Play> list, ListView listView, CheckedTextView tab) {
		super(context, list, listView, tab, "按玩法");
	}

	@Override
	String nameOf(Play item) {
		return item.title;
	}

	@Override
	String valueOf(Play item) {
		return item.id;
	}
}

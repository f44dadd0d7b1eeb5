/*
 * Records the chosen play in the product list's current query and highlights it in the play list.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.result.VacationProductListPlayResult.Play;

/** 选了玩法（“全部”为不限） */
class PlayItemClickListener implements AdapterView.OnItemClickListener {
	private final VacationProductListActivity activity;

	PlayItemClickListener(VacationProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Play play = (Play) activity.playAdapter.getItem(position);
		// A null or empty id becomes null, which leaves play unfiltered. The stored id is then
		// passed to the adapter's select.
		activity.currentParam.playId = play.id == null || play.id.length() == 0 ? null : play.id;
		activity.playAdapter.select(activity.currentParam.playId);
	}
}

/*
 * Toggles a traveller's chosen flag on a row tap, blocking a new choice when the activity returns
 * a limit tip, then redraws the list and updates the finish button.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solronex.vacation.model.Traveller;

/** 点旅客：已选的取消；未选的若该类旅客已选够则提示，否则选中 */
class TravellerItemClickListener implements AdapterView.OnItemClickListener {
	private final VacationTravellerListActivity activity;

	TravellerItemClickListener(VacationTravellerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not Traveller objects are ignored.
		if (!(item instanceof Traveller)) {
			return;
		}
		Traveller traveller = (Traveller) item;
		if (traveller.isChosen()) {
			traveller.setChosen(false);
		} else {
			String tip = activity.getChooseLimitTip(traveller.isAdult());
			// A non-empty tip means the adult or child limit for this traveller is reached; the
			// tip is shown and nothing is refreshed.
			if (tip.length() > 0) {
				Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
				return;
			}
			traveller.setChosen(true);
		}
		activity.travellerAdapter.notifyDataSetChanged();
		activity.updateFinishButton();
	}
}

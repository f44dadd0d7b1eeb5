/*
 * Opens the modify-passenger screen for the tapped passenger. It passes the passenger under the
 * key Passengers with request code 2.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.uc.Passenger;

/** 点击常用旅客：打开编辑页 */
class PassengerItemClickListener implements AdapterView.OnItemClickListener {
	private final UCPassengerListActivity activity;

	PassengerItemClickListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// The instanceof check ignores any item that is not a Passenger, null included.
		if (item instanceof Passenger) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("Passengers", (Passenger) item);
			activity.qStartActivityForResult(UCModifyPassengerActivity.class, bundle, 2);
		}
	}
}

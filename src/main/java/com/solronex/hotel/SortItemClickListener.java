/*
 * Marks the tapped sort option as the only one selected, writes its number into the filter
 * parameters of whichever activity built the listener, and finishes that activity with the result.
 */
package com.solronex.hotel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.hotel.HotelListResult.Option;

/**
 * A chosen sort goes back to the list at once.
 */
public class SortItemClickListener implements AdapterView.OnItemClickListener {
	private HotelFilterActivity hotelFilter;
	private LMFilterActivity lmFilter;

	public SortItemClickListener(HotelFilterActivity activity) {
		this.hotelFilter = activity;
	}

	public SortItemClickListener(LMFilterActivity activity) {
		this.lmFilter = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Option option = (Option) parent.getAdapter().getItem(position);
		// Every flag is set from the index check, so exactly the tapped option ends up selected.
		for (int i = 0; i < parent.getAdapter().getCount(); i++) {
			((Option) parent.getAdapter().getItem(i)).selected = i == position;
		}
		if (hotelFilter != null) {
			// The hotel filter prefers value and falls back to key when value is empty; e.g. key
			// "3" with value "" sends sort 3.
			String sort = TextUtils.isEmpty(option.value) ? option.key : option.value;
			try {
				hotelFilter.filterParam.sort = Integer.parseInt(sort);
			} catch (NumberFormatException e) {
				// A non-numeric sort leaves the activity open, although the selected flags above
				// have already changed.
				return;
			}
			hotelFilter.finishWithResult();
		} else {
			lmFilter.filterParam.sort = Integer.parseInt(option.key);
			lmFilter.finishWithResult();
		}
	}
}

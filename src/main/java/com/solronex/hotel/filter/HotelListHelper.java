package com.solronex.hotel.filter;

import android.content.Context;

import com.solronex.model.response.hotel.HotelListResult;

/**
 * The side filter menu of the hotel list. It edits the request parameters that the list answer
 * echoes (requestParam), which the list page searches with.
 */
public class HotelListHelper extends FilterMenuHelper {
	private HotelListCallback callback;

	public HotelListHelper(Context context) {
		super(context);
	}

	public void setCallback(HotelListCallback callback) {
		this.callback = callback;
	}

	public static boolean hasFilterInfo(HotelListResult result) {
		return result != null && hasFilterData(result.data);
	}

	public void setResult(HotelListResult result) {
		if (result == null || result.data == null) {
			bind(null, null);
		} else {
			bind(result.data.requestParam, result.data);
		}
	}

	@Override
	protected void onAction(int action) {
		if (callback != null) {
			callback.onModeChanged(action);
		}
	}

	@Override
	protected void onOpenable(boolean openable) {
		if (callback != null) {
			callback.onMenuTouchChanged(openable);
		}
	}
}

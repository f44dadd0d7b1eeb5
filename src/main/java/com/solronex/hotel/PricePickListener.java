package com.solronex.hotel;

/**
 * The picked price range and star level go into the search and its 价格星级 row.
 */
public class PricePickListener implements PricePickerDialog.OnPriceSetListener {
	private final HotelSearchActivity activity;

	public PricePickListener(HotelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSet(int minPrice, int maxPrice, String level) {
		activity.searchParam.minPrice = minPrice;
		activity.searchParam.maxPrice = maxPrice;
		activity.searchParam.level = level;
		activity.applyPriceFilter(minPrice, maxPrice, level);
	}
}

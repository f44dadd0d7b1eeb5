package com.solronex.hotel;

import android.view.View;

/**
 * Once the vendor row is laid out, the vendor name gets the width its area leaves beside the logo
 * and the icons; the name's tag is cleared so the next bind measures again.
 */
public class HotelDetailQuoteListItemViewTagResetRunnable implements Runnable {
	private final HotelDetailQuoteListItemView itemView;

	public HotelDetailQuoteListItemViewTagResetRunnable(HotelDetailQuoteListItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void run() {
		int width = itemView.areaLayout.getWidth();
		if (width > 0) {
			width -= shownWidth(itemView.otaLogo) + shownWidth(itemView.compensateIcon)
					+ shownWidth(itemView.promotionIcon);
			if (width > 0) {
				itemView.vendorName.setMaxWidth(width);
			}
		}
		itemView.vendorName.setTag(null);
	}

	private static int shownWidth(View v) {
		return v == null || v.getVisibility() == View.GONE ? 0 : v.getWidth();
	}
}

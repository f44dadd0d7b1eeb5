package com.solronex.hotel;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;

/**
 * Row for a list top label, inflated from item_hotel_list_lowprice.
 */
public class HotelListAdapter$LowPriceItemView extends LinearLayout {
		@ViewInject(id = android.R.id.icon)
		private ImageView icon;
		@ViewInject(id = R.id.tx_title)
		private TextView titleView;
		@ViewInject(id = R.id.tx_content)
		private TextView contentView;

		public HotelListAdapter$LowPriceItemView(Context context) {
			super(context);
			inflate(context, R.layout.item_hotel_list_lowprice, this);
			ViewInjector.inject(this);
		}

		public void setData(HotelListResult.ListTopLabel item) {
			titleView.setText(item.title);
			contentView.setText(item.content);
			// GONE rather than INVISIBLE, so a hidden icon takes no space and the texts move over.
			icon.setVisibility(item.showImg ? VISIBLE : GONE);
		}
	}

/*
 * A list adapter for holiday room types. Each row fills a two-line layout: room type and price on
 * the first line; hotel, city, dates, bed type and night-room text on the second.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyDetailResult.RoomTypeDesc;

import java.util.List;

/**
 * 度假团购的房型列表：房型、所属酒店与城市、入住日期、床型、价格。
 */
public class RoomTypeAdapter extends BaseAdapter {
	private final Context context;
	private final List<RoomTypeDesc> rooms;

	public RoomTypeAdapter(Context context, List<RoomTypeDesc> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, while getItem and getView index the list directly.
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled row is given. Otherwise both text views
			// of the old row are overwritten.
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_two_line_item, parent, false);
		}
		RoomTypeDesc room = rooms.get(position);
		((TextView) convertView.findViewById(R.id.tv_line1)).setText(join(room.roomType, room.price));
		((TextView) convertView.findViewById(R.id.tv_line2)).setText(
				join(join(join(room.hotelName, room.city), room.checkIn_checkOut), join(room.bedType, room.nightRoom)));
		return convertView;
	}

	/**
	 * Joins two pieces with two spaces and drops null or empty ones. ("A","B") gives "A  B",
	 * (null,"B") gives "B", ("A","") gives "A", and two empty pieces give "".
	 */
	private static String join(String a, String b) {
		if (a == null || a.length() == 0) {
			return b == null ? "" : b;
		}
		return b == null || b.length() == 0 ? a : a + "  " + b;
	}
}

/*
 * Adapter over the traveller list passed in, kept by reference, so chosen flags changed elsewhere
 * appear after notifyDataSetChanged; getSelectedTravellers gathers the chosen entries in list
 * order.
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.vacation.model.Traveller;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** 可选旅客：姓名、成人/儿童、证件；勾选表示已选。用的就是页面的旅客列表 */
class TravellerListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Traveller> travellers;

	TravellerListAdapter(Context context, List<Traveller> travellers) {
		this.context = context;
		this.travellers = travellers;
	}

	/**
	 * Builds a new list on each call; it is empty when nobody is chosen.
	 */
	List<Traveller> getSelectedTravellers() {
		List<Traveller> list = new ArrayList<Traveller>();
		for (Traveller t : travellers) {
			if (t.isChosen()) {
				list.add(t);
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return travellers.size();
	}

	@Override
	public Object getItem(int position) {
		return travellers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused rows were built here, so child 0 is the text and child 1 the checkbox.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = BitmapHelper.dip2px(context, 12);
			row.setPadding(pad, pad, pad, pad);
			TextView text = new TextView(context);
			text.setTextColor(context.getResources().getColor(R.color.common_color_black));
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			CheckBox check = new CheckBox(context);
			// The checkbox is neither clickable nor focusable, so taps reach the list's item click
			// listener instead of toggling the box directly.
			check.setClickable(false);
			check.setFocusable(false);
			row.addView(check);
		}
		Traveller t = travellers.get(position);
		// A missing card type name or ID shows as empty text; name N, adult, card "ID card" with
		// number 123 shows "N  成人" and "ID card 123" on two lines.
		String card = t.getCardTypeName() != null ? t.getCardTypeName() : "";
		((TextView) row.getChildAt(0)).setText(t.getName() + "  " + (t.isAdult() ? "成人" : "儿童") + "\n" + card + " "
				+ (t.getCardId() == null ? "" : t.getCardId()));
		((CheckBox) row.getChildAt(1)).setChecked(t.isChosen());
		return row;
	}
}

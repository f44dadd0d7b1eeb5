/*
 * Adapter for country lists. It copies each new list in setData and shows each country as one
 * padded text row, adding the starting price when the country has one.
 */
package com.solronex.visa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.visa.result.VisaCountryResult.VacationCityData.Country;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** 国家列表：国家名，有起价时加“￥起价起” */
public class VisaSuggestAdapter extends BaseAdapter {
	private final Context context;
	private final List<Country> countries = new ArrayList<Country>();

	public VisaSuggestAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is copied, so the caller may reuse it; null just empties the adapter.
	 */
	public void setData(List<Country> list) {
		countries.clear();
		if (list != null) {
			countries.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view must be a TextView created by this method.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = BitmapHelper.dip2px(context, 12);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(context.getResources().getColor(R.color.common_color_black));
		}
		Country country = countries.get(position);
		// Four spaces separate name and price; e.g. 日本 with minPrice 399 shows 日本    ￥399起, while
		// a null price shows just 日本.
		tv.setText(country.minPrice == null ? country.name : country.name + "    ￥" + country.minPrice + "起");
		return tv;
	}
}

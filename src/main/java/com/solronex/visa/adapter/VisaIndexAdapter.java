/*
 * Adapter for the visa home list in which each item is one VisaIndex group. A group is drawn as a
 * fixed heading followed by one white row per top country, with its name and starting price. A row
 * tap builds a new VisaProductListParam with only the query set to that country and starts the
 * product list screen. setData copies the list, so later changes to the caller's list show only
 * after another setData.
 */
package com.solronex.visa.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.BaseActivity;
import com.solronex.visa.VisaProductListActivity;
import com.solronex.visa.param.VisaProductListParam;
import com.solronex.visa.result.VisaIndexListResult.VisaIndex;
import com.solronex.visa.result.VisaIndexListResult.VisaIndexArrive;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 签证首页：每组是“热门国家”，组内每个国家一行（国家名、起价），点国家打开该国的签证产品列表。
 */
public class VisaIndexAdapter extends BaseAdapter {
	private final BaseActivity activity;
	/**
	 * Internal copy that is never null, so getCount needs no guard.
	 */
	private final List<VisaIndex> groups = new ArrayList<VisaIndex>();

	public VisaIndexAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null list just empties the adapter, like clear().
	 */
	public void setData(List<VisaIndex> list) {
		groups.clear();
		if (list != null) {
			groups.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		groups.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new group and all of its rows.
		LinearLayout group = new LinearLayout(activity);
		group.setOrientation(LinearLayout.VERTICAL);
		// 12dip of padding, with half of it under the heading; e.g. 24px and 12px at density 2.0.
		int pad = BitmapHelper.dip2px(activity, 12);
		TextView title = new TextView(activity);
		title.setText("热门签证");
		title.setPadding(pad, pad, pad, pad / 2);
		title.setTextColor(activity.getResources().getColor(R.color.common_color_gray));
		group.addView(title);
		List<VisaIndexArrive> countries = groups.get(position).topCountries;
		if (countries != null) {
			// arrive is final so the click listener below can capture it.
			for (final VisaIndexArrive arrive : countries) {
				LinearLayout row = new LinearLayout(activity);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(pad, pad, pad, pad);
				row.setBackgroundColor(activity.getResources().getColor(R.color.common_color_white));
				TextView name = new TextView(activity);
				name.setText(arrive.country);
				name.setTextColor(activity.getResources().getColor(R.color.common_color_black));
				// Zero width with weight 1 lets the name take all the space the price leaves.
				row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				TextView price = new TextView(activity);
				// A null minPrice shows nothing; otherwise e.g. 299 shows ￥299起.
				price.setText(arrive.minPrice == null ? "" : "￥" + arrive.minPrice + "起");
				price.setTextColor(activity.getResources().getColor(R.color.common_color_orange));
				row.addView(price);
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only query is set; every other field keeps the default of a new param.
						VisaProductListParam param = new VisaProductListParam();
						param.query = arrive.country;
						VisaProductListActivity.start56(activity, param);
					}
				});
				group.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		return group;
	}
}

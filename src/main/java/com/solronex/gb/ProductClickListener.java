/*
 * Opens the detail screen for a tapped product; the static open method is shared with the search
 * result listener. open marks the product read and refreshes the adapter so the title recolors. It
 * then builds a GroupbuyDetailParam from the id, type, city and last known location, and launches
 * a detail screen chosen by type, with GroupbuyList as the source.
 */
package com.solronex.gb;

import android.location.Location;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.response.gb.GroupbuyProduct;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.LocationHelper;

/**
 * 点商品行打开详情：类型 1 是酒店团购，进酒店详情，其余进普通团购详情。
 */
public class ProductClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyListActivity activity;

	public ProductClickListener(GroupbuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The city comes from the screen's current query and is null before one exists.
		open(activity, parent, position, activity.currentParam == null ? null : activity.currentParam.city,
				activity.productAdapter);
	}

	static void open(ActivityLauncher launcher, AdapterView<?> parent, int position, String city, BaseAdapter adapter) {
		// Header, footer and any other non-product rows fail the instanceof check, so the tap is
		// ignored.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GroupbuyProduct)) {
			return;
		}
		GroupbuyProduct product = (GroupbuyProduct) item;
		product.isRead = true;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		GroupbuyDetailParam param = new GroupbuyDetailParam();
		param.id = product.id;
		param.type = product.type;
		param.city = city;
		Location location = LocationHelper.getLastLocation();
		// With no last known fix, loc stays unset.
		if (location != null) {
			param.loc = location.getLatitude() + "," + location.getLongitude();
		}
		// The type is compared as a string, so only exactly "1" opens hotel detail, and that path
		// also sets isHotelGroup to 1.
		if ("1".equals(product.type)) {
			param.isHotelGroup = 1;
			GroupbuyHotelDetailActivity.launch(launcher, param, "GroupbuyList");
		} else {
			GroupbuyDetailActivity.launch(launcher, param, "GroupbuyList");
		}
	}
}

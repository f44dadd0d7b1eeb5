/*
 * Expandable list of chauffeur car types. Each group is a CarTypeService showing name, brands and
 * starting price. Its children are the VendorCarService entries of vendorCarServiceList. Every
 * child row gets a VendorServiceClickListener, so a tap requests that service's details. Rows
 * whose service is unavailable are drawn disabled.
 */
package com.solronex.car.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.car.ChaufCarTypeListActivity;
import com.solronex.car.VendorServiceClickListener;
import com.solronex.model.response.car.CarTypeService;
import com.solronex.model.response.car.VendorCarService;

import java.util.ArrayList;
import java.util.List;

/**
 * 代驾车型列表：组为车型（名称、品牌、起价），子项为提供该车型的服务商；点服务商查看车型详情
 */
public class CarTypeAdapter extends BaseExpandableListAdapter {
	private final ChaufCarTypeListActivity activity;
	private final List<CarTypeService> carTypes = new ArrayList<CarTypeService>();

	public CarTypeAdapter(ChaufCarTypeListActivity activity) {
		this.activity = activity;
	}

	public void setData(List<CarTypeService> list) {
		// Entries are copied; null leaves no groups.
		carTypes.clear();
		if (list != null) {
			carTypes.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return carTypes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null vendor list counts as zero children, so the list view asks for no children of
		// that group and getChild is not reached.
		List<VendorCarService> list = carTypes.get(groupPosition).vendorCarServiceList;
		return list == null ? 0 : list.size();
	}

	@Override
	public CarTypeService getGroup(int groupPosition) {
		return carTypes.get(groupPosition);
	}

	@Override
	public VendorCarService getChild(int groupPosition, int childPosition) {
		return carTypes.get(groupPosition).vendorCarServiceList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds reports false, so they are not kept across
		// data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// One layout for all groups, so any convertView is reused.
		View view = convertView != null ? convertView : View.inflate(activity, R.layout.car_type_group_item, null);
		// Price example: startPrice 120 is shown as "￥120起".
		CarTypeService type = getGroup(groupPosition);
		((TextView) view.findViewById(R.id.tv_car_type_name)).setText(type.carTypeName);
		((TextView) view.findViewById(R.id.tv_car_brands)).setText(type.carBrands);
		((TextView) view.findViewById(R.id.tv_car_type_price)).setText("￥" + type.startPrice + "起");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(activity, R.layout.car_type_child_item, null);
		final VendorCarService service = getChild(groupPosition, childPosition);
		((TextView) view.findViewById(R.id.tv_vendor_name)).setText(service.vendorName);
		((TextView) view.findViewById(R.id.tv_vendor_price)).setText("￥" + service.startPrice);
		// available 0 disables the row; any other value enables it.
		view.setEnabled(service.available != 0);
		// A new listener is bound on each call, because a recycled row may have shown another
		// service.
		view.setOnClickListener(new VendorServiceClickListener(activity, service));
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report selectable, but the tap itself is handled by the listener set on the row
		// view.
		return true;
	}
}

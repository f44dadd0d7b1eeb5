/*
 * Builds the side filter menu from a list answer and writes the user's ticks back into the filter
 * parameters. bind keeps the parameters, tells the host whether the menu can open, then rebuilds
 * one Group of check boxes for each non-empty answer section, pre-ticking the values the
 * parameters already hold. A click on either button walks the groups, joins each group's ticked
 * values with commas (or clears them all) and stores the result in the matching parameter field,
 * then reports action 0 or 1 through onAction. Subclasses redirect onAction and onOpenable to
 * their own hosts.
 */
package com.solronex.hotel.filter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelFilterParam;
import com.solronex.model.param.hotel.LastMinListParam;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.model.response.hotel.HotelListResult.HotelListData;
import com.solronex.model.response.hotel.LMListResult;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The side filter menu (hotel_filter_menu) of a hotel list: 商圈, 距离, 品牌, 酒店类型 and 设施 of
 * the list answer as check boxes. 确定 writes the ticked values into the list's parameters
 * (bastr, distance, brandstr, hotelTypestr, conditionstr) and asks the host to search again;
 * 重置 clears them.
 */
public class FilterMenuHelper implements View.OnClickListener {

	protected final Context context;
	private SlidingMenu slidingMenu;
	private FilterMenuListener menuListener;
	private HotelFilterParam param;
	/**
	 * Rebuilt on each bind and read by onClick, so it must match the check boxes currently in the
	 * menu.
	 */
	private final List<Group> groups = new ArrayList<Group>();

	/** One section of choices; single allows one tick only (area, distance). */
	private static class Group {
		/**
		 * Names the parameter field that onClick writes this group into.
		 */
		String key;
		boolean single;
		/**
		 * boxes and values run in parallel: ticking boxes.get(i) sends values.get(i).
		 */
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		List<String> values = new ArrayList<String>();
	}

	public FilterMenuHelper(Context context) {
		this.context = context;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	public void setMenuListener(FilterMenuListener listener) {
		this.menuListener = listener;
	}

	/**
	 * True only when the answer has data with at least one non-empty filter section.
	 */
	public static boolean hasFilterData(LastMinListParam param, LMListResult result) {
		return result != null && hasFilterData(result.data);
	}

	/**
	 * Any one of the five lists being non-empty is enough, and null data counts as no filter.
	 */
	static boolean hasFilterData(HotelListData data) {
		return data != null && (!isEmpty(data.tAreaList) || !isEmpty(data.distanceList) || !isEmpty(data.brandlist)
				|| !isEmpty(data.hotelTypes) || !isEmpty(data.hotelConditions));
	}

	private static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * A null result binds null data, which clears the menu and reports it as not openable.
	 */
	public void update(LastMinListParam param, LMListResult result) {
		bind(param, result == null ? null : result.data);
	}

	/** Builds the menu for these parameters from the list answer. */
	protected void bind(HotelFilterParam param, HotelListData data) {
		this.param = param;
		// Reported before any view work, so the host learns whether the menu can open even when
		// the layout cannot be found.
		onOpenable(hasFilterData(data));
		View root = menuRoot();
		if (root == null) {
			return;
		}
		LinearLayout content = (LinearLayout) root.findViewById(R.id.ll_filter_menu_content);
		View sure = root.findViewById(R.id.btn_filter_sure);
		View reset = root.findViewById(R.id.btn_filter_reset);
		if (content == null) {
			return;
		}
		// Old rows and old groups are dropped together, so groups never refers to boxes that were
		// removed.
		content.removeAllViews();
		groups.clear();
		if (sure != null) {
			// The buttons get their listener even without data; a click while param is null then
			// simply returns.
			sure.setOnClickListener(this);
		}
		if (reset != null) {
			reset.setOnClickListener(this);
		}
		// With no data or no parameters the menu stays empty after the clear.
		if (data == null || param == null) {
			return;
		}
		// One list serves every section: each later section clears it first, and by then addGroup
		// has already copied out the strings it needs.
		List<String[]> items = new ArrayList<String[]>();
		if (!isEmpty(data.tAreaList)) {
			for (HotelListResult.Option o : data.tAreaList) {
				items.add(new String[] { label(o), o.value });
			}
			addGroup(content, "商圈", "bastr", true, items, split(param.bastr));
		}
		if (!isEmpty(data.distanceList)) {
			items.clear();
			for (HotelListResult.Option o : data.distanceList) {
				items.add(new String[] { label(o), o.value });
			}
			// A distance of 0 means none chosen, so nothing is pre-ticked; e.g. 3000 becomes
			// ["3000"] and ticks the option whose value is "3000".
			addGroup(content, "距离", "distance", true, items, split(param.distance == 0 ? null : String.valueOf(param.distance)));
		}
		if (!isEmpty(data.brandlist)) {
			items.clear();
			for (HotelListResult.HotelBrand b : data.brandlist) {
				items.add(new String[] { b.getName(), b.getValue() });
			}
			addGroup(content, "品牌", "brandstr", false, items, split(param.brandstr));
		}
		if (!isEmpty(data.hotelTypes)) {
			items.clear();
			for (HotelListResult.HotelType t : data.hotelTypes) {
				items.add(new String[] { t.getName(), t.getValue() });
			}
			addGroup(content, "酒店类型", "hotelTypestr", false, items, split(param.hotelTypestr));
		}
		if (!isEmpty(data.hotelConditions)) {
			items.clear();
			for (HotelListResult.HotelCondition c : data.hotelConditions) {
				items.add(new String[] { c.getName(), c.getValue() });
			}
			addGroup(content, "设施", "conditionstr", false, items, split(param.conditionstr));
		}
	}

	/**
	 * Prefers the sliding menu when it contains the content layout, otherwise uses the activity's
	 * whole window; null means there is nowhere to build.
	 */
	private View menuRoot() {
		if (slidingMenu != null) {
			View v = slidingMenu.findViewById(R.id.ll_filter_menu_content);
			if (v != null) {
				return slidingMenu;
			}
		}
		if (context instanceof android.app.Activity) {
			return ((android.app.Activity) context).getWindow().getDecorView();
		}
		return null;
	}

	/**
	 * Label order is display, then name, then value; e.g. an empty display with name "近地铁" gives
	 * "近地铁".
	 */
	private static String label(HotelListResult.Option o) {
		if (!TextUtils.isEmpty(o.display)) {
			return o.display;
		}
		return TextUtils.isEmpty(o.name) ? o.value : o.name;
	}

	/**
	 * Splits a comma list and trims each part, e.g. "a, b" gives ["a","b"]; null or empty gives an
	 * empty list, which ticks nothing.
	 */
	private static List<String> split(String values) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(values)) {
			for (String v : values.split(",")) {
				list.add(v.trim());
			}
		}
		return list;
	}

	private void addGroup(LinearLayout content, String title, String key, boolean single, List<String[]> items,
			List<String> selected) {
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextColor(Color.GRAY);
		titleText.setPadding(10, 16, 10, 4);
		content.addView(titleText);
		final Group group = new Group();
		group.key = key;
		group.single = single;
		for (String[] item : items) {
			final CheckBox box = new CheckBox(context);
			box.setText(item[0]);
			box.setTextColor(Color.BLACK);
			// Pre-ticks by exact value match against the parameter's current values.
			box.setChecked(selected.contains(item[1]));
			// In single groups a click unticks every other box; clicking the ticked box itself
			// still unticks it, leaving none ticked.
			if (single) {
				box.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (CheckBox other : group.boxes) {
							if (other != box) {
								other.setChecked(false);
							}
						}
					}
				});
			}
			group.boxes.add(box);
			group.values.add(item[1]);
			content.addView(box);
		}
		groups.add(group);
	}

	@Override
	public void onClick(View v) {
		if (param == null) {
			return;
		}
		// Any view other than the reset button counts as confirm.
		boolean reset = v.getId() == R.id.btn_filter_reset;
		for (Group group : groups) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < group.boxes.size(); i++) {
				// Reset unticks every box, so sb stays empty and each field below becomes null or
				// 0.
				if (reset) {
					group.boxes.get(i).setChecked(false);
				} else if (group.boxes.get(i).isChecked()) {
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(group.values.get(i));
				}
			}
			// No ticks gives null, not an empty string; e.g. ticks on values "1" and "5" give
			// "1,5".
			String value = sb.length() == 0 ? null : sb.toString();
			if ("bastr".equals(group.key)) {
				param.bastr = value;
			} else if ("brandstr".equals(group.key)) {
				param.brandstr = value;
			} else if ("hotelTypestr".equals(group.key)) {
				param.hotelTypestr = value;
			} else if ("conditionstr".equals(group.key)) {
				param.conditionstr = value;
			} else if ("distance".equals(group.key)) {
				try {
					// No tick gives 0; a value that is not one plain number, such as "1,2", also
					// falls back to 0.
					param.distance = value == null ? 0 : Integer.parseInt(value);
				} catch (NumberFormatException e) {
					param.distance = 0;
				}
			}
		}
		// 0 after confirm and 1 after reset; the parameters are already updated when the host
		// hears it.
		onAction(reset ? 1 : 0);
	}

	/**
	 * By default forwards to menuListener; HotelListHelper overrides this to reach its own
	 * callback instead.
	 */
	protected void onAction(int action) {
		if (menuListener != null) {
			menuListener.onFilterMenuAction(action);
		}
	}

	/**
	 * Same pattern for whether the menu can open; with no listener set, the report is dropped.
	 */
	protected void onOpenable(boolean openable) {
		if (menuListener != null) {
			menuListener.onMenuOpenableChanged(openable);
		}
	}
}

/*
 * Builds the filter panel of the sliding menu from the result's moreFilter groups and turns the
 * choices back into a query. updateFilters rebuilds a title and one checkable row per option for
 * each group, keeping groupViews parallel to groups by index. Item clicks change rows, reset
 * unchecks them, and OK passes buildQuery's JSON string to the listener. attachMenu wires the two
 * buttons; setListener must come before updateFilters for the slide state to be reported.
 */
package com.solronex.gb.filter;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductMoreFilter;
import com.solronex.utils.QArrays;
import com.solronex.view.gb.GroupbuyFilterMoreItemItemMultView;
import com.solronex.view.gb.GroupbuyFilterMoreItemItemSingleView;
import com.solronex.view.slidemenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单里的“综合筛选”：按 moreFilter 分组列出选项（单选或多选），确定时把选中项拼成
 * {"分组key":"选项key,选项key"} 的 JSON 交给 FilterListener。
 */
public class FilterController implements View.OnClickListener {
	private final Activity activity;
	private SlidingMenu menu;
	private FilterListener listener;
	private List<GroupbuyProductMoreFilter> groups;
	/**
	 * Holds one row list per group, at the same index as that group in groups. buildQuery and
	 * single-choice clicks rely on this alignment.
	 */
	private final List<List<Checkable>> groupViews = new ArrayList<List<Checkable>>();

	public FilterController(Activity activity) {
		this.activity = activity;
	}

	public void attachMenu(SlidingMenu menu) {
		this.menu = menu;
		View ok = activity.findViewById(R.id.btn_filter_ok);
		View reset = activity.findViewById(R.id.btn_filter_reset);
		// Buttons missing from the layout are skipped.
		if (ok != null) {
			ok.setOnClickListener(this);
		}
		if (reset != null) {
			reset.setOnClickListener(this);
		}
	}

	/**
	 * Same as attachMenu; the other long-named methods below likewise forward to their short
	 * forms.
	 */
	public void attachSlidingMenu(SlidingMenu menu) {
		attachMenu(menu);
	}

	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	public void setFilterListener(FilterListener listener) {
		setListener(listener);
	}

	public boolean canShow(GroupbuyProductAndSearchListResult result) {
		return result != null && result.data != null && !QArrays.isEmptyCollection(result.data.moreFilter);
	}

	public boolean canShowFilter(GroupbuyProductAndSearchListResult result) {
		return canShow(result);
	}

	public void updateFilters(GroupbuyProductAndSearchListResult result) {
		// An unusable result sets groups to null, which leaves the panel empty and reports sliding
		// as disabled.
		groups = canShow(result) ? result.data.moreFilter : null;
		groupViews.clear();
		LinearLayout content = (LinearLayout) activity.findViewById(R.id.ll_filter_more_content);
		// Without the content layout nothing is built, and the listener is not told about sliding.
		if (content == null) {
			return;
		}
		content.removeAllViews();
		if (groups != null) {
			for (GroupbuyProductMoreFilter group : groups) {
				List<Checkable> views = new ArrayList<Checkable>();
				// The row list is added even for a null group, so the later indices still line up.
				groupViews.add(views);
				if (group == null) {
					continue;
				}
				TextView title = new TextView(activity);
				title.setText(group.value);
				title.setTextColor(0xff888888);
				title.setPadding(20, 16, 20, 8);
				content.addView(title);
				if (group.list == null) {
					continue;
				}
				for (GroupbuyProductFilter item : group.list) {
					View itemView;
					if (group.isSingleChooseMode()) {
						GroupbuyFilterMoreItemItemSingleView v = new GroupbuyFilterMoreItemItemSingleView(activity);
						v.setContent(item.value);
						v.setChecked(item.isSelected());
						itemView = v;
					} else {
						GroupbuyFilterMoreItemItemMultView v = new GroupbuyFilterMoreItemItemMultView(activity);
						v.setContent(item.value);
						v.setChecked(item.isSelected());
						itemView = v;
					}
					// Each row carries its group as a tag, which onClick uses to find the group's
					// mode and row list.
					itemView.setTag(group);
					itemView.setOnClickListener(this);
					views.add((Checkable) itemView);
					content.addView(itemView);
				}
			}
		}
		if (listener != null) {
			listener.setSlideEnabled(groups != null);
		}
	}

	public void bindFilterData(GroupbuyProductAndSearchListResult result) {
		updateFilters(result);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_filter_ok) {
			if (listener != null) {
				listener.onFilterChanged(buildQuery());
			}
		} else if (v.getId() == R.id.btn_filter_reset) {
			// Reset only unchecks the rows. The model's selected flags change only when OK runs
			// buildQuery.
			for (List<Checkable> views : groupViews) {
				for (Checkable c : views) {
					c.setChecked(false);
				}
			}
		} else if (v instanceof Checkable && v.getTag() instanceof GroupbuyProductMoreFilter) {
			GroupbuyProductMoreFilter group = (GroupbuyProductMoreFilter) v.getTag();
			// Single choice clears every row in the group, then gives the clicked row the opposite
			// of its old state. Tapping the row that was checked therefore leaves the group with
			// none.
			if (group.isSingleChooseMode()) {
				boolean was = ((Checkable) v).isChecked();
				// indexOf matches by equals, so the tag must be one of the objects in groups.
				for (Checkable c : groupViews.get(groups.indexOf(group))) {
					c.setChecked(false);
				}
				((Checkable) v).setChecked(!was);
			} else {
				((Checkable) v).toggle();
			}
		}
	}

	/**
	 * Walks the groups and their rows in step, writing each row's state to the item's selected
	 * flag and collecting the checked keys. A group "g" with rows x, y, z, where x and z are
	 * checked, becomes {"g":"x,z"}. Groups with nothing checked are left out, and no groups give
	 * "{}".
	 */
	private String buildQuery() {
		JSONObject query = new JSONObject();
		if (groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				GroupbuyProductMoreFilter group = groups.get(i);
				if (group == null || group.list == null) {
					continue;
				}
				StringBuilder keys = new StringBuilder();
				List<Checkable> views = groupViews.get(i);
				// Stops at the shorter of rows and items, so any extra items keep their old
				// selected flag.
				for (int j = 0; j < views.size() && j < group.list.size(); j++) {
					boolean checked = views.get(j).isChecked();
					group.list.get(j).selected = checked ? 1 : 0;
					if (checked) {
						keys.append(keys.length() > 0 ? "," : "").append(group.list.get(j).key);
					}
				}
				if (keys.length() > 0) {
					query.put(group.key, keys.toString());
				}
			}
		}
		return query.toJSONString();
	}

	/**
	 * Drops the listener, the menu and the row references.
	 */
	public void release() {
		listener = null;
		menu = null;
		groupViews.clear();
	}
}

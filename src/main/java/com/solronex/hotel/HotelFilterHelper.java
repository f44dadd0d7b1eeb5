/*
 * Builds the switch row in code and adds it as a header of the detail page's expandable list. The
 * row stays hidden until setFilter is called. It keeps its own copy of the switch state in
 * quickCheckIn. setQuickCheckIn sets the field and the button together. A user toggle updates the
 * field, refreshes the titles and forwards the change to the listener given to setListener. The
 * titles come from the filter's mainTitle and one of its two sub-titles.
 */
package com.solronex.hotel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.hotel.HotelListResult.QuickCheckInFilter;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

import qunar.lego.compat.BitmapHelper;

/**
 * 快速入住 switch above the rooms of the detail page. It shows once the price answer names the
 * filter; switching it tells the listener (the page rebinds its rooms).
 */
public class HotelFilterHelper implements OnCheckedChangeListener {
	private final HotelDetailActivity activity;
	private final LinearLayout layout;
	private final TextView titleText;
	private final TextView subTitleText;
	private final OnOffButton switchButton;
	private OnCheckedChangeListener listener;
	private QuickCheckInFilter filter;
	private boolean quickCheckIn;

	public HotelFilterHelper(HotelDetailActivity activity) {
		this.activity = activity;
		int pad = BitmapHelper.dip2px(activity, 10F);
		// The list holds the wrapper as its header; hiding the inner row leaves the wrapper with
		// no visible child.
		LinearLayout wrapper = new LinearLayout(activity);
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		LinearLayout texts = new LinearLayout(activity);
		texts.setOrientation(LinearLayout.VERTICAL);
		titleText = new TextView(activity);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(16);
		subTitleText = new TextView(activity);
		subTitleText.setTextColor(Color.GRAY);
		subTitleText.setTextSize(12);
		texts.addView(titleText);
		texts.addView(subTitleText);
		// Zero width with weight 1 lets the texts take all the width the switch leaves.
		layout.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F));
		switchButton = new OnOffButton(activity);
		layout.addView(switchButton);
		switchButton.setOnCheckedChangeListener(this);
		layout.setVisibility(View.GONE);
		wrapper.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// isSelectable is false, so the header row takes no list clicks, and the null data object
		// means it carries no item.
		activity.expandableList.addHeaderView(wrapper, null, false);
	}

	public void setListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public boolean isQuickCheckIn() {
		return quickCheckIn;
	}

	public void setQuickCheckIn(boolean quickCheckIn) {
		this.quickCheckIn = quickCheckIn;
		// The field and the button are set together so the two stay in step.
		switchButton.setCheckedSilently(quickCheckIn);
		showTitles();
	}

	public void setFilter(QuickCheckInFilter filter) {
		this.filter = filter;
		layout.setVisibility(View.VISIBLE);
		showTitles();
	}

	private void showTitles() {
		// Before setFilter there is no filter to read, so calls from setQuickCheckIn or a toggle
		// only keep the state.
		if (filter == null) {
			return;
		}
		titleText.setText(filter.mainTitle);
		// subTitleOn replaces subTitle only when the switch is on and subTitleOn is not empty. For
		// example, off gives subTitle, and on with an empty subTitleOn also gives subTitle.
		String sub = quickCheckIn && !TextUtils.isEmpty(filter.subTitleOn) ? filter.subTitleOn : filter.subTitle;
		subTitleText.setText(sub);
		// An empty sub-title hides its line, so no blank line stays under the title.
		subTitleText.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(OnOffButton btn, boolean isChecked) {
		// The state is stored before the titles are refreshed, since showTitles reads it.
		quickCheckIn = isChecked;
		showTitles();
		if (listener != null) {
			listener.onCheckedChanged(btn, isChecked);
		}
	}
}

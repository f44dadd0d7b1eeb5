/*
 * Lays out the bookable ticket types as a grid of checkboxes, three per horizontal row, and
 * rebuilds the grid from scratch on every setData call. Each box gets a TicketCheckListener tied
 * to this view and its ticket. A box starts checked when its ticket is in the given checked list.
 * The public tickets list is cleared on each rebuild and is returned by getTickets.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.utils.DebugLog;
import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class RailwaySeatSelectView extends LinearLayout {

	public List<RailwayOrderBookingResult.Ticket> tickets = new ArrayList<RailwayOrderBookingResult.Ticket>();

	public RailwaySeatSelectView(Context context) {
		this(context, null);
	}

	public RailwaySeatSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final List<RailwayOrderBookingResult.Ticket> getTickets() {
		return tickets;
	}

	public void setData(List<RailwayOrderBookingResult.Ticket> mTickets,
			List<RailwayOrderBookingResult.Ticket> checkedTickets) {
		// Copies the checked list before tickets is cleared, so passing getTickets() itself as
		// checkedTickets still restores the earlier selection; checkedTickets must not be null.
		List<RailwayOrderBookingResult.Ticket> readyTickets = new ArrayList<RailwayOrderBookingResult.Ticket>(
				checkedTickets);
		tickets.clear();
		removeAllViews();
		final int COUNT_PER_LINE = 3;
		// The row count is the ceiling of size/3: 7 tickets give 7/3 = 2, plus 1 for the
		// remainder, so 3 rows.
		int count = mTickets.size() / COUNT_PER_LINE
				+ (mTickets.size() % COUNT_PER_LINE == 0 ? 0 : 1);
		new StringBuilder().append(count);
		DebugLog.log();
		for (int line = 0; line < count; line++) {
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(HORIZONTAL);
			for (int i = 0; i < COUNT_PER_LINE; i++) {

				CheckBox cb = new CheckBox(getContext());
				cb.setButtonDrawable(R.drawable.checkbox_save_selector);
				// Width 0 with weight 1 splits each row into three equal columns.
				cb.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

				if (line * COUNT_PER_LINE + i < mTickets.size()) {
					cb.setVisibility(View.VISIBLE);
					RailwayOrderBookingResult.Ticket now = mTickets.get(line
							* COUNT_PER_LINE + i);
					cb.setText("  " + now.type);
					cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					cb.setTextColor(Color.BLACK);
					// The listener is attached before setChecked, so pre-selected tickets also
					// pass through it.
					cb.setOnCheckedChangeListener(new TicketCheckListener(this, now));
					
					if (QArrays.isEmptyCollection(readyTickets) == false
							&& readyTickets.contains(now)) {
						cb.setChecked(true);
					} else {
						cb.setChecked(false);
					}
				} else {
					// Unused slots in the last row stay INVISIBLE rather than GONE, so they keep
					// their column width and the visible boxes line up with the rows above.
					cb.setVisibility(View.INVISIBLE);
				}

				ll.addView(cb);
			}
			// Each row gets 5 dp of bottom padding, converted to pixels.
			int padding = BitmapHelper.dip2px(getContext(), 5);
			ll.setPadding(0, 0, 0, padding);
			addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	CheckChangeListener checkListener;

	public void setOnCheckChangeListener(CheckChangeListener listener) {
		this.checkListener = listener;
	}

}

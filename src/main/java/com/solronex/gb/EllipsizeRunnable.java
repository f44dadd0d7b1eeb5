/*
 * Does the same ellipsis check as the refund page, but for the warm tips text on the hotel order
 * page, and also serves as the more link's click handler.
 */
package com.solronex.gb;

import android.text.Layout;
import android.view.View;

/**
 * 拼团提示被截断时显示“更多”，点击后显示全文。
 */
public class EllipsizeRunnable implements Runnable, View.OnClickListener {
	private final GroupbuyHotelOrderDetailActivity activity;

	public EllipsizeRunnable(GroupbuyHotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Layout layout = activity.warmTipsText.getLayout();
		// A null layout, before the view is measured, counts as not cut.
		boolean cut = layout != null && layout.getLineCount() > 0
				&& layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
		activity.warmTipsMoreText.setVisibility(cut ? View.VISIBLE : View.GONE);
		// The listener is attached even when the link is hidden.
		activity.warmTipsMoreText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		activity.warmTipsText.setEllipsize(null);
		activity.warmTipsText.setMaxLines(Integer.MAX_VALUE);
		v.setVisibility(View.GONE);
	}
}

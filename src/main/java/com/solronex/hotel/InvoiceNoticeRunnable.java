/*
 * Serves both as the layout callback and as the tap handler of the notice area. run folds the text
 * to two lines. A second posted step then reads the resulting Layout to decide whether the arrow
 * and the tap handler are needed. onClick switches between two lines and no limit and swaps the
 * arrow image.
 */
package com.solronex.hotel;

import android.text.Layout;
import android.view.View;

/**
 * Once the invoice notice is laid out: a cut notice gets the unfold arrow, and a tap on its area
 * shows it whole or cut again.
 */
public class InvoiceNoticeRunnable implements Runnable, View.OnClickListener {
	private static final int FOLDED_LINES = 2;
	private final HotelOrderInvoiceFragment fragment;

	public InvoiceNoticeRunnable(HotelOrderInvoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.invoiceNoticeText.setMaxLines(FOLDED_LINES);
		// Posted again so the text is laid out with the new line limit before getLayout is read.
		fragment.invoiceNoticeText.post(new Runnable() {
			@Override
			public void run() {
				Layout layout = fragment.invoiceNoticeText.getLayout();
				// An ellipsis count above zero on the last shown line means text was cut; a null
				// layout or no lines counts as not cut.
				boolean cut = layout != null && layout.getLineCount() > 0
						&& layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
				if (fragment.unfoldNoticeIcon != null) {
					fragment.unfoldNoticeIcon.setVisibility(cut ? View.VISIBLE : View.GONE);
				}
				if (fragment.invoiceNoticeArea != null) {
					// A notice that fits gets no tap handler, so tapping the area does nothing.
					fragment.invoiceNoticeArea.setOnClickListener(cut ? InvoiceNoticeRunnable.this : null);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The current limit gives the state: two lines means folded, so the tap unfolds to
		// Integer.MAX_VALUE lines.
		boolean folded = fragment.invoiceNoticeText.getMaxLines() == FOLDED_LINES;
		fragment.invoiceNoticeText.setMaxLines(folded ? Integer.MAX_VALUE : FOLDED_LINES);
		if (fragment.unfoldNoticeIcon != null) {
			fragment.unfoldNoticeIcon.setImageResource(folded ? com.solronex.R.drawable.ic_tri_up
					: com.solronex.R.drawable.ic_tri_down);
		}
	}
}

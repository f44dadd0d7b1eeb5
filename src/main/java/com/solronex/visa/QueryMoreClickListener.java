/*
 * Opens the required-materials tab by clicking it in code.
 */
package com.solronex.visa;

import android.view.View;

import com.solronex.R;

/** “查看详签”：切到所需材料页签 */
class QueryMoreClickListener implements View.OnClickListener {
	private final VisaProductDetailActivity activity;

	QueryMoreClickListener(VisaProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View tab = activity.findViewById(R.id.material_layout);
		// Does nothing if the layout has no such view. performClick runs the tab's own click
		// handler, so the actual switching happens there.
		if (tab != null) {
			tab.performClick();
		}
	}
}

/*
 * Selection callback for the detail page's material category strip; it passes on only the selected
 * value and drops the index.
 */
package com.solronex.visa;

import com.solronex.click.SelectCallback;

/** 选了一个材料类别：显示该类别所需的材料 */
class VisaTypeSelectListener implements SelectCallback {
	private final VisaProductDetailActivity activity;

	VisaTypeSelectListener(VisaProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index, String value) {
		activity.showMaterialForType(value);
	}
}

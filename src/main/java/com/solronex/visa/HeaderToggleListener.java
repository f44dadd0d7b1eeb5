/*
 * Opens and closes the package list under a visa type header on each click. The arrow is turned
 * 180 degrees while the list is open and back to 0 when it is closed.
 */
package com.solronex.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** 签证类型标题：展开或收起套餐列表，箭头随之翻转 */
class HeaderToggleListener implements View.OnClickListener {
	private final VisaProductDetailActivity activity;
	private final LinearLayout typeLayout;
	private final ImageView arrow;

	HeaderToggleListener(VisaProductDetailActivity activity, LinearLayout typeLayout, ImageView arrow) {
		this.activity = activity;
		this.typeLayout = typeLayout;
		this.arrow = arrow;
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, GONE or INVISIBLE, counts as closed, so the click opens
		// the list.
		boolean open = typeLayout.getVisibility() != View.VISIBLE;
		typeLayout.setVisibility(open ? View.VISIBLE : View.GONE);
		arrow.setRotation(open ? 180f : 0f);
	}
}

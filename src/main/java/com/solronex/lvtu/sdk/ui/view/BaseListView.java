/*
 * ListView subclass that adds nothing of its own. Its three constructors pass straight to
 * ListView's so it can be created from code or from layout XML.
 */
package com.solronex.lvtu.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view base of the lvtu lists.
 */
public class BaseListView extends ListView {
	public BaseListView(Context context) {
		super(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

/*
 * Inflates the common line layout into itself and starts INVISIBLE, so it keeps its layout space
 * but draws nothing until made visible.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solronex.R;

public class LineView extends LinearLayout {

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setVisibility(LineView.INVISIBLE);
		LayoutInflater.from(getContext()).inflate(R.layout.common_line, this, true);
	}

}

/*
 * Button that stores its position in a SegmentedControl. getId returns that position rather than
 * any value given to setId, so every caller of getId sees 0, 1, 2 and so on.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SegmentedControlButton extends Button {

	private int index = 0;

	public SegmentedControlButton(Context context) {
		super(context);
	}

	public SegmentedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

	public final int getIndex() {
		return index;
	}

    @Override
    public int getId() {
        return index;
    }

	public void setIndex(int index) {
		this.index = index;
	}
}

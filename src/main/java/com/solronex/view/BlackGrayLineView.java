/*
 * Container that inflates common_black_gray_line directly into itself, so the layout's views
 * become its children; the one-argument constructor delegates with null attributes.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solronex.R;

public class BlackGrayLineView extends LinearLayout {

    public BlackGrayLineView(Context context) {
        this(context, null);
    }

    public BlackGrayLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setVisibility(1);
        LayoutInflater.from(getContext()).inflate(R.layout.common_black_gray_line, this, true);
    }

}

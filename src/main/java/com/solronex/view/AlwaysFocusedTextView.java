/*
 * Text view whose isFocused always returns true, so any TextView logic or caller that checks focus
 * behaves as if this view holds focus, whatever the real focus state.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysFocusedTextView extends TextView {

    public AlwaysFocusedTextView(Context context) {
        super(context);
    }

    public AlwaysFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysFocusedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // The real focus state is ignored in every case.
        return true;
    }

}

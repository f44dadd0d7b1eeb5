/*
 * A plain FrameLayout with only the two standard constructors, usable from code or from an XML
 * layout.
 */
package com.solronex.view.open;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CityBlockView extends FrameLayout {
    public CityBlockView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public CityBlockView(Context context) {
        super(context);
    }
}

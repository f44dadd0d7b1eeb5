/*
 * Fluent settings holder for CustomView. Each setter stores one value and returns this for
 * chaining, and build hands the whole object to the CustomView constructor. Fields without a
 * setter here keep Java defaults (null, 0, false) unless code in the same package sets them.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Builder for CustomView: collects the settings, then build() makes the view. setSpan(w, h) sets
 * the width:height ratio the view keeps when measured.
 */
public class CustomViewParams {
    final Context context;
    final CustomView.Custom type;
    CharSequence text;
    Drawable drawable;
    int backgroundColor;
    int textColor;
    boolean drawableOnRight;
    boolean singleLine;
    boolean scaleByDensity;
    int ratioWidth;
    int ratioHeight;

    public CustomViewParams(Context context, CustomView.Custom type) {
        this.context = context;
        this.type = type;
    }

    public CustomViewParams setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public CustomViewParams setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public CustomViewParams setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * width and height form a ratio, not pixel sizes. Both stay 0 unless this method is called.
     */
    public CustomViewParams setSpan(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        return this;
    }

    public CustomView build() {
        return new CustomView(context, this);
    }
}

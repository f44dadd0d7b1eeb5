/*
 * Subclasses supply the tab count; the label and drawable are null for every index unless
 * overridden.
 */
package com.solronex.utils;

import android.graphics.drawable.Drawable;

/**
 * TabIndicator的数据：标签个数、每个标签的文字和图标
 */
public abstract class TabAdapter {

    public abstract int getCount();

    public CharSequence getLabel(int index) {
        return null;
    }

    public Drawable getDrawable(int index) {
        return null;
    }
}

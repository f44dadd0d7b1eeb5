/*
 * Plain holder of public view references that callers fill and read; the types of first and second
 * come from the generic parameters.
 */
package com.solronex.utils.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一组视图：根视图（root/container）与其中的两个子视图；城市项里它们是图标与名字
 */
public class CityItemViews<A extends View, B extends View> {
    public View root;
    public View container;
    public A first;
    public B second;
    public ImageView icon;
    public TextView title;
}

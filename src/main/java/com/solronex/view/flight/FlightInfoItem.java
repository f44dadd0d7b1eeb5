/*
 * An immutable pair: an icon resource id and the text shown next to it.
 */
package com.solronex.view.flight;

/** 航班介绍中的一项：左侧图标和文字 */
public class FlightInfoItem {
    public final int icon;
    public final String text;

    public FlightInfoItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}

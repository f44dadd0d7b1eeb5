/*
 * A selectable check-in city that is also a CharSequence. length, charAt and subSequence all read
 * toString, which returns name, or an empty string when name is null. So a null name reads as
 * length zero, and any charAt on it throws.
 */
package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

/**
 * 值机可选的城市: name 是显示的名字, value 是提交的值. 作为文字时就是它的名字(选择框直接显示).
 */
public class CheckInCityRes$CityRes implements JsonParseable, CharSequence {
    public String name;
    public String value;
    private static final long serialVersionUID = 1L;

    @Override
    public int length() {
        return toString().length();
    }

    @Override
    public char charAt(int index) {
        return toString().charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return toString().subSequence(start, end);
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}

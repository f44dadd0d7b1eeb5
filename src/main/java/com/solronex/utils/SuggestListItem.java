/*
 * Pairs a displayed label with its target object; toString returns the label, possibly null.
 */
package com.solronex.utils;

/**
 * 联想列表的一项：显示的文字与选中后得到的对象
 */
public class SuggestListItem<T> {
    public T targetField;
    public String describe;

    @Override
    public String toString() {
        return describe;
    }
}

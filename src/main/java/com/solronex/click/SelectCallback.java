/*
 * Callback with the chosen index and its value, without a view.
 */
package com.solronex.click;

/**
 * 一组选项中选了第index项value
 */
public interface SelectCallback {
    void onSelected(int index, String value);
}

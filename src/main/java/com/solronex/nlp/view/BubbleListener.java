/*
 * Callback that ChatWindow's bubble click handlers invoke when the user picks an option or presses
 * an action button.
 */
package com.solronex.nlp.view;

import com.solronex.nlp.model.Action;

/**
 * 对话气泡上的点击：选中选项（category为槽位名），或点了操作按钮
 */
public interface BubbleListener {
    void onPickerItemSelected(String category, String value);

    void handleActionClick(Action.ActionS action);
}

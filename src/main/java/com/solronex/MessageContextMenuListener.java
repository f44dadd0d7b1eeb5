/*
 * Adds a single Delete entry with group 0, id 0 and order 0 to the context menu of a long-pressed
 * message row. Either message screen can be passed, and it is used only to read the label.
 */
package com.solronex;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;

/** Long press on a message offers to delete it (menu item 0). */
public class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    private final Activity activity;

    public MessageContextMenuListener(MessageBoxActivity activity) {
        this.activity = activity;
    }

    public MessageContextMenuListener(MessageBoxTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, activity.getString(R.string.delete));
    }
}

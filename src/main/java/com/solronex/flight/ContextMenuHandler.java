/*
 * Builds the long-press menu for a followed flight: a header plus one unfollow item whose group,
 * id and order are all 0, so a selection of it carries item id 0.
 */
package com.solronex.flight;

import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;

/** 长按关注的航班：取消关注 */
class ContextMenuHandler implements View.OnCreateContextMenuListener {
    private final Fragment fragment;

    ContextMenuHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("关注的航班");
        menu.add(0, 0, 0, "取消关注");
    }
}

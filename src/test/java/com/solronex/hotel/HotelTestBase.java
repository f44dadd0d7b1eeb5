/*
 * Shared steps for hotel tests that drive real screens. click() calls tick() before
 * performClick(). find() searches the view tree depth-first for a shown TextView by exact text,
 * and clickable() climbs to the nearest view with click listeners. detail() walks from home
 * through hotel search and the result list to the first hotel's details, and returns only once
 * that screen's room list has content.
 */
package com.solronex.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the hotel tests share: clicks past the click guard, finding shown texts, the first hotel's details. */
abstract class HotelTestBase extends AppTestBase {

    static void click(View v) {
        tick();
        v.performClick();
    }

    /** The shown text view that reads exactly the text. */
    static View find(View v, String text) {
        // A view matches only when isShown() holds and its whole text equals the given text
        // exactly, so a hidden view with the same text is passed over.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The view itself or the nearest parent that takes clicks. */
    static View clickable(View v) {
        // The caller must pass a view that has a clickable ancestor: the climb has no stop, so
        // running past the root ends in a cast or null error rather than a null result.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Home, hotel search, the list, the first hotel's details with its rooms. */
    Activity detail() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_hotel).performClick();
        Activity search = next(home, HotelSearchActivity.class);
        search.findViewById(R.id.btn_search_hotel).performClick();
        // The search tap may raise an alert before the list opens. When one is showing, its
        // positive button is pressed and the main looper drained so the list screen gets started;
        // with no dialog the flow goes straight on.
        AlertDialog dawn = ShadowAlertDialog.getLatestAlertDialog();
        if (dawn != null && dawn.isShowing()) {
            dawn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Activity list = next(search, HotelListActivity.class);
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Rows that are not HotelListItem are skipped. The first hotel row is clicked with its
        // index as both position and id; if no row is a hotel, nothing is clicked.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof HotelListItem) {
                lv.performItemClick(null, i, i);
                break;
            }
        }
        Activity detail = next(list, HotelDetailActivity.class);
        ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.ex_list);
        await(() -> ex.getExpandableListAdapter() != null && ex.getExpandableListAdapter().getChildrenCount(0) > 0);
        return detail;
    }
}

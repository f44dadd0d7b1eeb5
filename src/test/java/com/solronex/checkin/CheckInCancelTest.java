/*
 * Tests the check-in cancel path. From the check-in form it opens the cancel screen and checks the
 * airline list there. It then checks that choosing a row starts the web screen at that airline's
 * cancel address, following each screen change through the check-in test base's helpers.
 */
package com.solronex.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckInCancelTest extends CheckInTestBase {

    /** Check-in form, its cancel item, the airlines' list: one opens that airline's cancel page. */
    @Test
    public void cancelCheckIn() throws Exception {
        Activity form = entry();
        click(form, R.id.checkin_cancel_item);
        Activity cancel = next(form, CheckInCancelActivity.class);
        assertTrue(cancel instanceof CheckInCancelActivity);
        ListView list = (ListView) cancel.findViewById(android.R.id.list);
        // The cancel screen must list exactly three airlines, so a change to that list changes
        // this count.
        assertEquals(3, list.getAdapter().getCount());
        // The row is built straight from the adapter with no view to reuse, so its text can be
        // read without scrolling.
        View row = list.getAdapter().getView(1, null, list);
        String rowText = allText(row);
        assertTrue(rowText, rowText.contains("东方航空"));
        later();
        list.performItemClick(row, 1, 1);
        Intent web = started(cancel, WebActivity.class);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The address must end with the cancel path followed by the code of the row chosen at
        // position 1.
        assertTrue(web.getStringExtra("url").endsWith("/web/checkin/cancel/MU"));
    }
}

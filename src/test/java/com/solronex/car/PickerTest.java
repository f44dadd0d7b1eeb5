/*
 * Tests the transfer home's event banner and the reserved taxi form. The event text comes from the
 * server, and clicking it opens a web page. The terminal picker is searched by city, and the
 * chosen terminal shows on the form; submitting is refused first for a missing pickup place and
 * then, once that is set, for a missing time. alert reads the message of the latest dialog.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.view.ItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Events on the transfer home; terminal and address pickers of a reserved taxi, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest extends CarTestBase {

    /**
     * Reads the message of the latest AlertDialog as a string. It throws if no dialog has been
     * shown or the dialog has no message.
     */
    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void reservedTaxiPicksTerminalAndAddress() throws Exception {
        final Activity root = carRoot();
        // The event text is empty until the server's event list arrives, so the test waits for
        // some text.
        await(() -> text(root, R.id.event_btn).length() > 0);
        assertEquals("接机专车首单立减20元", text(root, R.id.event_btn)); // the transfer home's event of the server's list
        root.findViewById(R.id.event_layout).performClick();
        Activity web = next(root, WebActivity.class);
        assertEquals(WebActivity.class, web.getClass());
        // Only the end of the URL is checked, so the host the pages are served from does not
        // affect the test.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/web/car/event"));
        root.findViewById(R.id.btn_send_taxi_nor).performClick();
        final TaxiMainActivity taxi = next(root, TaxiMainActivity.class);

        ItemLayout terminalItem = taxi.findViewById(R.id.send_reservation_item_to_address);
        terminalItem.performClick();
        final Activity terminals = next(taxi, CarTerminalListActivity.class);
        // The terminal list is loaded before the search, because the search filters results out of
        // that list.
        await(() -> ((ListView) terminals.findViewById(R.id.alv1)).getAdapter() != null
                && ((ListView) terminals.findViewById(R.id.alv1)).getAdapter().getCount() > 0);
        ((EditText) terminals.findViewById(R.id.et_suggest)).setText("上海"); // by city name
        final ListView found = terminals.findViewById(R.id.listview);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        returnResult(taxi, terminals);
        // The first terminal found for the city must mention Pudong in the item's right-hand text.
        assertTrue(terminalItem.getRightText().contains("浦东"));

        taxi.findViewById(R.id.btn_submit).performClick();
        // With a terminal but no pickup place, submitting is refused, and the message names the
        // missing place.
        assertEquals("请选择上车地点", alert());

        // later keeps this click apart from the previous submit.
        later();
        taxi.findViewById(R.id.send_reservation_item_from_address).performClick();
        final CarPositionActivity position = next(taxi, CarPositionActivity.class);
        pickAddress(position, "外滩");
        returnResult(taxi, position);
        assertEquals("外滩", text(taxi, R.id.tx_send_reservation_loc));

        later();
        taxi.findViewById(R.id.btn_submit).performClick();
        // Once the place is set, the refusal moves on to the missing time, which shows the form
        // checks the place before the time.
        assertEquals("请输入用车时间", alert());
    }
}

/*
 * Exercises low-price alerts under Robolectric. reserveAdd() opens the add form from the flight
 * home's title bar, and addedAlerts() fills and submits it; the tests then walk the alert list,
 * detail, edit form and delete icons. The test server's store is read directly to confirm that a
 * deleted or refused alert leaves no saved record. Two tests check list behaviour across a round
 * trip: edit mode after returning from a detail, and rows kept when the detail's matching flights
 * load another page.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.OnOffButton;
import com.solronex.view.TitleBarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightReserveTest extends FlightTestBase {

    @Test
    public void addListOpenEditAndDeleteAPriceAlert() throws Exception {
        final Activity add = reserveAdd();
        click(add, R.id.attention_discount_item);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog discounts = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = find(discounts.getWindow().getDecorView(), ListView.class);
        // Picks the first discount by building its row view through the adapter and clicking it,
        // as a tap would.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        OnOffButton phonePush = (OnOffButton) add.findViewById(R.id.phone_push_onoff_btn);
        // Each switch is toggled only when it is in the wrong state, so the alert is saved with
        // phone push off and client push on whatever the defaults are.
        if (phonePush.isChecked()) phonePush.toggle();
        OnOffButton clientPush = (OnOffButton) add.findViewById(R.id.client_push_onoff_btn);
        if (!clientPush.isChecked()) clientPush.toggle();
        click(add, R.id.btn_finish);
        final Activity alerts = awaitNext(add, FlightReserveListActivity.class);
        assertTrue(alerts instanceof FlightReserveListActivity);
        await(() -> count(list(alerts)) > 0);
        ListView list = list(alerts);
        // The saved alert's title begins with the Beijing–Shanghai route the add form offered.
        assertTrue(text(row(list, 0), R.id.tv_title).startsWith("北京-上海"));

        later();
        row(list, 0).performClick();
        final Activity detail = next(alerts, FlightReserveDetailActivity.class);
        assertTrue(detail instanceof FlightReserveDetailActivity);
        await(() -> text(detail, R.id.reserve_detail_city_tv).contains("北京"));
        // Tapping the detail's header opens the edit form for the same alert.
        click(detail, R.id.reserve_detail_head_layout);
        final Activity edit = next(detail, FlightReserveEditActivity.class);
        assertTrue(edit instanceof FlightReserveEditActivity);
        await(() -> shown(edit.findViewById(R.id.booking_info_layout)));
        click(edit, R.id.btn_finish);
        // Finishing the edit form closes it; the test waits for that before returning to the list.
        await(edit::isFinishing);

        later();
        // The title-bar item labelled for editing puts the list into edit mode, which is what
        // exposes each row's delete icon.
        find(alerts.getWindow().getDecorView(), TitleBarItem.class, "编辑").performClick();
        // The row is taken from the ListView fetched earlier, which still belongs to the same
        // alert list screen.
        View delete = row(list, 0).findViewById(R.id.flight_reserve_del_icon);
        later();
        delete.performClick();
        await(() -> count(list(alerts)) == 0);
        // Deleting the only row must also empty the server's reserve store, not only the list.
        assertEquals(0, server.store().all("flight.reserves").size());
    }

    /** Edit mode stays in force on the list rebuilt after an alert's detail is left: rows can still be deleted. */
    @Test
    public void editModeKeptAfterReturnFromDetail() throws Exception {
        final Activity alerts = addedAlerts(0);

        later();
        find(alerts.getWindow().getDecorView(), TitleBarItem.class, "编辑").performClick();
        later();
        row(list(alerts), 0).performClick();
        final Activity detail = next(alerts, FlightReserveDetailActivity.class);
        await(() -> text(detail, R.id.reserve_detail_city_tv).contains("北京"));
        detail.onBackPressed();
        // The adapter is captured so the wait below can tell a rebuilt list from the one shown
        // before the detail opened.
        final Object before = list(alerts).getAdapter();
        // Results are not passed between activities here on their own. The detail's result code
        // and intent are therefore handed to the list by hand, keyed by the intent that started
        // the detail.
        org.robolectric.Shadows.shadowOf(alerts).receiveResult(request(detail),
                org.robolectric.Shadows.shadowOf(detail).getResultCode(), org.robolectric.Shadows.shadowOf(detail).getResultIntent());
        await(() -> list(alerts).getAdapter() != before && count(list(alerts)) > 0);
        // A visible delete icon on the rebuilt row proves edit mode carried over.
        assertEquals(View.VISIBLE, row(list(alerts), 0).findViewById(R.id.flight_reserve_del_icon).getVisibility());
    }

    /** An alert without a chosen discount is refused with the code's message and nothing is saved. */
    @Test
    public void alertWithoutDiscountRefused() throws Exception {
        final Activity add = reserveAdd();
        click(add, R.id.btn_finish);
        // The refusal is asserted at once, with no wait, and the server store stays empty.
        assertEquals("请选择折扣", latestAlertMessage());
        assertEquals(0, server.store().all("flight.reserves").size());
    }

    /** The next page of an alert's matching flights, loaded at the list's end, joins the rows already shown. */
    @Test
    public void detailNextPageAddsToShownRows() throws Exception {
        // The widest discount is chosen because this test needs more than one page of matching
        // flights.
        final Activity alerts = addedAlerts(-1);
        later();
        row(list(alerts), 0).performClick();
        final Activity detail = next(alerts, FlightReserveDetailActivity.class);
        final ListView flights = (ListView) detail.findViewById(R.id.reserve_detail_list);
        await(() -> count(flights) > 0);
        // The first page holds exactly 16 rows, positions 0 to 15.
        assertEquals(16, count(flights));
        String first = text(row(flights, 0), R.id.tv_title);
        // Scrolls by half the list height, at most 40 times. It stops once row 15, the last of the
        // first page, is visible, since the next page is expected after the end is reached.
        for (int i = 0; i < 40 && flights.getLastVisiblePosition() < 15; i++) flights.scrollListBy(flights.getHeight() / 2);
        await(() -> count(flights) > 16);
        // An unchanged first title shows that the new page was appended and did not replace the
        // rows.
        assertEquals(first, text(row(flights, 0), R.id.tv_title));
    }

    /** The alert list after an alert is added with the given discount choice (-1: the last, widest one). */
    private Activity addedAlerts(int choice) throws Exception {
        final Activity add = reserveAdd();
        click(add, R.id.attention_discount_item);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView choices = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        // A negative choice maps to the last row: with five choices, -1 gives row 4. Any other
        // value is used as the row index directly.
        int row = choice < 0 ? choices.getAdapter().getCount() - 1 : choice;
        choices.performItemClick(choices.getAdapter().getView(row, null, choices), row, row);
        click(add, R.id.btn_finish);
        final Activity alerts = awaitNext(add, FlightReserveListActivity.class);
        await(() -> count(list(alerts)) > 0);
        return alerts;
    }

    /** The low-price alert form from the flight home's title bar, once its booking info shows. */
    private Activity reserveAdd() throws Exception {
        Activity main = flightMain();
        // Waits until the flight home has stored a remind count of 0; -1 is only the fallback
        // while the preference is unset.
        await(() -> PreferenceUtils.getInt("flight_low_price_remind_count", -1) == 0);
        later();
        find(main.getWindow().getDecorView(), TitleBarItem.class, "低价提醒").performClick();
        final Activity add = next(main, FlightReserveAddActivity.class);
        assertTrue(add instanceof FlightReserveAddActivity);
        // The form is returned only once its booking info is shown, so callers can click at once.
        await(() -> shown(add.findViewById(R.id.booking_info_layout)));
        return add;
    }
}

/*
 * Tests the flight search screens reached from the flight home. It covers the one-way list and its
 * price sort, and the round-trip list. It also covers the filter that hides transfers, which leads
 * to a transfer's quote list and question list, and the date and city pickers. Lists mix Flight
 * rows with other items, so rows are found by item type, while transfer() and dayCell() search the
 * adapter and the view tree. Picker results are handed back to the flight home by hand through
 * receiveResult, using the intent that opened each picker.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.Flight;
import com.solronex.view.OnOffButton;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TitleBarItem;
import com.solronex.utils.suggestion.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest extends FlightTestBase {

    @Test
    public void oneWayListSortedByPrice() throws Exception {
        Activity main = flightMain();
        main.findViewById(R.id.btn_search_flight).performClick();
        final Activity listScreen = next(main, FlightMixwayListActivity.class);
        assertTrue(listScreen instanceof FlightMixwayListActivity);
        await(() -> first(list(listScreen), Flight.class) >= 0);
        // Prices are shown as the yuan sign followed by digits, which the sort check below parses.
        String first = text(row(list(listScreen), first(list(listScreen), Flight.class)), R.id.tv_right);
        assertTrue(first, first.startsWith("¥"));
        later();
        listScreen.findViewById(R.id.flight_price_sort_btn).performClick();
        // Sort value 1 is the state the price sort button is expected to set.
        await(() -> ((FlightListActivity<?, ?>) listScreen).listParam.sort == 1);
        int n = list(listScreen).getAdapter().getCount();
        // prev starts at 0 and each Flight price must be at least the one before: ¥480 then ¥520
        // passes, ¥520 then ¥480 fails. Non-Flight items are skipped. A price that is not a plain
        // integer after the sign fails with NumberFormatException.
        int prev = 0;
        for (int i = 0; i < n; i++) {
            if (!(list(listScreen).getAdapter().getItem(i) instanceof Flight)) continue;
            String p = text(row(list(listScreen), i), R.id.tv_right);
            int v = Integer.parseInt(p.substring(1));
            assertTrue(v >= prev);
            prev = v;
        }
    }

    @Test
    public void roundTripList() throws Exception {
        Activity main = flightMain();
        ((TabCornerHost) main.findViewById(R.id.tbv)).getTab(1).performClick();
        later();
        main.findViewById(R.id.btn_search_flight).performClick();
        final Activity listScreen = next(main, FlightRoundwayListActivity.class);
        assertTrue(listScreen instanceof FlightRoundwayListActivity);
        await(() -> count(list(listScreen)) > 0);
        // A subtitle mentioning the return leg (返程) shows the rows are round-trip data.
        assertTrue(text(row(list(listScreen), first(list(listScreen), Flight.class)), R.id.tv_subtitle).contains("返程"));
    }

    @Test
    public void directOnlyFilterOffShowsTransfersAndTheirQuotes() throws Exception {
        Activity main = flightMain();
        main.findViewById(R.id.btn_search_flight).performClick();
        final Activity listScreen = next(main, FlightMixwayListActivity.class);
        await(() -> first(list(listScreen), Flight.class) >= 0);
        listScreen.findViewById(R.id.flight_filter_btn).performClick();
        OnOffButton directOnly = (OnOffButton) listScreen.findViewById(R.id.only_see_direct);
        // Direct-only is on by default; turning it off and confirming lets transfer flights into
        // the list.
        assertTrue(directOnly.isChecked());
        directOnly.toggle();
        click(listScreen, R.id.tv_sure);
        await(() -> transfer(list(listScreen)) >= 0);
        ListView list = list(listScreen);
        int at = transfer(list);
        // The transfer row's subtitle names the transfer (中转).
        assertTrue(text(row(list, at), R.id.tv_subtitle).contains("中转"));
        list.performItemClick(row(list, at), at, at);
        final Activity quotes = next(listScreen, FlightMultiwayOtaListActivity.class);
        assertTrue(quotes instanceof FlightMultiwayOtaListActivity);
        await(() -> count((ListView) quotes.findViewById(R.id.listview1)) > 0);
        later();
        // The title-bar item with an empty label is the one that opens the question list.
        find(quotes.getWindow().getDecorView(), TitleBarItem.class, "").performClick();
        final Activity questions = next(quotes, FlightTgqAnswerQuestionListActivity.class);
        assertTrue(questions instanceof FlightTgqAnswerQuestionListActivity);
        await(() -> count(list(questions)) > 0);
    }

    /**
     * Returns the index of the first Flight whose binfo2 is set, which these tests treat as a
     * transfer, or -1 if there is none. Items of other types are skipped.
     */
    private static int transfer(ListView list) {
        for (int i = 0; i < count(list); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Flight && ((Flight) item).binfo2 != null) return i;
        }
        return -1;
    }

    /** The pickers: a later date is taken; the same city at both ends is refused with the code's message. */
    @Test
    public void pickersAndSameCityRefused() throws Exception {
        Activity main = flightMain();
        click(main, R.id.mixway_item_from_date);
        Activity picker = next(main, FlightDatepickActivity.class);
        // The starting intent is kept before the pick, since receiveResult needs it to hand the
        // result back.
        Intent toPicker = request(picker);
        assertTrue(picker instanceof FlightDatepickActivity);
        // Five days from today, formatted yyyy-MM-dd in the US locale, the same pattern dayCell()
        // compares against.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 5);
        String wanted = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        View cell = dayCell(picker.getWindow().getDecorView(), wanted);
        cell.performClick();
        // The picker's result intent is delivered to the home by hand with RESULT_OK, after which
        // the date field must show the picked day.
        shadowOf(main).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(wanted, text(main, R.id.mixway_date_from_et));

        click(main, R.id.mixway_item_to_city);
        final Activity cities = next(main, CityActivity.class);
        Intent toCities = request(cities);
        ((EditText) cities.findViewById(R.id.et_suggest)).setText("北京");
        final ListView found = (ListView) cities.findViewById(R.id.listview);
        await(() -> count(found) > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(main).receiveResult(toCities, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        click(main, R.id.btn_search_flight);
        // The message is read straight from the latest dialog with no wait, so the refusal must be
        // shown synchronously.
        assertEquals("出发城市和到达城市不能相同", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Depth-first search for an enabled view with a Long tag that, read as epoch milliseconds and
     * formatted in the default time zone, gives the date. Returns the first match in child order,
     * or null when there is none.
     */
    private static View dayCell(View v, String date) {
        if (v.getTag() instanceof Long && v.isEnabled()
                && date.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date((Long) v.getTag())))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = dayCell(g.getChildAt(i), date);
                if (found != null) return found;
            }
        }
        return null;
    }
}

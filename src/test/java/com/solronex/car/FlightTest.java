/*
 * Covers the meet-a-flight taxi screen's flight lookup. pickCity drives the city search screen and
 * returns the chosen city to the page that opened it. One test searches by departure and arrival
 * city, takes the first flight found and checks that its arrival city and times appear on the taxi
 * screen; the other checks that a number search with no number opens no page.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusInfo;
import com.solronex.view.TabCornerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meeting a flight by taxi: the flight found by departure and arrival city, its cities picked from the city list. */
@RunWith(RobolectricTestRunner.class)
public class FlightTest extends CarTestBase {

    /**
     * Clicks row 0 with a view built from the adapter, its position and id both 0. It needs an
     * adapter that has at least one row.
     */
    static void pickFirst(ListView list) {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    Activity pickCity(Activity from, final String name) throws Exception {
        // The caller must already have clicked the city field, so that the city screen is the next
        // activity started.
        Activity cities = next(from, CarCityActivity.class);
        ((EditText) cities.findViewById(R.id.et_suggest)).setText(name);
        // Typing the name fills the results list asynchronously, and the test polls until it has
        // at least one row.
        final ListView found = cities.findViewById(R.id.listview);
        await(() -> found.getAdapter().getCount() > 0);
        pickFirst(found);
        // The chosen city goes back to from, and the city activity is returned even though both
        // callers ignore it.
        returnResult(from, cities);
        return cities;
    }

    @Test
    public void meetTaxiTakesTheFlightFound() throws Exception {
        final Activity taxi = meetTaxi(carRoot());
        taxi.findViewById(R.id.myflight).performClick();
        final CarMyFlightActivity flights = next(taxi, CarMyFlightActivity.class);
        ((TabCornerHost) flights.findViewById(R.id.tabHost)).getTab(1).performClick();
        flights.findViewById(R.id.il_depart_city).performClick();
        pickCity(flights, "上海");
        flights.findViewById(R.id.il_arrive_city).performClick();
        pickCity(flights, "北京");
        assertEquals("上海", text(flights, R.id.tv_depart_city));
        assertEquals("北京", text(flights, R.id.tv_arrive_city));

        flights.findViewById(R.id.btn_search_by_city).performClick();
        final Activity list = next(flights, RFlightStatusListActivity.class);
        final ListView found = list.findViewById(android.R.id.list);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // The first flight's model is read before the click, so its times can be compared with
        // what the taxi screen shows.
        FlightStatusInfo picked = (FlightStatusInfo) found.getAdapter().getItem(0);
        pickFirst(found);
        // Results are returned from the inside out, list to flights and then flights to taxi, so
        // the flight reaches the taxi screen.
        returnResult(flights, list);
        returnResult(taxi, flights);
        await(() -> text(taxi, R.id.myflight_title).length() > 0);
        assertEquals("北京", text(taxi, R.id.myflight_arr_city));
        // The departure and arrival times are joined with "-" on both sides, so a single
        // comparison checks both times.
        assertEquals(picked.dptime + "-" + picked.aptime, text(taxi, R.id.myflight_start_time) + "-" + text(taxi, R.id.myflight_arr_time));
    }

    @Test
    public void searchByNumberOpensNoOtherPage() throws Exception {
        final Activity taxi = meetTaxi(carRoot());
        taxi.findViewById(R.id.myflight).performClick();
        final CarMyFlightActivity flights = next(taxi, CarMyFlightActivity.class);
        ((TabCornerHost) flights.findViewById(R.id.tabHost)).getTab(0).performClick();
        flights.findViewById(R.id.btn_search_by_no).performClick(); // no number yet
        // The number search is refused with its field empty, so no activity has been queued to
        // start.
        assertNull(shadowOf(flights).peekNextStartedActivity());
    }
}

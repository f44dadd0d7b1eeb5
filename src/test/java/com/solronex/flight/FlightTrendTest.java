/*
 * Robolectric tests of the flight home screen's tabs. On tab 1, the price-trend search opens a
 * trend screen that must finish loading without showing the failure view. On tab 0, the first row
 * of the list opens a flight list that must fill with rows.
 */
package com.solronex.flight;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightTrendTest extends FlightTestBase {

    @Test
    public void priceTrendShowsLowestFares() throws Exception {
        Activity main = flightMain();
        tab(main, 1);
        click(main, R.id.btn_flight_pricetrend_search);
        final Activity trend = next(main, TrendActivity.class);
        assertTrue(trend instanceof TrendActivity);
        // The trend view must be shown while the loading container is hidden in the same check, so
        // an in-between state keeps the wait going.
        await(() -> shown(trend.findViewById(R.id.trendsView)) && !shown(trend.findViewById(R.id.rl_loading_container)));
        assertTrue(!shown(trend.findViewById(R.id.ll_network_failed)));
    }

    @Test
    public void specialFaresOpenTheirFlights() throws Exception {
        Activity main = flightMain();
        tab(main, 0);
        final ListView list = (ListView) main.findViewById(android.R.id.list);
        await(() -> count(list) > 0);
        // The clock is moved forward before the row click, as click does for buttons.
        later();
        list.performItemClick(row(list, 0), 0, 0);
        final Activity flights = next(main, FlightMixwayListActivity.class);
        assertTrue(flights instanceof FlightMixwayListActivity);
        await(() -> count(list(flights)) > 0);
    }
}

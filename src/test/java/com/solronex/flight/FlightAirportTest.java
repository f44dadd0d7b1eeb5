/*
 * Checks the airport services reached from tab 4 of the flight home screen. The first bus on the
 * traffic screen must run to an airport. The airport list, the airline and airport phone lists,
 * the weather screen and the traffic screen must each load data. Each screen is opened from the
 * home screen, and the test waits for its list or text to fill before checking it.
 */
package com.solronex.flight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightAirportTest extends FlightTestBase {

    /** The traffic screen opens on the 去机场 buses: the first bus ends at the airport. */
    @Test
    public void trafficBusesGoToTheAirport() throws Exception {
        Activity main = flightMain();
        tab(main, 4);
        click(main, R.id.il_flight_airport_traffic);
        final Activity traffic = next(main, FlightAirportTrafficActivity.class);
        final ListView buses = (ListView) traffic.findViewById(R.id.lv_airport);
        await(() -> count(buses) > 0);
        // Clicks the first bus row, and the bus detail screen opens from the traffic screen.
        buses.performItemClick(row(buses, 0), 0, 0);
        Activity bus = next(traffic, FlightAirportTrafficBusDetailActivity.class);
        // The message argument shows the station text when a check fails. The end station must end
        // in 机场 and the start must not, so the bus runs toward the airport.
        assertTrue(text(bus, R.id.tv_end_station), text(bus, R.id.tv_end_station).endsWith("机场"));
        assertFalse(text(bus, R.id.tv_start_station), text(bus, R.id.tv_start_station).endsWith("机场"));
    }

    @Test
    public void airportsPhonesTrafficWithBusAndWeather() throws Exception {
        Activity main = flightMain();
        tab(main, 4);
        click(main, R.id.il_airport);
        final Activity airports = next(main, FlightAirportListActivity.class);
        // Each screen is opened from the home screen in turn without going back, and the test
        // waits until its list has rows.
        await(() -> count(list(airports)) > 0);

        click(main, R.id.il_flight_airline_phone);
        final Activity airlines = next(main, FlightAirlinePhoneActivity.class);
        await(() -> count(list(airlines)) > 0);

        click(main, R.id.il_flight_airport_phone);
        final Activity phones = next(main, FlightAirportPhoneActivity.class);
        await(() -> count(list(phones)) > 0);

        click(main, R.id.il_flight_airport_weather);
        final Activity weather = next(main, FlightAirportWeatherActivity.class);
        // Weather is checked by its temperature text being filled, since the screen shows no list.
        await(() -> text(weather, R.id.tv_tpr).length() > 0);

        click(main, R.id.il_flight_airport_traffic);
        final Activity traffic = next(main, FlightAirportTrafficActivity.class);
        final ListView buses = (ListView) traffic.findViewById(R.id.lv_airport);
        await(() -> count(buses) > 0);
        buses.performItemClick(row(buses, 0), 0, 0);
        Activity bus = next(traffic, FlightAirportTrafficBusDetailActivity.class);
        assertTrue(bus instanceof FlightAirportTrafficBusDetailActivity);
        assertTrue(text(bus, R.id.tv_line).length() > 0);
    }
}

/*
 * Drives the app from its home screen into four pickers and checks that each pick shows up on the
 * screen that opened the picker. The pickers are a hotel city, a hotel keyword, a railway station
 * and a passenger's country. Each step keeps one order: open the picker with next, type or select
 * until its list fills, click a row, idle the main looper, then hand the picker's finished result
 * back with returnResult before reading the parent's field. The passengerAdd helper reaches the
 * passenger form through the flight search and booking screens, using first to locate rows of a
 * given type.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.db.CityQueryHelper;
import com.solronex.db.ForeignCityProvider;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.utils.suggestion.HotelKeywordsSuggestionActivity;
import com.solronex.view.ItemLayout;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.suggestion.CountryActivity;
import com.solronex.view.TitleBar;
import com.solronex.utils.suggestion.RailwayStationSuggestionActivity;
import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.flight.FlightMainActivity;
import com.solronex.flight.FlightMixwayListActivity;
import com.solronex.flight.FlightOnewayOtaListActivity;
import com.solronex.flight.FlightOrderFillActivity;
import com.solronex.flight.FlightPassengerAddActivity;
import com.solronex.railway.RailwaySearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class PickersTest extends SharedBase {

    @Test
    public void pickersReturnThePickedItemToTheScreenThatAsked() throws Exception {
        Activity main = home();
        final QunarApp app = QunarApp.getContext();
        // the city lists come with the start's data updates
        await(() -> new CityQueryHelper(app, null).getVersion() > 0 && new ForeignCityProvider(app, null).getVersion() > 0);
        click(main, R.id.mod_hotel);
        Activity search = next(main, HotelSearchActivity.class);
        assertTrue(search instanceof HotelSearchActivity);

        // city: typed, then picked from the matches
        click(search, R.id.item_city);
        Activity city = next(search, CityActivity.class);
        assertTrue(city instanceof CityActivity);
        ((EditText) city.findViewById(R.id.et_suggest)).setText("上海");
        final ListView matches = (ListView) city.findViewById(R.id.listview);
        // The matches list fills only after the typed text has been handled, so its count is
        // polled instead of read at once.
        await(() -> matches.getCount() > 0);
        // A null view with position 0 stands for a tap on the first match; returnResult below
        // needs the picker to be finishing after this tap and the idle.
        matches.performItemClick(null, 0, 0);
        idle();
        // returnResult asserts that the city picker is finishing and delivers its result code and
        // intent to the hotel search, whose city item must then show the picked name.
        returnResult(search, city);
        assertEquals("上海", ((ItemLayout) search.findViewById(R.id.item_city)).getRightText());

        // keyword: the picked city's hot business areas
        click(search, R.id.item_keyword);
        final Activity keywords = next(search, HotelKeywordsSuggestionActivity.class);
        assertTrue(keywords instanceof HotelKeywordsSuggestionActivity);
        // The Beijing fix is reported while the keyword screen is showing; the wait on the second
        // tab's label is what shows the screen is ready to be clicked.
        fix();
        await(() -> ((RadioButton) keywords.findViewById(R.id.rg_tab2)).getText().toString().equals("热门商圈"));
        click(keywords, R.id.rg_tab2);
        ListView areas = (ListView) keywords.findViewById(R.id.lv1);
        // The first area's qname is read before the click and becomes the expected keyword text;
        // String.valueOf turns a null qname into the text null instead of failing here.
        String area = String.valueOf(((com.solronex.model.response.hotel.HotelHotKeywordsResult.Value) areas.getItemAtPosition(0)).qname);
        areas.performItemClick(null, 0, 0);
        idle();
        returnResult(search, keywords);
        assertEquals(area, text(search, R.id.tx_keyword));

        // station: typed in the picker's search bar, then picked from the stand-in's suggestions
        search.finish();
        click(main, R.id.mod_railway);
        Activity railway = next(main, RailwaySearchMainActivity.class);
        click(railway, R.id.il_railway_to_city);
        Activity station = next(railway, RailwayStationSuggestionActivity.class);
        assertTrue(station instanceof RailwayStationSuggestionActivity);
        // This picker has no et_suggest field: the text goes into the search field of the first
        // shown TitleBar under its window.
        find(station.getWindow().getDecorView(), TitleBar.class).getSearchEditText().setText("上海");
        final ListView stations = find(station.getWindow().getDecorView(), ListView.class);
        // More than one suggestion is awaited; row 0 must contain the typed city, and its key is
        // the text the railway screen must show afterwards.
        await(() -> stations.getAdapter().getCount() > 1);
        String picked = ((RailwaySuggestionResult.Suggests) stations.getItemAtPosition(0)).key;
        assertTrue(picked.contains("上海"));
        stations.performItemClick(null, 0, 0);
        idle();
        returnResult(railway, station);
        assertEquals(picked, ((ItemLayout) railway.findViewById(R.id.il_railway_to_city)).getRightText());

        // country: a passenger's nationality, typed and picked from the matches
        railway.finish();
        // The passenger form reached through passengerAdd is the screen whose nationality field
        // the country picker fills.
        Activity passenger = passengerAdd(main);
        click(passenger, R.id.nationality_view);
        Activity country = next(passenger, CountryActivity.class);
        assertTrue(country instanceof CountryActivity);
        final ListView countries = (ListView) country.findViewById(R.id.country_listview);
        // The full country list must load before typing; after that, the typed text must narrow
        // the match list to exactly one row, which is the row tapped.
        await(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 0);
        ((EditText) country.findViewById(R.id.et_suggest)).setText("日");
        final ListView matches2 = (ListView) country.findViewById(R.id.listview);
        await(() -> matches2.getAdapter().getCount() == 1);
        matches2.performItemClick(null, 0, 0);
        idle();
        returnResult(passenger, country);
        assertEquals("日本", text(passenger, R.id.tv_nationality));
    }

    /** Flight search, the first flight's first agent, booked without login: adding a passenger. */
    private Activity passengerAdd(Activity main) throws Exception {
        // Both preference flags are set false before the flight module opens, so each click below
        // leads straight to the screen awaited by next.
        PreferenceUtils.putBoolean("is_show_flight_tip", false);
        PreferenceUtils.putBoolean("low_price_remind_tip_enable", false);
        click(main, R.id.mod_flight);
        Activity flight = next(main, FlightMainActivity.class);
        click(flight, R.id.btn_search_flight);
        final Activity flights = next(flight, FlightMixwayListActivity.class);
        final ListView list = (ListView) flights.findViewById(android.R.id.list);
        // The flight list may hold rows of other types, so the test waits until some row holds a
        // Flight and clicks that position instead of row 0.
        await(() -> first(list, Flight.class) >= 0);
        int row = first(list, Flight.class);
        // A fresh row view built by the adapter is passed as the tapped view, with the row index
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        final Activity quotes = next(flights, FlightOnewayOtaListActivity.class);
        final ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        await(() -> first(agents, FlightAgent.class) >= 0);
        int at = first(agents, FlightAgent.class);
        // Here the id passed is the adapter's own id for the row, unlike the flight click above.
        agents.performItemClick(agents.getAdapter().getView(at, null, agents), at, agents.getAdapter().getItemId(at));
        // The agent click must have shown an alert dialog: the latest one is taken and its
        // negative button clicked to move on to the order form.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity fill = next(quotes, FlightOrderFillActivity.class);
        click(fill, R.id.btn_add_passenger);
        return next(fill, FlightPassengerAddActivity.class);
    }

    /**
     * Scans the adapter in order for the first item of the given type and returns its index, or -1
     * when there is no adapter yet or no such item, which lets it serve as an await condition. For
     * items [header, Flight, Flight] it returns 1.
     */
    private static int first(ListView list, Class<?> type) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}

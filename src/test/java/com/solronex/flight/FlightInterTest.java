/*
 * Covers international flights. One test books a one-way Beijing-to-Tokyo flight through passenger
 * entry and a confirm screen to the cashier. Another opens a saved passenger for correction and
 * saves it. Two tests build views directly: the adult and child totals must add tax but no
 * insurance fee, and a quote header given one flight after two must show only that flight.
 * tokyoQuotes walks to the Tokyo quote list, and country walks through the country picker.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.uc.Passenger;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.utils.suggestion.CountryActivity;
import com.solronex.view.flight.FlightDetailView;
import com.solronex.view.flight.FlightOtaListHeaderView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlightInterTest extends FlightTestBase {

    /** 北京→东京 one way: a foreign city picked, a quote booked, an international passenger, the confirm screen, the cashier. */
    @Test
    public void interOneWayBookedThroughConfirmToCashier() throws Exception {
        Activity quotes = tokyoQuotes();
        ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        FlightAgent quote = (FlightAgent) agents.getAdapter().getItem(first(agents, FlightAgent.class));
        // price is text and tax a number, so the total is their numeric sum turned back to text; a
        // price of '3000' with a tax of 800 gives '3800'.
        String total = String.valueOf(Integer.parseInt(quote.price) + quote.tax);
        Activity form = orderFill(quotes, agents);

        click(form, R.id.btn_add_passenger);
        Activity add = next(form, FlightPassengerAddActivity.class);
        ((EditText) add.findViewById(R.id.et_passenger_last_name)).setText("ZHANG");
        ((EditText) add.findViewById(R.id.et_passenger_first_name)).setText("SAN");
        ((EditText) add.findViewById(R.id.et_credentials_num)).setText("E12345678");
        // The gender dialog is a list, and its first row is chosen.
        click(add, R.id.sex_view);
        ListView genders = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        genders.performItemClick(row(genders, 0), 0, 0);
        // The birthday and the document validity dialogs are each accepted with the date they open
        // on.
        click(add, R.id.birthday_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(add, R.id.credentials_validity_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nationality and place of issue are both set to 中国 through the country picker.
        country(add, R.id.nationality_view);
        country(add, R.id.credentials_issue_at_view);
        click(add, R.id.btn_finish);
        // The passenger screen hands back by starting the order form. The intent is delivered to
        // the form as a new intent, and the looper is idled so the passenger is shown.
        Intent back = started(add, FlightOrderFillActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(form, back);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText(PHONE);
        ((EditText) form.findViewById(R.id.et_contact_email)).setText("zhangsan@example.com");
        // The next step must open the confirm screen checked below.
        click(form, R.id.btn_next_step);

        Activity confirm = awaitNext(form, FlightFillOrderConfirmActivity.class);
        assertTrue(confirm instanceof FlightFillOrderConfirmActivity);
        String shown = allText(confirm.getWindow().getDecorView());
        // the fare quoted plus the route's tax
        assertTrue(quote.tax > 0);
        // The confirm total is the quoted fare plus tax, computed above and written after '¥'.
        assertEquals("¥" + total, text(confirm, R.id.flight_ticket_total_price).trim());
        // The passenger is shown as last and first name joined by '/'.
        assertTrue(shown, shown.contains("ZHANG/SAN") && shown.contains("东京") && shown.contains(PHONE));
        click(confirm, R.id.btn_next_step);
        Activity pay = awaitNext(confirm, TTSPaymentActivity.class);
        assertTrue(pay instanceof TTSPaymentActivity);
        // The cashier must show the same total as the confirm screen.
        await(() -> allText(pay.getWindow().getDecorView()).contains("¥" + total));
    }

    /** Logged in, to 东京: the saved passenger 张三 (no "/" in the name) is opened for correction, corrected and saved. */
    @Test
    public void loggedInInterSavedPassengerCorrectedAndSaved() throws Exception {
        logIn("zhangsan", "abc123");
        Activity quotes = tokyoQuotes();
        ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        int a = first(agents, FlightAgent.class);
        agents.performItemClick(row(agents, a), a, agents.getAdapter().getItemId(a));
        final Activity form = awaitNext(quotes, FlightOrderFillActivity.class);

        click(form, R.id.btn_add_passenger);
        Activity saved = awaitNext(form, FlightPassengerListActivity.class);
        ListView people = list(saved);
        int p = first(people, Passenger.class);
        people.performItemClick(row(people, p), p, p);
        // Picking the saved passenger brings up an alert whose positive button opens the passenger
        // for editing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity edit = next(saved, FlightPassengerAddActivity.class);
        // The whole saved name sits in the last-name field before it is corrected.
        assertEquals("张三", text(edit, R.id.et_passenger_last_name));
        ((EditText) edit.findViewById(R.id.et_passenger_last_name)).setText("ZHANG");
        ((EditText) edit.findViewById(R.id.et_passenger_first_name)).setText("SAN");
        ((EditText) edit.findViewById(R.id.et_credentials_num)).setText("E12345678");
        click(edit, R.id.credentials_validity_view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        country(edit, R.id.nationality_view);
        country(edit, R.id.credentials_issue_at_view);
        click(edit, R.id.btn_finish);
        assertTrue(edit.isFinishing());
        // The corrected passenger comes back in the result extra addedPassengers, with the name
        // joined as ZHANG/SAN.
        java.util.List<?> back = (java.util.List<?>) shadowOf(edit).getResultIntent().getSerializableExtra("addedPassengers");
        assertEquals("ZHANG/SAN", ((Passenger) back.get(0)).name);
    }

    /** An international fare whose insurance is not offered (max count 0) but has a fee: adult and child totals leave the fee out. */
    @Test
    public void interPricesWithoutOfferedInsuranceLeaveItsFeeOut() {
        FlightInterTTSAVResult fare = new FlightInterTTSAVResult();
        fare.data = new FlightInterTTSAVResult.FlightInterTTSAVData();
        fare.data.localFlightType = 1; // international
        fare.data.adultPrice = 3000;
        fare.data.detailprice = 3000;
        fare.data.adultTax = 800;
        fare.data.sellChild = true;
        fare.data.childPrice = 2250;
        fare.data.childTax = 600;
        // The fee is set, but the totals below must leave it out: 3000 + 800 = 3800 for an adult
        // and 2250 + 600 = 2850 for a child, where adding the fee would give 3820 and 2870.
        fare.data.bxInvoiceFee = 20;
        FlightDetailView prices = new FlightDetailView(RuntimeEnvironment.getApplication());
        // Called with null as the second argument, so the totals come from the fare alone.
        prices.setPriceData(fare, null);
        assertEquals("成人票￥3800/人", text(prices, R.id.tv_ticket_type));
        assertEquals("儿童票￥2850/人", text(prices, R.id.tv_child_ticket_type));
    }

    /** The international quotes header given two flights (a transfer) and then one: only that flight is shown. */
    @Test
    public void interQuotesHeaderTwoFlightsThenOneShowsOnlyThatFlight() {
        FlightOtaListHeaderView header = new FlightOtaListHeaderView(RuntimeEnvironment.getApplication());
        FlightInfo first = flight("北京", "首尔", "KE852"), second = flight("首尔", "东京", "KE703");
        header.setViewData(new ArrayList<>(Arrays.asList(first, second)));
        // The second call, with one flight, must leave nothing of the two-flight layout visible.
        header.setViewData(new ArrayList<>(Arrays.asList(first)));
        // Reads only visible text, so views that are kept but hidden do not count.
        String shown = visibleText(header);
        assertTrue(shown, shown.contains("北京-首尔") && shown.contains("KE852"));
        assertFalse(shown, shown.contains("KE703"));
    }

    /**
     * Builds a FlightInfo with only the cities and the flight code set, which is all the header
     * test reads.
     */
    private static FlightInfo flight(String from, String to, String code) {
        FlightInfo f = new FlightInfo();
        f.depCity = from;
        f.arrCity = to;
        f.airCode = code;
        return f;
    }

    /** The texts of the views that are not hidden, themselves or by a parent. */
    private static String visibleText(View v) {
        // A view that is gone or invisible hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text ends with a line break, so entries stay apart.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        // The loop runs only for a ViewGroup, so any other view gives no text.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            sb.append(visibleText(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** 北京→东京 one way: 东京 picked among the foreign cities, the first flight's quotes. */
    private Activity tokyoQuotes() throws Exception {
        Activity main = flightMain();
        click(main, R.id.mixway_item_to_city);
        Activity cities = next(main, CityActivity.class);
        // The intent that opened the city picker is kept so its result can be handed back to the
        // home screen.
        Intent toCities = request(cities);
        // rb2 switches the picker to the foreign cities before the keyword is typed.
        cities.findViewById(R.id.rb2).performClick();
        ((EditText) cities.findViewById(R.id.et_suggest)).setText("东京");
        final ListView found = (ListView) cities.findViewById(R.id.listview);
        await(() -> count(found) > 0);
        found.performItemClick(row(found, 0), 0, 0);
        // The picked city is handed back by hand as RESULT_OK with the picker's result intent.
        shadowOf(main).receiveResult(toCities, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        click(main, R.id.btn_search_flight);
        final Activity listScreen = next(main, FlightMixwayListActivity.class);
        // Waits for the first Flight row, then opens its one-way quotes.
        await(() -> first(list(listScreen), Flight.class) >= 0);
        ListView flights = list(listScreen);
        int at = first(flights, Flight.class);
        flights.performItemClick(row(flights, at), at, at);
        final Activity quotes = next(listScreen, FlightOnewayOtaListActivity.class);
        assertTrue(quotes instanceof FlightOnewayOtaListActivity);
        // Returns only once the quote list has an agent row.
        await(() -> first((ListView) quotes.findViewById(R.id.lltabBody), FlightAgent.class) >= 0);
        return quotes;
    }

    /** Picks 中国 in the country picker the passenger screen opens from the given row. */
    private void country(Activity add, int row) throws Exception {
        click(add, row);
        Activity country = next(add, CountryActivity.class);
        await(() -> count((ListView) country.findViewById(R.id.country_listview)) > 0); // the list is in before a keyword is typed
        ((EditText) country.findViewById(R.id.et_suggest)).setText("中国");
        final ListView matches = (ListView) country.findViewById(R.id.listview);
        await(() -> count(matches) > 0);
        // The first match is clicked by position with no row view, and the looper is idled so the
        // choice is set as the picker's result.
        matches.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the chosen country back to the passenger screen for the row given.
        shadowOf(add).receiveResult(request(country), shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
    }
}

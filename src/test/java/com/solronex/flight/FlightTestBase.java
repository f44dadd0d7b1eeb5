/*
 * Shared steps for Robolectric flight tests that drive the app by clicking real views. flightMain
 * opens the flight home screen. quotes searches from there and opens the agents of the first
 * flight row. orderFill books the first agent after declining login, and submit adds a passenger,
 * types the contact phone and sends the order to reach the payment screen. Each step starts from
 * the activity the previous one returned. Static helpers search a view tree by type or by visible
 * text, read list adapters, and move the wall clock forward before clicks.
 */
package com.solronex.flight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.view.TabIndicator;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowAlertDialog;
import com.solronex.utils.PreferenceUtils;

/** Walks from the home screen to the flight screens. */
public abstract class FlightTestBase extends AppTestBase {

    /**
     * Contact phone that submit types into the order form.
     */
    protected static final String PHONE = "13800138000";

    /** Home, search, first direct flight: its agents' list. */
    protected Activity quotes() throws Exception {
        Activity main = flightMain();
        main.findViewById(R.id.btn_search_flight).performClick();
        final Activity listScreen = next(main, FlightMixwayListActivity.class);
        // The flight list fills asynchronously, so the await condition needs a row holding a
        // Flight before its position is read. Rows of other item types before it are skipped by
        // first.
        await(() -> first(list(listScreen), Flight.class) >= 0);
        ListView list = list(listScreen);
        int at = first(list, Flight.class);
        // The row view passed is a new one built by the adapter, not a child of the list, and the
        // position doubles as the id.
        list.performItemClick(row(list, at), at, at);
        final Activity quotes = next(listScreen, FlightOnewayOtaListActivity.class);
        assertTrue(quotes instanceof FlightOnewayOtaListActivity);
        // Agents sit in the tab body list (R.id.lltabBody), not in android.R.id.list, so list()
        // cannot be used here.
        await(() -> first((ListView) quotes.findViewById(R.id.lltabBody), FlightAgent.class) >= 0);
        return quotes;
    }

    /**
     * Collects text depth-first. A TextView yields its own text with no newline, and any other
     * non-group view yields "". A group appends each child's result plus a newline, so a group
     * holding TextViews "A" and "B" gives "A\nB\n".
     */
    protected static String allText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(allText(g.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /** The quotes, then the first agent booked without login: the order form. */
    protected Activity orderFill() throws Exception {
        Activity quotes = quotes();
        return orderFill(quotes, (ListView) quotes.findViewById(R.id.lltabBody));
    }

    /** The first agent of a quotes screen's list booked without login: the order form. */
    protected Activity orderFill(Activity quotes, ListView agents) throws Exception {
        int at = first(agents, FlightAgent.class);
        // Unlike quotes, the click id comes from the adapter's getItemId for that position.
        agents.performItemClick(row(agents, at), at, agents.getAdapter().getItemId(at));
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // Booking while logged out shows a dialog, so the latest dialog is that prompt, and its
        // negative button continues without login.
        login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity fill = awaitNext(quotes, FlightOrderFillActivity.class);
        assertTrue(fill instanceof FlightOrderFillActivity);
        return fill;
    }

    /**
     * Message of the most recently shown AlertDialog, read through its Robolectric shadow.
     */
    protected static String latestAlertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** A booked order: passenger 张三, contact phone PHONE; returns the payment screen. */
    protected Activity fill;

    /**
     * The full path from the home screen to payment: quotes, then orderFill, then submit.
     */
    protected Activity book() throws Exception {
        return submit(orderFill());
    }

    /** Fills the order form (passenger 张三, contact phone PHONE) and sends it: the payment screen. */
    protected Activity submit(Activity form) throws Exception {
        // Kept in the field so the order form stays reachable after submit returns the payment
        // screen.
        fill = form;
        click(fill, R.id.btn_add_passenger);
        Activity add = next(fill, FlightPassengerAddActivity.class);
        ((EditText) add.findViewById(R.id.et_passenger_inland_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_credentials_num)).setText("11010519491231002X");
        click(add, R.id.btn_finish);
        // The passenger screen answers by starting the order form again. That intent is handed to
        // the existing form through onNewIntent, and the main looper is drained so the passenger
        // is applied before the phone is typed.
        Intent back = started(add, FlightOrderFillActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(fill, back);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) fill.findViewById(R.id.et_contact_phone)).setText(PHONE);
        // click moves the clock forward before pressing the button.
        click(fill, R.id.btn_next_step);
        return awaitNext(fill, TTSPaymentActivity.class);
    }

    /** Clicks tab index of the screen's tab bar. */
    protected static void tab(Activity a, int index) {
        // Uses the first TabIndicator found depth-first under the decor view. The looper is idled
        // so work posted by the click runs before the caller checks the screen.
        TabIndicator bar = find(a.getWindow().getDecorView(), TabIndicator.class);
        bar.getTabView(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type whose texts contain the label. */
    protected static <T extends View> T find(View v, Class<T> type, String label) {
        // A view is matched before its children are searched, so an outer container whose combined
        // text contains the label wins over the inner view that shows it. Returns null when
        // nothing matches.
        if (type.isInstance(v) && allText(v).contains(label)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type, label);
                if (t != null) return t;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T find(View v, Class<T> type) {
        // Pre-order depth-first search: the root itself is returned when it already has the type.
        // The unchecked cast follows a successful isInstance check.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }


    protected Activity flightMain() throws Exception {
        // These flags are written before launch() so the screens read them when they start. Their
        // keys are used as they stand.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        PreferenceUtils.putBoolean("is_show_flight_tip", false);
        PreferenceUtils.putBoolean("low_price_remind_tip_enable", false);
        Activity home = launch();
        home.findViewById(R.id.mod_flight).performClick();
        return next(home, FlightMainActivity.class);
    }

    /** Waits for the screen of the given type that the given one starts after a network answer, and opens it. */
    protected <T extends Activity> T awaitNext(final Activity from, Class<T> type) throws Exception {
        try {
            // When next fails, a new AssertionError carries the failure message plus the latest
            // dialog's message, or null if no dialog was shown.
            return next(from, type);
        } catch (AssertionError e) {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError(e.getMessage() + "; last dialog: "
                    + (d == null ? null : org.robolectric.Shadows.shadowOf(d).getMessage()));
        }
    }

    protected static void later() {
        // Sets the wall clock to 600 ms past the current uptime, so uptime 5000 gives
        // currentTimeMillis 5600. Calls made without the uptime moving set the same value, so they
        // do not add up.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
    }

    protected static void click(Activity a, int id) {
        later();
        a.findViewById(id).performClick();
    }

    protected static ListView list(Activity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    protected static int count(ListView list) {
        // Returns 0 for a missing list or one without an adapter, so await conditions can poll
        // before the list is set up.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    protected static View row(ListView list, int pos) {
        // Passes no convertView, so every call inflates a fresh, unattached row.
        return list.getAdapter().getView(pos, null, list);
    }

    /** Position of the first row whose item has the given type (ad rows are skipped). */
    protected static int first(ListView list, Class<?> type) {
        // Returns -1 when no item matches, including while the list is empty. Callers wait for >=
        // 0 before clicking.
        for (int i = 0; i < count(list); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

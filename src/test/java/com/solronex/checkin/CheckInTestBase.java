/*
 * Shared walks and view helpers for the check-in tests. entry drives the app from launch to a
 * loaded check-in form, and seatPicker goes on from that form through captcha, agreement and
 * journey list to the seat map. pick, fill and click then act on the screens these return. The
 * text helpers read views by walking their trees, and tip reads every attached window, so text
 * shown outside an activity can be checked too. click and later move the system clock forward
 * before each click.
 */
package com.solronex.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.flight.FlightOrderListActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabIndicator;
import com.solronex.view.TitleBarItem;
import com.solronex.view.checkin.SeatAdapter;

import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

/** Walks from the home screen to the check-in form and through its screens. */
public abstract class CheckInTestBase extends AppTestBase {

    /** Home, orders tab, flight orders, the check-in title-bar item: the check-in form, loaded. */
    protected Activity entry() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        // Clicks the tab at index 1 of the first TabIndicator found under the home window.
        find(home.getWindow().getDecorView(), TabIndicator.class, "").getTabView(1).performClick();
        click(home, R.id.il_flight_orders);
        Activity orders = next(home, FlightOrderListActivity.class);
        assertTrue(orders instanceof FlightOrderListActivity);
        // The title-bar item is clicked directly rather than through click, so the clock is moved
        // on here first.
        later();
        find(orders.getWindow().getDecorView(), TitleBarItem.class, "在线值机").performClick();
        final Activity form = next(orders, CheckInActivity.class);
        assertTrue(form instanceof CheckInActivity);
        // Waits until the form has added its fields to this container; fill looks for its edit
        // boxes there and would find none before.
        await(() -> ((ViewGroup) form.findViewById(R.id.ll_child_container)).getChildCount() > 0);
        return form;
    }

    /** The form filled for 张三, captcha, agreement and the first journey: the seat map. */
    protected Activity seatPicker(Activity form) throws Exception {
        fill(form, "张三", "110101199001011234", "13800138000");
        click(form, R.id.btn_checkin);
        Intent ci = started(form, CaptchaActivity.class);
        final Activity captcha = open(ci);
        assertTrue(captcha instanceof CaptchaActivity);
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText((String) server.store().get("checkin.captcha", "code"));
        // The typed code was read from the test server's store, so this submission always carries
        // the matching captcha.
        click(captcha, R.id.btn_submit);
        await(captcha::isFinishing);
        // Robolectric does not hand an activity's result back to its caller, so the captcha result
        // is delivered to the form by hand; the form then opens the agreement.
        shadowOf(form).receiveResult(ci, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        Activity agreement = next(form, CheckInAgreementActivity.class);
        assertTrue(agreement instanceof CheckInAgreementActivity);
        assertEquals("网上值机服务协议", text(agreement, R.id.tv_title));
        ((CheckBox) agreement.findViewById(R.id.cb_argee)).setChecked(true);
        click(agreement, R.id.btn_go);
        Activity journey = next(agreement, JourneyActivity.class);
        ListView list = (ListView) journey.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_flight_no)).getText().toString().contains("CA1501"));
        list.performItemClick(row, 0, 0);
        Activity seat = next(journey, PickerSeatActivity.class);
        assertTrue(seat instanceof PickerSeatActivity);
        return seat;
    }

    /** Clicks the first seat of the type (1 free, 2 taken); the seat number shown after it. */
    protected String pick(final Activity seat, int type) throws Exception {
        final ViewGroup grid = (ViewGroup) seat.findViewById(R.id.picker_window_container);
        await(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            // The tag must be an Integer equal to the type; a missing tag or one of another class
            // never matches. When no seat matches, nothing is clicked and the seat number is read
            // as it was.
            if (Integer.valueOf(type).equals(v.getTag(SeatAdapter.TAG_KEY))) {
                v.performClick();
                break;
            }
        }
        return text(seat, R.id.tv_seat_number);
    }

    /**
     * Sets the values in order into the edit boxes found depth-first under the form container.
     * More values than boxes throws IndexOutOfBoundsException, and fewer values leave the
     * remaining boxes as they were.
     */
    protected static void fill(Activity form, String... values) {
        ViewGroup box = (ViewGroup) form.findViewById(R.id.ll_child_container);
        java.util.List<EditText> edits = new java.util.ArrayList<>();
        collect(box, edits);
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
        }
    }

    private static void collect(View v, java.util.List<EditText> out) {
        // A view is recorded before its children are visited, so the list follows the tree in
        // depth-first, parent-first order.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static String tip() {
        // Runs 200 ms of main-looper work first, so text shown in answer to the last click is
        // already attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Object global = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
        StringBuilder sb = new StringBuilder();
        // WindowManagerGlobal keeps the attached root views in its mViews field, read here by
        // reflection, so windows not owned by an activity are read as well.
        for (View v : ReflectionHelpers.<java.util.List<View>>getField(global, "mViews")) sb.append(allText(v));
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        later();
        a.findViewById(id).performClick();
    }

    static void later() {
        // Sets the wall clock 600 ms past the uptime; click calls this before each click, and
        // tests call it before clicks they make directly on views.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
    }

    static String allText(View v) {
        // A TextView, including subclasses such as EditText and Button, gives its own text, and
        // its children are not read.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each child's text is followed by '|', so a group holding TextViews 'a' and 'b' gives
            // 'a|b|'; a child that is neither kind adds only its separator.
            for (int i = 0; i < g.getChildCount(); i++) sb.append(allText(g.getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    static <T extends View> T find(View v, Class<T> type, String label) {
        // A matching view is returned before its children are searched, so the outermost match in
        // depth-first order wins; null comes back when nothing matches.
        if (type.isInstance(v) && allText(v).contains(label)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type, label);
                if (t != null) return t;
            }
        }
        return null;
    }
}

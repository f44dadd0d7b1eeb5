/*
 * Walks from a first launch on a 360 by 740 dp screen through each home entry, a hotel and a deal
 * detail, the orders, favourites and user tabs, a login and a logout, using synthetic finger taps
 * only. After each step, check walks the screen's view tree and records in faults every app
 * control or text that is zero-sized, cut off by the screen edge, or covered at its centre by
 * another clickable view. enter taps a control and opens the screen it started; touch turns a view
 * into a down and up pair at its centre; hit and within decide coverage. Faults pile up over the
 * whole walk and are asserted once at the end.
 */
package com.solronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.utils.session.UserSession;
import com.solronex.view.TabIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch alone: each control and text that the
 * screens on the way show has a size, lies on the screen (or in what scrolls) and takes its own touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkTest extends AppTestBase {

    /**
     * Shared by every check call of the single test; each entry names the screen, the view's
     * resource entry name and the problem.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayIsSizedOnScreenAndTouchable() throws Exception {
        Activity home = launch();
        // Child 1 of the content frame is the first-launch guide, tapped away before the home
        // screen is checked.
        touch(home, ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(1));
        check(home);
        for (int id : new int[] {R.id.mod_flight, R.id.mod_car, R.id.mod_ut, R.id.mod_railway, R.id.mod_sight,
                R.id.mod_holiday, R.id.mod_visa}) {
            // finish closes each entry screen so the next tap lands on the home screen again.
            check(enter(home, home.findViewById(id))).finish();
        }
        Activity search = check(enter(home, home.findViewById(R.id.mod_hotel)));
        // The hotel search asks in a dialog before it lists hotels; enter taps the dialog button
        // labelled 是 to go on.
        Activity hotels = enter(search, search.findViewById(R.id.btn_search_hotel), "是");
        ListView hotelRows = (ListView) hotels.findViewById(android.R.id.list);
        await(() -> hotelRows.getChildCount() > hotelRows.getHeaderViewsCount() + 1);
        // Opens the second hotel row below the headers; the wait above makes sure that row exists.
        Activity hotel = enter(hotels, hotelRows.getChildAt(hotelRows.getHeaderViewsCount() + 1));
        // The guide overlay appears later, so each poll also runs 100 ms of the main looper.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown(hotel.findViewById(R.id.iv_novice));
        });
        touch(hotel, hotel.findViewById(R.id.iv_novice));
        check(hotel).finish();
        hotels.finish();
        search.finish();
        Activity diary = enter(home, home.findViewById(R.id.mod_lvtu));
        touch(diary, diary.findViewById(R.id.btn_toolbar));
        check(diary).finish();
        Activity deals = check(enter(home, home.findViewById(R.id.mod_groupbuy)));
        ListView rows = ((PullToRefreshListView) deals.findViewById(R.id.bounce_list)).getRefreshableView();
        // At least one row beyond the headers must be laid out before the first deal row is
        // tapped.
        await(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        check(enter(deals, rows.getChildAt(rows.getHeaderViewsCount()))).finish();
        deals.finish();

        TabIndicator tabs = (TabIndicator) home.findViewById(R.id.tab_indicator);
        touch(home, tabs.getTabView(1));
        check(home);
        for (int id : new int[] {R.id.il_flight_orders, R.id.il_hotel_orders, R.id.il_groupbuy_orders, R.id.il_taxi_orders,
                R.id.ilUTOrders, R.id.il_railway_orders, R.id.il_sight_orders, R.id.il_vacation_orders, R.id.il_local_life_orders}) {
            check(enter(home, home.findViewById(id))).finish();
        }
        touch(home, tabs.getTabView(4));
        check(home);
        for (int id : new int[] {R.id.il_attention_flight, R.id.il_local_life_collect}) {
            check(enter(home, home.findViewById(id))).finish();
        }
        touch(home, tabs.getTabView(3));
        check(home);
        for (int id : new int[] {R.id.tv_register, R.id.tv_findpwd, R.id.item_setting2, R.id.item_message2}) {
            check(enter(home, home.findViewById(id))).finish();
        }
        ((EditText) home.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) home.findViewById(R.id.et_password)).setText("abc123");
        touch(home, home.findViewById(R.id.uc_login_btn));
        // The login answers asynchronously; the session must report a login before the signed-in
        // user page is checked.
        await(() -> UserSession.getInstance().isLogin());
        check(home);
        touch(home, home.findViewById(R.id.logoutbtn));
        Dialog logout = ShadowDialog.getLatestDialog();
        // The logout asks for confirmation; the tap goes to the dialog's own window, on the button
        // that shows the app's confirm string.
        touch(logout.getWindow().getDecorView(), withText(logout.getWindow().getDecorView(), home.getString(R.string.sure)));
        assertFalse(UserSession.getInstance().isLogin());
        // Comparing the joined list with an empty string makes a failure print every fault, one
        // per line.
        assertEquals("", String.join("\n", faults));
    }

    /** Touches a control that opens a screen, and the dialog's button of the given word if one asks first; opens the screen. */
    private Activity enter(Activity from, View control, String... answer) throws Exception {
        // Drops intents started earlier, so the screen awaited below comes from this tap.
        shadowOf(from).clearNextStartedActivities();
        touch(from.getWindow().getDecorView(), control);
        Dialog asked = ShadowDialog.getLatestDialog();
        // A dialog is answered only when a word was given and the latest dialog is still showing;
        // otherwise no button is looked up.
        View yes = answer.length == 0 || asked == null || !asked.isShowing() ? null : withText(asked.getWindow().getDecorView(), answer[0]);
        if (yes != null) {
            touch(asked.getWindow().getDecorView(), yes);
        }
        // A one-slot array lets the lambda store the intent it polled, since a lambda can only
        // read effectively final locals.
        Intent[] started = new Intent[1];
        try {
            await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // Replaces await's failure with one that names the control and the screen.
            throw new AssertionError("a touch on " + control + " of " + from.getClass().getSimpleName() + " opened nothing");
        }
        return open(new Intent(started[0]));
    }

    /** A finger's tap at the middle of the view, once it is scrolled into sight. */
    private void touch(Activity a, View v) {
        touch(a.getWindow().getDecorView(), v);
    }

    /** A finger's tap at the middle of the view in the window of the given root. */
    private void touch(View root, View v) {
        tick();
        // Asks the ancestors to scroll the whole view into sight at once, before its position in
        // the window is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre of the view: at (40, 100) with a size of 200 by 60, the tap lands at (140, 130).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, a short tap rather than a long press; 300 ms of
        // looper time then lets the click and what it posts run.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Notes each control and text of the screen that is 0 px, off the screen or covered; returns the screen. */
    private Activity check(Activity a) {
        // Runs pending layout and posted work so sizes and positions are current.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        check(root, root.findViewById(android.R.id.content), false, a.getClass().getSimpleName());
        return a;
    }

    private void check(View root, View v, boolean scrolls, String screen) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views whose id belongs to the app's own package count (top byte 0x7f, e.g.
        // 0x7f0a0012 >>> 24 = 0x7f), and among them only clickable ones, text fields and text
        // views with text.
        boolean used = v.getId() >>> 24 == 0x7f && (v.isClickable() || v instanceof EditText
                || v instanceof TextView && ((TextView) v).getText().length() > 0);
        if (used) {
            String name = screen + " " + v.getResources().getResourceEntryName(v.getId());
            Rect seen = new Rect();
            if (scrolls) {
                // Inside scrolling parents the view is first scrolled into sight, and being partly
                // cut off is accepted.
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            }
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!v.getGlobalVisibleRect(seen) || !scrolls && (seen.width() < v.getWidth() || seen.height() < v.getHeight())) {
                faults.add(name + " is off the screen");
            } else if (v.isClickable()) {
                View hit = hit(root, seen.centerX(), seen.centerY());
                // Coverage counts only when the topmost clickable view at the centre is neither
                // inside the view nor one of its ancestors.
                if (hit != null && !within(hit, v) && !within(v, hit)) {
                    faults.add(name + " is covered by " + hit.getClass().getSimpleName());
                }
            }
        }
        // Once a scroll view or list has been passed, every descendant below it is checked as
        // scrolling.
        boolean inner = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            // For a ViewPager, only the page whose left edge equals the pager's scroll offset is
            // checked, that is, the page in view; with scrollX 0, the page at left 0.
            if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) {
                check(root, child, inner, screen);
            }
        }
    }

    /** Whether the view is the other one or lies in it. */
    private static boolean within(View v, View other) {
        // Walks up the parent chain from the view; the walk stops at the first parent that is not
        // a View, the root's parent.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == other) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at the point goes to: the top-most clickable one under it. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view that is not visible, or a point outside its bounds in the window, rules out its
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        // Children are tried from last to first because later children are drawn on top and take
        // the touch first.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View h = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (h != null) {
                return h;
            }
        }
        // With no clickable child under the point, the view itself answers only if it is
        // clickable; null sends the search on to lower siblings.
        return v.isClickable() ? v : null;
    }
}

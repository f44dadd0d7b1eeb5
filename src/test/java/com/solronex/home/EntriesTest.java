/*
 * Checks that each module entry of the home screen and each row of its orders tab starts the
 * expected screen, and that this screen has drawn a visible layout. home turns the help guide off
 * and launches MainActivity. opens advances the clock, clicks one control, takes the screen that
 * was started, and asserts its class and that the first child of its content frame is shown. Both
 * tests click one control after another on the same MainActivity, so every click needs the clock
 * step to get past the click guard.
 */
package com.solronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.solronex.AppTestBase;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.car.CarOrderListActivity;
import com.solronex.car.CarRootActivity;
import com.solronex.car.UTOrderListActivity;
import com.solronex.car.UrbanTrafficActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.flight.FlightOrderListActivity;
import com.solronex.gb.GroupbuyListActivity;
import com.solronex.gb.GroupbuyOrderListActivity;
import com.solronex.hotel.HotelOrderListActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.lvtu.LvtuFilpActivity;
import com.solronex.nlp.NLPGeneralSearchActivity;
import com.solronex.open.LocalLifeOrderListActivity;
import com.solronex.railway.RailwayOrderListActivity;
import com.solronex.railway.RailwaySearchMainActivity;
import com.solronex.sight.SightOrderListActivity;
import com.solronex.sight.SightSearchActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.vacation.VacationMainActivity;
import com.solronex.vacation.VacationOrderListActivity;
import com.solronex.visa.VisaMainActivity;
import com.solronex.view.TabIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each home entry and each row of the orders tab opens its business's screen with its layout. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest extends AppTestBase {

    private MainActivity home() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        return (MainActivity) launch();
    }

    private void opens(Activity from, int id, Class<? extends Activity> screen) throws Exception {
        // Moves the wall clock 600 ms ahead of uptime, past the 500 ms click guard, so each click
        // in a row on the same home screen is taken as a new one.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        from.findViewById(id).performClick();
        Activity opened = next(from, screen);
        assertEquals(screen, opened.getClass());
        ViewGroup content = (ViewGroup) opened.findViewById(android.R.id.content);
        // The screen's simple name is the failure message; an empty content frame or a hidden
        // first child means the screen shows no visible layout.
        assertTrue(screen.getSimpleName(), content.getChildCount() > 0 && content.getChildAt(0).isShown());
    }

    @Test
    public void homeEntriesOpenTheirFirstScreens() throws Exception {
        MainActivity main = home();
        opens(main, R.id.mod_flight, FlightMainActivity.class);
        opens(main, R.id.mod_hotel, HotelSearchActivity.class);
        opens(main, R.id.mod_groupbuy, GroupbuyListActivity.class);
        opens(main, R.id.mod_car, CarRootActivity.class);
        opens(main, R.id.mod_ut, UrbanTrafficActivity.class);
        opens(main, R.id.mod_railway, RailwaySearchMainActivity.class);
        opens(main, R.id.mod_sight, SightSearchActivity.class);
        opens(main, R.id.mod_holiday, VacationMainActivity.class);
        opens(main, R.id.mod_visa, VisaMainActivity.class);
        opens(main, R.id.mod_nearby, WebActivity.class);
        opens(main, R.id.mod_lvtu, LvtuFilpActivity.class);
        TabIndicator tabs = (TabIndicator) main.findViewById(R.id.tab_indicator);
        // Tab 0 starts NLPGeneralSearchActivity instead of switching the home page, so it is
        // checked apart from the module entries, without the clock step.
        tabs.getTabView(0).performClick();
        Activity voice = next(main, NLPGeneralSearchActivity.class);
        assertEquals(NLPGeneralSearchActivity.class, voice.getClass());
        assertTrue(((ViewGroup) voice.findViewById(android.R.id.content)).getChildAt(0).isShown());
    }

    @Test
    public void ordersTabOpensEachOrderList() throws Exception {
        MainActivity main = home();
        ((TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(1).performClick();
        // The orders page is built after the tab click, so its first row is awaited before any row
        // is clicked.
        await(() -> shown(main.findViewById(R.id.il_flight_orders)));
        opens(main, R.id.il_flight_orders, FlightOrderListActivity.class);
        opens(main, R.id.il_hotel_orders, HotelOrderListActivity.class);
        opens(main, R.id.il_groupbuy_orders, GroupbuyOrderListActivity.class);
        opens(main, R.id.il_taxi_orders, CarOrderListActivity.class);
        opens(main, R.id.ilUTOrders, UTOrderListActivity.class);
        opens(main, R.id.il_railway_orders, RailwayOrderListActivity.class);
        opens(main, R.id.il_sight_orders, SightOrderListActivity.class);
        opens(main, R.id.il_vacation_orders, VacationOrderListActivity.class);
        opens(main, R.id.il_visa_orders, VacationOrderListActivity.class);
        opens(main, R.id.il_local_life_orders, LocalLifeOrderListActivity.class);
    }
}

/*
 * Runs one first launch of MainActivity from start to finish. The home fragment and its entries
 * are shown under the help guide, and the guide leaves on a click and records this in preferences.
 * The start-up data updates then reach the city, calendar and hot-city stores, and each tab shows
 * only its own fragment. The steps share one MainActivity and FragmentManager, and the tab loop
 * ends on tab 2 so the closing checks see the home page again.
 */
package com.solronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.solronex.AppTestBase;
import com.solronex.CollectFragment;
import com.solronex.LocalifeMainFragment;
import com.solronex.MainActivity;
import com.solronex.OrderMainFragment;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.data.CalendarDataLoader;
import com.solronex.db.CityQueryHelper;
import com.solronex.db.ForeignCityProvider;
import com.solronex.db.HotCityStore;
import com.solronex.dbt.DbtLoader;
import com.solronex.uc.UCMainFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: home screen under its first-launch guide, the login's data updates, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void opensHomeKeepsTheStartUpdatesAndSwitchesTabs() throws Exception {
        final MainActivity main = (MainActivity) launch();
        final FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag(main.getString(R.string.main_home)) instanceof LocalifeMainFragment);
        assertTrue(shown(main.findViewById(R.id.mod_flight)));

        // the first launch's guide covers the home screen until it is clicked away, once
        View guide = ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
        // Child 1 of the content frame lies over the layout in child 0; it must be an ImageView
        // that is shown at launch.
        assertTrue(guide instanceof android.widget.ImageView && guide.isShown());
        guide.performClick();
        assertNull(guide.getParent());
        // The default is true, so a false result can only be the value written when the guide was
        // clicked.
        assertFalse(PreferenceUtils.getBoolean("isShowHelp#2013-10-28", true));

        // the client login at start brings the data updates, which the pickers then search
        final QunarApp app = QunarApp.getContext();
        final CityQueryHelper flightCities = new CityQueryHelper(app, null);
        final ForeignCityProvider hotelCities = new ForeignCityProvider(app, null);
        final DbtLoader dbt = new DbtLoader(app, null);
        // Polls until every one of the six stores reports a version above 0, meaning the start-up
        // updates have reached them all, before any of them is queried.
        await(() -> flightCities.getVersion() > 0 && hotelCities.getVersion() > 0 && dbt.getVersion("flight") > 0
                && dbt.getVersion("hotel") > 0 && new CalendarDataLoader(app, null).getVersion() > 0
                && new HotCityStore(app, null).getVersion() > 0);
        assertEquals(0, app.getClientLoginStatus());
        assertEquals("北京", flightCities.query("bj", "jpy", 10, false).get(0).cityName);
        assertEquals("北京", flightCities.query("BJS", "airport", 10, false, true).get(0).cityName);
        assertEquals("shanghai_city", hotelCities.query("上", "cname", 10, false).get(0).toSimpleCity().getCityUrl());
        assertTrue(dbt.load("flight").content != null);
        assertTrue(new HotCityStore(app, null).getCities(2, false).size() > 0);
        assertTrue(new CalendarDataLoader(app, null).load().size() > 0);

        // tabs: 1 orders, 3 user centre, 4 favourites, 2 home; each shows its page and hides the rest
        TabIndicator tabs = (TabIndicator) main.findViewById(R.id.tab_indicator);
        // Indexed by tab number; slot 0 is null because no fragment is expected for tab 0.
        Class<?>[] pages = {null, OrderMainFragment.class, LocalifeMainFragment.class, UCMainFragment.class, CollectFragment.class};
        for (int index : new int[] {1, 3, 4, 2}) {
            tabs.getTabView(index).performClick();
            // executePendingTransactions returns true while it still ran transactions, so the
            // polling ends once none are left and fragment visibility is settled.
            await(() -> !fm.executePendingTransactions());
            for (Fragment f : fm.getFragments()) {
                // A fragment must be visible exactly when its class is the one mapped to the
                // current tab; for index 3, only UCMainFragment may be visible.
                assertEquals(f.getClass().getSimpleName(), pages[index] == f.getClass(), f.isVisible());
            }
            assertEquals(index, tabs.getCurrentIndex());
        }
        assertTrue(shown(main.findViewById(R.id.mod_flight)));
        // After the return to tab 2, the orders page's row must no longer be shown.
        assertFalse(shown(main.findViewById(R.id.il_flight_orders)));
    }
}

/*
 * A Robolectric test walks from the home screen through the last-minute deal list, its city picker
 * and sort filter, to a deal's detail page. Location is simulated through the shadow
 * LocationManager. The default time zone is shifted before each test so local time is near 20:00
 * and restored afterwards. The city and filter screens are started for a result, and answer hands
 * their result back to the list by hand. The deals and ascending helpers read only the
 * HotelListItem rows of the list's adapter.
 */
package com.solronex.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Last-minute deals from the home screen: the list, its cities, filter and a deal's details. */
@RunWith(RobolectricTestRunner.class)
public class HotelLastMinTest extends HotelTestBase {

    /**
     * Captured when the test instance is created, before evening changes it, so restoreZone puts
     * back the zone that was in effect then.
     */
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    /** Deals run from 18:00: the test takes the zone where it is now about 20:00. */
    @org.junit.Before
    public void evening() {
        // Takes the current UTC hour and picks the whole-hour GMT offset that makes local time
        // 20:mm. For example, UTC hour 3 gives offset 17, which is above 14 and wraps to -7, so
        // GMT-7. UTC hour 22 gives -2.
        int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        int offset = 20 - utcHour;
        // Raw offsets run from -3 to 20; wrapping those above 14 keeps the result within -9..+14.
        // %+d always writes the sign, as in "GMT+5" or "GMT-7".
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
    }

    @org.junit.After
    public void restoreZone() {
        java.util.TimeZone.setDefault(zone);
    }

    /** Opens the screen the given one started for a result, lets it answer through back(). */
    private void answer(Activity from, Activity to) {
        // Must be called after the child screen has set its result. request(to) supplies the
        // intent that started `to`, and its result code and intent are delivered to `from`.
        shadowOf(from).receiveResult(request(to), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * The adapter can hold rows that are not deals; only HotelListItem rows are kept, in adapter
     * order. With no adapter the result is an empty list.
     */
    private static java.util.List<HotelListItem> deals(ListView lv) {
        java.util.List<HotelListItem> all = new java.util.ArrayList<HotelListItem>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof HotelListItem) {
                all.add((HotelListItem) lv.getAdapter().getItem(i));
            }
        }
        return all;
    }

    /**
     * Returns false for zero or one deal, so an await keeps waiting until at least two deals are
     * shown in non-decreasing price order.
     */
    private static boolean ascending(java.util.List<HotelListItem> deals) {
        for (int i = 1; i < deals.size(); i++) {
            if (deals.get(i - 1).price > deals.get(i).price) {
                return false;
            }
        }
        return deals.size() > 1;
    }

    @Test
    public void pickACityForTonightsDealsSortThemAndOpenOne() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        // Permissions and an enabled GPS provider are set before launch so the app can ask for
        // location.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Activity home = launch();
        View entry = home.findViewById(R.id.mod_lastmin);
        // The entry is clicked again on each poll until the next started intent targets
        // LastMinListActivity. peekNextStartedActivity does not consume it, so next() can still
        // take it.
        await(() -> {
            click(entry);
            android.content.Intent top = shadowOf(home).peekNextStartedActivity();
            return top != null && LastMinListActivity.class.getName().equals(top.getComponent().getClassName());
        });
        Activity list = next(home, LastMinListActivity.class);
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.bounce_list)).getRefreshableView();
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.914);
        here.setLongitude(116.410);
        here.setTime(System.currentTimeMillis());
        // The fix is fed in after the list opens; the wait needs both deals and the city label.
        shadowOf(locations).simulateLocation(here);
        await(() -> deals(lv).size() > 0 && find(list.getWindow().getDecorView(), "北京") != null);

        click(clickable(find(list.getWindow().getDecorView(), "北京")));
        Activity cities = next(list, LastMinCitysActivity.class);
        ListView cl = (ListView) cities.findViewById(android.R.id.list);
        await(() -> cl.getAdapter() != null && cl.getAdapter().getCount() > 1);
        assertTrue(find(cities.getWindow().getDecorView(), "上海") != null);
        // Position 1 is the second city in the picker.
        cl.performItemClick(null, 1, 1);
        answer(list, cities);
        // Waits until the deals are from the new city, judged by the first deal's gpoint latitude
        // starting "31.".
        await(() -> find(list.getWindow().getDecorView(), "上海") != null && deals(lv).size() > 1
                && deals(lv).get(0).gpoint.startsWith("31."));

        click(clickable(find(list.getWindow().getDecorView(), "推荐排序")));
        Activity filter = next(list, LMFilterActivity.class);
        ListView sorts = (ListView) filter.findViewById(R.id.lvSort);
        assertTrue(find(filter.getWindow().getDecorView(), "价格从低到高") != null);
        // Sort option 1; the list must then show its ascending-price label and sorted prices.
        sorts.performItemClick(null, 1, 1);
        answer(list, filter);
        await(() -> find(list.getWindow().getDecorView(), "价格升序") != null && ascending(deals(lv)));

        // After sorting, the first deal is the cheapest. The loop clicks the first adapter
        // position that holds a deal, skipping other rows, and uses the position as the id.
        String cheapest = deals(lv).get(0).name;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof HotelListItem) {
                lv.performItemClick(null, i, i);
                break;
            }
        }
        Activity detail = next(list, HotelDetailActivity.class);
        android.widget.ExpandableListView ex = (android.widget.ExpandableListView) detail.findViewById(R.id.ex_list);
        // The detail page counts as loaded once group 0 of its room list has children.
        await(() -> ex.getExpandableListAdapter() != null && ex.getExpandableListAdapter().getChildrenCount(0) > 0);
        assertTrue(((TextView) detail.findViewById(R.id.tx_title)).getText().toString().startsWith(cheapest));
    }
}

/*
 * Robolectric tests for the hotel search flow: the search form, its date picker, keyword
 * suggestions and current-place search, then the result list, its map markers, the sort filter and
 * the long-press landmark pop. searchScreen launches the home screen and opens the search form.
 * list fills the keyword, submits, and waits for hotel rows. hotels and hotel count and index only
 * HotelListItem rows, since the adapter may also hold other rows. Results from screens started for
 * a result are handed back by hand through receiveResult. Private fields are read by reflection
 * where the view has no id.
 */
package com.solronex.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.suggestion.HotelKeywordsSuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hotel search from the home screen: the search form, the list, its sort. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest extends HotelTestBase {

    /**
     * Each call launches the home screen again, so a second search starts from a fresh form.
     */
    private Activity searchScreen() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_hotel).performClick();
        return next(home, HotelSearchActivity.class);
    }

    /** Types the keyword, clicks search (answering the before-dawn question) and waits for hotels. */
    private Activity list(Activity search, String keyword) throws Exception {
        ((TextView) search.findViewById(R.id.tx_keyword)).setText(keyword);
        search.findViewById(R.id.btn_search_hotel).performClick();
        // After submitting, a confirmation dialog may or may not appear. When one is showing, its
        // positive button is pressed and the main looper is idled so the posted work runs before
        // next() looks for the list. isShowing filters out a stale dialog left from earlier.
        AlertDialog dawn = ShadowAlertDialog.getLatestAlertDialog();
        if (dawn != null && dawn.isShowing()) {
            dawn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Activity list = next(search, HotelListActivity.class);
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        await(() -> hotels(lv) > 0);
        return list;
    }

    private static int hotels(ListView lv) {
        int n = 0;
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            n += lv.getAdapter().getItem(i) instanceof HotelListItem ? 1 : 0;
        }
        return n;
    }

    /**
     * index counts only hotel rows. Because && short-circuits, n++ runs only for hotel rows.
     * Returns null when there are fewer hotels than index + 1.
     */
    private static HotelListItem hotel(ListView lv, int index) {
        for (int i = 0, n = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof HotelListItem && n++ == index) {
                return (HotelListItem) lv.getAdapter().getItem(i);
            }
        }
        return null;
    }

    /** Hotels marked on the list's map. */
    private static int markers(com.baidu.mapapi.map.MapView map) {
        // Size of the first HotelOverlays overlay. Returns -1 when none is attached yet, so a wait
        // for a given count keeps polling until the overlay exists.
        for (Object o : map.getOverlays()) {
            if (o instanceof com.solronex.utils.map.HotelOverlays) {
                return ((com.solronex.utils.map.HotelOverlays) o).size();
            }
        }
        return -1;
    }

    /**
     * hotel() rescans the adapter on each call, so this costs quadratic time. Returns false for
     * fewer than two hotels.
     */
    private static boolean ascending(ListView lv) {
        for (int i = 1; i < hotels(lv); i++) {
            if (hotel(lv, i - 1).price > hotel(lv, i).price) {
                return false;
            }
        }
        return hotels(lv) > 1;
    }

    @Test
    public void searchListsTheCitysHotelsAndSortsThemByPrice() throws Exception {
        Activity search = searchScreen();
        TextView city = ((com.solronex.view.ItemLayout) search.findViewById(R.id.item_city)).getRightView();
        assertEquals("北京", city.getText().toString());
        Activity list = list(search, "");
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        int all = hotels(lv);
        // When the adapter has more rows than hotels, position 1 is used, on the assumption that
        // row 0 is not a hotel; the row view is inflated fresh.
        View row = lv.getAdapter().getView(lv.getAdapter().getCount() > all ? 1 : 0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.tx_hotel_title)).getText().length() > 0);

        // the hotels on the map
        android.widget.ViewSwitcher switcher = (android.widget.ViewSwitcher) list.findViewById(R.id.viewSwitcher);
        // Child 0 of the switcher holds the map and child 1 the list. The toggle's label depends
        // on which is shown, so either text is tried.
        if (switcher.getDisplayedChild() == 1) {
            View toggle = find(list.getWindow().getDecorView(), "地图");
            click(clickable(toggle != null ? toggle : find(list.getWindow().getDecorView(), "列表")));
            await(() -> switcher.getDisplayedChild() == 0);
        }
        com.baidu.mapapi.map.MapView map = ((HotelListActivity) list).mapView;
        // Every listed hotel must be marked, no more and no fewer.
        await(() -> markers(map) == all);
        click(clickable(find(list.getWindow().getDecorView(), "列表")));
        await(() -> switcher.getDisplayedChild() == 1);

        View sortTab = clickable(find(list.getWindow().getDecorView(), "推荐排序"));
        sortTab.performClick();
        Activity filter = next(list, HotelFilterActivity.class);
        // The filter's starting intent is kept so its result can be delivered to the list by hand.
        Intent opened = request(filter);
        ListView sorts = (ListView) filter.findViewById(R.id.lvSort);
        assertEquals("价格从低到高", ((com.solronex.model.response.hotel.HotelListResult.Option) sorts.getAdapter().getItem(1)).display);
        sorts.performItemClick(null, 1, 1);
        shadowOf(list).receiveResult(opened, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Waits for the chosen option's label and non-decreasing prices.
        await(() -> find(list.getWindow().getDecorView(), "价格从低到高") != null && ascending(lv));

        // a keyword narrows the list
        Activity byKeyword = list(searchScreen(), "王府井");
        ListView kl = (ListView) byKeyword.findViewById(android.R.id.list);
        assertTrue(hotels(kl) < all);
        assertTrue((hotel(kl, 0).name + hotel(kl, 0).locationInfo).contains("王府井"));
    }

    @Test
    public void datesPickedOnTheCalendarGoToTheSearch() throws Exception {
        Activity search = searchScreen();
        search.findViewById(R.id.item_checkInOut).performClick();
        Activity picker = next(search, HotelDatepickActivity.class);
        Intent opened = request(picker);
        // Check-in is two days after the current date given by the app's date utility; check-out
        // is three days after check-in.
        java.util.Calendar in = qunar.lego.utils.DateTimeUtils.getCurrentDateTime();
        in.add(java.util.Calendar.DATE, 2);
        java.util.Calendar out = (java.util.Calendar) in.clone();
        out.add(java.util.Calendar.DATE, 3);
        day(picker, in).performClick();
        day(picker, out).performClick();
        // Picking the second day closes the picker by itself.
        assertTrue(picker.isFinishing());
        shadowOf(search).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // %tF writes the ISO year-month-day form, which the search form's date fields must show.
        assertEquals(String.format("%tF", in), ((TextView) search.findViewById(R.id.txDateIn)).getText().toString());
        assertEquals(String.format("%tF", out), ((TextView) search.findViewById(R.id.txDateOut)).getText().toString());
    }

    private static View day(Activity picker, java.util.Calendar date) {
        // Day cells are assumed to have ids 1, 2, 3 and so on, each tagged with a Long millisecond
        // time. The loop has no upper bound: a date that is not shown runs past the last cell,
        // findViewById returns null, and the test ends with a NullPointerException.
        for (int id = 1; ; id++) {
            View cell = picker.findViewById(id);
            if (String.format("%tF", date).equals(String.format("%tF", (Long) cell.getTag()))) {
                return cell;
            }
        }
    }

    @Test
    public void nearbySearchFromTheCurrentPlace() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Activity search = searchScreen();
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.914);
        here.setLongitude(116.410);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        TextView place = (TextView) search.findViewById(R.id.tx_current_loc);
        // Waits until the simulated fix has been turned into a place name on the form.
        await(() -> place.getText().toString().startsWith("北京"));
        search.findViewById(R.id.ll_search_nearby).performClick();
        AlertDialog dawn = ShadowAlertDialog.getLatestAlertDialog();
        if (dawn != null && dawn.isShowing()) {
            dawn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Activity list = next(search, HotelListActivity.class);
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        await(() -> hotels(lv) > 0);
        // Every listed hotel's gpoint, "lat,lng", must be within 10 km of the simulated point;
        // distanceBetween writes the distance into metres[0].
        for (int i = 0; i < hotels(lv); i++) {
            String[] at = hotel(lv, i).gpoint.split(",");
            float[] metres = new float[1];
            android.location.Location.distanceBetween(39.914, 116.410, Double.parseDouble(at[0]), Double.parseDouble(at[1]), metres);
            assertTrue(metres[0] <= 10000);
        }
        // on the map, a point picked with a long press is named
        click(clickable(find(list.getWindow().getDecorView(), "地图")));
        com.baidu.mapapi.map.MapView map = ((HotelListActivity) list).mapView;
        await(() -> markers(map) > 0);
        long t = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. Idling the main looper for one second lets a long-press
        // timeout fire, after which the pop names the picked point.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TextView picked = pickedPlace(list);
        await(() -> picked.getText().length() > 0);
        assertTrue(picked.getText().toString(), picked.getText().toString().startsWith("北京"));
    }

    @Test
    public void nearbyFromTheListsKeywordsWaitsForAFixAndGoesBackToTheList() throws Exception {
        Activity list = list(searchScreen(), "");
        // Clears the static cached location by reflection so the nearby action has to wait for a
        // new fix instead of reusing one left by another test in the same process.
        java.lang.reflect.Field known = com.solronex.utils.LocationHelper.class.getDeclaredField("sLastLocation");
        known.setAccessible(true);
        known.set(null, null);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        click(list.findViewById(R.id.et_suggest));
        Activity keywords = next(list, HotelKeywordsSuggestionActivity.class);
        click(keywords.findViewById(R.id.rl_search_nearby));
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.914);
        here.setLongitude(116.410);
        here.setTime(System.currentTimeMillis());
        // The fix is delivered only after the nearby row is clicked, so the suggestion screen must
        // have been waiting for it.
        shadowOf(lm).simulateLocation(here);
        // The suggestion screen must finish itself and return RESULT_OK carrying the new list
        // parameters.
        await(keywords::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(keywords).getResultCode());
        com.solronex.model.param.hotel.HotelListParam back = (com.solronex.model.param.hotel.HotelListParam)
                shadowOf(keywords).getResultIntent().getSerializableExtra("hotelListParam");
        assertEquals("39.914", back.currLatitude);
        // getNextStartedActivity consumes the queue; null means no new screen was started, so the
        // app went back to the list.
        assertEquals(null, shadowOf(keywords).getNextStartedActivity());
    }

    /** The title of the list map's pop, which names a picked point. */
    private static TextView pickedPlace(Activity list) throws Exception {
        // Reads the list's private landmarkPopView, then that object's private view field, and
        // returns its text1 view.
        java.lang.reflect.Field pop = HotelListActivity.class.getDeclaredField("landmarkPopView");
        pop.setAccessible(true);
        Object popView = pop.get(list);
        java.lang.reflect.Field view = popView.getClass().getDeclaredField("view");
        view.setAccessible(true);
        return (TextView) ((View) view.get(popView)).findViewById(android.R.id.text1);
    }

    /**
     * Post-order like list in the detail tests: returns the first shown EditText, searching
     * children before the view itself. Returns null when there is none.
     */
    private static android.widget.EditText editText(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText f = editText(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return v instanceof android.widget.EditText && v.isShown() ? (android.widget.EditText) v : null;
    }

    @Test
    public void aKeywordSuggestionFillsTheSearch() throws Exception {
        Activity search = searchScreen();
        search.findViewById(R.id.item_keyword).performClick();
        Activity suggest = next(search, HotelKeywordsSuggestionActivity.class);
        // Typing into the screen's only shown EditText triggers suggestions, which arrive
        // asynchronously.
        editText(suggest.getWindow().getDecorView()).setText("王府");
        ListView suggestions = (ListView) suggest.findViewById(R.id.listView);
        await(() -> suggestions.getAdapter().getCount() > 0);
        assertEquals("北京王府井大酒店", suggestions.getAdapter().getItem(0).toString());
        suggestions.performItemClick(null, 0, 0);
        // Delivers the suggestion screen's result to the search form by hand, after which the
        // keyword field must hold the picked suggestion.
        shadowOf(search).receiveResult(request(suggest), shadowOf(suggest).getResultCode(), shadowOf(suggest).getResultIntent());
        assertEquals("北京王府井大酒店", ((TextView) search.findViewById(R.id.tx_keyword)).getText().toString());
    }
}

/*
 * Exercises the local-life screens in Robolectric, reached from the home screen, the orders tab
 * and deep links. A fixed position is written into preferences before each launch. start then
 * waits until the local-life switch preference reads 1 before anything is tapped, and after that
 * the home entries open the native list and home screens. Screens are read through small view-tree
 * searches: title finds the first TitleBar's title, find climbs from a matching label to its
 * TitleBarItem, tab finds a tab by nick name, and rows unwraps the pull-to-refresh list. Picker
 * screens return their choice through receiveResult, replayed by hand with the intent captured by
 * request.
 */
package com.solronex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.AppTestBase;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabIndicator;
import com.solronex.view.TitleBar;
import com.solronex.view.TabCornerItemView;
import com.solronex.view.TitleBarItem;
import com.solronex.model.response.open.LocalifeCityListResult;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local life from the home tab (the server's switch opens the native screens), its orders and its scheme routes. */
@RunWith(RobolectricTestRunner.class)
public class LocalLifeTest extends AppTestBase {


    /**
     * Depth-first, so the first TitleBar met in child order supplies the title. Returns null when
     * the tree has none.
     */
    private static String title(View root) {
        if (root instanceof TitleBar) {
            return ((TitleBar) root).getTitle().toString();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String t = title(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView rows(Activity list) {
        // The refreshable list wraps a plain ListView. Adapters, header counts and row views are
        // read from that inner view.
        return ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
    }

    private static void here() {
        // the app's own fixed-location setting: Beijing
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        PreferenceUtils.put("latitude", "39.91");
        PreferenceUtils.put("longitude", "116.40");
    }

    private MainActivity start() throws Exception {
        here();
        MainActivity main = (MainActivity) launch();
        // The switch preference reads 2 when unset. Waiting for 1 means the launch has stored the
        // switch value before the home entries are used.
        await(() -> PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2) == 1);
        return main;
    }

    /** The start, then the home's 美食 entry: the native list of the city's restaurants. */
    private LocalLifeListActivity foodList() throws Exception {
        MainActivity main = start();
        tick();
        main.findViewById(R.id.mod_life_food).performClick();
        LocalLifeListActivity list = next(main, LocalLifeListActivity.class);
        // More than one entry is required because the count includes the list's header views. The
        // first place is read at the position equal to the header count.
        await(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() > 1);
        return list;
    }

    /** The list's 回到身边: the native local-life home with its tabs. */
    private LocalLifeMainActivity nativeHome() throws Exception {
        LocalLifeListActivity list = foodList();
        View back = list.findViewById(android.R.id.content);
        // The title-bar item labelled 回到身边 is found from the content view. Clicking it leaves the
        // list for the native local-life home, which is ready once the location label has text.
        TitleBarItem item = find(back, "回到身边");
        tick();
        item.performClick();
        LocalLifeMainActivity home = next(list, LocalLifeMainActivity.class);
        await(() -> ((TextView) home.findViewById(R.id.location_item_where)).getText().length() > 0);
        return home;
    }

    /**
     * Precondition: the matching TextView must sit inside a TitleBarItem, because the upward walk
     * only stops at one. Returns that item, or null when no TextView in the tree has exactly this
     * text.
     */
    private static TitleBarItem find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v instanceof TitleBarItem)) {
                v = (View) v.getParent();
            }
            return (TitleBarItem) v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TitleBarItem t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void foodEntryListsPlacesAndSwitchesCategory() throws Exception {
        LocalLifeListActivity list = foodList();
        assertEquals("美食餐饮", title(list.getWindow().getDecorView()));
        // With the position set to Beijing, the first row after the headers names a Beijing place.
        assertTrue(text(rows(list).getAdapter().getView(rows(list).getHeaderViewsCount(), null, rows(list)), R.id.tv_title).startsWith("北京"));
        tick();
        find(list.getWindow().getDecorView(), "切换分类").performClick();
        LocalLifeCategoryActivity cats = next(list, LocalLifeCategoryActivity.class);
        // Captured so the category screen's result can be replayed into the list by hand.
        Intent asked = request(cats);
        ListView catList = (ListView) cats.findViewById(android.R.id.list);
        await(() -> catList.getAdapter() != null && catList.getAdapter().getCount() > 0);
        // The first category row holds its name at child 0 and a group of subcategories at child
        // 1. Clicking the first subcategory picks it, and the list's title then reads name-sub:
        // category A with first subcategory B gives A-B.
        ViewGroup first = (ViewGroup) catList.getAdapter().getView(0, null, catList);
        TextView sub = (TextView) ((ViewGroup) first.getChildAt(1)).getChildAt(0);
        String picked = ((TextView) first.getChildAt(0)).getText() + "-" + sub.getText();
        sub.performClick();
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(cats).getResultIntent());
        assertEquals(picked, title(list.getWindow().getDecorView()));
        await(() -> rows(list).getAdapter().getCount() > 1);
    }

    @Test
    public void nativeHomeShowsTabsAndSearchSuggests() throws Exception {
        LocalLifeMainActivity home = nativeHome();
        ViewGroup near = (ViewGroup) home.findViewById(R.id.llNearSearch);
        ListView recom = (ListView) home.findViewById(R.id.list_tab2);
        // Either the nearby block has children or the recommendation list has rows. Either one is
        // taken as enough loading to open search.
        await(() -> near.getChildCount() > 0 || (recom.getAdapter() != null && recom.getAdapter().getCount() > 0));
        tick();
        find(home.getWindow().getDecorView(), "搜索").performClick();
        LocalLifeSuggestionActivity suggest = next(home, LocalLifeSuggestionActivity.class);
        suggest.searchEditText.setText("火锅");
        // Runs main-looper work due within 400 ms of typing, so the suggestion list is only
        // checked after that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView keys = suggest.resultListView;
        await(() -> keys.isShown() && keys.getAdapter().getCount() > 0);
        assertEquals("火锅", ((TextView) keys.getAdapter().getView(0, null, keys)).getText().toString());
        // Clicking the first suggestion, which is the typed word itself, switches the screen to
        // its result list. The first row after that list's headers is a Beijing hotpot place.
        keys.performItemClick(null, 0, 0);
        ListView found = suggest.listView.getRefreshableView();
        await(() -> suggest.listView.isShown() && found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount());
        assertEquals("北京老灶火锅", text(found.getAdapter().getView(found.getHeaderViewsCount(), null, found), R.id.tv_title));
    }

    private static TabCornerItemView tab(View root, String nick) {
        // Matches on the tab's nick name, the strings 1, 2 and 3 below, not on its label. Returns
        // null when no tab carries it.
        if (root instanceof TabCornerItemView && nick.equals(((TabCornerItemView) root).getNickName())) {
            return (TabCornerItemView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TabCornerItemView t = tab(((ViewGroup) root).getChildAt(i), nick);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void nativeHomeTabsShowRecommendationsAndCityFeatures() throws Exception {
        LocalLifeMainActivity home = nativeHome();
        assertTrue(((TextView) home.findViewById(R.id.location_item_where)).getText().toString().startsWith("北京"));
        View decor = home.getWindow().getDecorView();
        // Tab 2 shows the recommendation list and tab 3 the city-feature list. Going back to tab 1
        // must show the nearby block with content again.
        tab(decor, "2").performClick();
        ListView recom = (ListView) home.findViewById(R.id.list_tab2);
        await(() -> recom.isShown() && recom.getAdapter() != null && recom.getAdapter().getCount() > 0);
        tab(decor, "3").performClick();
        ListView features = (ListView) home.findViewById(R.id.list_tab3);
        await(() -> features.isShown() && features.getAdapter() != null && features.getAdapter().getCount() > 0);
        tab(decor, "1").performClick();
        ViewGroup near = (ViewGroup) home.findViewById(R.id.llNearSearch);
        await(() -> near.isShown() && near.getChildCount() > 0);
    }

    @Test
    public void unservedCityIsRefusedAndThePickedCityLoads() throws Exception {
        here();
        // These coordinates overwrite the Beijing ones written by here, which still sets the help
        // preference. The food list then shows the not-served message instead of rows.
        PreferenceUtils.put("latitude", "35.68");
        PreferenceUtils.put("longitude", "139.65");
        MainActivity main = (MainActivity) launch();
        await(() -> PreferenceUtils.getInt("switchLocalLifeCloseFlag", 2) == 1);
        tick();
        main.findViewById(R.id.mod_life_food).performClick();
        LocalLifeListActivity list = next(main, LocalLifeListActivity.class);
        TextView failed = (TextView) list.findViewById(R.id.tx_filter_failed);
        await(() -> failed.isShown());
        assertEquals("该城市暂未开通身边服务", failed.getText().toString());
        tick();
        find(list.getWindow().getDecorView(), "回到身边").performClick();
        // The back item opens the native home, and the home goes straight on to the city picker.
        // The picker's choice is replayed into the home.
        LocalLifeMainActivity home = next(list, LocalLifeMainActivity.class);
        LocalLifeCityActivity cities = next(home, LocalLifeCityActivity.class);
        Intent asked = request(cities);
        ListView cityList = (ListView) cities.findViewById(R.id.tag1);
        await(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0);
        // Scans the city adapter by index for 杭州. The city must be in the list, as the scan has no
        // bound.
        int at = 0;
        while (!"杭州".equals(((LocalifeCityListResult.LCity) cityList.getAdapter().getItem(at)).cityName)) {
            at++;
        }
        cityList.performItemClick(null, at, 0);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        await(() -> ((TextView) home.findViewById(R.id.location_item_where)).getText().toString().startsWith("杭州"));
    }

    @Test
    public void ordersNeedALogin() throws Exception {
        // No login happens in this test. The local-life orders entry on the second home tab
        // therefore leads to the orders screen's login-error state.
        MainActivity main = start();
        ((TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(1).performClick();
        await(() -> shown(main.findViewById(R.id.il_local_life_orders)));
        tick();
        main.findViewById(R.id.il_local_life_orders).performClick();
        LocalLifeOrderListActivity orders = next(main, LocalLifeOrderListActivity.class);
        await(() -> shown(orders.findViewById(R.id.state_login_error)));
    }

    /**
     * Builds a deep-link intent for MainActivity and writes the Beijing position and help
     * preference. It then opens the intent and expects the given screen next.
     */
    private <T extends Activity> T route(String link, Class<T> type) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse(link));
        here();
        return next(open(intent), type);
    }

    @Test
    public void schemeRoutesOpenListSideMapAndHome() throws Exception {
        // The title parameter is URL-encoded and shows decoded as the list's title. cateId selects
        // the category whose rows load.
        LocalLifeListActivity list = route("qunaraphonelife://open/nativeList?cateId=AA&title=%E7%BE%8E%E9%A3%9F", LocalLifeListActivity.class);
        assertEquals("美食", title(list.getWindow().getDecorView()));
        await(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() > 1);
        // vendorList carries a JSON array of vendors with a name and coordinates. It is encoded
        // with Uri.encode so its brackets, quotes and colons survive the query string.
        Activity map = route("qunaraphonelife://open/sidemap?title=%E5%91%A8%E8%BE%B9&vendorList="
                + Uri.encode("[{\"name\":\"小店\",\"lat\":39.9,\"lng\":116.4}]"), OpenSideMapActivity.class);
        assertEquals(OpenSideMapActivity.class, map.getClass());
        assertEquals("周边", title(map.getWindow().getDecorView()));
        LocalLifeMainActivity home = route("qunaraphonelife://open/nativeHome?cat=1", LocalLifeMainActivity.class);
        await(() -> ((TextView) home.findViewById(R.id.location_item_where)).getText().length() > 0);
    }

    /** A category with no places: the list says so rather than showing an empty list. */
    @Test
    public void categoryWithoutPlacesSaysNothingFound() throws Exception {
        // Category AB has no places, so the failure text reports that nothing matched instead of
        // showing rows.
        LocalLifeListActivity list = route("qunaraphonelife://open/nativeList?cateId=AB&title=%E4%B8%BD%E4%BA%BA", LocalLifeListActivity.class);
        TextView failed = (TextView) list.findViewById(R.id.tx_filter_failed);
        await(() -> failed.isShown());
        assertEquals("没有找到符合条件的结果", failed.getText().toString());
    }

    /** Links whose page code or vendor list cannot be read still open their screens. */
    @Test
    public void schemeRoutesWithUnreadableValuesStillOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        here();
        // The pageCode value home is not a number. The web screen is still started, with 402 as
        // the page code in its HomeLocalLifeParam.
        Intent web = started(open(intent.setData(Uri.parse("qunaraphonelife://open/homeLocalLife?pageCode=home"))), WebActivity.class);
        assertEquals(402, ((HomeLocalLifeParam) web.getSerializableExtra("paramObject_key")).pageCode);
        // A vendor list that is not JSON still lets the side map open with its title.
        Activity map = route("qunaraphonelife://open/sidemap?title=%E5%91%A8%E8%BE%B9&vendorList=none", OpenSideMapActivity.class);
        assertEquals("周边", title(map.getWindow().getDecorView()));
    }
}

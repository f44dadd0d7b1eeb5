package com.solronex.localman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.AppTestBase;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabIndicator;
import com.solronex.view.TitleBarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Local guides from the travel tab's 当地人 entry: home, cities, list and filter, detail with its phone log, shout-outs. */
@RunWith(RobolectricTestRunner.class)
public class LocalmanTest extends AppTestBase {


    private static ListView filled(Activity a) {
        return (ListView) a.findViewById(R.id.localman_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The program's start, the travel tab, 当地人: the guides of the located city. */
    private LocalmanMainActivity home() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        MainActivity main = (MainActivity) launch();
        ((TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(5).performClick();
        await(() -> shown(main.findViewById(R.id.mod_dangdi)));
        main.findViewById(R.id.mod_dangdi).performClick();
        LocalmanMainActivity home = (LocalmanMainActivity) next(main);
        await(() -> filled(home).getAdapter() != null && filled(home).getAdapter().getCount() > 1);
        return home;
    }

    private <T extends Activity> T openRow(Activity from, ListView list, int position) throws Exception {
        tick();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        @SuppressWarnings("unchecked")
        T next = (T) next(from);
        return next;
    }

    @Test
    public void homeShowsTheLocatedCitysGuides() throws Exception {
        LocalmanMainActivity home = home();
        assertEquals("北京优质当地人", ((TextView) home.findViewById(R.id.localman_cityname)).getText().toString());
        ListView list = filled(home);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("阿梅", text(row, R.id.localman_name));
        assertTrue(text(row, R.id.localman_summary).contains("北京"));
    }

    @Test
    public void cityPickerReloadsTheHomeForThePickedCity() throws Exception {
        LocalmanMainActivity home = home();
        View cityButton = home.findViewById(R.id.btn_city);
        while (!(cityButton instanceof TitleBarItem)) {
            cityButton = (View) cityButton.getParent();
        }
        tick();
        cityButton.performClick();
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        LocalmanCitysActivity cities = (LocalmanCitysActivity) next(home);
        await(() -> cities.firstCityListView.getAdapter() != null && cities.firstCityListView.getAdapter().getCount() > 0);
        cities.searchEditText.setText("上海");
        ListView cityList = (ListView) cities.findViewById(R.id.listview);
        await(() -> shown(cityList) && cityList.getAdapter().getCount() == 1);
        assertEquals("上海", cityList.getAdapter().getItem(0));
        cityList.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        await(() -> "上海优质当地人".equals(((TextView) home.findViewById(R.id.localman_cityname)).getText().toString()));
        View row = filled(home).getAdapter().getView(filled(home).getHeaderViewsCount(), null, filled(home));
        assertTrue(text(row, R.id.localman_summary).contains("上海"));
    }

    @Test
    public void categoryListSortsThroughTheFilter() throws Exception {
        LocalmanMainActivity home = home();
        View header = filled(home).getAdapter().getView(0, null, filled(home));
        tick();
        header.findViewById(R.id.native_index11).findViewById(R.id.index_click_view).performClick();
        LocalmanListActivity list = (LocalmanListActivity) next(home);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.localman_list)).getRefreshableView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("当地美食", text(first, R.id.localman_category));
        tick();
        clickable(list.getWindow().getDecorView(), "身份认证").performClick();
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        LocalmanFilterActivity filter = (LocalmanFilterActivity) next(list);
        assertTrue(shown(withText(filter.getWindow().getDecorView(), "身份证认证")));
        assertTrue(shown(withText(filter.getWindow().getDecorView(), "学生认证")));
        // the tab strip's 好评排序 (its indicators carry no click listener here): the tab host selects it
        ((TabHost) filter.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(() -> rows.getAdapter().getCount() > 0 && !shown(list.findViewById(R.id.rl_loading_container)));
    }

    @Test
    public void detailLogsTheCallAndShoutOutsList() throws Exception {
        LocalmanMainActivity home = home();
        ListView list = filled(home);
        LocalmanDetailActivity detail = openRow(home, list, list.getHeaderViewsCount());
        await(() -> shown(detail.findViewById(R.id.detail_bottom)));
        tick();
        detail.findViewById(R.id.localman_tel).performClick();
        await(() -> server.store().all("localman.tellog").size() == 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("接通后请拨分机号：101", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:4000000001", shadowOf(detail).getNextStartedActivity().getDataString());
        tick();
        detail.findViewById(R.id.localmanyaohe_tv).performClick();
        LocalmanYaoheActivity yaohe = (LocalmanYaoheActivity) next(detail);
        ListView shouts = ((PullToRefreshListView) yaohe.findViewById(R.id.localman_list)).getRefreshableView();
        await(() -> shouts.getAdapter() != null && shouts.getAdapter().getCount() > 0);
        assertTrue(text(shouts.getAdapter().getView(shouts.getHeaderViewsCount(), null, shouts), R.id.yaohe_content).length() > 0);
    }

    /** The innermost clickable view that holds the text. */
    private static View clickable(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = clickable(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return root.hasOnClickListeners() && withText(root, text) != null ? root : null;
    }
}

/*
 * Robolectric tests that drive the visa screens as a user would. visaHome() launches the app,
 * clicks the visa entry and waits for the home list. Each test then moves from screen to screen
 * with next() and asserts on the text allTexts() gathers from the view tree. Results from picker
 * screens are handed back by hand with receiveResult. The product list's location wait is passed
 * by idling the main looper in 1 s steps.
 */
package com.solronex.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VisaTest extends AppTestBase {

    Activity visaHome() throws Exception {
        // The preference is written before launch(), so the value is already stored when the main
        // activity starts.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity main = launch();
        main.findViewById(R.id.mod_visa).performClick();
        Activity home = next(main, VisaMainActivity.class);
        assertEquals(VisaMainActivity.class, home.getClass());
        final ListView list = (ListView) home.findViewById(android.R.id.list);
        // The wait ends only when the list has rows from an adapter that is not a
        // VacationSuggestAdapter.
        await(() -> list.getAdapter().getCount() > 0 && list.getAdapter() != null && !(list.getAdapter() instanceof com.solronex.vacation.VacationSuggestAdapter));
        return home;
    }

    @Test
    public void homeShowsHotVisas() throws Exception {
        String s = screen(visaHome());
        assertTrue(s, s.contains("热门签证") && s.contains("日本 ￥399起"));
    }

    /** Opened with an index result in its bundle, the home shows that index without a request. */
    @Test
    public void homeShowsIndexGivenInBundle() throws Exception {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), VisaMainActivity.class);
        // The result is parsed with fastjson from a body with one top country, 日本 with minPrice
        // 399, and is put in the extras under "VisaIndexListResult". The home is expected to show
        // it as "日本 ￥399起".
        intent.putExtra("VisaIndexListResult", com.alibaba.fastjson.JSON.parseObject(
                "{\"bstatus\":{\"code\":0},\"data\":{\"topCountries\":[{\"country\":\"日本\",\"minPrice\":399}]}}",
                com.solronex.visa.result.VisaIndexListResult.class));
        Activity home = open(intent);
        assertTrue(screen(home), screen(home).contains("日本 ￥399起"));
    }

    @Test
    public void countryTypesDetailDocuments() throws Exception {
        Activity home = visaHome();
        later();
        home.findViewById(R.id.show_all).performClick();
        final Activity countries = next(home, VisaCountryActivity.class);
        assertEquals(VisaCountryActivity.class, countries.getClass());
        final ListView list = (ListView) find(countries.getWindow().getDecorView(), ListView.class);
        await(() -> list.getAdapter().getCount() > 0);
        assertTrue(screen(countries).contains("日本    ￥399起 美国    ￥899起"));
        // Clicks row 0, Japan, passing a newly built row view with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final Activity types = next(countries, VisaTypeListActivity.class);
        assertEquals(VisaTypeListActivity.class, types.getClass());
        final ListView typeList = (ListView) types.findViewById(R.id.listview);
        await(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() > 0);
        assertTrue(screen(types).contains("日本签证  Japan"));
        assertTrue(allTexts(typeList).contains("旅游签证 ￥399起 商务签证 ￥599起"));
        typeList.performItemClick(typeList.getAdapter().getView(0, null, typeList), 0, 0);
        final Activity detail = next(types, VisaProductDetailActivity.class);
        assertEquals(VisaProductDetailActivity.class, detail.getClass());
        // The material row must be shown and the product title must be on screen before the detail
        // is read.
        await(() -> shown(detail.findViewById(R.id.material_layout)) && screen(detail).contains("日本旅游签证（北京领区）"));
        assertTrue(screen(detail).contains("办理时间 约5个工作日"));
        later();
        // Clicking the material row brings the document list, with "财力证明" and "身份材料", onto the
        // screen.
        detail.findViewById(R.id.material_layout).performClick();
        await(() -> screen(detail).contains("财力证明"));
        assertTrue(screen(detail).contains("身份材料"));
    }

    @Test
    public void productListAndDistrict() throws Exception {
        Activity home = visaHome();
        // textView() here matches trimmed text exactly, so it picks a view reading "日本" alone and
        // not a longer text that merely holds it. clickUp() then climbs to the nearest view that
        // takes clicks.
        clickUp(textView(home.getWindow().getDecorView(), "日本"));
        final Activity list = next(home, VisaProductListActivity.class);
        assertEquals(VisaProductListActivity.class, list.getClass());
        final ListView lv = (ListView) list.findViewById(android.R.id.list);
        // no location fix here: the page waits up to 15 s, then lists for the whole country
        for (int i = 0; i < 20 && (lv.getAdapter() == null || lv.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // The whole-country list is expected to hold rows from more than one district, here
        // Shanghai beside Beijing.
        await(() -> lv.getAdapter() != null && allTexts(lv).contains("（上海领区）"));
        assertTrue(allTexts(lv).contains("日本旅游签证（北京领区） 悦行国际旅行社 ￥399起"));

        // district picker: choose Shanghai, the list then holds Shanghai only
        later();
        clickUp(textView(list.getWindow().getDecorView(), "全国领区"));
        Activity picker = next(list, VisaDistrictActivity.class);
        // The intent that started the picker is kept so the picker's result can be fed back to the
        // list.
        android.content.Intent request = request(picker);
        assertEquals(VisaDistrictActivity.class, picker.getClass());
        ListView cities = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        int row = -1;
        // Scans every row and uses the last row whose item text starts with "上海".
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if (String.valueOf(cities.getAdapter().getItem(i)).startsWith("上海")) {
                row = i;
            }
        }
        cities.performItemClick(cities.getAdapter().getView(row, null, cities), row, 0);
        // Robolectric does not pass a finished activity's result back to its caller. So the
        // picker's result code and intent are handed to the list's onActivityResult here.
        shadowOf(list).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Done when the header names Shanghai and no Beijing row is left.
        await(() -> screen(list).contains("上海领区") && !allTexts(lv).contains("北京领区"));
        assertTrue(allTexts(lv).contains("日本旅游签证（上海领区）"));
    }

    @Test
    public void searchCountryOpensItsVisaTypes() throws Exception {
        Activity home = visaHome();
        // the search opens once the home has its country list
        await(() -> {
            later();
            home.findViewById(R.id.et_suggest).performClick();
            android.content.Intent top = shadowOf(home).peekNextStartedActivity();
            return top != null && VisaSearchActivity.class.getName().equals(top.getComponent().getClassName());
        });
        Activity search = next(home, VisaSearchActivity.class);
        assertEquals(VisaSearchActivity.class, search.getClass());
        ((android.widget.EditText) find(search.getWindow().getDecorView(), android.widget.EditText.class)).setText("han");
        ListView found = (ListView) search.findViewById(R.id.lv_suggest);
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(allTexts(found.getAdapter().getView(0, null, found)).startsWith("韩国"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        final Activity types = next(search, VisaTypeListActivity.class);
        assertEquals(VisaTypeListActivity.class, types.getClass());
        await(() -> screen(types).contains("韩国签证"));
    }

    /** The server is gone when the list asks for its consular districts: the list stays open. */
    @Test
    public void productListOutlivesFailedDistrictRequest() throws Exception {
        Activity home = visaHome();
        // Stopping the server before the list opens makes the later district request fail.
        server.stop();
        clickUp(textView(home.getWindow().getDecorView(), "日本"));
        final Activity list = next(home, VisaProductListActivity.class);
        // no location fix: the district request goes out after 15 s
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // the failed request's thread has answered the page once it is gone
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("net-")));
        // Runs whatever the finished request posted to the main looper before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!list.isFinishing());
    }

    /** The Japan products list, loaded for the whole country. */
    Activity japanList() throws Exception {
        Activity home = visaHome();
        clickUp(textView(home.getWindow().getDecorView(), "日本"));
        final Activity list = next(home, VisaProductListActivity.class);
        final ListView lv = (ListView) list.findViewById(android.R.id.list);
        // no location fix here: the page waits up to 15 s, then lists for the whole country
        for (int i = 0; i < 20 && (lv.getAdapter() == null || lv.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        await(() -> lv.getAdapter() != null && allTexts(lv).contains("（上海领区）"));
        return list;
    }

    @Test
    public void productListSortedByPrice() throws Exception {
        Activity list = japanList();
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        assertTrue(allTexts(lv), allTexts(lv).startsWith("日本旅游签证（北京领区）"));
        clickUp(textView(list.getWindow().getDecorView(), "排序"));
        Activity sort = next(list, VisaProductListFilterActivity.class);
        android.content.Intent request = request(sort);
        assertEquals(VisaProductListFilterActivity.class, sort.getClass());
        assertTrue(screen(sort), screen(sort).contains("默认 价格↑ 价格↓"));
        textView(sort.getWindow().getDecorView(), "价格↓").performClick();
        assertTrue(sort.isFinishing());
        shadowOf(list).receiveResult(request, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        // Price descending puts the Shanghai product at ￥429 ahead of the Beijing one at ￥399.
        await(() -> allTexts(lv).startsWith("日本旅游签证（上海领区） 悦行国际旅行社 ￥429起 日本旅游签证（北京领区）"));
    }

    /** Clicks the nearest view from v up that takes clicks. */
    static void clickUp(View v) {
        // The caller must pass a view with an ancestor that takes clicks, since the climb has no
        // stop at the top of the tree.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        later();
        v.performClick();
    }

    static String screen(Activity a) {
        return allTexts(a.getWindow().getDecorView());
    }

    static void later() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    /**
     * Searches depth-first and returns v itself when it has the type, otherwise the first match
     * among its children in order. Returns null when nothing matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static TextView textView(View v, String text) {
        // Exact match after trim: "  日本 " matches "日本", but "日本 ￥399起" does not, unlike a
        // contains() test.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textView(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

}

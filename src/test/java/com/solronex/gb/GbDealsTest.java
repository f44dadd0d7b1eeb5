/*
 * Robolectric tests of the group-buy deal list. When dealList gets no city, the city picker opens
 * first. Typing a filter and picking a city there returns to the list, which then shows that
 * city's deals. Choosing the lowest-price sort on the filter screen reorders those deals. A second
 * test searches by keyword from a city's list and checks the result screen and its row count.
 */
package com.solronex.gb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deal lists: a city picked on first use, sorted by price; a keyword search. */
@RunWith(RobolectricTestRunner.class)
public class GbDealsTest extends GbSteps {

    @Test
    public void pickedCityListsItsDealsSortedByPrice() throws Exception {
        Activity list = dealList(null);
        Activity cities = next(list, GroupbuyCitysActivity.class);
        await(() -> texts(cities).contains("杭州"));
        ((EditText) cities.findViewById(R.id.et_suggest)).setText("shang");
        // The typed text narrows the city list before the matching row is clicked.
        clickRow((ListView) cities.findViewById(R.id.listview), "上海");
        back(list, cities);
        ListView lv = rows(list, R.id.bounce_list);
        await(() -> texts(lv).contains("外滩精品酒店"));
        assertTrue(texts(list).contains("上海"));

        ViewGroup tabs = (ViewGroup) list.findViewById(R.id.ll_filter_container);
        // Every filter tab whose text contains the default-sort label is clicked, because the loop
        // does not stop at the first match.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (texts(tabs.getChildAt(i)).contains("智能排序")) {
                tabs.getChildAt(i).performClick();
            }
        }
        Activity filter = next(list, GroupbuyListFilterActivity.class);
        clickRow((ListView) filter.findViewById(R.id.filter_lvSort), "价格最低");
        back(list, filter);
        // Waits for the reordering itself. The first expected deal must be present and placed
        // before the second, which the list loaded before sorting need not satisfy.
        await(() -> texts(lv).indexOf("东方明珠") >= 0 && texts(lv).indexOf("东方明珠") < texts(lv).indexOf("汉庭"));
        String shown = texts(lv);
        // The rest of the ascending price order, checked pairwise by where each deal's text starts
        // in the joined list text.
        assertTrue(shown.indexOf("汉庭") < shown.indexOf("本帮菜") && shown.indexOf("本帮菜") < shown.indexOf("外滩精品"));
        assertTrue(shown.contains("东方明珠 观光票|陆家嘴|¥160|"));
        // The filter bar now shows the chosen sort label in place of the default.
        assertTrue(texts(list).contains("|价格最低|"));
    }

    @Test
    public void keywordSearchListsTheMatchingDeals() throws Exception {
        Activity list = dealList("北京");
        // More than two rows ensures the city's list has loaded before the search area is clicked.
        await(() -> rows(list, R.id.bounce_list).getCount() > 2);
        list.findViewById(R.id.ll_search_area).performClick();
        Activity search = next(list, GroupbuyKeywordSearchActivity.class);
        await(() -> texts(search).contains("热门搜索|如家快捷酒店|国贸大饭店|老北京涮肉"));
        ((EditText) search.findViewById(R.id.tv_input)).setText("烤鸭");
        search.findViewById(R.id.btnSearch).performClick();
        Activity found = next(search, GroupbuyProductListActivity.class);
        await(() -> texts(found).contains("双人烤鸭套餐"));
        assertTrue(texts(found).startsWith("“烤鸭”共1个结果|"));
        // The heading counts one result while the adapter reports two rows.
        assertEquals(2, rows(found, R.id.bounce_list).getCount());
    }
}

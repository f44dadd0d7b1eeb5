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

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.model.response.hotel.HotelListItem;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hotel search from the home screen: the search form, the list, its sort. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest extends AppTestBase {

    private Activity searchScreen() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_hotel).performClick();
        return next(home);
    }

    /** Types the keyword, clicks search (answering the before-dawn question) and waits for hotels. */
    private Activity list(Activity search, String keyword) throws Exception {
        ((TextView) search.findViewById(R.id.tx_keyword)).setText(keyword);
        search.findViewById(R.id.btn_search_hotel).performClick();
        AlertDialog dawn = ShadowAlertDialog.getLatestAlertDialog();
        if (dawn != null && dawn.isShowing()) {
            dawn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Activity list = next(search);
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

    private static HotelListItem hotel(ListView lv, int index) {
        for (int i = 0, n = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof HotelListItem && n++ == index) {
                return (HotelListItem) lv.getAdapter().getItem(i);
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void searchListsTheCitysHotelsAndSortsThemByPrice() throws Exception {
        Activity search = searchScreen();
        TextView city = ((com.solronex.view.ItemLayout) search.findViewById(R.id.item_city)).getRightView();
        assertEquals("北京", city.getText().toString());
        Activity list = list(search, "");
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        int all = hotels(lv);
        View row = lv.getAdapter().getView(lv.getAdapter().getCount() > all ? 1 : 0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.tx_hotel_title)).getText().length() > 0);

        View sortTab = clickable(find(list.getWindow().getDecorView(), "推荐排序"));
        sortTab.performClick();
        Intent opened = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity filter = next(list);
        ListView sorts = (ListView) filter.findViewById(R.id.lvSort);
        assertEquals("价格从低到高", ((com.solronex.model.response.hotel.HotelListResult.Option) sorts.getAdapter().getItem(1)).display);
        sorts.performItemClick(null, 1, 1);
        shadowOf(list).receiveResult(opened, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await(() -> find(list.getWindow().getDecorView(), "价格从低到高") != null && hotels(lv) > 1);
        assertTrue(hotel(lv, 0).price <= hotel(lv, 1).price);

        // a keyword narrows the list
        Activity byKeyword = list(searchScreen(), "王府井");
        ListView kl = (ListView) byKeyword.findViewById(android.R.id.list);
        assertTrue(hotels(kl) < all);
        assertTrue((hotel(kl, 0).name + hotel(kl, 0).locationInfo).contains("王府井"));
    }
}

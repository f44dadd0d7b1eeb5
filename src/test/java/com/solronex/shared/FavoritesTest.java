/*
 * Exercises favourites across the home screen, the in-app browser, the hotel detail page and the
 * user centre. The first test adds the page opened from the nearby module as a favourite. It then
 * finds that page both from the browser's title bar and from the home favourites tab, deletes it
 * there, and reopens the page to see the star cleared. The second test shows the hotel favourites
 * entry refusing a logged-out user. It then logs in, follows a hotel from its detail page and
 * waits for the server store to record it before listing. State flows through the shared test
 * server and one home activity whose tabs are switched between steps.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.solronex.AddFavoriteActivity;
import com.solronex.FavoriteHistoryManageActivity;
import com.solronex.FavoriteManageActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.hotel.HotelCollectionsListActivity;
import com.solronex.hotel.HotelDetailActivity;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.view.InputView;
import com.solronex.view.TitleBar;
import com.solronex.view.TitleBarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class FavoritesTest extends SharedBase {

    @Test
    public void pageIsAddedListedManagedAndDeleted() throws Exception {
        Activity main = home();
        click(main, R.id.mod_nearby);
        WebActivity web = next(main, WebActivity.class);
        // fix() runs after each browser launch, before the loaded URL or the star state is read.
        fix();
        // The URL captured here is later compared with the favourite row, tying the stored entry
        // to this exact page.
        String pageUrl = shadowOf(web.webView).getLastLoadedUrl();

        // added: the browser's star asks for a title, which may not be empty
        click(web, R.id.btnFavorite);
        Activity add = next(web, AddFavoriteActivity.class);
        assertTrue(add instanceof AddFavoriteActivity);
        InputView title = (InputView) add.findViewById(R.id.favorite_title);
        // A single space counts as an empty title: a dialog shows and the add screen stays open.
        title.getEditText().setText(" ");
        click(add, R.id.btn_ok);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        title.getEditText().setText("周边美食");
        click(add, R.id.btn_ok);
        // returnResult hands the add screen's result back to the browser; the toast and the
        // selected star are checked only after that.
        returnResult(web, add);
        assertEquals("已添加到收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(web.findViewById(R.id.btnFavorite).isSelected());

        // managed from the browser's title bar: the favourites tab lists it
        click(find(find(web.getWindow().getDecorView(), TitleBar.class), TitleBarItem.class));
        Activity manage = next(web, FavoriteHistoryManageActivity.class);
        assertTrue(manage instanceof FavoriteHistoryManageActivity);
        final ListView managed = (ListView) manage.findViewById(R.id.favorite_list);
        // Exactly one row is expected: the favourite just added.
        await(() -> managed.getAdapter() != null && managed.getCount() == 1);

        // listed in the favourites tab of the home screen, and deleted there
        tab(main, R.id.mod_favor);
        click(main, R.id.il_local_life_collect);
        Activity favorites = next(main, FavoriteManageActivity.class);
        assertTrue(favorites instanceof FavoriteManageActivity);
        final ListView list = (ListView) favorites.findViewById(R.id.favorite_list);
        await(() -> list.getAdapter() != null && list.getCount() == 1);
        // getView with a null convertView builds a fresh row for position 0, and its title and URL
        // are read from that row.
        assertEquals("周边美食", text(list.getAdapter().getView(0, null, list), R.id.favorite_title));
        assertEquals(pageUrl, text(list.getAdapter().getView(0, null, list), R.id.favorite_url));
        deleteRow(favorites, list, 0);
        // The count is asserted without await, so the adapter must shrink before deleteRow
        // returns.
        assertEquals(0, list.getCount());

        // the browser no longer marks the page
        tab(main, R.id.mod_main);
        click(main, R.id.mod_nearby);
        Activity again = next(main, WebActivity.class);
        fix();
        // A fresh browser on the same module shows the page unmarked once its favourite is gone.
        assertFalse(again.findViewById(R.id.btnFavorite).isSelected());
    }
    @Test
    public void hotelsFollowedFromTheirDetailAreListedOnceLoggedIn() throws Exception {
        Activity main = home();
        tab(main, R.id.mod_favor);
        click(main, R.id.il_hotel_collect);
        // Without a login, the entry shows a dialog asking the user to log in instead of opening
        // the list.
        assertEquals("您尚未登录或登录已失效，请先登录", dialogMessage());

        tab(main, R.id.mod_usercenter);
        ((EditText) main.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) main.findViewById(R.id.et_password)).setText("abc123");
        click(main, R.id.uc_login_btn);
        // Login counts as done once the user-centre panel is shown.
        await(() -> main.findViewById(R.id.uc_usercenter).isShown());

        // the hotel's detail page (as its list opens it) follows the hotel
        HotelDetailParam param = new HotelDetailParam();
        param.ids = "beijing_city_101";
        param.cityUrl = "beijing_city";
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        param.fromDate = day.format(new Date());
        // Check-out is one day after check-in: 86400000 ms is 24 × 60 × 60 × 1000.
        param.toDate = day.format(new Date(System.currentTimeMillis() + 86400000L));
        Bundle extras = new Bundle();
        extras.putSerializable("HotelDetailParam", param);
        // The param travels as a Serializable under the key HotelDetailParam, and the detail
        // activity is opened directly with those extras.
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtras(extras));
        ArrayList<View> follow = new ArrayList<View>();
        await(() -> {
            // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions, not shown text;
            // each poll appends to follow, and the first match is clicked below.
            detail.getWindow().getDecorView().findViewsWithText(follow, "关注", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !follow.isEmpty();
        });
        click(follow.get(0));
        // The follow is confirmed through the server store's hotel.favors collection rather than
        // through the UI.
        await(() -> !server.store().all("hotel.favors").isEmpty());

        tab(main, R.id.mod_favor);
        click(main, R.id.il_hotel_collect);
        Activity hotels = next(main, HotelCollectionsListActivity.class);
        assertTrue(hotels instanceof HotelCollectionsListActivity);
        final ListView list = (ListView) hotels.findViewById(android.R.id.list);
        // One followed hotel yields two rows: row 0 carries the city and row 1 the hotel name, as
        // the checks below show.
        await(() -> list.getCount() == 2);
        assertTrue(allTexts(list.getAdapter().getView(0, null, list)).contains("北京"));
        assertTrue(allTexts(list.getAdapter().getView(1, null, list)).contains("北京王府井大酒店"));
    }
}

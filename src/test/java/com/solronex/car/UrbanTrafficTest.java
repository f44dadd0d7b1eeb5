/*
 * Tests urban rides reserved in another city. bookInShanghai launches the program with fixed
 * preferences, picks the city, start and destination, sets the phone and a next-day time, verifies
 * the phone and returns the result screen. Confirming the time picker submits the order. Depending
 * on the server's reply, a vendor dialog may appear first, and its first vendor is then taken.
 * Later tests reuse that booking to open the order from the orders tab and to find it again by
 * phone.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Urban traffic: a reserved ride in another city, picked from the city list, start and destination searched. */
@RunWith(RobolectricTestRunner.class)
public class UrbanTrafficTest extends CarTestBase {

    /**
     * Clicks row 0 of any list with a view built from its adapter; the list must have at least one
     * row.
     */
    static void pickFirst(ListView list) {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Types a keyword into a search box whose request waits 300 ms, then takes the first suggestion. */
    void search(EditText box, String keyword, final ListView results) throws Exception {
        // The looper is advanced by exactly 300 ms so the delayed search request fires, and the
        // test then polls until the results list is shown and has rows.
        box.setText(keyword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> results.isShown() && results.getAdapter().getCount() > 0);
        pickFirst(results);
    }

    /** From the start: a reserved ride in Shanghai from 外滩 to 陆家嘴, new phone verified; its result screen. */
    Activity bookInShanghai() throws Exception {
        // These preferences must be set before launch, because the started program reads the help
        // flag and the position from them.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        PreferenceUtils.put("latitude", "39.95");
        PreferenceUtils.put("longitude", "116.40");
        Activity main = launch();
        main.findViewById(R.id.mod_ut).performClick();
        final UrbanTrafficActivity ut = next(main, UrbanTrafficActivity.class);
        // The current city is filled in asynchronously after start, and tab 0 is the reservation
        // form.
        await(() -> ut.city != null);
        ut.tabHost.getTab(0).performClick();

        ut.findViewById(R.id.ll_rese_city).performClick();
        final UTCityActivity cities = next(ut, UTCityActivity.class);
        // The city search filters the list the server sends, so typing before it arrives would
        // find nothing.
        await(() -> cities.cityList != null && !cities.cityList.isEmpty()); // the search looks in the list the server sends
        ((EditText) cities.findViewById(R.id.et_suggest)).setText("上海");
        final ListView found = cities.findViewById(R.id.listview);
        await(() -> found.getAdapter().getCount() > 0);
        pickFirst(found);
        returnResult(ut, cities);
        assertEquals("上海", ut.city.cityName);

        // The start is picked on the shared position screen, while the destination has its own
        // search screen with a delayed query.
        ut.reseStartLayout.performClick();
        CarPositionActivity start = next(ut, CarPositionActivity.class);
        pickAddress(start, "外滩");
        returnResult(ut, start);
        ut.reseEndLayout.performClick();
        UTDestinationActivity end = next(ut, UTDestinationActivity.class);
        search(end.searchEditText, "陆家嘴", end.suggestListView);
        returnResult(ut, end);
        assertEquals("外滩", ut.reseStartText.getText().toString());
        assertEquals("陆家嘴", ut.reseEndText.getText().toString());

        // the time picker's confirm submits; the new phone is verified first, then the submit goes on
        ut.phoneEdit.setText("13600002222");
        ut.useTimeItem.performClick();
        ViewGroup picker = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((NumberPicker) picker.getChildAt(0)).setValue(1); // tomorrow
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the confirm's callback, which sends the code. verifyPhone enters it, and the
        // extra 300 ms lets the resumed submit run.
        shadowOf(Looper.getMainLooper()).idle();
        verifyPhone(ut, "13600002222");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Polls until either a vendor choice dialog is up or an activity has been queued to start,
        // since both outcomes are possible.
        Callable<Boolean> vendorsOrResult = () -> vendorDialog() != null || shadowOf(ut).peekNextStartedActivity() != null;
        await(vendorsOrResult);
        // When the dialog appears, its first vendor is picked, and the result screen starts after
        // that.
        if (vendorDialog() != null) {
            pickFirst((ListView) shadowOf(vendorDialog()).getView());
        }
        return next(ut, CarSubmitResultActivity.class);
    }

    @Test
    public void reservedRideInShanghai() throws Exception {
        Activity result = bookInShanghai();
        assertEquals(CarSubmitResultActivity.class, result.getClass());
        // The result screen shows the notice for reserved rides, and one order is stored.
        assertEquals("我们最晚会在您用车前两个小时把司机信息以短信的形式发送给您。", text(result, R.id.notice_text));
        assertEquals(1, server.store().all("car.orders").size());
    }

    @Test
    public void bookedRideListsOpensAndIsFoundByPhone() throws Exception {
        bookInShanghai();
        Activity main = launch();
        ((TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(1).performClick();
        await(() -> shown(main.findViewById(R.id.ilUTOrders)));
        tick();
        main.findViewById(R.id.ilUTOrders).performClick();
        final UTOrderListActivity list = next(main, UTOrderListActivity.class);
        ListView local = list.findViewById(android.R.id.list);
        // Row 0 is a tip, so the single booked order is at position 1, and its text must contain
        // both the start and the destination.
        assertEquals(2, local.getAdapter().getCount()); // tip row + the order
        String row = allTexts(local.getAdapter().getView(1, null, local));
        assertTrue(row, row.contains("外滩") && row.contains("陆家嘴"));
        local.performItemClick(local.getAdapter().getView(1, null, local), 1, 0);
        Activity detail = next(list, CarOrderDetailActivity.class);
        assertEquals(CarOrderDetailActivity.class, detail.getClass());
        assertEquals("订单状态: 预约成功", text(detail, R.id.tv_order_status));

        // the query tab: the phone's code finds the same order
        list.tabControl.getButtons().get(1).performClick();
        server.store().remove("uc.codes", "13600002222");
        list.phoneEdit.setText("13600002222");
        tick();
        list.sendCodeButton.performClick();
        await(() -> server.store().get("uc.codes", "13600002222") != null);
        ((EditText) list.findViewById(R.id.et_verify_code)).setText(server.store().<String>get("uc.codes", "13600002222"));
        tick();
        list.findViewById(R.id.btn_next_step).performClick();
        final Activity found = next(list, UTPhoneOrderListActivity.class);
        assertEquals(UTPhoneOrderListActivity.class, found.getClass());
        // The found list's header reports one order, and opening row 0, which here is the order
        // itself, shows the same reserved status.
        assertEquals("共查询到1个订单", text(found, android.R.id.text1));
        ListView rows = found.findViewById(android.R.id.list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals("订单状态: 预约成功", text(next(found, CarOrderDetailActivity.class), R.id.tv_order_status));
    }

    @Test
    public void withoutLocalOrdersTheQueryTabOpens() throws Exception {
        // This test books nothing, so the program starts with no local urban ride orders.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity main = launch();
        ((TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(1).performClick();
        await(() -> shown(main.findViewById(R.id.ilUTOrders)));
        tick();
        main.findViewById(R.id.ilUTOrders).performClick();
        UTOrderListActivity list = next(main, UTOrderListActivity.class);
        // With no local orders, the list opens on the query tab, so the phone field is shown.
        assertTrue(shown(list.phoneEdit));
    }
}

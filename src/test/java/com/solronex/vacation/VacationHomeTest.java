/*
 * Tests the holiday module against the test server, from the home list through the product list,
 * its category and sort screens, destination and suggestion search, and the booking form. It also
 * covers placing, paying and cancelling an order. bookingForm, travellerPicker and placedOrder
 * chain into the order flow: pick the featured product, choose a calendar day, log in when asked,
 * then add the account's traveller and submit. Child screens started for a result are closed
 * through back, which hands their result to the screen that opened them. Dialogs are found by
 * their text through dialog, and calendar days by tag, enabled state and price.
 */
package com.solronex.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.uc.UCFastLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VacationHomeTest extends VacationTestBase {

    Activity loadedHome() throws Exception {
        // vacationHome and the other unqualified helpers come from VacationTestBase.
        final Activity home = vacationHome();
        assertEquals(VacationMainActivity.class, home.getClass());
        final ListView list = (ListView) home.findViewById(android.R.id.list);
        // The wait holds until the home list has its VacationIndexAdapter installed and that
        // adapter has at least one row.
        await(() -> list.getAdapter() instanceof VacationIndexAdapter && list.getAdapter().getCount() > 0);
        return home;
    }

    /**
     * Checks only the screen's class; callers wait for rows with awaitRows.
     */
    static Activity loadedList(Activity list) throws Exception {
        assertEquals(VacationProductListActivity.class, list.getClass());
        return list;
    }

    void awaitRows(final Activity list) throws Exception {
        final ListView lv = (ListView) list.findViewById(android.R.id.list);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
    }

    /** The latest showing dialog whose texts contain the given one. */
    static Dialog dialog(String text) {
        // Every shown dialog is checked in order and the last matching one is kept, so a newer
        // dialog wins over an older one with the same text. Returns null when no showing dialog
        // matches.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && allTexts(d.getWindow().getDecorView()).contains(text)) {
                found = d;
            }
        }
        return found;
    }

    /** Hands a finished screen's result back to the screen that opened it. */
    static void back(Activity from, Intent request, Activity done) {
        shadowOf(from).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void homeShowsAreas() throws Exception {
        String s = screen(loadedHome());
        // Passing s as the message prints the whole screen text when a check fails.
        assertTrue(s, s.contains("北京出发") && s.contains("周边游") && s.contains("古北水镇2日游") && s.contains("￥599起"));
    }

    @Test
    public void channelListsDestinations() throws Exception {
        Activity home = loadedHome();
        clickText(home, "更多");
        // The "更多" link opens the channel screen, whose rows show route counts.
        final Activity channel = next(home, VacationChannelActivity.class);
        assertEquals(VacationChannelActivity.class, channel.getClass());
        await(() -> screen(channel).contains("条线路"));
        assertTrue(screen(channel).contains("周边游线路"));
        clickText(channel, "条线路");
        Activity list = loadedList(next(channel, VacationProductListActivity.class));
        awaitRows(list);
        assertTrue(screen(list).contains("古北水镇2日游 夜游长城脚下的水乡 [跟团游] 北京出发 ￥599起"));
    }

    @Test
    public void departureCityChosen() throws Exception {
        final Activity home = loadedHome();
        clickText(home, "北京出发");
        final Activity cities = next(home, VacationCitysActivity.class);
        Intent request = request(cities);
        assertEquals(VacationCitysActivity.class, cities.getClass());
        EditText input = (EditText) cities.findViewById(R.id.et_suggest);
        final ListView found = (ListView) cities.findViewById(R.id.listview);
        // The text is set again on each poll of the wait, so the suggestion list is asked for
        // again until it has rows.
        await(() -> {
            input.setText("成");
            return found.getAdapter().getCount() > 0;
        });
        // allTexts joins a row's texts; here the first row reads "成都" followed by a space.
        assertEquals("成都 ", allTexts(found.getAdapter().getView(0, null, found)));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The city screen's result goes back to home, which reloads its products for Chengdu
        // departures.
        back(home, request, cities);
        await(() -> screen(home).contains("峨眉山乐山大佛2日游"));
        assertTrue(screen(home).contains("成都出发"));
    }

    @Test
    public void listNarrowedByCategory() throws Exception {
        Activity home = loadedHome();
        clickText(home, "丽江");
        final Activity list = loadedList(next(home, VacationProductListActivity.class));
        awaitRows(list);
        assertTrue(screen(list), screen(list).contains("丽江大理6日游") && screen(list).contains("丽江5日自由行"));
        clickText(list, "分类");
        Activity category = next(list, VacationProductListCategoryActivity.class);
        Intent request = request(category);
        assertEquals(VacationProductListCategoryActivity.class, category.getClass());
        assertTrue(screen(category), screen(category).contains("全部 跟团游 自由行"));
        clickText(category, "自由行");
        // Picking a category closes the category screen at once, before its result is handed back.
        assertTrue(category.isFinishing());
        back(list, request, category);
        // The wait ends once the group tour drops out of the list; only the independent-travel
        // product is then expected.
        await(() -> !screen(list).contains("丽江大理6日游"));
        assertTrue(screen(list), screen(list).contains("丽江5日自由行 古城客栈 [自由行] 北京出发 ￥3299起"));
    }

    @Test
    public void searchBySuggestion() throws Exception {
        Activity home = loadedHome();
        later();
        home.findViewById(R.id.et_suggest).performClick();
        final Activity suggest = next(home, VacationProductSuggestionActivity.class);
        Intent request = request(suggest);
        assertEquals(VacationProductSuggestionActivity.class, suggest.getClass());
        // Types into the focused EditText when the suggestion screen has one, otherwise the first
        // EditText found in its views.
        EditText input = suggest.getWindow().getDecorView().findFocus() instanceof EditText
                ? (EditText) suggest.getWindow().getDecorView().findFocus() : find(suggest.getWindow().getDecorView(), EditText.class);
        input.setText("三亚");
        // Runs main-looper tasks due within the next 400 ms, so work the text change posts with a
        // delay that short gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        final ListView list = (ListView) suggest.findViewById(R.id.lv_suggest);
        await(() -> list.getAdapter().getCount() > 0);
        assertTrue(allTexts(list).contains("三亚"));
        // The first suggestion's result goes back to home, which opens a product list for it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        back(home, request, suggest);
        Activity found = loadedList(next(home, VacationProductListActivity.class));
        awaitRows(found);
        assertTrue(screen(found).contains("三亚5日自由行 海景酒店 [自由行] 北京出发"));
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, parent before children, so the first match in layout order is returned;
        // null when the tree has none of that type.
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

    @Test
    public void listSortChosen() throws Exception {
        Activity home = loadedHome();
        clickText(home, "丽江");
        final Activity list = loadedList(next(home, VacationProductListActivity.class));
        awaitRows(list);
        assertTrue(screen(list).contains("丽江大理6日游 [跟团游] 北京出发 ￥2999起"));
        clickText(list, "排序");
        Activity filter = next(list, VacationProductListFilterActivity.class);
        Intent request = request(filter);
        assertEquals(VacationProductListFilterActivity.class, filter.getClass());
        assertTrue(screen(filter).contains("默认 人气↓ 价格↑ 价格↓ 住宿等级↑ 住宿等级↓"));
        // Picking a sort option finishes the filter screen with RESULT_OK, which the list uses to
        // reload.
        clickText(filter, "价格↓");
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        back(list, request, filter);
        awaitRows(list);
        assertTrue(screen(list).contains("丽江大理6日游"));
    }

    /** From the home's featured product: detail, booking form, a date from the calendar, contact, and login when submitting. */
    Activity bookingForm() throws Exception {
        Activity home = loadedHome();
        clickText(home, "古北水镇2日游");
        final Activity detail = next(home, VacationProductDetailActivity.class);
        assertEquals(VacationProductDetailActivity.class, detail.getClass());
        await(() -> shown(detail.findViewById(R.id.category_order_booking_new)));
        // The detail shows the ￥599 price that firstDay later looks for on the calendar.
        assertTrue(screen(detail).contains("价格 ￥599 市场价 ￥718"));
        later();
        detail.findViewById(R.id.category_order_booking_new).performClick();
        final Activity fill = next(detail, VacationFillOrderActivity.class);
        assertEquals(VacationFillOrderActivity.class, fill.getClass());
        await(() -> screen(fill).contains("古北水镇2日游"));
        later();
        fill.findViewById(R.id.vacation_confirm_order_product_calendar_row).performClick();
        Activity calendar = next(fill, VacationCalendarActivity.class);
        Intent request = request(calendar);
        assertEquals(VacationCalendarActivity.class, calendar.getClass());
        // The day's result goes back to the form, whose date field is filled once it has handled
        // it.
        firstDay(calendar.getWindow().getDecorView()).performClick();
        back(fill, request, calendar);
        await(() -> ((TextView) fill.findViewById(R.id.vacation_date_from_et)).getText().length() > 0);
        ((EditText) fill.findViewById(R.id.contactNameEditTextId)).setText("张三");
        ((EditText) fill.findViewById(R.id.contactPhoneEditTextId)).setText("13800138000");
        later();
        // Submitting before login brings the "请先登录" dialog; its positive button opens the fast
        // login screen.
        fill.findViewById(R.id.vacationBtnBooking).performClick();
        AlertDialog login = (AlertDialog) dialog("请先登录");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click start the login screen before next looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity loginScreen = next(fill, UCFastLoginActivity.class);
        request = request(loginScreen);
        ((EditText) loginScreen.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) loginScreen.findViewById(R.id.et_password)).setText("abc123");
        later();
        loginScreen.findViewById(R.id.uc_login_btn).performClick();
        await(loginScreen::isFinishing);
        // Handing the login result back leaves the form logged in and ready for travellers.
        back(fill, request, loginScreen);
        shadowOf(Looper.getMainLooper()).idle();
        return fill;
    }

    /** the first day at the listed price (Saturday departures cost more) */
    static View firstDay(View v) {
        // Calendar day cells carry a Long tag; a cell qualifies when it is enabled and shows ￥599.
        // The search is depth-first, so the first such day in layout order is returned, or null.
        if (v.getTag() instanceof Long && v.isEnabled() && allTexts(v).contains("￥599")) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = firstDay(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Travellers offered after login (the account's passengers). */
    Activity travellerPicker(Activity fill) throws Exception {
        later();
        fill.findViewById(R.id.addTravelerButtonId).performClick();
        Activity pick = next(fill, VacationTravellerListActivity.class);
        assertEquals(VacationTravellerListActivity.class, pick.getClass());
        return pick;
    }

    /** Books the featured product for the account's traveller; the new order's detail opens. */
    Activity placedOrder() throws Exception {
        final Activity fill = bookingForm();
        // The form starts with one adult, matching the single traveller picked below.
        assertTrue(screen(fill).contains("成人数 1"));
        Activity pick = travellerPicker(fill);
        ListView people = (ListView) pick.findViewById(android.R.id.list);
        assertTrue(screen(pick).contains("张三  成人"));
        // Picks the first traveller, the account's passenger 张三, before finishing the picker.
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        later();
        pick.findViewById(R.id.btn_finish).performClick();
        back(fill, request(pick), pick);
        assertTrue(screen(fill).contains("张三 成人 身份证 110101199001011234"));
        // One adult at ￥599 gives a total of ￥599.
        assertTrue(screen(fill).contains("总价 ￥599"));
        later();
        fill.findViewById(R.id.vacationBtnBooking).performClick();
        final Activity order = next(fill, VacationOrderDetailActivity.class);
        assertEquals(VacationOrderDetailActivity.class, order.getClass());
        // The order detail has loaded once its amount due line appears.
        await(() -> screen(order).contains("应付金额: ¥"));
        return order;
    }

    @Test
    public void orderWithTravellerThenCancel() throws Exception {
        final Activity order = placedOrder();
        String shown = screen(order);
        assertTrue(shown, shown.contains("出行人数: 1成人") && shown.contains("应付金额: ¥599") && shown.contains("联系电话: 13800138000"));
        // The order is reopened from the order list, where its detail shows the cancel button.
        final Activity detail = detailFromOrderList();
        later();
        detail.findViewById(R.id.order_operation_btn).performClick();
        // In the cancel-reason dialog the confirm label "确定" sits on the negative button, so the
        // label is asserted before that button is clicked.
        Button ok = ((AlertDialog) dialog("取消理由")).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the cancel goes through, the reloaded detail shows the cancelled state.
        await(() -> screen(detail).contains("已取消"));
    }

    /** A cancel the server refuses (the order was paid meanwhile) is not taken as done: no reload, the failure state shows. */
    @Test
    public void refusedCancelNotTakenAsDone() throws Exception {
        placedOrder();
        final Activity detail = detailFromOrderList();
        // The stored order is marked paid after the detail is open, so the cancel that follows is
        // refused by the server.
        server.setPaid(server.store().<com.alibaba.fastjson.JSONObject>all("vacation.orders").get(0).getString("enId"));
        later();
        detail.findViewById(R.id.order_operation_btn).performClick();
        ((AlertDialog) dialog("取消理由")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits for either outcome, the failure view or a reload showing the order as paid, so a
        // wrong outcome ends the wait too; the assertion then demands the failure view.
        await(() -> shown(detail.findViewById(R.id.ll_network_failed)) || screen(detail).contains("已支付"));
        assertTrue(screen(detail), shown(detail.findViewById(R.id.ll_network_failed)));
    }

    /** the home screen's orders tab -> holiday orders -> the order, opened with its cancel button */
    Activity detailFromOrderList() throws Exception {
        ((com.solronex.view.TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        later();
        main.findViewById(R.id.il_vacation_orders).performClick();
        final Activity orders = next(main, VacationOrderListActivity.class);
        assertEquals(VacationOrderListActivity.class, orders.getClass());
        final ListView unfinished = ((com.handmark.pulltorefresh.library.PullToRefreshListView) orders.findViewById(R.id.lv_unfinish)).getRefreshableView();
        await(() -> allTexts(unfinished).contains("古北水镇2日游"));
        // Skips rows whose adapter item is not an order, such as headers. The scan stops at the
        // last row even if no order is found. For example, with a header at row 0 and the order at
        // row 1, row ends as 1.
        int row = 0;
        while (!(unfinished.getAdapter().getItem(row) instanceof com.solronex.vacation.result.VacationOrderListResult.Order) && row < unfinished.getAdapter().getCount() - 1) {
            row++;
        }
        unfinished.performItemClick(unfinished.getAdapter().getView(row, null, unfinished), row, 0);
        final Activity detail = next(orders, VacationOrderDetailActivity.class);
        await(() -> shown(detail.findViewById(R.id.order_operation_btn)));
        return detail;
    }

    @Test
    public void emptyRefreshDropsOrderCancelledElsewhere() throws Exception {
        placedOrder();
        ((com.solronex.view.TabIndicator) main.findViewById(R.id.tab_indicator)).getTabView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        later();
        main.findViewById(R.id.il_vacation_orders).performClick();
        final Activity orders = next(main, VacationOrderListActivity.class);
        final com.handmark.pulltorefresh.library.PullToRefreshListView pull = (com.handmark.pulltorefresh.library.PullToRefreshListView) orders.findViewById(R.id.lv_unfinish);
        final ListView unfinished = pull.getRefreshableView();
        await(() -> allTexts(unfinished).contains("古北水镇2日游"));
        // the order is cancelled on another device; pulling the unfinished list then finds none
        server.store().<com.alibaba.fastjson.JSONObject>all("vacation.orders").get(0).put("cancelled", true);
        // setRefreshing starts the pull refresh; the wait holds until the list reports it has
        // finished.
        pull.setRefreshing();
        await(() -> !pull.isRefreshing());
        assertFalse(allTexts(unfinished), allTexts(unfinished).contains("古北水镇2日游"));
    }

    @Test
    public void payTheOrderFromItsDetail() throws Exception {
        final Activity order = placedOrder();
        TextView status = (TextView) order.findViewById(R.id.vacationOrderStatus);
        assertEquals("去支付", status.getText().toString());
        later();
        status.performClick();
        Activity pay = next(order, TTSPaymentActivity.class);
        assertEquals(com.solronex.pay.TTSPaymentActivity.class, pay.getClass());
        String enId = server.store().<com.alibaba.fastjson.JSONObject>all("vacation.orders").get(0).getString("enId");
        // payByNewCard fills the payment screen for the order whose enId is read from the store.
        payByNewCard(pay, "张三", "13800138000", enId);
        back(order, request(pay), pay);
        await(() -> screen(order).contains("已支付"));
        // Besides the paid status, a dialog with "支付成功" must be showing.
        assertTrue(allTexts(dialog("支付成功").getWindow().getDecorView()).contains("支付成功"));
    }

    /** A visa form: the paid express adds its fee to the total; after clearing, the date must be chosen again. */
    @Test
    public void visaFormExpressFeeAndClearedDate() throws Exception {
        // The product form is opened directly with a detail param rather than from the home list,
        // so login happens first.
        logIn("zhangsan", "abc123");
        com.solronex.vacation.param.VacationProductDetailParam product = new com.solronex.vacation.param.VacationProductDetailParam();
        product.pId = "v103";
        final Activity fill = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VacationFillOrderActivity.class)
                .putExtra("VacationProductDetailParam", product));
        final TextView total = (TextView) fill.findViewById(R.id.txTotalPrice);
        // The wait holds until the base total has loaded, since the express fee is added on top of
        // it.
        await(() -> "￥599".equals(total.getText().toString()));
        later();
        fill.findViewById(R.id.expressRadio).performClick();
        // Choosing express raises the total from ￥599 to ￥609, so the express fee is ￥10.
        assertEquals("￥609", total.getText().toString());

        later();
        fill.findViewById(R.id.vacation_confirm_order_product_calendar_row).performClick();
        Activity calendar = next(fill, VacationCalendarActivity.class);
        Intent request = request(calendar);
        anyDay(calendar.getWindow().getDecorView()).performClick();
        back(fill, request, calendar);
        assertTrue(((TextView) fill.findViewById(R.id.vacation_date_from_et)).getText().length() > 0);
        later();
        // The clear button empties the chosen date, so the later booking must be refused for the
        // missing date.
        fill.findViewById(R.id.clearOrderImageViewId).performClick();
        ((EditText) fill.findViewById(R.id.contactNameEditTextId)).setText("张三");
        ((EditText) fill.findViewById(R.id.contactPhoneEditTextId)).setText("13800138000");
        ((EditText) fill.findViewById(R.id.userAddressTextId)).setText("北京市东城区1号");
        later();
        fill.findViewById(R.id.vacationBtnBooking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The missing date brings its alert, and no order is stored on the server.
        assertTrue(dialog("请选择需要日期") != null);
        assertTrue(server.store().all("vacation.orders").isEmpty());
    }

    /** the first day that can be chosen */
    static View anyDay(View v) {
        // Unlike firstDay, any enabled day cell with a Long tag qualifies, whatever its price.
        if (v.getTag() instanceof Long && v.isEnabled()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = anyDay(((ViewGroup) v).getChildAt(i));
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void missingTravellersRefused() throws Exception {
        Activity fill = bookingForm();
        // one adult booked, no traveller given
        assertTrue(allTexts(dialog("提示").getWindow().getDecorView()).contains("请填写完整的旅客信息"));
        // The first prompt is dismissed so that dialog("提示") below finds the prompt from the add
        // screen, not this one.
        dialog("提示").dismiss();
        // a new traveller with an empty name is refused and the screen stays
        Activity pick = travellerPicker(fill);
        later();
        pick.findViewById(R.id.ll_add_traveller).performClick();
        Activity add = next(pick, VacationAddTravellerActivity.class);
        assertEquals(VacationAddTravellerActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.travellerIDNumber)).setText("110101199001011234");
        later();
        // The add screen's submit button reuses the id addTravelerButtonId.
        add.findViewById(R.id.addTravelerButtonId).performClick();
        assertTrue(allTexts(dialog("提示").getWindow().getDecorView()).contains("请填写完整的旅客信息"));
        // A refused traveller keeps the add screen open rather than finishing it.
        assertFalse(add.isFinishing());
    }
}

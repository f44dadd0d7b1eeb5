/*
 * Walks the railway module end to end in Robolectric: searches by stations, train number, transfer
 * and station, then train details, booking, payment, order lookup, refund, sorting and deep links.
 * Journeys start from the railway search home, reached by railwayHome or a link. Stations are
 * chosen on the suggestion screen by pick, and the result is replayed into the home with the
 * intent that opened it. Helpers build on each other: search feeds trainList, trainList feeds
 * trainDetail and trainDetail feeds bookAndSubmit, so a change to one step reaches every test that
 * uses a later one. Orders are read from the test server's store by collection name, and
 * server.setPaid and server.stop steer what the screens see next.
 */
package com.solronex.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.model.response.railway.RailwaySuggestionResult.Suggests;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.suggestion.RailwayStationSuggestionActivity;
import com.solronex.view.TabCornerHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RailwayTest extends AppTestBase {



    /**
     * Turns the first-run help preference off, launches the app and taps the railway module. The
     * search home must be the next screen.
     */
    Activity railwayHome() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_railway).performClick();
        return next(home, RailwaySearchMainActivity.class);
    }

    /**
     * Depth-first, starting with v itself: returns the first view of the type in child order, or
     * null. Tests use it for the first EditText, ListView or ExpandableListView of a screen.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Types into the suggestion screen, picks the named row and hands the choice back. */
    void pick(Activity main, int itemId, String typed, String key) throws Exception {
        tick();
        main.findViewById(itemId).performClick();
        Activity sugg = next(main, RailwayStationSuggestionActivity.class);
        assertTrue(sugg instanceof RailwayStationSuggestionActivity);
        View root = sugg.getWindow().getDecorView();
        find(root, EditText.class).setText(typed);
        // Main-looper work due within 400 ms runs after typing, before the list is searched for
        // the wanted key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView list = find(root, ListView.class);
        await(() -> allTexts(list).contains(key));
        // Clicks every row whose suggestion key equals the wanted text exactly, not only the first
        // match. Rows of other types, such as headers, fail the instanceof check and are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof Suggests && key.equals(((Suggests) o).key)) {
                list.performItemClick(null, i, 0);
            }
        }
        // A click must finish the suggestion screen. Its result is then replayed into the home
        // with the request that opened it.
        assertTrue(sugg.isFinishing());
        shadowOf(main).receiveResult(request(sugg),
                shadowOf(sugg).getResultCode(), shadowOf(sugg).getResultIntent());
    }

    @Test
    public void searchStationToStationByNumberAndTransfer() throws Exception {
        Activity main = railwayHome();
        pick(main, R.id.il_railway_from_city, "beijingxi", "北京西");
        pick(main, R.id.il_railway_to_city, "guangzhou", "广州南");
        assertTrue(allTexts(main.findViewById(R.id.il_railway_to_city)).contains("广州南"));
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        Activity list = next(main, RailwayListActivity.class);
        ListView direct = list.findViewById(R.id.lv_railway_direct);
        // More than two entries must be present before rows are read. The Beijing West to
        // Guangzhou South search lists both K101 and G79.
        await(() -> direct.getAdapter() != null && direct.getAdapter().getCount() > 2);
        String rows = allTexts(direct);
        assertTrue(rows, rows.contains("K101") && rows.contains("G79"));
        await(() -> shown(list.findViewById(R.id.fl_container)));

        tick();
        ((TabCornerHost) main.findViewById(R.id.tbv_railway)).getTab(1).performClick();
        pick(main, R.id.il_railway_trainno, "G1", "G1");
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        Activity stops = next(main, RailwayTrainNumberListActivity.class);
        ListView stations = stops.findViewById(android.R.id.list);
        await(() -> stations.getAdapter() != null && allTexts(stations).contains("济南西"));
        assertTrue(allTexts(stations).contains("上海虹桥"));

        tick();
        ((TabCornerHost) main.findViewById(R.id.tbv_railway)).getTab(0).performClick();
        pick(main, R.id.il_railway_to_city, "chengdu", "成都东");
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        Activity transit = next(main, RailwayListActivity.class);
        ListView byTime = transit.findViewById(R.id.lv_railway_transit_time);
        await(() -> byTime.getAdapter() != null && byTime.getAdapter().getCount() > 0);
        String plans = allTexts(byTime);
        assertTrue(plans, plans.contains("G651") && plans.contains("G87"));
        // Finds the first MLineInfo row. getChildAt counts from the first visible position, so the
        // view passed is the on-screen child for that position.
        int plan = 0;
        while (!(byTime.getItemAtPosition(plan) instanceof com.solronex.model.response.railway.TrainLineCommon.MLineInfo)) {
            plan++;
        }
        byTime.performItemClick(byTime.getChildAt(plan - byTime.getFirstVisiblePosition()), plan, 0);
        Activity legs = next(transit, RailwayTransitDetailActivity.class);
        assertTrue(legs instanceof RailwayTransitDetailActivity);
        await(() -> allTexts(legs.getWindow().getDecorView()).contains("西安北"));

        tick();
        ((TabCornerHost) main.findViewById(R.id.tbv_railway)).getTab(2).performClick();
        pick(main, R.id.il_railway_station, "wuhan", "武汉");
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        Activity station = next(main, RailwayStationListActivity.class);
        ListView passing = station.findViewById(android.R.id.list);
        await(() -> passing.getAdapter() != null && allTexts(passing).contains("K101"));
        assertTrue(allTexts(passing), allTexts(passing).contains("G79"));
    }

    @Test
    public void transferThroughAChosenCity() throws Exception {
        Activity transit = search("beijingxi", "北京西", "chengdu", "成都东");
        ListView byTime = transit.findViewById(R.id.lv_railway_transit_time);
        await(() -> byTime.getAdapter() != null && byTime.getAdapter().getCount() > 0);
        tick();
        ((TabCornerHost) transit.findViewById(R.id.tbv_railway_transit)).getTab(2).performClick();
        ListView plans = transit.findViewById(R.id.lv_railway_transit_more);
        int plan = 0;
        while (!(plans.getItemAtPosition(plan) instanceof String)) {
            plan++;
        }
        assertEquals("北京西,西安,成都东", plans.getItemAtPosition(plan));
        plans.performItemClick(null, plan, 0);
        Activity more = next(transit, RailwayTransitMoreDetailListActivity.class);
        assertTrue(more instanceof RailwayTransitMoreDetailListActivity);
        ListView rows = more.findViewById(android.R.id.list);
        await(() -> rows.getAdapter() != null && allTexts(rows).contains("G651"));
        assertTrue(allTexts(rows), allTexts(rows).contains("G87"));
        // Opening the plan's first MLineInfo row shows its legs, which pass Xi'an North.
        int row = 0;
        while (!(rows.getItemAtPosition(row) instanceof com.solronex.model.response.railway.TrainLineCommon.MLineInfo)) {
            row++;
        }
        rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, 0);
        Activity legs = next(more, RailwayTransitDetailActivity.class);
        assertTrue(legs instanceof RailwayTransitDetailActivity);
        await(() -> allTexts(legs.getWindow().getDecorView()).contains("西安北"));
    }

    /** Searches from the railway home between the two picked stations; returns the screen it opens. */
    Activity search(String fromCode, String from, String toCode, String to) throws Exception {
        Activity main = railwayHome();
        pick(main, R.id.il_railway_from_city, fromCode, from);
        pick(main, R.id.il_railway_to_city, toCode, to);
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        return next(main, RailwayListActivity.class);
    }

    /** The station-to-station list from 北京南 to 上海虹桥, with its rows loaded. */
    Activity trainList() throws Exception {
        Activity list = search("beijingnan", "北京南", "shanghai", "上海虹桥");
        ListView direct = list.findViewById(R.id.lv_railway_direct);
        // Rows are awaited until more than two entries are present, as in the first search.
        await(() -> direct.getAdapter() != null && direct.getAdapter().getCount() > 2);
        return list;
    }

    /** Opens the first train of the list: its seats by vendor. */
    Activity trainDetail() throws Exception {
        Activity list = trainList();
        ListView direct = list.findViewById(R.id.lv_railway_direct);
        int at = 0;
        // Skips to the first SLineInfo, a direct train row. The loop has no bound, so the list
        // must hold one.
        while (!(direct.getItemAtPosition(at) instanceof com.solronex.model.response.railway.TrainLineCommon.SLineInfo)) {
            at++;
        }
        direct.performItemClick(direct.getChildAt(at - direct.getFirstVisiblePosition()), at, 0);
        Activity detail = next(list, RailwayDetailActivity2.class);
        ExpandableListView seats = find(detail.findViewById(R.id.ptr_list_view), ExpandableListView.class);
        // Seats load into an ExpandableListView inside the pull-to-refresh container. The screen
        // counts as ready once some row offers booking.
        await(() -> seats.getExpandableListAdapter() != null && allTexts(seats).contains("预订"));
        return detail;
    }

    /**
     * Returns the first Button in child order whose text equals the label exactly, or null.
     */
    static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void openTrainSeatsAndVendors() throws Exception {
        Activity detail = trainDetail();
        ExpandableListView seats = find(detail.findViewById(R.id.ptr_list_view), ExpandableListView.class);
        String byVendor = groups(seats);
        assertTrue(byVendor, byVendor.contains("铁路票务代售点") && byVendor.contains("途安"));
        // Clicking every radio button except the vendor one switches the grouping from vendors to
        // seat classes.
        android.widget.RadioGroup group = detail.findViewById(R.id.rg);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() != R.id.rb_ota) {
                group.getChildAt(i).performClick();
            }
        }
        String bySeat = groups(seats);
        assertTrue(bySeat, bySeat.contains("二等座") && bySeat.contains("一等座") && bySeat.contains("商务座"));
    }

    /**
     * Joins the text of each group header, each followed by a bar character. Headers are built as
     * expanded, with no recycled view.
     */
    static String groups(ExpandableListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            b.append(allTexts(list.getExpandableListAdapter().getGroupView(i, true, null, list))).append('|');
        }
        return b.toString();
    }

    /** Books the first train's first seat for 张三 and returns the order form after submitting. */
    Activity bookAndSubmit() throws Exception {
        Activity detail = trainDetail();
        button(detail.findViewById(R.id.ptr_list_view), "预订").performClick();
        Activity fill = next(detail, RailwayOrderFillActivity.class);
        assertTrue(fill instanceof RailwayOrderFillActivity);
        // The fill screen is ready once its train number shows, and for this route the number
        // begins with G.
        await(() -> allTexts(fill.findViewById(R.id.tv_train_no)).contains("G"));
        tick();
        fill.findViewById(R.id.btn_passengers).performClick();
        Activity edit = next(fill, RailwayPassengerEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_passenger_name)).setText("张三");
        tick();
        edit.findViewById(R.id.btn_finish).performClick();
        // A name with no ID number fails the length check in a dialog; a full ID then passes.
        assertEquals("身份证号长度有误，请重新输入后提交", dialogMessage());
        ((EditText) edit.findViewById(R.id.et_credentials_num)).setText("11010519491231002X");
        tick();
        edit.findViewById(R.id.btn_finish).performClick();
        // Finishing the passenger edit starts the fill screen again. The started intent is handed
        // to the existing fill screen through onNewIntent, and its passenger block then shows the
        // new passenger.
        Intent back = started(edit, RailwayOrderFillActivity.class);
        ((RailwayOrderFillActivity) fill).onNewIntent(back);
        assertTrue(allTexts(fill.findViewById(R.id.ll_passengers)).contains("张三"));
        tick();
        fill.findViewById(R.id.btn_passengers).performClick();
        // The known-passenger list, opened from the same button, shows the saved passenger. The
        // contact fields are then filled on the fill screen, which is still open.
        Activity known = next(fill, RailwayPassengerListActivity.class);
        assertTrue(known instanceof RailwayPassengerListActivity);
        assertTrue(allTexts(known.getWindow().getDecorView()).contains("张三"));
        ((EditText) fill.findViewById(R.id.et_contact_name)).setText("张三");
        ((EditText) fill.findViewById(R.id.et_contact_phone)).setText("13800138000");
        tick();
        fill.findViewById(R.id.btn_submit).performClick();
        return fill;
    }

    @Test
    public void bookPassengerContactSubmitPay() throws Exception {
        Activity fill = bookAndSubmit();
        Activity pay = next(fill, TTSPaymentActivity.class);
        assertTrue(pay instanceof TTSPaymentActivity);
        await(() -> allTexts(pay.getWindow().getDecorView()).contains("下一步"));
        String shown = allTexts(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("待支付") && shown.contains("张三") && shown.contains("13800138000"));

        await(() -> pay.findViewById(R.id.et_bank_card_no) != null);
        // The first entry of the server store's railway.orders collection is the submitted order.
        // Payment and the result screen must agree on its order number.
        String orderNo = server.store().<com.alibaba.fastjson.JSONObject>all("railway.orders").get(0).getString("orderNo");
        payByNewCard(pay, "张三", "13800138000", orderNo);
        // The payment result is replayed into the fill screen, which opens the result screen
        // showing the same order number.
        shadowOf(fill).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity result = next(fill, RailwayTTSPayResultActivity.class);
        assertTrue(result instanceof RailwayTTSPayResultActivity);
        assertTrue(allTexts(result.findViewById(R.id.tv_order_no)).contains(orderNo));
    }


    @Test
    public void ordersOpenRefundAndQueryByPhone() throws Exception {
        next(bookAndSubmit(), TTSPaymentActivity.class);
        String orderNo = server.store().<com.alibaba.fastjson.JSONObject>all("railway.orders").get(0).getString("orderNo");
        // The order is marked paid before the app is launched again, and its detail must then read
        // as ticketed.
        server.setPaid(orderNo);
        Activity home = launch();
        home.findViewById(R.id.mod_order).performClick();
        await(() -> home.findViewById(R.id.il_railway_orders) != null);
        tick();
        home.findViewById(R.id.il_railway_orders).performClick();
        Activity orders = next(home, RailwayOrderListActivity.class);
        ListView local = orders.findViewById(android.R.id.list);
        await(() -> allTexts(local).contains("北京"));
        // Clicks the row at index 1, passing child 1 as its view. A dialog then asks for the
        // booking phone before the detail opens.
        local.performItemClick(local.getChildAt(1), 1, 0);
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        find(check.getWindow().getDecorView(), EditText.class).setText("13800138000");
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity detail = next(orders, RailwayOrderDetailActivity.class);
        await(() -> allTexts(detail.findViewById(R.id.tv_order_status)).contains("已出票"));
        assertTrue(allTexts(detail.findViewById(R.id.tv_order_no)).contains(orderNo));
        assertTrue(allTexts(detail.findViewById(R.id.ll_passengers)).contains("身份证: 11010519491231002X"));
        tick();
        detail.findViewById(R.id.tv_notices).performClick();
        Activity notes = next(detail, RailwayTextActivity.class);
        assertTrue(notes instanceof RailwayTextActivity);
        // The notices screen must state a refund fee of 5% of the ticket price.
        assertTrue(allTexts(notes.getWindow().getDecorView()).contains("按票面价收取5%的退票费"));
        button(detail.findViewById(R.id.ll_operation), "申请退票").performClick();
        Activity refund = next(detail, RailwayOrderRefundActivity.class);
        assertTrue(refund instanceof RailwayOrderRefundActivity);
        await(() -> shown(refund.findViewById(R.id.btnRefund)));
        ((EditText) refund.findViewById(R.id.edComment)).setText("行程有变");
        tick();
        refund.findViewById(R.id.btnRefund).performClick();
        Activity done = next(refund, RailwayOrderRefundSuccessActivity.class);
        assertTrue(allTexts(done.findViewById(R.id.txSuccessInfo)).contains("退票申请已经提交成功"));
        assertTrue(allTexts(done.findViewById(R.id.txOrderStatus)).contains("已退票"));

        // Segment 1 is the query by phone. Its code button sends a code, announced in a toast, and
        // the code is read back from railway.vcodes for that phone.
        com.solronex.view.SegmentedControl tabs = orders.findViewById(R.id.segmentedControl);
        tabs.getButtons().get(1).performClick();
        ((EditText) orders.findViewById(R.id.et_phone)).setText("13800138000");
        tick();
        orders.findViewById(android.R.id.button1).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码已发送"));
        ((EditText) orders.findViewById(R.id.et_verify_code)).setText(server.store().<String>get("railway.vcodes", "13800138000"));
        tick();
        orders.findViewById(R.id.btn_next_step).performClick();
        Activity found = next(orders, RailwayQueryOrderListActivity.class);
        assertTrue(found instanceof RailwayQueryOrderListActivity);
        await(() -> allTexts(found.getWindow().getDecorView()).contains("已退票"));
    }

    @Test
    public void refusesSameStationsBadPhoneAndWrongCode() throws Exception {
        Activity main = railwayHome();
        pick(main, R.id.il_railway_from_city, "beijingnan", "北京南");
        pick(main, R.id.il_railway_to_city, "beijingnan", "北京南");
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        // Equal departure and arrival stations are refused in a dialog, and no screen is started.
        assertEquals("出发站和到达站不能相同", dialogMessage());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        Activity home = launch();
        home.findViewById(R.id.mod_order).performClick();
        await(() -> home.findViewById(R.id.il_railway_orders) != null);
        tick();
        home.findViewById(R.id.il_railway_orders).performClick();
        Activity orders = next(home, RailwayOrderListActivity.class);
        ((EditText) orders.findViewById(R.id.et_phone)).setText("138001");
        tick();
        orders.findViewById(android.R.id.button1).performClick();
        assertEquals("手机号码不正确", dialogMessage());
        ((EditText) orders.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) orders.findViewById(R.id.et_verify_code)).setText("0000");
        tick();
        orders.findViewById(R.id.btn_next_step).performClick();
        await(() -> "验证码错误，请重新获取".equals(dialogMessage()));
    }

    @Test
    public void sortButtonNamesTheChosenOrder() throws Exception {
        Activity list = trainList();
        ListView direct = list.findViewById(R.id.lv_railway_direct);
        // The adapter instance is kept so the wait below ends only once sorting installs a new
        // adapter with more than two entries.
        Object before = direct.getAdapter();
        tick();
        list.findViewById(R.id.tv_railway_direct_sort).performClick();
        tick();
        list.findViewById(R.id.tv_railway_direct_sort_arrtime).performClick();
        await(() -> direct.getAdapter() != before && direct.getAdapter().getCount() > 2);
        // The sort button then names the chosen order, arrival from early to late.
        assertEquals("到达 早→晚", ((TextView) list.findViewById(R.id.tv_railway_direct_sort)).getText().toString());

        Activity main = railwayHome();
        ((TabCornerHost) main.findViewById(R.id.tbv_railway)).getTab(2).performClick();
        pick(main, R.id.il_railway_station, "wuhan", "武汉");
        tick();
        main.findViewById(R.id.btn_railway_search).performClick();
        Activity station = next(main, RailwayStationListActivity.class);
        ListView passing = station.findViewById(android.R.id.list);
        await(() -> passing.getAdapter() != null && allTexts(passing).contains("K101"));
        Object shown = passing.getAdapter();
        tick();
        station.findViewById(R.id.tv_railway_station_sort).performClick();
        tick();
        station.findViewById(R.id.tv_railway_station_sort_deptime_des).performClick();
        await(() -> passing.getAdapter() != shown && allTexts(passing).contains("K101"));
        // The station list's sort button names the chosen order, departure from late to early.
        assertEquals("发车 晚→早", ((TextView) station.findViewById(R.id.tv_railway_station_sort)).getText().toString());
    }

    @Test
    public void transferLegsOfferRetryAfterNetworkError() throws Exception {
        Activity transit = search("beijingxi", "北京西", "chengdu", "成都东");
        ListView byTime = transit.findViewById(R.id.lv_railway_transit_time);
        await(() -> byTime.getAdapter() != null && byTime.getAdapter().getCount() > 0);
        int plan = 0;
        while (!(byTime.getItemAtPosition(plan) instanceof com.solronex.model.response.railway.TrainLineCommon.MLineInfo)) {
            plan++;
        }
        // Stopping the server before opening a plan makes the legs request fail, so the legs
        // screen offers retry.
        server.stop();
        byTime.performItemClick(byTime.getChildAt(plan - byTime.getFirstVisiblePosition()), plan, 0);
        Activity legs = next(transit, RailwayTransitDetailActivity.class);
        await(() -> shown(legs.findViewById(R.id.btn_retry)));
    }

    @Test
    public void emptyTradeOrderNoticeStaysInItsTab() throws Exception {
        // This login's order list shows the empty notice on the first segment. Switching to
        // segment 2 shows the phone field and hides the notice.
        Activity home = logIn("zhangsan", "abc123");
        home.findViewById(R.id.mod_order).performClick();
        await(() -> home.findViewById(R.id.il_railway_orders) != null);
        tick();
        home.findViewById(R.id.il_railway_orders).performClick();
        Activity orders = next(home, RailwayOrderListActivity.class);
        View root = orders.getWindow().getDecorView();
        await(() -> shown(withText(root, "暂无订单")));
        com.solronex.view.SegmentedControl tabs = orders.findViewById(R.id.segmentedControl);
        tabs.getButtons().get(2).performClick();
        assertTrue(shown(orders.findViewById(R.id.et_phone)));
        assertTrue(!shown(withText(root, "暂无订单")));
    }

    /**
     * Opens MainActivity with the link as data after turning off the first-run help. Main-looper
     * work due within 200 ms runs before the expected screen is taken.
     */
    Activity link(String uri, Class<? extends Activity> type) throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity main = open(intent.setData(Uri.parse(uri)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return next(main, type);
    }

    @Test
    public void schemeLinksOpenSearches() throws Exception {
        // A two-station link with departure and arrival city names opens the train list directly,
        // with G7301 and Hangzhou East in it.
        Activity list = link("qunaraphonelife://railway/search?railwayType=twostation&dep=上海&arr=杭州", RailwayListActivity.class);
        ListView direct = list.findViewById(R.id.lv_railway_direct);
        await(() -> direct.getAdapter() != null && allTexts(direct).contains("G7301"));
        assertTrue(allTexts(direct), allTexts(direct).contains("杭州东"));
        // A train-number link opens the stops of G87, which include Chengdu East and Xi'an North.
        Activity stops = link("qunaraphonelife://railway/search?railwayType=number&checi=G87", RailwayTrainNumberListActivity.class);
        ListView stations = stops.findViewById(android.R.id.list);
        await(() -> stations.getAdapter() != null && allTexts(stations).contains("成都东"));
        assertTrue(allTexts(stations).contains("西安北"));
        // A main link with the one-station module opens the search home.
        link("qunaraphonelife://railway/main?module=onestation", RailwaySearchMainActivity.class);
    }
}

/*
 * Drives the sight module through its screens against the test server: the city list with sorting
 * and filtering, keyword suggestions, the city picker while location fails, and the detail with
 * its prices and map. It also covers booking and paying by card or at the sight, saving a card by
 * logging in, the order list with its comment, deep links and nearby search. Screens chain through
 * helpers: sightHome opens the sight home, cityList a city's list, sightDetail a named sight's
 * detail, orderForm the order form with a date picked, and bookAndPay the payment screen, keeping
 * the form in the order field. Results of finished screens are handed back explicitly with
 * receiveResult and request.
 */
package com.solronex.sight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.model.response.sight.SightListResult;
import com.solronex.utils.PreferenceUtils;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.pay.TTSSaveCardInfoActivity;
import com.solronex.uc.UCFastLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SightTest extends AppTestBase {


    /**
     * Depth-first search for the first view of the given type, checking a view before its
     * children; unlike SharedBase.find it does not require the view to be shown, so hidden views
     * can match. Returns null when none is found.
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

    /**
     * All texts under the activity's window decor view, used both in contains checks and as
     * assertion messages.
     */
    static String root(Activity a) {
        return allTexts(a.getWindow().getDecorView());
    }

    Activity sightHome() throws Exception {
        // The help flag is cleared before launch so the home screen opens without its guide image.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_sight).performClick();
        return next(home, SightSearchActivity.class);
    }

    /** A city's sights list, opened from the hot cities of the sight home. */
    Activity cityList(String city) throws Exception {
        Activity search = sightHome();
        assertTrue(search instanceof SightSearchActivity);
        // withText picks the hot city by its label inside ll_hot_cities; the list is returned only
        // once its adapter has at least one row.
        withText(search.findViewById(R.id.ll_hot_cities), city).performClick();
        Activity list = next(search, SightListActivity.class);
        ListView rows = list.findViewById(android.R.id.list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Returns the position of the first SightListResult.Sight row, skipping rows of other types;
     * the list must hold at least one sight.
     */
    static int firstSight(ListView rows) {
        int at = 0;
        while (!(rows.getItemAtPosition(at) instanceof SightListResult.Sight)) {
            at++;
        }
        return at;
    }

    /** Names and prices of the sights the list's adapter holds, in order. */
    static String sights(ListView rows) {
        // Each sight row adds its name, a space, its qunarPrice and a bar, so a list holding only
        // 豫园 at 40 gives 豫园 40|. Rows of other types add nothing, and an empty string means no
        // sight has loaded.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof SightListResult.Sight) {
                SightListResult.Sight s = (SightListResult.Sight) rows.getItemAtPosition(i);
                b.append(s.name).append(' ').append(s.qunarPrice).append('|');
            }
        }
        return b.toString();
    }

    @Test
    public void searchByCityKeywordAndSort() throws Exception {
        Activity list = cityList("上海");
        ListView rows = list.findViewById(android.R.id.list);
        // The assertion message is the list's whole text, shown if the first sight is not
        // 东方明珠广播电视塔.
        assertTrue(allTexts(rows), allTexts(rows).startsWith("东方明珠广播电视塔"));
        // As loaded the prices run 199, 45, 40, an order the price sort below must reverse.
        assertEquals("东方明珠广播电视塔 199|上海科技馆 45|豫园 40|", sights(rows));
        tick();
        ((ViewGroup) list.findViewById(R.id.ll_filter_container)).getChildAt(1).performClick();
        // Child 1 of the filter container opens the sort screen; the chosen order comes back to
        // the list through the result handed over below.
        Activity sort = next(list, SightListFilterActivity.class);
        withText(sort.getWindow().getDecorView(), "价格从低到高").performClick();
        shadowOf(list).receiveResult(request(sort),
                shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        // The list reloads after the result, so the test waits until 豫园, the cheapest, comes
        // first.
        await(() -> sights(rows).startsWith("豫园"));
        assertEquals("豫园 40|上海科技馆 45|东方明珠广播电视塔 199|", sights(rows));
        tick();
        ((ViewGroup) list.findViewById(R.id.ll_filter_container)).getChildAt(4).performClick();
        ((View) withText(list.findViewById(R.id.ll_filter), "4A").getParent()).performClick();
        tick();
        // After child 4 opened the filter panel and the 4A option was ticked through its parent
        // row, the confirm button must narrow the list to 豫园 alone.
        list.findViewById(R.id.btn_filter_sure).performClick();
        await(() -> sights(rows).equals("豫园 40|"));

        // sightHome launches the app again, so this search screen is a new one, not the one under
        // the list.
        Activity search = sightHome();
        tick();
        search.findViewById(R.id.ll_search).performClick();
        Activity suggest = next(search, SightSuggestionActivity.class);
        EditText input = find(suggest.getWindow().getDecorView(), EditText.class);
        input.setText("故宫");
        // The main looper's clock is moved 400 ms so that work posted with a delay after the typed
        // text can run before the suggestions are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView suggestions = suggest.findViewById(R.id.lv_suggest);
        await(() -> allTexts(suggestions).contains("故宫博物院"));
        // The first visible suggestion is tapped; its result then goes back to search, which must
        // start a new list showing 故宫博物院.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        shadowOf(search).receiveResult(request(suggest),
                shadowOf(suggest).getResultCode(), shadowOf(suggest).getResultIntent());
        Activity found = next(search, SightListActivity.class);
        ListView foundRows = found.findViewById(android.R.id.list);
        await(() -> allTexts(foundRows).contains("故宫博物院"));

        // The more cities entry opens SightCitiesActivity, whose list must come to include both 成都
        // and 三亚.
        withText(search.findViewById(R.id.ll_hot_cities), "更多城市").performClick();
        Activity cities = next(search, SightCitiesActivity.class);
        assertTrue(cities instanceof SightCitiesActivity);
        await(() -> root(cities).contains("成都") && root(cities).contains("三亚"));
    }

    /** While location has failed, the first row of the suggestions or of the foreign tab is a city to return. */
    @Test
    public void citiesPickedWhileLocationFailed() throws Exception {
        LocationManager.getInstance().retryLocate(); // this test's phone has no fix (an earlier test's may linger)
        Activity search = sightHome();
        withText(search.findViewById(R.id.ll_hot_cities), "更多城市").performClick();
        SightCitiesActivity cities = next(search, SightCitiesActivity.class);
        await(() -> root(cities).contains("三亚"));
        // The status is read only after the cities list has loaded, so it reflects the locator
        // while the picker is up.
        assertEquals(1002, LocationManager.getInstance().getStatus());
        ((EditText) cities.findViewById(R.id.et_suggest)).setText("三亚");
        ListView suggestions = cities.findViewById(R.id.listview);
        await(() -> allTexts(suggestions).contains("三亚"));
        // Tapping the first suggestion sets the picker's result intent, whose cname extra must be
        // the typed city name.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("三亚", shadowOf(cities).getResultIntent().getStringExtra("cname"));

        tick();
        withText(search.findViewById(R.id.ll_hot_cities), "更多城市").performClick();
        SightCitiesActivity again = next(search, SightCitiesActivity.class);
        await(() -> root(again).contains("三亚"));
        // On a reopened picker the second tab is used, and its first row's item must equal the
        // returned cname.
        again.tab2Button.performClick();
        await(() -> again.listView2.getChildCount() > 0);
        again.listView2.performItemClick(again.listView2.getChildAt(0), 0, 0);
        assertEquals(again.listView2.getItemAtPosition(0), shadowOf(again).getResultIntent().getStringExtra("cname"));
    }

    /**
     * Depth-first search for the first TextView whose text starts with prefix, or null when none
     * does; used to find the address line by its 地址： start.
     */
    static View startingWith(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = startingWith(((ViewGroup) root).getChildAt(i), prefix);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The detail of the first sight of Shanghai (东方明珠), with its prices loaded. */
    Activity sightDetail() throws Exception {
        return sightDetail("东方明珠广播电视塔");
    }

    /** The detail of the named sight of Shanghai, with its prices loaded. */
    Activity sightDetail(String name) throws Exception {
        // The list comes from the 上海 hot city; at starts at the first sight and steps on until the
        // name matches, so the name must be on that list.
        Activity list = cityList("上海");
        ListView rows = list.findViewById(android.R.id.list);
        int at = firstSight(rows);
        while (!name.equals(((SightListResult.Sight) rows.getItemAtPosition(at)).name)) {
            at++;
        }
        // getChildAt counts only visible rows, so the position is shifted by the first visible
        // one: at 3 with row 0 at the top gives child 3.
        rows.performItemClick(rows.getChildAt(at - rows.getFirstVisiblePosition()), at, 0);
        Activity detail = next(list, SightDetailActivity.class);
        ExpandableListView prices = detail.findViewById(R.id.ex_list);
        // The detail is returned only once its price list has at least one group.
        await(() -> prices.getExpandableListAdapter() != null && prices.getExpandableListAdapter().getGroupCount() > 0);
        return detail;
    }

    @Test
    public void openSightDetailPricesAndMap() throws Exception {
        Activity detail = sightDetail();
        ExpandableListView prices = detail.findViewById(R.id.ex_list);
        // Flat child 0 of the price list is its header, which must hold the lowest price and the
        // address.
        String header = allTexts(prices.getChildAt(0));
        assertTrue(header, header.contains("¥199起") && header.contains("地址：上海市浦东新区世纪大道1号"));
        // Group 0 is built straight from the adapter, collapsed and with no view to reuse, so its
        // text does not depend on what is on screen.
        String group = allTexts(prices.getExpandableListAdapter().getGroupView(0, false, null, prices));
        assertTrue(group, group.startsWith("观光票   ¥199起"));
        // Clicking the address line opens the map screen, which must still be open and show 景点周边.
        startingWith(prices.getChildAt(0), "地址：").performClick();
        Activity map = next(detail, SightDetailMapActivity.class);
        assertTrue(map instanceof SightDetailMapActivity);
        assertTrue(root(map), root(map).contains("景点周边") && !map.isFinishing());
    }

    /** Picks the first ticket of the detail and the first bookable day; returns the order form. */
    Activity orderForm() throws Exception {
        return orderForm("东方明珠广播电视塔");
    }

    Activity orderForm(String sight) throws Exception {
        Activity detail = sightDetail(sight);
        ExpandableListView prices = detail.findViewById(R.id.ex_list);
        // Position 1 is the first ticket group after the header at 0; clicking it expands the
        // group, and once the flat count passes 2 the first ticket at position 2 is clicked to
        // open the order form.
        prices.performItemClick(prices.getChildAt(1), 1, 0);
        await(() -> prices.getCount() > 2);
        prices.performItemClick(prices.getChildAt(2), 2, 0);
        Activity order = next(detail, SightOrderActivity.class);
        // The form counts as ready once ll_contact holds an input field.
        await(() -> find(order.findViewById(R.id.ll_contact), EditText.class) != null);
        tick();
        order.findViewById(R.id.itemDate).performClick();
        Activity days = next(order, SightDatepickActivity.class);
        // The date picker's calendar must load first; the first bookable weekday is then tapped
        // and its result handed to the order form.
        await(() -> bookableDay(days.getWindow().getDecorView()) != null);
        bookableDay(days.getWindow().getDecorView()).performClick();
        shadowOf(order).receiveResult(request(days),
                shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        return order;
    }

    /** the first bookable weekday: weekend tickets cost more */
    static View bookableDay(View root) {
        // A day cell is a view tagged with a price calendar item; it counts when enabled and its
        // date, parsed as an ISO local date, falls Monday to Friday, day values 1 to 5. A Saturday
        // gives 6 and is skipped; a date in another form makes LocalDate.parse throw.
        if (root.getTag() instanceof com.solronex.model.response.sight.SightPriceCalendarResult.SightPriceCalendarItem
                && root.isEnabled() && java.time.LocalDate.parse(((com.solronex.model.response.sight.SightPriceCalendarResult.SightPriceCalendarItem)
                        root.getTag()).date).getDayOfWeek().getValue() < 6) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = bookableDay(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The order form from the last bookAndPay call, or set directly from orderForm, kept so later
     * steps can hand payment results back to it.
     */
    Activity order;

    /** Books one ticket for 李四 on the first bookable day; returns the payment screen. */
    Activity bookAndPay() throws Exception {
        order = orderForm();
        com.solronex.view.sight.SightOrderContactInputView contact =
                find(order.findViewById(R.id.ll_contact), com.solronex.view.sight.SightOrderContactInputView.class);
        contact.getContactNameInput().setText("李四");
        // The short number 139001 must be refused with a dialog before the full 11-digit number
        // lets the booking go through to payment.
        contact.getPhoneInput().setText("139001");
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        assertEquals("手机号码格式有误", dialogMessage());
        contact.getPhoneInput().setText("13900139000");
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        return next(order, TTSPaymentActivity.class);
    }

    @Test
    public void bookTicketsForDateAndPay() throws Exception {
        Activity pay = bookAndPay();
        assertTrue(pay instanceof com.solronex.pay.TTSPaymentActivity);
        await(() -> root(pay).contains("下一步"));
        // Both the contact phone and the price 199 must appear on the payment screen.
        assertTrue(root(pay), root(pay).contains("13900139000") && root(pay).contains("199"));

        // The order id is read from the first stored sight order, so this booking must be the
        // first order in the store.
        String orderId = server.store().<com.alibaba.fastjson.JSONObject>all("sight.orders").get(0).getString("orderId");
        payByNewCard(pay, "李四", "13900139000", orderId);
        // The payment screen's result goes back to the order form, which must then start the pay
        // result screen showing the order id.
        shadowOf(order).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity result = next(order, SightTTSPayResultActivity.class);
        assertTrue(result instanceof SightTTSPayResultActivity);
        assertTrue(root(result), allTexts(result.findViewById(R.id.tv_order_no)).contains(orderId));

        // the order is gone on the server: its detail answers with an error and no data
        server.store().remove("sight.orders", orderId);
        View detail = withText(result.getWindow().getDecorView(), "订单详情");
        // The 订单详情 text may not take clicks itself, so the walk climbs to the first ancestor with
        // a click listener and clicks that.
        while (!detail.hasOnClickListeners()) {
            detail = (View) detail.getParent();
        }
        tick();
        detail.performClick();
        // With the order removed, opening its detail must end in a dialog reading 订单不存在.
        await(() -> "订单不存在".equals(dialogMessage()));
    }

    @Test
    public void ticketPaidAtTheSightShowsTheBooking() throws Exception {
        order = orderForm("上海科技馆");
        // This sight's form must mention 景区付款; booking it skips payment and leads straight to
        // SightBookingResultActivity.
        assertTrue(root(order), root(order).contains("景区付款"));
        com.solronex.view.sight.SightOrderContactInputView contact =
                find(order.findViewById(R.id.ll_contact), com.solronex.view.sight.SightOrderContactInputView.class);
        contact.getContactNameInput().setText("李四");
        contact.getPhoneInput().setText("13900139000");
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        Activity result = next(order, SightBookingResultActivity.class);
        assertTrue(result instanceof SightBookingResultActivity);
        // The shown order number must match the id stored for this booking.
        String orderId = server.store().<com.alibaba.fastjson.JSONObject>all("sight.orders").get(0).getString("orderId");
        assertEquals(orderId, ((TextView) result.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("预订成功", ((TextView) result.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("上海科技馆成人票", ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("请于游玩当日凭短信在景区售票处付款取票", ((TextView) result.findViewById(R.id.tv_book_tip)).getText().toString());
    }

    /** A guest who ticked "save card" keeps it by logging in from the pay result's offer. */
    @Test
    public void aGuestSavesThePaidCardByLoggingIn() throws Exception {
        Activity pay = bookAndPay();
        await(() -> pay.findViewById(R.id.et_bank_card_no) != null);
        ((EditText) pay.findViewById(R.id.et_bank_card_no)).setText("6222 0200 0000 0000 125");
        tick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Paying with the card number must bring up the bank form, awaited until its phone field
        // is shown; the bank fields are then reached through bank.
        await(() -> bank(pay, R.id.et_phone_num) != null && bank(pay, R.id.et_phone_num).isShown());
        ((EditText) bank(pay, R.id.et_card_holder_name)).setText("李四");
        ((EditText) bank(pay, R.id.et_cert_num)).setText("11010519491231002X");
        ((EditText) bank(pay, R.id.et_phone_num)).setText("13900139000");
        tick();
        bank(pay, R.id.btn_verify_code).performClick();
        // The verification code is requested for the phone and read back from the server store
        // under uc.codes, keyed by the phone number.
        await(() -> server.store().get("uc.codes", "13900139000") != null);
        ((EditText) bank(pay, R.id.et_verify_code)).setText(server.store().<String>get("uc.codes", "13900139000"));
        ((android.widget.CheckBox) bank(pay, R.id.cb_bind)).setChecked(true);
        // setPaid is called with the stored order id before the final pay click.
        server.setPaid(server.store().<com.alibaba.fastjson.JSONObject>all("sight.orders").get(0).getString("orderId"));
        tick();
        bank(pay, R.id.btn_pay).performClick();
        await(pay::isFinishing);
        shadowOf(order).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity result = next(order, SightTTSPayResultActivity.class);
        tick();
        // The result screen's view tagged JumpBindBankCard must lead to the login screen.
        result.getWindow().getDecorView().findViewWithTag("JumpBindBankCard").performClick();
        Activity login = next(result, UCFastLoginActivity.class);
        assertTrue(login instanceof com.solronex.uc.UCFastLoginActivity);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        tick();
        login.findViewById(R.id.uc_login_btn).performClick();
        await(login::isFinishing);
        // After login finishes, its result goes back to the pay result screen, which must then
        // open TTSSaveCardInfoActivity.
        shadowOf(result).receiveResult(request(login), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Activity saved = next(result, TTSSaveCardInfoActivity.class);
        assertTrue(saved instanceof com.solronex.pay.TTSSaveCardInfoActivity);
        assertTrue(root(saved), root(saved).contains("保存成功"));
        // The saved text names the card's last four digits: 6222 0200 0000 0000 125 without spaces
        // ends in 0125.
        assertTrue(allTexts(saved.findViewById(R.id.tv_save_info)).matches("尾号0125的.*卡已保存到您的账户 "));
        // The latest dialog must then ask whether this phone's sight orders are to be linked to
        // the account.
        assertEquals("是否将本机的景点订单关联到当前账户？", dialogMessage());
    }


    @Test
    public void ordersOpenCommentAndCashBack() throws Exception {
        bookAndPay();
        String orderId = server.store().<com.alibaba.fastjson.JSONObject>all("sight.orders").get(0).getString("orderId");
        server.setPaid(orderId);
        // The app is launched again and its orders tab opened; il_sight_orders is awaited because
        // the entry is only found after the tab click.
        Activity home = launch();
        home.findViewById(R.id.mod_order).performClick();
        await(() -> home.findViewById(R.id.il_sight_orders) != null);
        tick();
        home.findViewById(R.id.il_sight_orders).performClick();
        Activity orders = next(home, SightOrderListActivity.class);
        ListView local = orders.findViewById(android.R.id.list);
        int at = 0;
        // Rows of other types are skipped to reach the first order row.
        while (!(local.getItemAtPosition(at) instanceof com.solronex.model.response.sight.SightOrderListResult.Order)) {
            at++;
        }
        String row = allTexts(local.getAdapter().getView(at, null, local));
        assertTrue(row, row.contains("东方明珠广播电视塔观光票") && row.contains("¥199"));
        // Tapping the row shows a dialog with a text field; the booking's phone is typed there and
        // confirmed to open the order detail.
        local.performItemClick(local.getChildAt(at - local.getFirstVisiblePosition()), at, 0);
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        find(check.getWindow().getDecorView(), EditText.class).setText("13900139000");
        check.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity detail = next(orders, SightOrderDetailActivity.class);
        assertTrue(detail instanceof SightOrderDetailActivity);
        String shown = root(detail);
        // The detail must show the paid state, the ticket name and the contact 李四.
        assertTrue(shown, shown.contains("已支付") && shown.contains("东方明珠广播电视塔观光票") && shown.contains("李四"));
        tick();
        detail.findViewById(R.id.btn_sight_order_comment).performClick();
        Activity comment = next(detail, SightCommentActivity.class);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("风景很好，值得一去");
        tick();
        comment.findViewById(android.R.id.button3).performClick();
        await(() -> dialogMessage().startsWith("点评成功"));
        // The comment is posted with button3, and the final dialog must report the ¥10 cash back.
        assertEquals("点评成功，返现￥10已存入账户余额", dialogMessage());
    }

    /**
     * Opens MainActivity directly with the link as its data instead of resolving it, lets 200 ms
     * of main looper time pass so delayed posts run, then returns the screen of the given type
     * that MainActivity started.
     */
    Activity link(String uri, Class<? extends Activity> type) throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.solronex.MainActivity.class);
        Activity main = open(intent.setData(android.net.Uri.parse(uri)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return next(main, type);
    }

    @Test
    public void schemeLinksOpenListAndDetail() throws Exception {
        Activity list = link("qunaraphonelife://sight/searchList?keyword=西湖", SightListActivity.class);
        ListView rows = list.findViewById(android.R.id.list);
        await(() -> rows.getAdapter() != null && sights(rows).length() > 0);
        // The keyword 西湖 must yield exactly these two sights, in this order.
        assertEquals("西湖游船 55|灵隐寺 45|", sights(rows));
        Activity detail = link("qunaraphonelife://sight/detail?id=s1003", SightDetailActivity.class);
        ExpandableListView prices = detail.findViewById(R.id.ex_list);
        await(() -> prices.getExpandableListAdapter() != null && prices.getExpandableListAdapter().getGroupCount() > 0);
        assertTrue(allTexts(prices.getExpandableListAdapter().getGroupView(0, false, null, prices)).startsWith("成人票   ¥40起"));

        // a sight of two tickets: the server asks for a top line on every ticket but the first
        Activity two = link("qunaraphonelife://sight/detail?id=s1001", SightDetailActivity.class);
        ExpandableListView tickets = two.findViewById(R.id.ex_list);
        await(() -> tickets.getExpandableListAdapter() != null && tickets.getExpandableListAdapter().getGroupCount() > 1);
        // Child views are built straight from the adapter: the first ticket's top divider must be
        // INVISIBLE, not GONE, and the second's VISIBLE.
        assertEquals(View.INVISIBLE, tickets.getExpandableListAdapter().getChildView(0, 0, true, null, tickets).findViewById(R.id.top_divider).getVisibility());
        assertEquals(View.VISIBLE, tickets.getExpandableListAdapter().getChildView(1, 0, true, null, tickets).findViewById(R.id.top_divider).getVisibility());
    }

    @Test
    public void bookingWithoutDateAsksForOne() throws Exception {
        Activity detail = sightDetail();
        ExpandableListView prices = detail.findViewById(R.id.ex_list);
        prices.performItemClick(prices.getChildAt(1), 1, 0);
        await(() -> prices.getCount() > 2);
        prices.performItemClick(prices.getChildAt(2), 2, 0);
        Activity order = next(detail, SightOrderActivity.class);
        // The booking button is awaited until shown and is then clicked with no date chosen.
        await(() -> shown(order.findViewById(R.id.btnBooking)));
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        assertEquals("请先选择游玩日期", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the order form must start the date picker.
        next(order, SightDatepickActivity.class);
    }

    @Test
    public void nearbySightsFromThePhonesFix() throws Exception {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2400);
        here.setLongitude(120.1500);
        here.setTime(System.currentTimeMillis());
        // Permissions are granted and the GPS provider enabled before the fix is simulated, and
        // all of it happens before sightHome opens the sight home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        Activity search = sightHome();
        // 100 ms of looper time lets location work posted after the start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // If the locator had already failed, a tap on nearby search retries, after which the
        // location line must show the fix.
        if (allTexts(search.findViewById(R.id.tx_current_loc)).contains("获取当前位置失败")) {
            // the shared locator failed before the fix came (an earlier screen): a tap retries
            tick();
            search.findViewById(R.id.ll_search_nearby).performClick();
        }
        // The line shows the latitude in full and the longitude cut short: 30.2400 and 120.1500
        // appear as 30.2400,12… .
        assertEquals("当前位置 30.2400,12… ", allTexts(search.findViewById(R.id.tx_current_loc)));
        tick();
        search.findViewById(R.id.ll_search_nearby).performClick();
        Activity list = next(search, SightListActivity.class);
        ListView rows = list.findViewById(android.R.id.list);
        await(() -> rows.getAdapter() != null && sights(rows).length() > 0);
        // Either 西湖游船 or 灵隐寺 may come first in the nearby list.
        assertTrue(sights(rows), sights(rows).startsWith("西湖游船") || sights(rows).startsWith("灵隐寺"));
    }
}

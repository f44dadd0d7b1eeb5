/*
 * Robolectric tests of the group-buy order list and order details. Orders are placed through
 * GbSteps helpers against a test server whose store the tests read and change directly. They mark
 * an order paid, read the verification codes sent to a phone, and check an order's saved state
 * after a refund or a cancel. openOrder waits for a row in the order list and opens it. confirm
 * presses the positive button of the latest dialog.
 */
package com.solronex.gb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My group-buy orders: a paid one with its certificates and a refund; a query by phone; a cancel. */
@RunWith(RobolectricTestRunner.class)
public class GbMyOrdersTest extends GbSteps {

    /**
     * Waits until some row text of lv_total contains word, clicks that row, and returns the screen
     * of the given type it started.
     */
    private Activity openOrder(Activity list, String word, Class<? extends Activity> type) throws Exception {
        ListView lv = rows(list, R.id.lv_total);
        await(() -> texts(lv).contains(word));
        clickRow(lv, word);
        return next(list, type);
    }

    private static void confirm() {
        // Acts on whichever dialog was shown last, so it must come right after the alert check for
        // the intended dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void paidOrderShowsCertificatesAndIsRefunded() throws Exception {
        orderHotPot(4, "13812345678");
        String id = lastOrderId();
        // The order is marked paid on the server before the list opens, so the detail reads the
        // paid state.
        server.setPaid(id);
        Activity detail = openOrder(myOrders(), "老北京涮肉", GroupbuyOrderDetailActivity.class);
        assertTrue(texts(detail).contains("订单号码:" + id + "|订单状态:已付款|"));
        // Four portions at ¥168 each give the ¥672 total.
        assertTrue(texts(detail).contains("|¥672|"));

        clickText(detail.getWindow().getDecorView(), "查看全部骆驼券");
        ListView certificates = (ListView) next(detail, GroupbuyConsumerCertificateListActivity.class).findViewById(android.R.id.list);
        assertEquals(4, certificates.getCount());
        // One certificate per portion. Their numbers are the order id with a suffix, the last
        // being id-4.
        assertTrue(texts(certificates).contains(id + "-4"));

        tick();
        clickText(detail.getWindow().getDecorView(), "申请退款");
        assertEquals("确定申请退款吗？", alert());
        confirm();
        Activity request = next(detail, GroupBuyOrderRefundRequestActivity.class);
        assertTrue(texts(request).startsWith("申请退款|－|4|＋|￥672.0|原支付账户|退款原因|"));
        View submit = ((ViewGroup) request.findViewById(R.id.order_refund_actions)).getChildAt(0);
        submit.performClick();
        // The first submit without a reason only shows a toast and stays on the screen. The same
        // submit view is clicked again once a reason is picked.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        clickText(request.findViewById(R.id.order_refund_reasons), "计划有变");
        tick();
        submit.performClick();
        Activity result = next(request, GroupBuyOrderRefundResultActivity.class);
        assertTrue(texts(result).contains("|退款份数：|4|退款金额：|￥672.0|退至：|原支付账户|退款原因：|计划有变|"));
        // The refund is saved on the server order with state "refund".
        assertEquals("refund", ((JSONObject) server.store().get("gb.orders", id)).getString("state"));
    }

    @Test
    public void ordersFoundByPhoneOnlyWithTheSentCode() throws Exception {
        orderHotPot(1, "13812345678");
        Activity list = myOrders();
        clickText(list.getWindow().getDecorView(), "订单查询");
        Activity query = next(list, GroupbuyQueryOrderInputActivity.class);
        ((EditText) query.findViewById(R.id.edPhone)).setText("13812345678");
        query.findViewById(R.id.btnGetVerifyCode).performClick();
        await(() -> server.store().get("uc.codes", "13812345678") != null);
        ((EditText) query.findViewById(R.id.edVerifyCode)).setText("000000".equals(server.store().get("uc.codes", "13812345678")) ? "111111" : "000000");
        tick();
        query.findViewById(R.id.btnQuery).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("验证码不正确", alert());

        ((EditText) query.findViewById(R.id.edVerifyCode)).setText((String) server.store().get("uc.codes", "13812345678"));
        tick();
        query.findViewById(R.id.btnQuery).performClick();
        Activity found = next(query, GroupbuyOrderListActivity.class);
        // The one order placed is found unpaid, one portion at the ¥168.0 total.
        await(() -> texts(rows(found, R.id.lv_total)).contains("老北京涮肉 4人套餐|1份  总价￥168.0|待付款|"));
    }

    @Test
    public void orderFoundByAPhoneTypedWithATrailingSpaceOpens() throws Exception {
        orderHotPot(1, "13812345678");
        String id = lastOrderId();
        Activity list = myOrders();
        clickText(list.getWindow().getDecorView(), "订单查询");
        Activity query = next(list, GroupbuyQueryOrderInputActivity.class);
        // The stored code is removed first, so the await below only passes once a new code is
        // stored. That code must sit under the phone without its trailing space.
        server.store().remove("uc.codes", "13812345678");
        ((EditText) query.findViewById(R.id.edPhone)).setText("13812345678 ");
        query.findViewById(R.id.btnGetVerifyCode).performClick();
        await(() -> server.store().get("uc.codes", "13812345678") != null);
        ((EditText) query.findViewById(R.id.edVerifyCode)).setText((String) server.store().get("uc.codes", "13812345678"));
        tick();
        query.findViewById(R.id.btnQuery).performClick();
        Activity found = next(query, GroupbuyOrderListActivity.class);
        Activity detail = openOrder(found, "老北京涮肉", GroupbuyOrderDetailActivity.class);
        assertTrue(texts(detail).contains("订单号码:" + id + "|订单状态:待付款|"));
    }

    @Test
    public void hotelDealOrderOpensTheHotelOrderDetail() throws Exception {
        orderDeal("如家", GroupbuyHotelDetailActivity.class, 1, "13812345678");
        // A hotel deal's order opens the hotel-specific detail screen rather than
        // GroupbuyOrderDetailActivity.
        Activity detail = openOrder(myOrders(), "如家快捷酒店", GroupbuyHotelOrderDetailActivity.class);
        assertTrue(detail instanceof GroupbuyHotelOrderDetailActivity);
        assertTrue(texts(detail).startsWith("订单详情|待付款|"));
        assertTrue(texts(detail).contains("|" + lastOrderId() + "||¥199|如家快捷酒店|"));
    }

    @Test
    public void ticketOrderListsAllItsPassengers() throws Exception {
        Activity d = deal("北京", "欢乐谷", GroupbuyDetailActivity.class);
        d.findViewById(R.id.btnBooking).performClick();
        Activity calendar = next(d, GroupbuyCalendarActivity.class);
        calendar.findViewById(R.id.btnSure).performClick();
        back(d, calendar);
        Activity order = next(d, GroupbuyTTSOrderActivity.class);
        String[] names = {"王一", "王二", "王三", "王四"};
        // Four passengers are added one by one. Their ID numbers differ only in the last digit i,
        // so the third (i = 2) ends in 1002, which the detail check below expects.
        for (int i = 0; i < names.length; i++) {
            tick();
            order.findViewById(R.id.btnAddPassenger).performClick();
            Activity passenger = next(order, GroupbuyEditPassengerActivity.class);
            ((EditText) passenger.findViewById(R.id.etName)).setText(names[i]);
            ((EditText) passenger.findViewById(R.id.etIdNo)).setText("11010119900101100" + i);
            passenger.findViewById(R.id.btnFinish).performClick();
            back(order, passenger);
        }
        ((EditText) order.findViewById(R.id.etContact)).setText("王一");
        ((CheckBox) order.findViewById(R.id.cbAgree)).setChecked(true);
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        verifyPhone(order, "13812345678");
        // Only checks that the payment screen was started; the test then goes straight to the
        // order list.
        started(order, TTSPaymentActivity.class);

        Activity detail = openOrder(myOrders(), "欢乐谷", GroupbuyOrderDetailActivity.class);
        // The message argument is the whole detail text, so a failure prints what was shown.
        assertTrue(texts(detail), texts(detail).contains("王三(成人（>12岁）)\n身份证: 110101199001011002"));
        clickText(detail.getWindow().getDecorView(), "查看全部旅客信息");
        ListView all = rows(next(detail, GroupbuyPassengerListActivity.class), android.R.id.list);
        // The full passenger list has all four passengers, while the detail shows only part of
        // them.
        assertEquals(4, all.getCount());
        assertTrue(texts(all).contains("王四"));
    }

    @Test
    public void unpaidOrderIsCancelled() throws Exception {
        orderHotPot(1, "13812345678");
        String id = lastOrderId();
        Activity detail = openOrder(myOrders(), "老北京涮肉", GroupbuyOrderDetailActivity.class);
        assertTrue(texts(detail).contains("订单状态:待付款"));
        clickText(detail.getWindow().getDecorView(), "取消订单");
        assertEquals("确定取消该订单吗？", alert());
        confirm();
        // Cancelling finishes the detail screen. The toast and the server state are checked only
        // after that.
        await(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("cancel", ((JSONObject) server.store().get("gb.orders", id)).getString("state"));
    }

    @Test
    public void anEmptyTabsNoticeStaysOnItsOwnTab() throws Exception {
        orderHotPot(1, "13812345678");
        GroupbuyOrderListActivity list = (GroupbuyOrderListActivity) myOrders();
        await(() -> texts(rows(list, R.id.lv_total)).contains("老北京涮肉"));
        // The second segment has no order and shows the empty notice. Back on the first segment,
        // which holds the order, that notice must be gone.
        list.segmentedControl.getButtons().get(1).performClick();
        await(() -> texts(list).contains("暂无团购订单"));
        list.segmentedControl.getButtons().get(0).performClick();
        assertFalse(texts(list), texts(list).contains("暂无团购订单"));
    }
}

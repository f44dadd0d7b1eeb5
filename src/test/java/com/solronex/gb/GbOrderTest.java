/*
 * Robolectric tests of placing group-buy orders as a guest whose phone is verified by code. A
 * hot-pot deal is ordered through orderHotPot. Tickets are ordered by picking a date on a calendar
 * and adding passengers, and the order ends at the cashier, at a card payment result, or at a
 * pay-at-the-spot booking result. ticketOrderPage walks from a deal's detail to its order page
 * with the date chosen, and addPassenger adds one adult there. A last test checks that the verify
 * screen refuses an empty or malformed phone and sends no code.
 */
package com.solronex.gb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Ordering as a guest (phone verified by code): a deal, tickets by date with a passenger, paid by card or at the spot. */
@RunWith(RobolectricTestRunner.class)
public class GbOrderTest extends GbSteps {

    @Test
    public void dealOrderedAfterPhoneVerificationWaitsAtTheCashier() throws Exception {
        Activity cashier = orderHotPot(2, "13812345678");
        assertTrue(texts(cashier).contains("|待付款|老北京涮肉 4人套餐|购买数量2|订单号 " + lastOrderId() + "|"));
        // Two portions at ¥168 each give ¥336.
        assertTrue(texts(cashier).contains("¥336"));
        // Reaching the cashier leaves the order unpaid on the server.
        assertFalse(server.store().isPaid(lastOrderId()));
    }

    @Test
    public void phoneTypedWithATrailingSpaceIsVerifiedAndOrdered() throws Exception {
        // The trailing space in the typed phone must not stop verification or ordering.
        Activity cashier = orderHotPot(1, "13812345678 ");
        assertTrue(texts(cashier).contains("|待付款|老北京涮肉 4人套餐|购买数量1|订单号 " + lastOrderId() + "|"));
    }

    /** the first weekday n or more days ahead: the tickets' weekend prices are higher */
    private static String inDays(int n) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, n);
        // Saturday moves forward two days and Sunday one, so n landing on a Saturday gives the
        // Monday after it.
        while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The yyyy-MM-dd string is matched against the calendar's cell tags and the order's saved
        // useDate.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Adds the adult 王五 with an ID card on the passenger page; the order lists him. */
    private void addPassenger(Activity order) throws Exception {
        order.findViewById(R.id.btnAddPassenger).performClick();
        Activity passenger = next(order, GroupbuyEditPassengerActivity.class);
        ((EditText) passenger.findViewById(R.id.etName)).setText("王五");
        ((EditText) passenger.findViewById(R.id.etIdNo)).setText("110101199001011234");
        passenger.findViewById(R.id.btnFinish).performClick();
        back(order, passenger);
        assertTrue(texts(order).contains("|王五|（成人票）|身份证 |110101199001011234|"));
    }

    /** the ticket's detail, its calendar with the day picked, then the order page */
    private Activity ticketOrderPage(String city, String word, String date) throws Exception {
        Activity d = deal(city, word, GroupbuyDetailActivity.class);
        d.findViewById(R.id.btnBooking).performClick();
        Activity calendar = next(d, GroupbuyCalendarActivity.class);
        // The day cell is found by a tag equal to the date string, so the date must be in the
        // calendar's tag format.
        withTag(calendar.getWindow().getDecorView(), date).performClick();
        assertEquals("使用时间:" + date, text(calendar, R.id.tv_date));
        calendar.findViewById(R.id.btnSure).performClick();
        back(d, calendar);
        return next(d, GroupbuyTTSOrderActivity.class);
    }

    @Test
    public void ticketOrderWithDateAndPassenger() throws Exception {
        String date = inDays(2);
        Activity order = ticketOrderPage("北京", "欢乐谷", date);
        // The total reads ￥0 until a passenger is added.
        assertTrue(texts(order).startsWith("填写订单|￥0|欢乐谷 成人门票|游玩日期：" + date + "|"));

        addPassenger(order);
        // One adult on a weekday brings the total to ￥230.
        assertEquals("￥230", text(order, R.id.txTotalPrice));

        ((EditText) order.findViewById(R.id.etContact)).setText("王五");
        ((CheckBox) order.findViewById(R.id.cbAgree)).setChecked(true);
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        verifyPhone(order, "13812345678");
        Activity cashier = next(order, TTSPaymentActivity.class);
        assertTrue(texts(cashier).contains("|待付款|欢乐谷 成人门票|"));
        JSONObject saved = server.store().get("gb.orders", lastOrderId());
        // The date picked on the calendar is saved on the server order as useDate.
        assertEquals(date, saved.getString("useDate"));
    }

    @Test
    public void passengerAddedAfterPickingTheMostTickets() throws Exception {
        Activity order = ticketOrderPage("北京", "欢乐谷", inDays(2));
        for (int i = 0; i < 5; i++) {
            tick();
            // Each click on button2 of the adult counter adds one, so five clicks raise it to 5
            // before the passenger is added.
            order.findViewById(R.id.numAdult).findViewById(android.R.id.button2).performClick();
        }
        assertEquals("5", ((TextView) order.findViewById(R.id.numAdult).findViewById(android.R.id.text1)).getText().toString());
        tick();
        addPassenger(order);
    }

    @Test
    public void ticketPaidAtTheSpotShowsTheBookingResult() throws Exception {
        Activity order = ticketOrderPage("杭州", "西湖游船", inDays(1));
        ((EditText) order.findViewById(R.id.etContact)).setText("李四");
        ((CheckBox) order.findViewById(R.id.cbAgree)).setChecked(true);
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        verifyPhone(order, "13912345678");
        Activity result = next(order, GroupbuyTTSBookingResultActivity.class);
        assertTrue(result instanceof GroupbuyTTSBookingResultActivity);
        assertTrue(texts(result).startsWith("预订成功|" + lastOrderId() + "|预订成功，到付|西湖游船 成人票|"));
        // The booking result shows ￥45.0 to pay on the day.
        assertTrue(texts(result).contains("|￥45.0|请于游玩当日凭短信到售票处付款取票。|订单详情|团购列表|"));
    }

    @Test
    public void ticketPaidByCardShowsThePayResult() throws Exception {
        Activity order = ticketOrderPage("上海", "东方明珠", inDays(1));
        ((EditText) order.findViewById(R.id.etContact)).setText("李四");
        ((CheckBox) order.findViewById(R.id.cbAgree)).setChecked(true);
        tick();
        order.findViewById(R.id.btnBooking).performClick();
        verifyPhone(order, "13912345678");
        Activity cashier = next(order, TTSPaymentActivity.class);
        // The code sent while ordering is dropped from the store before the card payment starts.
        server.store().remove("uc.codes", "13912345678");
        payByNewCard(cashier, "李四", "13912345678", lastOrderId());
        // The pay result screen is started by the order page once the cashier returns to it.
        back(order, cashier);
        Activity paid = next(order, GroupbuyTTSPayResultActivity.class);
        assertTrue(paid instanceof GroupbuyTTSPayResultActivity);
        assertTrue(texts(paid).startsWith("支付成功|" + lastOrderId() + "|东方明珠 观光票|"));
        assertTrue(texts(paid).contains("|¥160|订单详情|订单列表|"));
    }

    @Test
    public void verifyScreenRefusesAMissingOrWrongPhone() throws Exception {
        Activity d = deal("北京", "涮肉", GroupbuyDetailActivity.class);
        d.findViewById(R.id.btnBooking).performClick();
        Activity order = next(d, GroupbuyOrderActivity.class);
        order.findViewById(R.id.btnBooking).performClick();
        Activity verify = next(order, GroupbuyPhoneVerifyActivity.class);
        verify.findViewById(R.id.btnGetVerifyCode).performClick();
        assertEquals("手机号码不能为空", alert());
        ((EditText) verify.findViewById(R.id.edPhone)).setText("2381234567");
        tick();
        verify.findViewById(R.id.btnGetVerifyCode).performClick();
        assertEquals("手机号码不正确", alert());
        // After both refusals the confirm button stays disabled, and no code was stored on the
        // server.
        assertFalse(verify.findViewById(R.id.btnSure).isEnabled());
        assertTrue(server.store().all("uc.codes").isEmpty());
    }
}

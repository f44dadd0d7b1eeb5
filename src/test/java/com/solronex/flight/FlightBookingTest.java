package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.dlg.AgentDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest extends FlightTestBase {

    @Test
    public void agentQuotesShowPriceAndRefundRules() throws Exception {
        Activity quotes = quotes();
        ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        int at = first(agents, FlightAgent.class);
        View agentRow = row(agents, at);
        assertTrue(text(agentRow, R.id.tv_agent_price).startsWith("¥"));
        later();
        agentRow.findViewById(R.id.ota_list_left).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgentDialog);
        await(() -> allText(dialog.getWindow().getDecorView()).contains("出票"));
        assertTrue(allText(dialog.getWindow().getDecorView()).contains("退"));
    }

    @Test
    public void emptyPassengerNameIsRefused() throws Exception {
        Activity fill = orderFill();
        click(fill, R.id.btn_add_passenger);
        Activity add = next(fill);
        assertTrue(add instanceof FlightPassengerAddActivity);
        click(add, R.id.btn_finish);
        assertEquals("请输入乘机人姓名", latestAlertMessage());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void fillPassengerAndContactThenPay() throws Exception {
        Activity pay = book();
        assertTrue(pay instanceof TTSPaymentActivity);
        TTSPayCommonInfo info = ((TTSPaymentActivity) pay).payInfo;
        assertTrue(info != null && !pay.isFinishing());
        await(() -> allText(pay.getWindow().getDecorView()).contains("支付宝支付"));
    }

    /** A paid order (the test sets it paid) shows the payment result screen. */
    @Test
    public void paidOrderShowsPaymentResult() throws Exception {
        final Activity pay = book();
        payByNewCard(pay, "张三", PHONE, ((com.alibaba.fastjson.JSONObject) server.store().all("flight.orders").get(0)).getString("orderNo"));
        shadowOf(fill).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        final Activity result = next(fill);
        assertTrue(result instanceof FlightTTSPayResultActivity);
        await(() -> allText(result.getWindow().getDecorView()).contains("支付成功"));
    }
}

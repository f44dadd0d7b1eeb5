/*
 * Drives the flight order screens under Robolectric; every test reaches the order list through
 * orderList(), starting from the home screen's orders tab. The main test does a phone-number and
 * verification-code query. It then opens an unpaid order's detail and uses that detail's change
 * and refund buttons. The other two tests stop at the phone query: one runs with the test server
 * stopped, the other with bad input. Every test clicks the second segment button before the phone
 * fields are filled.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.model.response.flight.FlightOrderListResult;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.SegmentedControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest extends FlightTestBase {

    /** Home, orders tab, flight orders: the order list screen. */
    private Activity orderList() throws Exception {
        Activity home = launch();
        tab(home, 1);
        click(home, R.id.il_flight_orders);
        Activity orders = next(home, FlightOrderListActivity.class);
        assertTrue(orders instanceof FlightOrderListActivity);
        return orders;
    }

    @Test
    public void ordersByPhoneThenDetailAndChange() throws Exception {
        // book() runs before the list is opened; the phone query below then expects an order
        // awaiting payment among its rows.
        book();
        Activity orders = orderList();
        SegmentedControl segments = (SegmentedControl) orders.findViewById(R.id.segmentedControl);
        later();
        // The second segment switches the list to the phone query, whose phone and code fields are
        // filled next.
        segments.getButtons().get(1).performClick();
        ((EditText) orders.findViewById(R.id.et_phone)).setText(PHONE);
        click(orders, android.R.id.button1);
        ((EditText) orders.findViewById(R.id.et_verify_code)).setText("123456");
        click(orders, R.id.btn_next_step);
        final Activity byPhone = awaitNext(orders, FlightPhoneOrderListActivity.class);
        assertTrue(byPhone instanceof FlightPhoneOrderListActivity);
        ListView list = list(byPhone);
        // The adapter can hold items that are not orders, so the row is found by item type instead
        // of being assumed at position 0.
        int at = first(list, FlightOrderListResult.FlightOrder.class);
        assertTrue(text(row(list, at), R.id.tv_title).contains("待支付"));
        list.performItemClick(row(list, at), at, at);
        final Activity detail = awaitNext(byPhone, FlightOrderDetailActivity.class);
        assertTrue(detail instanceof FlightOrderDetailActivity);
        // The wait ends only when the phone number appears somewhere in the detail's text, which
        // shows its data is in place before the action row is read.
        await(() -> allText(detail.getWindow().getDecorView()).contains(PHONE));
        LinearLayout actions = (LinearLayout) detail.findViewById(R.id.ll_actions);
        later();
        button(actions, "改签").performClick();
        Activity change = next(detail, FlightOrderGQActivity.class);
        assertTrue(change instanceof FlightOrderGQActivity);
        assertTrue(text(change, R.id.tv_gq_route).contains("北京"));
        later();
        // The detail stays open after the change screen starts, so the same action row is reused
        // for the refund button.
        button(actions, "退票").performClick();
        Activity refund = awaitNext(detail, WebActivity.class);
        assertEquals("机票退改签", refund.getIntent().getStringExtra("title"));
    }

    /**
     * Returns the first child whose text equals the label exactly. Every child is cast to Button,
     * so a child of another type fails with ClassCastException, and no match fails with an
     * AssertionError naming the label.
     */
    private static Button button(LinearLayout row, String label) {
        for (int i = 0; i < row.getChildCount(); i++) {
            Button b = (Button) row.getChildAt(i);
            if (label.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no button " + label);
    }

    /** A phone query that cannot reach the server ends in the network-error notice. */
    @Test
    public void phoneQueryNetworkFailureIsShown() throws Exception {
        // Sets the help-display preference to false before the order list is opened.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        final Activity orders = orderList();
        SegmentedControl segments = (SegmentedControl) orders.findViewById(R.id.segmentedControl);
        later();
        segments.getButtons().get(1).performClick();
        ((EditText) orders.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) orders.findViewById(R.id.et_verify_code)).setText("123456");
        // The server is stopped after the fields are filled and before the next-step click, so the
        // query itself cannot reach it.
        server.stop();
        click(orders, R.id.btn_next_step);
        String failed = orders.getString(R.string.net_network_error);
        // The null check comes first so the message is read only once a dialog exists. The wait
        // ends only when that message equals the app's network-error string.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && failed.equals(latestAlertMessage()));
    }

    /** Phone query refusals: a wrong number is refused on the phone, an empty code by the server. */
    @Test
    public void phoneQueryRefusals() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        final Activity orders = orderList();
        SegmentedControl segments = (SegmentedControl) orders.findViewById(R.id.segmentedControl);
        later();
        segments.getButtons().get(1).performClick();
        ((EditText) orders.findViewById(R.id.et_phone)).setText("12345");
        click(orders, R.id.btn_next_step);
        // A five-digit number is refused at once, so this is asserted without waiting.
        assertEquals("请输入正确的手机号码", latestAlertMessage());
        ((EditText) orders.findViewById(R.id.et_phone)).setText(PHONE);
        click(orders, R.id.btn_next_step);
        // This refusal arrives asynchronously, hence await instead of a direct assert.
        await(() -> "请输入验证码".equals(latestAlertMessage()));
        // Neither refusal may start another screen.
        assertEquals(null, shadowOf(orders).peekNextStartedActivity());
    }
}

/*
 * Tests the car order list. orderList books a taxi and opens the list from the car home's title
 * button. One test opens the local order, rates it and cancels it; another finds the order again
 * through the phone-query tab using the code the fake server stores for the phone. The last test
 * opens the list without booking and expects the query tab.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The car orders: local list, detail, rating, cancel; and the query by phone. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends CarTestBase {

    /** Books a taxi, then home -> car -> the title's order button. */
    Activity orderList() throws Exception {
        // Booking first stores one local order, so the list has an order row to show.
        bookTaxi("13912345678");
        Activity root = carRoot();
        titleItem(root).performClick();
        return next(root, CarOrderListActivity.class);
    }

    /**
     * Builds the row view from the adapter and clicks it with id 0. The position must be inside
     * the adapter.
     */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void localOrderOpensRatesAndCancels() throws Exception {
        final CarOrderListActivity list = (CarOrderListActivity) orderList();
        // The adapter count is 2: one tip row at position 0 and the booked order at position 1.
        assertEquals(2, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount()); // tip row + the order
        clickRow((ListView) list.findViewById(android.R.id.list), 1);
        final Activity detail = next(list, CarOrderDetailActivity.class);
        assertEquals(CarOrderDetailActivity.class, detail.getClass());
        assertEquals("订单状态: 司机已接单", text(detail, R.id.tv_order_status));

        // rating the service: submit stays off until there is some text
        detail.findViewById(R.id.eval_item2).performClick();
        Activity eval = next(detail, CarEvalActivity.class);
        // The submit button starts out disabled, before any rating text is typed.
        assertTrue(!eval.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) eval.findViewById(R.id.etContent)).setText("司机很准时");
        eval.findViewById(R.id.btn_submit).performClick();
        // The rating's result is returned to the detail screen, which then shows its thank-you
        // dialog.
        returnResult(detail, eval);
        assertEquals("提交成功，谢谢您的建议！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // cancel: the action asks first
        ViewGroup actions = detail.findViewById(R.id.ll_actions);
        // The first action button in the detail's action row is cancel, and it asks for
        // confirmation before cancelling.
        actions.getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消订单吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail's result reaches the list so it can reload, and the same row is then opened
        // again to read the new status.
        returnResult(list, detail);
        later();
        clickRow((ListView) list.findViewById(android.R.id.list), 1);
        Activity again = next(list, CarOrderDetailActivity.class);
        assertEquals("订单状态: 已取消", text(again, R.id.tv_order_status));
    }

    @Test
    public void ordersQueriedByPhone() throws Exception {
        final CarOrderListActivity list = (CarOrderListActivity) orderList();
        // The segmented control's second button switches to the query by phone.
        list.segmentedControl.getButtons().get(1).performClick();
        ((EditText) list.findViewById(R.id.et_phone)).setText("13912345678");
        tick();
        // Booking already stored a code for this phone, so it is removed first. The await below
        // can then only succeed once the new send has stored a fresh code.
        server.store().remove("uc.codes", "13912345678"); // the code texted while booking; the one this send texts is read
        list.findViewById(android.R.id.button1).performClick();
        await(() -> server.store().get("uc.codes", "13912345678") != null);
        String code = server.store().get("uc.codes", "13912345678");
        ((EditText) list.findViewById(R.id.et_verify_code)).setText(code);
        tick();
        list.findViewById(R.id.btn_next_step).performClick();
        Activity phoneList = next(list, CarPhoneOrderListActivity.class);
        ListView orders = phoneList.findViewById(android.R.id.list);
        // The query returns exactly one order, the one booked for this phone.
        assertEquals(1, orders.getAdapter().getCount());
    }

    @Test
    public void withoutLocalOrdersTheQueryTabOpens() throws Exception {
        Activity root = carRoot();
        titleItem(root).performClick();
        CarOrderListActivity list = next(root, CarOrderListActivity.class);
        // With no local orders, the list opens on its query tab, so the phone field is shown.
        assertTrue(shown(list.findViewById(R.id.et_phone)));
    }
}

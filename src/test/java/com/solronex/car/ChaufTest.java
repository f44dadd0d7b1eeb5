package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.view.ItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Chauffeur to the airport: address, time, car type and vendor, price, order form, payment. */
@RunWith(RobolectricTestRunner.class)
public class ChaufTest extends CarTestBase {

    @Test
    public void chauffeurOrderReachesPayment() throws Exception {
        Activity root = carRoot();
        root.findViewById(R.id.btn_send_chauf_nor).performClick();
        final Activity main = next(root);
        assertEquals(ChaufMainActivity.class, main.getClass());

        // departure address: search waits 300 ms before asking the server
        main.findViewById(R.id.user_address_item).performClick();
        final CarPositionActivity position = (CarPositionActivity) openForResult(main);
        position.searchEdit.setText("国贸");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> position.suggestListView.isShown() && position.suggestListView.getAdapter().getCount() > 0);
        ListView suggestions = position.suggestListView;
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        returnResult(main, position);
        assertEquals("国贸", text(main, R.id.tx_user_address));

        main.findViewById(R.id.use_time_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ItemLayout) main.findViewById(R.id.use_time_item)).getRightText().length() == 16);
        later();
        main.findViewById(R.id.btn_submit).performClick();

        // car types with their vendors; a vendor's row asks for the price
        final Activity list = next(main);
        final ExpandableListView types = list.findViewById(R.id.ex_list);
        await(() -> types.getExpandableListAdapter() != null && types.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter adapter = types.getExpandableListAdapter();
        View vendorRow = adapter.getChildView(0, 0, false, null, types);
        vendorRow.performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        final Activity detail = next(list);
        assertEquals("舒适型:", text(detail, R.id.carTypeName));
        assertTrue(Double.parseDouble(text(detail, R.id.predicPrice).replaceAll("[^0-9.]", "")) > 0);

        // the vendor's billing rules, from the title bar
        titleItem(detail).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity billing = next(detail);
        assertEquals(4, ((ListView) billing.findViewById(R.id.lv_carTypeChargingList)).getAdapter().getCount()); // title row + 3 car types
        assertTrue(text(billing, R.id.extraTimeOrDisFeeCalcRule).startsWith("超时及超里程的计算规则"));

        detail.findViewById(R.id.btn_submit).performClick();

        // order form: an empty contact phone is refused
        final Activity fill = next(detail);
        EditText phone = fill.findViewById(R.id.et_contact_phone);
        phone.setText("");
        fill.findViewById(R.id.next).performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入正确的手机号码", shadowOf(refused).getMessage().toString());
        refused.dismiss();

        phone.setText("13700001111");
        later();
        fill.findViewById(R.id.next).performClick();
        verifyPhone(fill, "13700001111");
        later();
        fill.findViewById(R.id.next).performClick();
        await(() -> shadowOf(fill).peekNextStartedActivity() != null);
        assertEquals(TTSPaymentActivity.class.getName(), shadowOf(fill).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store().all("car.orders").size());

        // unpaid, it waits for payment in the order list; cancelling it asks first
        Activity root2 = carRoot();
        titleItem(root2).performClick();
        Activity orders = next(root2);
        ListView rows = orders.findViewById(android.R.id.list);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Activity detail2 = openForResult(orders);
        assertEquals(ChaufOrderDetailActivity.class, detail2.getClass());
        assertEquals("订单状态: 待支付", text(detail2, R.id.tv_order_status));
        assertEquals("立即支付", text(detail2, R.id.action_btn1));
        detail2.findViewById(R.id.order_cancel_item).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消订单吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> "订单取消成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}

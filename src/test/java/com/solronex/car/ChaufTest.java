/*
 * Drives the airport chauffeur booking end to end on Robolectric, from the car home through
 * address, time, car type, vendor and price to the order form. The helper orderForm walks every
 * screen up to that form and returns it, and submit fills the contact phone, verifies it and
 * returns the intent that starts the cashier. The tests build on them: one refuses an empty phone
 * and then cancels the unpaid order, one pays and opens the order's detail, and one sends an
 * invoice with the order. Each assertion on stored orders reads the fake server's "car.orders"
 * collection.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.view.ItemLayout;
import com.solronex.MainActivity;
import com.solronex.uc.SelCityActivity;
import com.solronex.uc.SelProvinceActivity;
import com.solronex.uc.SelQuActivity;
import com.solronex.uc.UCAddContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** Chauffeur to the airport: address, time, car type and vendor, price, order form, payment. */
@RunWith(RobolectricTestRunner.class)
public class ChaufTest extends CarTestBase {

    /** From the start: departure, time, the first car type's first vendor, its price; the order form. */
    Activity orderForm() throws Exception {
        // Every screen after this one is reached by clicking a control and handing the current
        // activity to the inherited next helper together with the expected class.
        Activity root = carRoot();
        root.findViewById(R.id.btn_send_chauf_nor).performClick();
        final Activity main = next(root, ChaufMainActivity.class);
        assertEquals(ChaufMainActivity.class, main.getClass());

        // departure address: search waits 300 ms before asking the server
        main.findViewById(R.id.user_address_item).performClick();
        // The position screen is typed into as a CarPositionActivity, so pickAddress can drive its
        // search before returnResult hands the chosen address back to main.
        final CarPositionActivity position = next(main, CarPositionActivity.class);
        pickAddress(position, "国贸");
        returnResult(main, position);
        assertEquals("国贸", text(main, R.id.tx_user_address));

        main.findViewById(R.id.use_time_item).performClick();
        // The time dialog is accepted with whatever value it proposes, and the looper is idled so
        // its callback writes the item's right-hand text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the length of the time text is checked, because the proposed value depends on the
        // clock.
        assertTrue(((ItemLayout) main.findViewById(R.id.use_time_item)).getRightText().length() == 16);
        later();
        // Submitting with departure and time set opens the car type list, where each group is a
        // car type and each child is a vendor.
        main.findViewById(R.id.btn_submit).performClick();

        // car types with their vendors; a vendor's row asks for the price
        final Activity list = next(main, ChaufCarTypeListActivity.class);
        final ExpandableListView types = list.findViewById(R.id.ex_list);
        // The adapter comes from the server asynchronously, so the test polls until all three car
        // type groups are present.
        await(() -> types.getExpandableListAdapter() != null && types.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter adapter = types.getExpandableListAdapter();
        // A child view is built straight from the adapter for group 0, child 0 (the first type's
        // first vendor), and clicking it opens that vendor's price detail.
        View vendorRow = adapter.getChildView(0, 0, false, null, types);
        vendorRow.performClick();
        final Activity detail = next(list, ChaufCarTypeDetailActivity.class);
        assertEquals("舒适型:", text(detail, R.id.carTypeName));
        // Every character other than a digit or a dot is removed before parsing, so a price text
        // such as "¥128.5" becomes 128.5 and must be positive.
        assertTrue(Double.parseDouble(text(detail, R.id.predicPrice).replaceAll("[^0-9.]", "")) > 0);

        // the vendor's billing rules, from the title bar
        titleItem(detail).performClick();
        Activity billing = next(detail, ChaufBillingInstructionActivity.class);
        // The billing list has one more row than there are car types, because its first row is a
        // title.
        assertEquals(4, ((ListView) billing.findViewById(R.id.lv_carTypeChargingList)).getAdapter().getCount()); // title row + 3 car types
        assertTrue(text(billing, R.id.extraTimeOrDisFeeCalcRule).startsWith("超时及超里程的计算规则"));

        // The order form is opened from the price detail, not from the billing screen, which stays
        // on the stack unused.
        detail.findViewById(R.id.btn_submit).performClick();
        return next(detail, ChaufOrderFillActivity.class);
    }

    /** Submits the form with a new phone, verified by its code; the cashier is started: its intent. */
    Intent submit(final Activity fill, String phone) throws Exception {
        ((EditText) fill.findViewById(R.id.et_contact_phone)).setText(phone);
        // later is called before each click on next, so the form is never pressed twice in
        // immediate succession.
        later();
        // The first press sends the verification code for the new phone, verifyPhone enters it,
        // and only the second press submits the order.
        fill.findViewById(R.id.next).performClick();
        verifyPhone(fill, phone);
        later();
        fill.findViewById(R.id.next).performClick();
        return started(fill, TTSPaymentActivity.class);
    }

    @Test
    public void chauffeurOrderReachesPayment() throws Exception {
        // order form: an empty contact phone is refused
        final Activity fill = orderForm();
        // The phone field is emptied on purpose so the form refuses it before it makes any server
        // call.
        EditText phone = fill.findViewById(R.id.et_contact_phone);
        phone.setText("");
        fill.findViewById(R.id.next).performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入正确的手机号码", shadowOf(refused).getMessage().toString());
        // The refusal dialog is dismissed, so the next dialog the test reads comes from a later
        // step.
        refused.dismiss();

        submit(fill, "13700001111");
        // Exactly one order is stored after a single submit, which shows the refused attempt
        // stored nothing.
        assertEquals(1, server.store().all("car.orders").size());

        // unpaid, it waits for payment in the order list; cancelling it asks first
        Activity root2 = carRoot();
        titleItem(root2).performClick();
        Activity orders = next(root2, CarOrderListActivity.class);
        ListView rows = orders.findViewById(android.R.id.list);
        // Position 1 is clicked because row 0 of the order list holds no order.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Activity detail2 = next(orders, ChaufOrderDetailActivity.class);
        assertEquals(ChaufOrderDetailActivity.class, detail2.getClass());
        assertEquals("订单状态: 待支付", text(detail2, R.id.tv_order_status));
        assertEquals("立即支付", text(detail2, R.id.action_btn1));
        // Cancelling first shows a confirmation dialog, and its positive button triggers the
        // cancel request.
        detail2.findViewById(R.id.order_cancel_item).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消订单吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success message arrives after the server replies, so the test polls the latest
        // dialog and compares through String.valueOf, which turns a missing message into "null"
        // instead of throwing.
        await(() -> "订单取消成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void paidOrderShowsItsResult() throws Exception {
        Activity fill = orderForm();
        // The intent returned by submit is opened as the cashier activity, and the test waits
        // until its card number field exists.
        Activity pay = open(submit(fill, "13700002222"));
        await(() -> pay.findViewById(R.id.et_bank_card_no) != null);
        // The order id is taken from the stored order so the payment can be made against that
        // order.
        String orderId = server.store().<JSONObject>all("car.orders").get(0).getString("orderId");
        payByNewCard(pay, "张三", "13900001111", orderId); // the card's own phone, not the one verified above
        // The cashier's result code and intent are delivered back to the order form with the
        // request that started the cashier, as if the cashier had finished, and the form then
        // opens the result screen.
        shadowOf(fill).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Activity result = next(fill, ChaufSubmitResultActivity.class);
        assertEquals(ChaufSubmitResultActivity.class, result.getClass());
        assertEquals("支付成功！", text(result, R.id.notice_title));
        assertTrue(result.findViewById(R.id.notice_userphonesign).isShown());

        // its order detail, asked of the server, opens from the home screen
        ViewGroup rows = result.findViewById(R.id.bizRecommedLayout);
        ViewGroup firstRow = (ViewGroup) rows.getChildAt(0);
        assertEquals("订单详情", allTexts(firstRow.getChildAt(0)).trim());
        tick();
        firstRow.getChildAt(0).performClick();
        // Opening the detail passes through the home screen, which then starts the chauffeur order
        // detail, so next is called twice in a row.
        Activity home = next(result, MainActivity.class);
        Activity detail = next(home, ChaufOrderDetailActivity.class);
        assertEquals(ChaufOrderDetailActivity.class, detail.getClass());
        assertEquals("订单状态: 已支付，等待派车", text(detail, R.id.tv_order_status));
    }

    /** Waits for a picker's list and clicks the entry that starts with the name. */
    void pick(Activity picker, String name) throws Exception {
        // This lookup is generic across the province, city and district pickers, which all expose
        // android.R.id.list.
        final ListView list = picker.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is rebuilt from the adapter, and a prefix match is used, so a name
            // such as "上海" also matches a longer row text that begins with it.
            if (allTexts(list.getAdapter().getView(i, null, list)).startsWith(name)) {
                // The row is clicked with a null view and the position as the id, and the loop
                // stops at the first match.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // If no row matches, the test fails here and names the missing entry.
        throw new AssertionError(name + " not in the picker");
    }

    @Test
    public void invoiceIsSentWithTheOrder() throws Exception {
        final Activity fill = orderForm();
        // The invoice part of the form is a fragment found by its tag, and the test waits until it
        // has loaded its receipt info.
        final ChaufOrderInvoiceFragment invoice = (ChaufOrderInvoiceFragment) ((FragmentActivity) fill)
                .getSupportFragmentManager().findFragmentByTag("chauf_order_invoice");
        await(() -> invoice.receiptInfo != null);
        View needInvoice = fill.findViewById(R.id.need_invoice);
        // A raw down event and then an up event are sent instead of performClick, so they pass
        // through the view's touch handling, which performClick does not use.
        needInvoice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        needInvoice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(fill.findViewById(R.id.ll_content_invoice).isShown());
        // Turning the invoice on shows its section with the first title type, the personal one,
        // already selected.
        assertEquals("个人", text(fill, R.id.tv_invoice_type));

        // the title type from the server's choices, the title, the address to post it to
        tick();
        fill.findViewById(R.id.il_invoice_type).performClick();
        ListView types = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The types are listed in the dialog's ListView, and position 1 selects the company type
        // that the assertion below expects.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("公司", text(fill, R.id.tv_invoice_type));
        ((EditText) fill.findViewById(R.id.et_invoice_title)).setText("北京安行科技有限公司");
        tick();
        fill.findViewById(R.id.il_invoice_post_address).performClick();
        Activity address = next(fill, UCAddContactActivity.class);
        ((EditText) address.findViewById(R.id.et_contact_name)).setText("王五");
        ((EditText) address.findViewById(R.id.et_contact_phone)).setText("13500000005");
        tick();
        address.findViewById(R.id.selcity_lay).performClick();
        Activity province = next(address, SelProvinceActivity.class);
        pick(province, "上海");
        Activity city = next(province, SelCityActivity.class);
        pick(city, "上海");
        Activity district = next(city, SelQuActivity.class);
        pick(district, "黄浦");
        // The pickers are closed innermost first: district to city, city to province, then
        // province to the address screen, so each one receives its child's choice before it
        // returns its own.
        returnResult(city, district);
        returnResult(province, city);
        returnResult(address, province);
        ((EditText) address.findViewById(R.id.et_contact_street)).setText("南京路100号");
        tick();
        address.findViewById(R.id.btn_finish).performClick();
        // The finished address goes back to the order form, and its shown text must include the
        // street.
        returnResult(fill, address);
        assertTrue(text(fill, R.id.tv_invoice_post_address).contains("南京路100号"));

        submit(fill, "13700003333");
        JSONObject order = server.store().<JSONObject>all("car.orders").get(0);
        // needReceipt is 1 when an invoice is asked for.
        assertEquals(1, order.getIntValue("needReceipt"));
        assertEquals("北京安行科技有限公司", order.getString("receiptTitle"));
        assertEquals("公司", order.getString("receiptTypeName"));
        assertEquals("王五", order.getString("receiptAcceptorName"));
        // The stored address is the province, city, district and street joined with "/", with the
        // city and district written in their full names.
        assertEquals("上海/上海市/黄浦区/南京路100号", order.getString("receiptAddress"));
    }
}

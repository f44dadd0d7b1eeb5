/*
 * Pays group-buy orders through the payment screen in Robolectric, on top of UcBase's login,
 * server and account helpers. groupbuyPayment is the shared path: it logs in when needed, books a
 * qualifying deal from the group-buy list and submits the order. It leaves the order screen in the
 * field order and returns the cashier. The tests then fill in a new card, a balance recharge or a
 * saved card and check the alerts. Payment stays unconfirmed until server.setPaid marks the order,
 * and the order number for that comes from the cashier's own intent.
 */
package com.solronex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solronex.R;
import com.solronex.gb.GroupbuyDetailActivity;
import com.solronex.gb.GroupbuyOrderActivity;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.gb.GroupbuyProduct;
import com.solronex.uc.UcBase;
import com.solronex.gb.GroupbuyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends UcBase {

    /**
     * Order screen from the latest groupbuyPayment; the new-card test returns to it after the
     * cashier finishes.
     */
    Activity order;

    /** Logs in, books the first deal of the home screen's 团购 entry and submits it: the cashier opens. */
    Activity groupbuyPayment() throws Exception {
        // The balance and saved-card tests log in and set up accounts beforehand. Only a test that
        // has no home screen yet logs in here.
        if (home == null) {
            loggedIn();
        }
        ((View) home.findViewById(R.id.mod_main).getParent()).performClick();
        click(home.findViewById(R.id.mod_groupbuy));
        Activity list = next(home, GroupbuyListActivity.class);
        await(() -> deals(list) != null && deals(list).getAdapter() != null && deals(list).getAdapter().getCount() > 1);
        ListView l = deals(list);
        int i = 0;
        // Skips rows that are not products, such as headers, and products of type 1. The loop has
        // no bound, so the list must hold at least one other product.
        while (!(l.getItemAtPosition(i) instanceof GroupbuyProduct) || "1".equals(((GroupbuyProduct) l.getItemAtPosition(i)).type)) {
            i++;
        }
        // The position and the id are both the index found.
        l.performItemClick(null, i, i);
        Activity detail = next(list, GroupbuyDetailActivity.class);
        // Booking must be both shown and enabled before it is clicked.
        await(() -> shown(detail.findViewById(R.id.btnBooking)) && detail.findViewById(R.id.btnBooking).isEnabled());
        click(detail.findViewById(R.id.btnBooking));
        order = next(detail, GroupbuyOrderActivity.class);
        click(order.findViewById(R.id.btnBooking));
        Activity pay = next(order, TTSPaymentActivity.class);
        // The cashier is taken as ready once its card-number field exists.
        await(() -> pay.findViewById(R.id.et_bank_card_no) != null);
        return pay;
    }

    /**
     * Reaches the list by reflection on getRefreshableView. Any failure, including a missing view,
     * returns null, so the await that calls this can poll before the list exists.
     */
    static ListView deals(Activity a) {
        View v = a.findViewById(R.id.bounce_list);
        try {
            return (ListView) v.getClass().getMethod("getRefreshableView").invoke(v);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a view inside the fragment with this tag, or null while the fragment is absent or
     * has no view yet. That null lets awaits poll for a fragment that appears after a click.
     */
    static View in(Activity a, String fragment, int id) {
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(fragment);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    static String orderNo(Activity pay) {
        return ((TTSPayCommonInfo) pay.getIntent().getSerializableExtra("TTSPayCommonInfo")).orderNo;
    }

    @Test
    public void payAGroupbuyOrderWithANewCardStaysUnpaidUntilTheBankConfirms() throws Exception {
        Activity pay = groupbuyPayment();
        assertEquals("¥168", ((TextView) pay.findViewById(R.id.txTotalPrice)).getText().toString());
        ((EditText) pay.findViewById(R.id.et_bank_card_no)).setText("6222 0200 0000 0000 125");
        click(pay.findViewById(R.id.btn_pay));
        String bank = "TTSPaymentBankFragment";
        await(() -> in(pay, bank, R.id.et_phone_num) != null && in(pay, bank, R.id.et_phone_num).isShown());
        // Once the card number is accepted, the bank fragment shows holder, certificate and phone
        // fields, and its bank name matches the number.
        assertTrue(((TextView) in(pay, bank, R.id.txBankName)).getText().toString().startsWith("工商银行"));
        ((EditText) in(pay, bank, R.id.et_card_holder_name)).setText("张三");
        ((EditText) in(pay, bank, R.id.et_cert_num)).setText("110101199001011237");
        ((EditText) in(pay, bank, R.id.et_phone_num)).setText("13800000001");
        click(in(pay, bank, R.id.btn_verify_code));
        // The verify-code request stores a code for the phone, which code reads back so it can be
        // typed in.
        await(() -> code("13800000001") != null);
        ((EditText) in(pay, bank, R.id.et_verify_code)).setText((String) code("13800000001"));
        // Before the server marks the order paid, paying gives the unconfirmed alert and the
        // cashier stays open.
        assertEquals("支付未完成，银行尚未确认扣款，订单仍未支付", alertOf(() -> click(in(pay, bank, R.id.btn_pay))));
        assertTrue(!pay.isFinishing());

        // Once the order is paid, the same button finishes the cashier with RESULT_OK and action
        // 1. back hands that to the order screen, which opens the result screen with the cashier's
        // order number and price.
        server.setPaid(orderNo(pay));
        click(in(pay, bank, R.id.btn_pay));
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("action", 0));
        back(pay, order);
        Activity result = next(order, com.solronex.gb.GroupbuyTTSPayResultActivity.class);
        assertEquals(orderNo(pay), text(result, R.id.txOrderNum));
        assertEquals("¥168", text(result, R.id.txTotalPrice));
    }

    @Test
    public void balanceShortOfThePriceIsRechargedByCardAndConfirmedOncePaid() throws Exception {
        loggedIn();
        openBalanceAccount();
        Activity pay = groupbuyPayment();
        // The balance method's view carries the tag Integer 1.
        View balance = pay.getWindow().getDecorView().findViewWithTag(1);
        assertTrue(((TextView) balance.findViewById(R.id.tv_account_name)).getText().toString().contains("13800000001"));
        click(((com.solronex.view.pay.PayExpandableView) balance).headerLayout);
        // Expanding the balance asks for a recharge of 168, the same amount as the order's price.
        assertTrue(((TextView) balance.findViewById(R.id.tv_recharge)).getText().toString().contains("余额不足，需再充值168"));
        ((EditText) balance.findViewById(R.id.et_credit_num)).setText("6222 0200 0000 0000 124");
        assertEquals("请输入正确的银行卡号", alertOf(() -> click(pay.findViewById(R.id.btn_pay))));
        ((EditText) balance.findViewById(R.id.et_credit_num)).setText("4000 0000 0000 0002");
        assertEquals("暂不支持该银行卡，请核对卡号或更换银行卡", alertOf(() -> click(pay.findViewById(R.id.btn_pay))));
        ((EditText) balance.findViewById(R.id.et_credit_num)).setText("6222 0200 0000 0000 125");
        click(pay.findViewById(R.id.btn_pay));
        String recharge = "TTSPaymentBalanceRechargeFragment";
        await(() -> in(pay, recharge, R.id.btn_recharge) != null && in(pay, recharge, R.id.btn_recharge).isShown());
        ((EditText) in(pay, recharge, R.id.et_card_holder_name)).setText("张三");
        ((EditText) in(pay, recharge, R.id.et_cert_num)).setText("110101199001011237");
        ((EditText) in(pay, recharge, R.id.et_phone_num)).setText("13800000001");
        // Removing the stored code first makes the await below wait for the code this request
        // sends, not an earlier one.
        server.store().remove("uc.codes", "13800000001");
        click(in(pay, recharge, R.id.btn_verify_code));
        await(() -> code("13800000001") != null);
        ((EditText) in(pay, recharge, R.id.et_verify_code)).setText((String) code("13800000001"));
        assertEquals("充值未完成，银行尚未确认扣款", alertOf(() -> click(in(pay, recharge, R.id.btn_recharge))));
        server.setPaid(orderNo(pay));
        // After the order is marked paid, a minute of main-looper time passes, and the
        // completed-recharge alert must appear within it.
        assertEquals("充值已完成，请尽快支付", alertOf(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))));
    }

    @Test
    public void payWithTheSavedCardStaysUnpaid() throws Exception {
        loggedIn();
        openBalanceAccount();
        addCreditCard();
        Activity pay = groupbuyPayment();
        // With a saved card, the view tagged 1 is the saved-card method, and its header names the
        // bank and last four digits.
        View saved = pay.getWindow().getDecorView().findViewWithTag(1);
        click(((com.solronex.view.pay.PayExpandableView) saved).headerLayout);
        assertEquals("工商银行尾号0122", ((TextView) saved.findViewById(R.id.tv_common_card_bank)).getText().toString());
        // Tapping validity opens a dialog, and its positive button confirms the choice.
        click(saved.findViewById(R.id.tv_common_card_valid));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) saved.findViewById(R.id.et_common_card_cvv2)).setText("12");
        server.store().remove("uc.codes", "13800000001");
        click(saved.findViewById(R.id.btn_common_card_verify_code));
        await(() -> code("13800000001") != null);
        ((EditText) saved.findViewById(R.id.et_common_card_verify_code)).setText((String) code("13800000001"));
        // A two-digit CVV2 is rejected. Three digits pass that check, and payment then stays
        // unconfirmed because the order is never marked paid here.
        assertEquals("请输入正确的CVV2", alertOf(() -> click(pay.findViewById(R.id.btn_pay))));
        ((EditText) saved.findViewById(R.id.et_common_card_cvv2)).setText("123");
        assertEquals("支付未完成，银行尚未确认扣款，订单仍未支付", alertOf(() -> click(pay.findViewById(R.id.btn_pay))));
    }
}

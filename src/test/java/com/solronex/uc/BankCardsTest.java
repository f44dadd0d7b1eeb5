/*
 * Exercises the balance account and bank-card screens, starting each test from a logged-in home
 * screen. Some tests open the balance account through UcBase helpers, then add cards and read the
 * bank list rows. Two tests catch the intent a screen would start, edit the serialized result
 * inside it to drop a required item, and open it themselves to check the form with that item
 * missing. The rest check what a user with no balance account sees: a prompt to open one, or an
 * activation screen.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.uc.UCCardBinResult;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BankCardsTest extends UcBase {

    @Test
    public void openTheBalanceAccountSeeTheBalanceAndAddACard() throws Exception {
        loggedIn();
        openBalanceAccount();

        click(home.findViewById(R.id.llBalanceAccount));
        Activity balance = next(home, UCBalanceAccountActivity.class);
        assertText("zhangsan", balance, R.id.tv_account);
        // A newly opened account is only required to show a balance whose text starts with 0.
        assertTrue(text(balance, R.id.tv_balance).startsWith("0"));

        Activity banks = addCreditCard();
        ListView list = (ListView) banks.findViewById(R.id.lvBandCards);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        // The first row is built through the adapter and must name the card's bank.
        assertTrue(((TextView) row.findViewById(R.id.txBankName)).getText().toString().contains("工商银行"));
    }

    @Test
    public void aDebitCardIsSavedWithItsExpiryAndNoCvv2() throws Exception {
        loggedIn();
        openBalanceAccount();
        click(home.findViewById(R.id.item_banks));
        Activity banks = next(home, UCBankListActivity.class);
        click(banks.findViewById(R.id.ll_add_bank_card));
        Activity number = next(banks, UCBankNoInputActivity.class);
        // The number is typed with spaces. The list later shows it masked by its digits, not by
        // the typed groups.
        type(number, R.id.etBankCardNum, "6222 0200 0000 0000 125");
        click(number.findViewById(R.id.btnNextStep));
        Activity card = next(number, UCAddBankCardActivity.class);
        // For this card number the form asks for an expiry date and hides the CVV2 field.
        assertTrue(shown(card.findViewById(R.id.llExpiredDate)) && !shown(card.findViewById(R.id.llCvv2)));
        click(card.findViewById(R.id.llExpiredDate));
        // Accepts whatever date the picker dialog preselects, because the test only needs some
        // expiry to be set.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bindWithCode(card);
        back(card, number);
        back(number, banks);
        ListView list = (ListView) banks.findViewById(R.id.lvBandCards);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        // The 19 digits 6222020000000000125 keep their first four and last four, 6222 and 0125,
        // with the middle shown as two masked groups.
        assertEquals("6222 **** **** 0125", ((TextView) row.findViewById(R.id.txBankCardNo)).getText().toString());
    }

    @Test
    public void aCardWhoseBinAsksNoExpiryIsSavedWithoutOne() throws Exception {
        loggedIn();
        openBalanceAccount();
        click(home.findViewById(R.id.item_banks));
        Activity banks = next(home, UCBankListActivity.class);
        click(banks.findViewById(R.id.ll_add_bank_card));
        Activity number = next(banks, UCBankNoInputActivity.class);
        type(number, R.id.etBankCardNum, "6222 0200 0000 0000 125");
        click(number.findViewById(R.id.btnNextStep));
        // Takes the intent that would start the card form instead of the launched screen, so its
        // card-bin data can be edited before opening.
        Intent request = started(number, UCAddBankCardActivity.class);
        UCCardBinResult bin = (UCCardBinResult) request.getSerializableExtra("UCCardBinResult");
        bin.data.needItems.expiredDate = null;
        // Puts the edited result back under the same key, so the intent opened next carries the
        // missing expiry item.
        request.putExtra("UCCardBinResult", bin);
        Activity card = open(new Intent(request));
        assertTrue(!shown(card.findViewById(R.id.llExpiredDate)));
        bindWithCode(card);
        await(card::isFinishing);
        // With no expiry asked, binding still completes and the form returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    @Test
    public void anAccountFormWithoutACertTypeStillSendsTheCertNumber() throws Exception {
        loggedIn();
        // With no balance account yet, tapping the bank-card item only raises this prompt, and its
        // positive button leads to account creation.
        assertEquals("请提前开通我的余额账号", alertOf(() -> click(home.findViewById(R.id.item_banks))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent request = started(home, TTSPaymentBalancePswCreateActivity.class);
        TTSAccountGetItemResult items = (TTSAccountGetItemResult) request.getSerializableExtra("TTSAccountGetItemResult");
        // Clearing the identity type hides the certificate-type row. The certificate-number row
        // must still be shown and filled.
        items.data.createItem.identitytype = null;
        request.putExtra("TTSAccountGetItemResult", items);
        Activity create = open(new Intent(request));
        assertTrue(!shown(create.findViewById(R.id.ll_cert_type)) && shown(create.findViewById(R.id.ll_cert_num)));
        click(create.findViewById(R.id.btn_get_verify_code));
        // Waits until a code has been issued for the account's own phone before typing it.
        await(() -> code("13800000001") != null);
        type(create, R.id.et_verify_code, (String) code("13800000001"));
        type(create, R.id.et_cert_num, "110101199001011237");
        type(create, R.id.et_password, "123456");
        type(create, R.id.et_confirm_password, "123456");
        ((CheckBox) create.findViewById(R.id.cb)).setChecked(true);
        click(create.findViewById(R.id.btn_create));
        await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void theBalanceOfANewAccountOffersActivation() throws Exception {
        loggedIn();
        click(home.findViewById(R.id.llBalanceAccount));
        Activity active = next(home, UCBalanceAccountActiveActivity.class);
        assertEquals(UCBalanceAccountActiveActivity.class, active.getClass());
        // The activation screen offers its action on the standard positive button, labelled with
        // this text.
        assertEquals("立即开通", ((TextView) active.findViewById(android.R.id.button1)).getText().toString());
        click(active.findViewById(android.R.id.button1));
        Activity create = next(active, TTSPaymentBalancePswCreateActivity.class);
        // The creation form arrives with the logged-in account's phone already filled in.
        assertText("13800000001", create, R.id.et_phone);
    }
}

/*
 * Shared base for the user-centre tests: it walks from the home screen to the "我的" tab, logs in
 * there, and provides helpers to type, click, read text, catch alerts and hand results between
 * screens. home is set by myTab and is the screen login and loggedIn type into. The longer flows,
 * opening a balance account and adding a credit card, assume home already shows a logged-in user
 * centre. Codes the server sends are read from its store under "uc.codes" by phone.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Walks from the home screen to the "我的" tab and logs in there; drives dialogs and results. */
public abstract class UcBase extends AppTestBase {

    /**
     * Set by myTab; login calls myTab only while this is null, so one test reuses the same home
     * screen across logins.
     */
    protected Activity home;

    protected Activity myTab() throws Exception {
        // Sets this preference to false before the home screen is launched.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        home = launch();
        ((View) home.findViewById(R.id.mod_usercenter).getParent()).performClick();
        await(() -> shown(home.findViewById(R.id.uc_login)));
        return home;
    }

    protected void login(String name, String pwd) throws Exception {
        if (home == null) {
            myTab();
        }
        type(home, R.id.et_username, name);
        type(home, R.id.et_password, pwd);
        // Only submits the form; callers wait for the outcome themselves, as loggedIn does.
        click(home.findViewById(R.id.uc_login_btn));
    }

    protected Activity loggedIn() throws Exception {
        // zhangsan with abc123 is the account the other tests expect as the standard logged-in
        // user.
        login("zhangsan", "abc123");
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
        return home;
    }

    protected static void click(View v) {
        // Moves the clock 600 ms past uptime before every click, so clicks made through this
        // helper are spaced at least that far apart in time.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        v.performClick();
    }

    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // InputView wraps its EditText, so the text goes to the inner field; plain EditTexts are
        // typed into directly.
        if (v instanceof com.solronex.view.InputView) {
            v = ((com.solronex.view.InputView) v).getEditText();
        }
        ((EditText) v).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs an action and returns the message of the alert it brings up. */
    protected String alertOf(Runnable action) throws Exception {
        // The previous alert is remembered so the wait only ends on a different dialog that is
        // showing, never on one left over from an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Hands the result a finished screen set back to the screen that opened it. */
    protected void back(Activity child, Activity parent) throws Exception {
        await(child::isFinishing);
        ShadowActivity c = shadowOf(child);
        // request(child) supplies the intent the child was started with, and receiveResult
        // delivers the child's result code and intent to the parent's result handler.
        shadowOf(parent).receiveResult(request(child), c.getResultCode(), c.getResultIntent());
    }

    /** From "我的银行卡" of a new account: open the balance account with a phone code. */
    protected void openBalanceAccount() throws Exception {
        // A new account tapping "我的银行卡" is first asked to open a balance account; the positive
        // button leads to the create screen.
        assertEquals("请提前开通我的余额账号", alertOf(() -> click(home.findViewById(R.id.item_banks))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity create = next(home, TTSPaymentBalancePswCreateActivity.class);
        assertText("13800000001", create, R.id.et_phone);
        click(create.findViewById(R.id.btn_get_verify_code));
        // Waits until the server has stored a code for the phone before typing it.
        await(() -> code("13800000001") != null);
        type(create, R.id.et_verify_code, (String) code("13800000001"));
        type(create, R.id.et_cert_num, "110101199001011237");
        type(create, R.id.et_password, "123456");
        // A confirm password one digit off, 123455 against 123456, must bring the mismatch alert
        // before the matching one is typed.
        type(create, R.id.et_confirm_password, "123455");
        assertEquals("确认密码需与交易密码一致", alertOf(() -> click(create.findViewById(R.id.btn_create))));
        type(create, R.id.et_confirm_password, "123456");
        ((CheckBox) create.findViewById(R.id.cb)).setChecked(true);
        click(create.findViewById(R.id.btn_create));
        // The create screen closes once the account exists; nothing is handed back to home here.
        await(create::isFinishing);
    }

    /** From "我的银行卡" of an account with a balance account: saves the ICBC credit card, returns the card list. */
    protected Activity addCreditCard() throws Exception {
        click(home.findViewById(R.id.item_banks));
        Activity banks = next(home, UCBankListActivity.class);
        // txGoodPoint is visible only once the bank list has loaded for an account that has a
        // balance account.
        assertTrue(shown(banks.findViewById(R.id.txGoodPoint)));
        click(banks.findViewById(R.id.ll_add_bank_card));
        Activity number = next(banks, UCBankNoInputActivity.class);
        type(number, R.id.etBankCardNum, "4270 1800 0000 0000 123");
        // The two card numbers differ only in the last digit: the one ending 123 is refused as
        // unsupported and the one ending 122 is accepted.
        assertEquals("暂不支持该银行卡，请核对卡号", alertOf(() -> click(number.findViewById(R.id.btnNextStep))));
        type(number, R.id.etBankCardNum, "4270 1800 0000 0000 122");
        click(number.findViewById(R.id.btnNextStep));
        Activity card = next(number, UCAddBankCardActivity.class);
        assertText("工商银行", card, R.id.txBankName);
        click(card.findViewById(R.id.llExpiredDate));
        // The expiry picker's positive button keeps whatever date it opened on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(card, R.id.edCVV, "123");
        bindWithCode(card);
        // Results unwind in order: from the card form to the number screen, then from the number
        // screen to the bank list.
        back(card, number);
        back(number, banks);
        return banks;
    }

    /** On the add-card form: the phone, the code the server sent it, the bind box, then 添加. */
    protected void bindWithCode(Activity card) throws Exception {
        type(card, R.id.edPhone, "13800000001");
        // Any earlier code for this phone, such as the one openBalanceAccount used, is removed so
        // the wait below holds until a newly sent code is stored.
        server.store().remove("uc.codes", "13800000001");
        click(card.findViewById(R.id.btnGetVerifyCode));
        await(() -> code("13800000001") != null);
        type(card, R.id.edVerifyCode, (String) code("13800000001"));
        ((CheckBox) card.findViewById(R.id.cb_bind)).setChecked(true);
        click(card.findViewById(R.id.btnAdd));
    }

    /**
     * Returns Object straight from the store, or null when no code has been sent; callers cast it
     * to String.
     */
    protected Object code(String phone) {
        return server.store().get("uc.codes", phone);
    }

    protected static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, text(a, id));
    }
}

/*
 * Tests flight payment by a guest who pays by card with the save-card box ticked, then follows the
 * pay result screen into the login screen it opens. payKeepingCard does the shared booking and
 * payment and returns the pay result screen. Each test then fills the login screen for its case: a
 * new phone registering with a texted password, a registered phone resetting its password, an
 * account needing activation, or an account without a phone. Afterwards each test either checks
 * the session or hands the login result back to the pay result screen and reads its card tip.
 * Codes and passwords the app texts are read from the server store under "uc.codes", keyed by
 * phone.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.flight.FlightTestBase;
import com.solronex.utils.session.UserSession;
import com.solronex.flight.FlightTTSPayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A guest pays a flight by card asking to keep it; the pay result offers quick registration with the paid phone. */
@RunWith(RobolectricTestRunner.class)
public class GuestPayBindCardTest extends FlightTestBase {

    /** Books a flight as a guest and pays it by card with "save card" ticked; returns the pay result. */
    private Activity payKeepingCard(String phone) throws Exception {
        Activity pay = book();
        // Marks the first stored flight order as paid before the card form is filled.
        server.setPaid(((com.alibaba.fastjson.JSONObject) server.store().all("flight.orders").get(0)).getString("orderNo"));
        ((EditText) pay.findViewById(R.id.et_bank_card_no)).setText("6222020000000007");
        // later() comes before each click in this file that goes through performClick directly
        // rather than click().
        later();
        find(pay.getWindow().getDecorView(), android.widget.Button.class, "下一步").performClick();
        // The second card page is recognised by its pay button text, not by an id, so the wait
        // holds until that page's layout is on screen.
        await(() -> allText(pay.getWindow().getDecorView()).contains("立即支付"));
        ((EditText) pay.findViewById(R.id.et_card_holder_name)).setText("张三");
        ((EditText) pay.findViewById(R.id.et_cert_num)).setText("11010519491231002X");
        ((EditText) pay.findViewById(R.id.et_phone_num)).setText(phone);
        click(pay, R.id.btn_verify_code);
        // Waits until the server has stored a code for this phone, so the code typed on the next
        // line exists.
        await(() -> server.store().get("uc.codes", phone) != null);
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText((String) server.store().get("uc.codes", phone));
        ((CheckBox) pay.findViewById(R.id.cb_bind)).setChecked(true);
        click(pay, R.id.btn_pay);
        await(pay::isFinishing);
        // The pay screen's result code and intent are handed to fill, the screen that started it
        // for a result; fill then opens the pay result screen, which next() returns.
        shadowOf(fill).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return next(fill, FlightTTSPayResultActivity.class);
    }

    @Test
    public void aGuestKeepsThePaidCardByLoggingInWithTheTextedPassword() throws Exception {
        Activity result = payKeepingCard(PHONE);
        // The tip reads back the last four digits of the number typed in payKeepingCard,
        // 6222020000000007 giving 0007.
        assertEquals("登录或注册后即可保存尾号0007的银行卡", text(result, R.id.tv_bind_card_tip));

        // the phone is not registered yet: quick registration opens with it, the password comes by SMS
        Activity login = awaitNext(result, UCLoginActivity.class);
        assertTrue(login instanceof UCLoginActivity);
        // For an unregistered phone the login screen opens on its phone field prefilled with the
        // paid phone; compare the username field used for a registered phone in the next test.
        assertEquals(PHONE, text(login, R.id.et_phone_num));
        click(login, R.id.btn_next);
        await(() -> shown(login.findViewById(R.id.et_password)));
        // Reads the password the server texted for quick registration; it is stored under the same
        // "uc.codes" key as verification codes.
        String sent = (String) server.store().get("uc.codes", PHONE);
        assertTrue(text(login, R.id.tv_phone).contains(PHONE));
        ((EditText) login.findViewById(R.id.et_password)).setText("000000".equals(sent) ? "111111" : "000000");
        // The latest alert is kept so the wait below holds until a new dialog appears; otherwise a
        // stale dialog could be read.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(login, R.id.btn_sure);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("用户名或密码错误", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) login.findViewById(R.id.et_password)).setText(sent);
        click(login, R.id.btn_sure);
        await(login::isFinishing);
        // The login result is handed to the pay result screen, which then reports the card as
        // saved.
        shadowOf(result).receiveResult(request(login), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The pattern needs "尾号0007的" and "卡已保存到您的账户" with any text between them, so the card type
        // shown in the middle does not matter.
        assertTrue(text(result, R.id.tv_bind_card_tip).matches("尾号0007的.*卡已保存到您的账户"));
        assertTrue(UserSession.getInstance().isLogin());

        // A fresh home launch shows the user centre of the now signed-in account, with the phone
        // it registered with.
        Activity home = launch();
        ((View) home.findViewById(R.id.mod_usercenter).getParent()).performClick();
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
        assertEquals("手机号码：" + PHONE, text(home, R.id.uc_telphone));
    }

    @Test
    public void aRegisteredGuestResetsThePasswordToKeepTheCard() throws Exception {
        Activity result = payKeepingCard("13900000002");
        Activity login = awaitNext(result, UCLoginActivity.class);
        // A registered phone opens the login screen on its username field instead, prefilled with
        // the phone.
        assertEquals("13900000002", text(login, R.id.et_username));
        click(login, R.id.tv_findpwd);
        // Tapping find-password switches the login screen to a form asking for the phone again.
        await(() -> shown(login.findViewById(R.id.et_phone_num)));
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13900000002");
        click(login, R.id.btn_next);
        // The new-password field shows once the code has been requested; the code is then read
        // from the store for the same phone.
        await(() -> shown(login.findViewById(R.id.et_new_pwd)));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText((String) server.store().get("uc.codes", "13900000002"));
        ((EditText) login.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) login.findViewById(R.id.et_sure_pwd)).setText("newpass1");
        click(login, R.id.btn_sure);
        await(login::isFinishing);
        shadowOf(result).receiveResult(request(login), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(text(result, R.id.tv_bind_card_tip).matches("尾号0007的.*卡已保存到您的账户"));
        // The account behind this phone has the username lisi, so a successful reset signs that
        // account in.
        assertEquals("lisi", UserSession.getInstance().getUserName());
    }

    @Test
    public void anInactiveAccountSignedInAfterAnotherIsActivatedAsItself() throws Exception {
        Activity result = payKeepingCard("13900000002");
        Activity login = awaitNext(result, UCLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_password)).setText("lisi2014");
        click(login, R.id.btn_login);
        await(login::isFinishing);
        // Signing in with the existing password is enough to close the login screen.
        assertEquals("lisi", UserSession.getInstance().getUserName());

        // lisi is signed in; wangwu (not activated yet) signs in on the login screen and activates
        activateWangwu(open(login.getIntent()));
        assertEquals("wangwu", UserSession.getInstance().getUserName());
    }

    /** wangwu (not activated yet) signs in on the login screen and activates with the texted code; the screen closes. */
    private void activateWangwu(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_username)).setText("wangwu");
        ((EditText) login.findViewById(R.id.et_password)).setText("wangwu88");
        click(login, R.id.btn_login);
        // The login screen shows its steps as fragments in one container, so step(login) is read
        // again each time rather than kept.
        await(() -> shown(step(login).findViewById(R.id.et_verify_code)));
        ((EditText) step(login).findViewById(R.id.et_verify_code)).setText((String) server.store().get("uc.codes", "13500000003"));
        later();
        step(login).findViewById(R.id.btn_sure).performClick();
        await(login::isFinishing);
    }

    /** The view of the login screen's current step (the steps stack in one container). */
    private static View step(Activity login) {
        // Casts the login screen to FragmentActivity and returns the view of the fragment
        // findFragmentById finds in fragmentContainer.
        return ((android.support.v4.app.FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    @Test
    public void anInactiveAccountIsActivatedAndAnAccountWithoutPhoneAddsOneWithTheTextedCode() throws Exception {
        Activity result = payKeepingCard("13900000002");
        Activity login = awaitNext(result, UCLoginActivity.class);
        // wangwu is not activated yet (412): the code texted at login activates him and keeps the card
        activateWangwu(login);
        // Hands the activation result to the pay result screen, which saves the card for the newly
        // activated account.
        shadowOf(result).receiveResult(request(login), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(text(result, R.id.tv_bind_card_tip).matches("尾号0007的.*卡已保存到您的账户"));
        assertEquals("wangwu", UserSession.getInstance().getUserName());

        // zhaoliu has no phone (413): he adds one, confirms it with the texted code and is logged in with it
        Activity again = open(login.getIntent());
        ((EditText) again.findViewById(R.id.et_username)).setText("zhaoliu");
        ((EditText) again.findViewById(R.id.et_password)).setText("zhaoliu66");
        click(again, R.id.btn_login);
        // Signing in as zhaoliu brings a step asking for a phone.
        await(() -> shown(step(again).findViewById(R.id.et_phone_num)));
        ((EditText) step(again).findViewById(R.id.et_phone_num)).setText("13700000004");
        later();
        // The phone step reuses the id btn_login for its submit button. The click goes through the
        // step's view, since other steps in the container may also have that id.
        step(again).findViewById(R.id.btn_login).performClick();
        // Submitting the phone brings a verification step whose code the server stored under the
        // new phone.
        await(() -> shown(step(again).findViewById(R.id.et_verify_code)));
        ((EditText) step(again).findViewById(R.id.et_verify_code)).setText((String) server.store().get("uc.codes", "13700000004"));
        later();
        step(again).findViewById(R.id.btn_sure).performClick();
        await(again::isFinishing);

        // The user centre confirms both the signed-in account's nickname and the phone it just
        // added.
        Activity home = launch();
        ((View) home.findViewById(R.id.mod_usercenter).getParent()).performClick();
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
        assertEquals("昵称：zhaoliu", text(home, R.id.uc_nickname));
        assertEquals("手机号码：13700000004", text(home, R.id.uc_telphone));
    }
}

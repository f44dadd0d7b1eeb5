/*
 * Drives the user-centre account screens through Robolectric, with the logged-in home screen, the
 * screen hops, typing and alert capture all coming from UcBase. One test changes the password,
 * checks the rejections along the way, then logs out and back in with the new password. Another
 * changes the phone number using the code sent to the new number. A third logs in as an account
 * with no phone and adds one after a wrong-code attempt.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solronex.R;
import com.solronex.utils.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UcBase {

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        loggedIn();
        click(home.findViewById(R.id.item_modifypwd));
        Activity pwd = next(home, UCModifyPwdActivity.class);
        type(pwd, R.id.et_oldpwd, "bad000");
        type(pwd, R.id.et_newpwd, "abc456");
        type(pwd, R.id.et_surepwd, "abc456");
        // The confirm field matches the new password here, so the only fault left is the old
        // password, and the alert is the wrong-old-password message.
        assertEquals("原密码错误", alertOf(() -> click(pwd.findViewById(R.id.btn_finish))));
        type(pwd, R.id.et_surepwd, "abc457");
        // The old password is still wrong at this point, yet the expected alert is the mismatch
        // one. So the confirm check must run before the old password is verified.
        assertEquals(pwd.getString(R.string.uc_pwd_notequal), alertOf(() -> click(pwd.findViewById(R.id.btn_finish))));
        // abc123 is taken as the seeded password of the logged-in account. The later login with
        // abc456 only succeeds if the change was stored.
        type(pwd, R.id.et_oldpwd, "abc123");
        type(pwd, R.id.et_surepwd, "abc456");
        click(pwd.findViewById(R.id.btn_finish));
        await(pwd::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        UserSession.getInstance().logout();
        login("zhangsan", "abc456");
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewOne() throws Exception {
        loggedIn();
        click(home.findViewById(R.id.item_modifyphone));
        Activity phone = next(home, UCModifyPhoneActivity.class);
        assertText("当前手机号:13800000001", phone, R.id.currentphone_tv);
        type(phone, R.id.phone_inputview, "13900000002");
        // This number is expected to belong to another account, so the form refuses it before any
        // code is sent.
        assertEquals("该手机号已被其他账号使用", alertOf(() -> click(phone.findViewById(R.id.btn_finish))));
        type(phone, R.id.phone_inputview, "13600000006");
        click(phone.findViewById(R.id.btn_finish));
        Activity verify = next(phone, UCModifyphoneInputVerifycodeActivity.class);
        assertEquals(true, text(verify, R.id.receivephone_tv).contains("13600000006"));
        // The code is looked up for the new number, not the old one, so the test fails if it was
        // sent to the current phone.
        type(verify, R.id.verfify_inputview, (String) code("13600000006"));
        click(verify.findViewById(R.id.btn_finish));
        await(verify::isFinishing);
        assertEquals("13600000006", UserSession.getInstance().getPhone());
    }

    @Test
    public void anAccountWithoutAPhoneAddsOneWithACode() throws Exception {
        myTab();
        login("zhaoliu", "zhaoliu66");
        // Logging in as this account leads straight to the add-phone screen, with no tap on the
        // home screen first.
        Activity add = next(home, UCAddphoneActivity.class);
        assertEquals(UCAddphoneActivity.class, add.getClass());
        type(add, R.id.phone_inputview, "13300000007");
        click(add.findViewById(R.id.btn_finish));
        await(add::isFinishing);
        Activity verify = next(add, UCAddphoneInputVerifycodeActivity.class);
        assertEquals(true, text(verify, R.id.receivephone_tv).contains("13300000007"));
        // Picks a code that cannot match. If the real code is 000000 it types 111111, otherwise
        // 000000.
        type(verify, R.id.verfify_inputview, "000000".equals(code("13300000007")) ? "111111" : "000000");
        assertEquals("验证码错误", alertOf(() -> click(verify.findViewById(R.id.btn_finish))));
        type(verify, R.id.verfify_inputview, (String) code("13300000007"));
        click(verify.findViewById(R.id.btn_finish));
        await(verify::isFinishing);
        assertEquals("手机号已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("13300000007", UserSession.getInstance().getPhone());
    }
}

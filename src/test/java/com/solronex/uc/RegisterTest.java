/*
 * Tests the user centre's account screens against the test server: registering with a phone and a
 * texted code, refusal of a registered or malformed phone, resetting a password with a texted
 * code, and logging in through the link the server texts. Codes and texts are read from the server
 * store by phone. Each test reaches the screens from the "我的" tab through UcBase, and checks the
 * outcome through UserSession.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solronex.R;
import com.solronex.utils.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends UcBase {

    @Test
    public void registerWithThePhoneThenLogInWithTheTextedPassword() throws Exception {
        myTab();
        click(home.findViewById(R.id.tv_register));
        Activity register = next(home, RegisterActivity.class);
        type(register, R.id.phone_inputview, "13700000009");
        click(register.findViewById(R.id.btn_next_step));
        Activity verify = next(register, RegisterVerifyActivity.class);
        assertTrue(text(verify, R.id.txPhoneNoInfo).contains("13700000009"));
        type(verify, R.id.verify_inputview, (String) code("13700000009"));
        click(verify.findViewById(R.id.btn_finish));
        await(verify::isFinishing);
        // On finishing, the verify screen starts an intent whose data is the user-centre link
        // checked below.
        Intent toCentre = shadowOf(verify).getNextStartedActivity();
        assertEquals("qunaraphonelife://home?module=usercenter", toCentre.getDataString());
        assertTrue(UserSession.getInstance().isLogin());
        // A phone-registered account takes the phone as its username.
        assertEquals("13700000009", UserSession.getInstance().getUserName());
    }

    @Test
    public void registeredPhoneAndBadPhoneAreRefused() throws Exception {
        myTab();
        click(home.findViewById(R.id.tv_register));
        Activity register = next(home, RegisterActivity.class);
        type(register, R.id.phone_inputview, "13800000001");
        // 13800000001 already belongs to the zhangsan account, so the server refuses it; "12345"
        // is then refused by the screen's own phone check.
        assertEquals("该手机号已注册，请直接登录", alertOf(() -> click(register.findViewById(R.id.btn_next_step))));
        type(register, R.id.phone_inputview, "12345");
        assertEquals(register.getString(R.string.uc_phone_error),
                alertOf(() -> click(register.findViewById(R.id.btn_next_step))));
    }

    @Test
    public void findPasswordWithTheCodeThenLogInWithTheNewOne() throws Exception {
        myTab();
        click(home.findViewById(R.id.tv_findpwd));
        Activity find = next(home, UCFindPwdActivity.class);
        type(find, R.id.phone_inputview, "13900000002");
        click(find.findViewById(R.id.btn_next_step));
        Activity reset = next(find, UCFindpwdInputverifycode.class);
        type(reset, R.id.newpwd_inputview, "newpass1");
        type(reset, R.id.surepwd_inputview, "newpass1");
        // Picks a code that cannot be the texted one: "111111" when the texted code is "000000",
        // otherwise "000000". The wrong code must bring the error alert before the real code is
        // typed.
        type(reset, R.id.verfify_inputview, "000000".equals(code("13900000002")) ? "111111" : "000000");
        assertEquals("验证码错误", alertOf(() -> click(reset.findViewById(R.id.btn_finish))));
        type(reset, R.id.verfify_inputview, (String) code("13900000002"));
        click(reset.findViewById(R.id.btn_finish));
        // A successful reset signs the account in at once, here as lisi.
        await(() -> UserSession.getInstance().isLogin());
        assertEquals("lisi", UserSession.getInstance().getUserName());
        started(reset, find.getClass());

        // Logging out and back in with the new password shows the reset took effect on the server.
        UserSession.getInstance().logout();
        login("lisi", "newpass1");
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
    }

    @Test
    public void theTextedLinkLogsInFast() throws Exception {
        myTab();
        click(home.findViewById(R.id.tv_register));
        Activity register = next(home, RegisterActivity.class);
        type(register, R.id.phone_inputview, "13700000008");
        click(register.findViewById(R.id.btn_next_step));
        Activity verify = next(register, RegisterVerifyActivity.class);
        // The whole text message sent to the phone is kept under "uc.texts", apart from the codes.
        String texted = server.store().get("uc.texts", "13700000008");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(texted.replaceAll("^.*?(qunaraphonelife://\\S+).*$", "$1")));
        // Resolves the link through the package manager to see which screen the manifest routes it
        // to.
        ActivityInfo to = verify.getPackageManager().resolveActivity(link, 0).activityInfo;
        // Activity name and launch mode are joined into one string, so a single assertEquals shows
        // both when either differs.
        assertEquals(RegisterVerifyActivity.class.getName() + " " + ActivityInfo.LAUNCH_SINGLE_TOP, to.name + " " + to.launchMode);
        // A singleTop screen already on top gets the link through onNewIntent, so the test
        // delivers it that way to the open verify screen; the screen signs in and shows a success
        // alert.
        assertEquals("您已登录成功！", alertOf(() -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(verify, link)));
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("13700000008", UserSession.getInstance().getPhone());
    }
}

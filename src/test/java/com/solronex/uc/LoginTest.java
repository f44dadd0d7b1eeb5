/*
 * Tests the user centre's login screen against the test server. It covers a login that shows
 * account details and then logs out, a wrong password refused with the server's alert text, and an
 * inactive account that must enter a texted code on a verification screen before the session
 * counts as logged in. Each test starts from the "我的" tab reached through UcBase.
 */
package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.solronex.R;
import com.solronex.utils.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UcBase {

    @Test
    public void loginShowsMyAccountAndLogoutReturnsToLogin() throws Exception {
        // loggedIn signs in as zhangsan and waits for the user centre.
        loggedIn();
        assertText("昵称：zhangsan", home, R.id.uc_nickname);
        assertText("手机号码：13800000001", home, R.id.uc_telphone);
        assertText("邮箱：zhangsan@example.com", home, R.id.uc_mail);
        // Awaited rather than asserted at once: the bonus line may fill in after the user centre
        // is already showing.
        await(() -> allTexts(home.getWindow().getDecorView()).contains("酒店红包2个 有效期至2027-12-31"));
        assertTrue(UserSession.getInstance().isLogin());

        // The logout button asks for confirmation first; the session ends only after the positive
        // button.
        assertEquals("是否退出个人中心", alertOf(() -> click(home.findViewById(R.id.logoutbtn))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(home.findViewById(R.id.uc_login)));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        myTab();
        // alertOf takes a Runnable, which cannot throw checked exceptions, so login's Exception is
        // wrapped in a RuntimeException.
        assertEquals("用户名或密码错误", alertOf(() -> {
            try {
                login("zhangsan", "wrong1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        // After the refusal the login form stays on screen and no session is started.
        assertTrue(shown(home.findViewById(R.id.uc_login)));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void anInactiveAccountIsActivatedWithTheTextedCode() throws Exception {
        myTab();
        login("wangwu", "wangwu88");
        android.app.Activity verify = next(home, UCVerifyActivity.class);
        assertEquals(UCVerifyActivity.class, verify.getClass());
        // A three-digit code is typed first to bring the verification error alert; the real code
        // is then read from the server store for wangwu's phone.
        type(verify, R.id.iv_verify_code, "000");
        assertEquals(verify.getString(R.string.uc_verifycode_error), alertOf(() -> click(verify.findViewById(R.id.btn_sure))));
        type(verify, R.id.iv_verify_code, (String) code("13500000003"));
        click(verify.findViewById(R.id.btn_sure));
        await(verify::isFinishing);
        assertTrue(UserSession.getInstance().isLogin());
        assertEquals("wangwu", UserSession.getInstance().getUserName());
    }
}

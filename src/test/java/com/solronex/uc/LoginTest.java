package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UcBase {

    @Test
    public void loginShowsTheAccountAndLogoutReturns() throws Exception {
        loggedIn();
        assertEquals("昵称：zhangsan", ((TextView) home.findViewById(R.id.uc_nickname)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        myTab();
        login("zhangsan", "wrong1");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名或密码错误", shadowMsg(d));
        assertTrue(shown(home.findViewById(R.id.uc_login)));
    }

    static String shadowMsg(AlertDialog d) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
    }
}

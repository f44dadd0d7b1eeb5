package com.solronex.uc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

/** Walks from the home screen to the "我的" tab and logs in there. */
abstract class UcBase extends AppTestBase {

    Activity home;

    Activity myTab() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        home = launch();
        ((View) home.findViewById(R.id.mod_usercenter).getParent()).performClick();
        await(() -> shown(home.findViewById(R.id.uc_login)));
        return home;
    }

    void login(String name, String pwd) throws Exception {
        if (home == null) {
            myTab();
        }
        ((EditText) home.findViewById(R.id.et_username)).setText(name);
        ((EditText) home.findViewById(R.id.et_password)).setText(pwd);
        click(home.findViewById(R.id.uc_login_btn));
    }

    Activity loggedIn() throws Exception {
        login("zhangsan", "abc123");
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
        return home;
    }

    static void click(View v) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        v.performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, ((TextView) a.findViewById(id)).getText().toString());
    }
}

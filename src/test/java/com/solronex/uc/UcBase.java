package com.solronex.uc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Walks from the home screen to the "我的" tab and logs in there; drives dialogs and results. */
public abstract class UcBase extends AppTestBase {

    protected Activity home;

    protected Activity myTab() throws Exception {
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
        click(home.findViewById(R.id.uc_login_btn));
    }

    protected Activity loggedIn() throws Exception {
        login("zhangsan", "abc123");
        await(() -> shown(home.findViewById(R.id.uc_usercenter)));
        return home;
    }

    protected static void click(View v) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        v.performClick();
    }

    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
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
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Hands the result a finished screen set back to the screen that opened it. */
    protected void back(Activity child, Activity parent) throws Exception {
        await(child::isFinishing);
        ShadowActivity c = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
    }

    /** Opens the screen of the given type that was started last (earlier ones, e.g. pickers, are passed over). */
    protected Activity next(Class<? extends Activity> type) throws Exception {
        android.content.Intent found = null;
        StringBuilder seen = new StringBuilder();
        for (android.content.Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
            seen.append(i.getComponent()).append(' ');
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " was not started, but " + seen);
        }
        return open(found);
    }

    protected Object code(String phone) {
        return server.store().get("uc.codes", phone);
    }

    protected static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, text(a, id));
    }
}

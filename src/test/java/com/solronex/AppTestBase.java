package com.solronex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Server;

/** Starts the stand-in server, points the app's server setting at it, and drives screens. */
public abstract class AppTestBase {

    protected Server server;

    /** The intents the screens opened by next were started with. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new Server().start(0);
        PreferenceUtils.put("COMMENURL", server.url());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Opens the manifest's launcher activity, as a phone's home screen does, runs the clock past
     * its launch screen (2 s, 3 s with an ad) and opens the home screen that it started. The
     * started-screens record is app-wide: the screens started before the launch are dropped first.
     */
    protected Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity note = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(note, MainActivity.class);
    }

    /** Opens the activity that the intent names, through its whole start. */
    protected Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the screen of the given type once it is started, with its own copy of the intent as on a phone;
     * the screens taken while waiting for it are dropped.
     */
    protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent request = started(from, type);
        T opened = type.cast(open(new Intent(request)));
        requests.put(opened, request);
        return opened;
    }

    /** The intent a screen was started with, as its starter sent it (the screen may change its own copy). */
    protected Intent request(Activity opened) {
        return requests.getOrDefault(opened, opened.getIntent());
    }

    /**
     * Waits until a screen of the given type is started and takes its intent. Started screens are taken newest
     * first; those taken before it (started after it, or left over from earlier steps) are dropped.
     */
    protected Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] found = new Intent[1];
        StringBuilder seen = new StringBuilder();
        try {
            await(() -> {
                for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
                    found[0] = i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
                    seen.append(' ').append(i.getComponent() == null ? i : i.getComponent().getShortClassName());
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            fail(type.getSimpleName() + " not started from " + from.getClass().getSimpleName() + "; started:" + seen);
        }
        return found[0];
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The texts of a view and its children, in order. */
    protected static String allTexts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Opens the app and logs in on the home screen's "我的" tab; returns the home screen. */
    protected Activity logIn(String name, String password) throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        ((View) home.findViewById(R.id.mod_usercenter).getParent()).performClick();
        await(() -> shown(home.findViewById(R.id.uc_login)));
        ((EditText) home.findViewById(R.id.et_username)).setText(name);
        ((EditText) home.findViewById(R.id.et_password)).setText(password);
        tick();
        home.findViewById(R.id.uc_login_btn).performClick();
        await(() -> UserSession.getInstance().isLogin());
        return home;
    }

    /** The first view under root whose text is exactly the given one. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The message of the dialog shown last, empty when none was shown. */
    protected static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Moves the clock past the app's 500 ms guard against a second click. */
    protected static void tick() {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
    }

    /** A view of the cashier's bank-card page. */
    protected static View bank(Activity pay, int id) {
        Fragment f = ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("TTSPaymentBankFragment");
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    /**
     * Pays at the cashier with a new bank card, the SMS code the stand-in sent, and the order
     * {@code paidId} set paid by the test's own call; waits until the cashier closes.
     */
    protected void payByNewCard(Activity pay, String holder, String phone, String paidId) throws Exception {
        ((EditText) pay.findViewById(R.id.et_bank_card_no)).setText("6222 0200 0000 0000 125");
        tick();
        pay.findViewById(R.id.btn_pay).performClick();
        await(() -> bank(pay, R.id.et_phone_num) != null && bank(pay, R.id.et_phone_num).isShown());
        ((EditText) bank(pay, R.id.et_card_holder_name)).setText(holder);
        ((EditText) bank(pay, R.id.et_cert_num)).setText("11010519491231002X");
        ((EditText) bank(pay, R.id.et_phone_num)).setText(phone);
        tick();
        bank(pay, R.id.btn_verify_code).performClick();
        await(() -> server.store().get("uc.codes", phone) != null);
        ((EditText) bank(pay, R.id.et_verify_code)).setText(server.store().<String>get("uc.codes", phone));
        server.setPaid(paidId);
        tick();
        bank(pay, R.id.btn_pay).performClick();
        await(pay::isFinishing);
    }
}

package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TitleBarItem;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Walks from the home screen to the car part and drives its clock-bound screens. */
abstract class CarTestBase extends AppTestBase {

    /** Home screen (guide image away, position fixed in Beijing) -> car entry -> airport transfer home. */
    Activity carRoot() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        PreferenceUtils.put("latitude", "39.95");
        PreferenceUtils.put("longitude", "116.40");
        Activity main = launch();
        main.findViewById(R.id.mod_car).performClick();
        return next(main, CarRootActivity.class);
    }

    /** The airport transfer home's meet-taxi screen. */
    Activity meetTaxi(Activity root) throws Exception {
        await(() -> root.findViewById(R.id.btn_meet_taxi_nor).isShown());
        root.findViewById(R.id.btn_meet_taxi_nor).performClick();
        return next(root, TaxiMainActivity.class);
    }

    /**
     * Picks the first suggestion for the keyword on the address screen. The addresses near the fixed
     * position, asked for as the screen opens, may answer after the suggestions and cover them, so the
     * suggestion list is read whether it shows or not.
     */
    void pickAddress(final CarPositionActivity position, String keyword) throws Exception {
        position.searchEdit.setText(keyword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> position.suggestListView.getAdapter().getCount() > 0);
        ListView suggestions = position.suggestListView;
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
    }

    /** Lets the clock run (delayed messages, server time) until the condition holds. */
    void awaitClock(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(condition.call()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        await(condition);
    }

    /** From the start: immediate taxi from the current position to the airport, phone verified, first vendor; waits for the driver. */
    Activity bookTaxi(String phone) throws Exception {
        Activity root = carRoot();
        assertEquals(CarRootActivity.class, root.getClass());
        root.findViewById(R.id.btn_send_taxi_nor).performClick();
        final Activity taxi = next(root, TaxiMainActivity.class);
        ((TabCornerHost) taxi.findViewById(R.id.tbv)).getTab(1).performClick();
        await(() -> "我的位置".equals(text(taxi, R.id.tx_send_immediately_loc)));
        assertEquals("立即派单", text(taxi, R.id.btn_submit));
        ((EditText) taxi.findViewById(R.id.et_contact_phone)).setText(phone);
        taxi.findViewById(R.id.btn_submit).performClick();

        // the server asks to verify an unknown phone and offers its vendors (cached once seen); pick the first
        while (shadowOf(taxi).peekNextStartedActivity() == null
                || shadowOf(taxi).peekNextStartedActivity().getComponent().getClassName().endsWith("VerificationActivity")) {
            await(() -> vendorDialog() != null || shadowOf(taxi).peekNextStartedActivity() != null);
            if (vendorDialog() == null) {
                if (shadowOf(taxi).peekNextStartedActivity().getComponent().getClassName().endsWith("VerificationActivity")) {
                    verifyPhone(taxi, phone);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                }
            } else {
                AlertDialog dialog = vendorDialog();
                ListView list = (ListView) shadowOf(dialog).getView();
                assertTrue(list.getAdapter().getCount() > 1);
                list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                dialog.dismiss();
            }
        }
        final Activity dispatch = next(taxi, CarOrderDistributingActivity.class);
        assertEquals(CarOrderDistributingActivity.class, dispatch.getClass());
        awaitClock(() -> dispatch.findViewById(R.id.llSuccess).isShown());
        return dispatch;
    }

    static AlertDialog vendorDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && shadowOf(d).getView() instanceof ListView ? d : null;
    }

    /** Hands the finished picker's result back to `from`, as the system does. */
    void returnResult(Activity from, final Activity picker) throws Exception {
        await(picker::isFinishing);
        shadowOf(from).receiveResult(request(picker), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Verification screen opened by `from`: the code the server sent to the phone, then back. */
    void verifyPhone(Activity from, final String phone) throws Exception {
        Activity verify = next(from, CarPhoneVerificationActivity.class);
        await(() -> server.store().get("uc.codes", phone) != null);
        String code = server.store().get("uc.codes", phone);
        later(); // typing the code takes a moment
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(code);
        verify.findViewById(R.id.btn_next_step).performClick();
        returnResult(from, verify);
    }

    /** The first button of the title bar. */
    static View titleItem(Activity a) {
        return titleItem(a.getWindow().getDecorView());
    }

    static View titleItem(View v) {
        if (v instanceof TitleBarItem) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = titleItem(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

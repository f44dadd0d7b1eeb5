/*
 * Tests the airport taxi screens. One test books an immediate taxi through the shared helper and
 * checks the dispatched driver's name and plate. The others check what is refused before anything
 * starts: a short phone number, and a meet-taxi order where no terminal can be set. One more
 * checks that meet taxi shows no closed notice once the event list has arrived.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.view.TabCornerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** Taxi to the airport from the current position, with phone verification and dispatch. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest extends CarTestBase {

    @Test
    public void immediateTaxiGetsADriver() throws Exception {
        // bookTaxi returns the dispatch screen, which must show a driver-name prefix and a plate
        // longer than four characters.
        Activity dispatch = bookTaxi("13912345678");
        assertTrue(text(dispatch, R.id.tvDriverName).startsWith("司机: "));
        assertTrue(text(dispatch, R.id.tvCarLicense).length() > 4);
    }

    @Test
    public void wrongPhoneIsRefused() throws Exception {
        Activity root = carRoot();
        root.findViewById(R.id.btn_send_taxi_nor).performClick();
        final Activity taxi = next(root, TaxiMainActivity.class);
        ((TabCornerHost) taxi.findViewById(R.id.tbv)).getTab(1).performClick();
        await(() -> "我的位置".equals(text(taxi, R.id.tx_send_immediately_loc)));
        ((EditText) taxi.findViewById(R.id.et_contact_phone)).setText("1391234");
        taxi.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Besides the refusal dialog, no activity is queued to start.
        assertNull(shadowOf(taxi).peekNextStartedActivity());
    }

    @Test
    public void meetTaxiOnlineShowsNoClosedNotice() throws Exception {
        final Activity root = carRoot();
        // The event area becomes visible only after the event list arrives, and this is the point
        // where the meet-taxi button and its status text are checked.
        await(() -> root.findViewById(R.id.frag_car_event_area).isShown()); // the event list has come, meet taxi online
        assertTrue(root.findViewById(R.id.btn_meet_taxi_nor).isShown());
        assertEquals("", text(root, R.id.meet_taxi_onoff_text));
    }

    @Test
    public void meetTaxiWithoutATerminalAsksForOne() throws Exception {
        // Preferences are written before launch so that the app starts at these coordinates with
        // the help flag off. The existing comment notes that there is no airport transfer there.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        PreferenceUtils.put("latitude", "34.34"); // 西安: no airport transfer there
        PreferenceUtils.put("longitude", "108.94");
        // The program is launched fresh instead of through carRoot, so the coordinates above take
        // effect.
        Activity main = launch();
        main.findViewById(R.id.mod_car).performClick();
        final Activity taxi = meetTaxi(next(main, CarRootActivity.class));
        ((TabCornerHost) taxi.findViewById(R.id.tbv)).getTab(1).performClick();
        // Once the location text begins with the current-position label, the form is ready, but no
        // terminal has been set.
        await(() -> text(taxi, R.id.tx_meet_immediately_term).startsWith("我的位置"));
        ((EditText) taxi.findViewById(R.id.et_contact_phone)).setText("13912345678");
        taxi.findViewById(R.id.btn_submit).performClick();
        // With a valid phone, the submit is refused for the missing terminal, so only that check
        // blocks it.
        assertEquals("请先选择航站楼", dialogMessage());
        assertNull(shadowOf(taxi).peekNextStartedActivity());
    }
}

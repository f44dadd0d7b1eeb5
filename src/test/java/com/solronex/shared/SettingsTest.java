/*
 * Turns off one settings switch, then reopens the settings from the user center to check that the
 * switch stays off while another stays on.
 */
package com.solronex.shared;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class SettingsTest extends SharedBase {

    @Test
    public void aSwitchTurnedOffStaysOffWhenTheSettingsOpenAgain() throws Exception {
        Activity main = userCenter();
        click(main, R.id.item_setting2);
        Activity settings = next(main, SettingsActivity.class);
        assertTrue(settings instanceof SettingsActivity);
        CheckBox remind = (CheckBox) settings.findViewById(R.id.cb_lastmin_remind);
        assertTrue(remind.isChecked());
        click(remind);
        assertFalse(remind.isChecked());

        // A new SettingsActivity instance is started from main, so its box can only read unchecked
        // if the earlier click was stored.
        click(main, R.id.item_setting2);
        Activity again = next(main, SettingsActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_lastmin_remind)).isChecked());
        // cb_push was never touched and must still be checked, showing that the click changed only
        // its own switch.
        assertTrue(((CheckBox) again.findViewById(R.id.cb_push)).isChecked());
    }
}

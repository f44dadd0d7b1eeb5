/*
 * Checks that VIEW links sent to MainActivity open flight screens. link() builds the link from the
 * scheme declared in MainActivity's intent filters, opens the home screen with it, and returns the
 * next screen that home starts.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.solronex.MainActivity;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links the home screen declares (VIEW intent filter) open the flight screens. */
@RunWith(RobolectricTestRunner.class)
public class FlightSchemaTest extends FlightTestBase {

    private <T extends Activity> T link(String hostAndQuery, Class<T> type) throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Context c = RuntimeEnvironment.getApplication();
        ComponentName home = new ComponentName(c, MainActivity.class);
        String scheme = null;
        for (IntentFilter f : shadowOf(c.getPackageManager()).getIntentFiltersForActivity(home)) {
            if (f.countDataSchemes() > 0) scheme = f.getDataScheme(0);
        }
        Activity main = open(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + hostAndQuery)).setComponent(home));
        return next(main, type);
    }

    @Test
    public void searchAndMainRoutes() throws Exception {
        final Activity list = link("flight/search?flightType=mixway&depCity=北京&arrCity=广州&goDate=2027-01-20", FlightMixwayListActivity.class);
        assertTrue(list instanceof FlightMixwayListActivity);
        await(() -> count(list(list)) > 0);
        // The goDate query value must reach the list's parameters unchanged.
        assertEquals("2027-01-20", ((FlightMixwayListActivity) list).listParam.goDate);

        Activity main = link("flight/main?module=status", FlightMainActivity.class);
        assertTrue(main instanceof FlightMainActivity);
        // module=status opens the flight home with its flight-number search button shown.
        assertTrue(shown(main.findViewById(com.solronex.R.id.btn_search_by_no)));
    }
}

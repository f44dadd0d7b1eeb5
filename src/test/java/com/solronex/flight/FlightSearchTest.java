package com.solronex.flight;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest extends AppTestBase {

    private Activity flightMain() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_flight).performClick();
        return next(home);
    }

    @Test
    public void oneWay() throws Exception {
        Activity main = flightMain();
        assertTrue(main instanceof FlightMainActivity);
    }
}

package com.solronex.railway;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RailwaySearchTest extends AppTestBase {

    @Test
    public void smoke() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_railway).performClick();
        Activity a = next(home);
        assertTrue(a instanceof RailwaySearchMainActivity);
    }
}

/*
 * Opens every supported deep link the way the system does, by resolving a browsable VIEW intent
 * through the manifest. Each link must land on MainActivity, which must then start the module
 * screen named by the link's host and path. Three schemes are covered, and the flight and railway
 * modules are each reached through more than one of them.
 */
package com.solronex.shared;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.solronex.MainActivity;
import com.solronex.QunarApp;
import com.solronex.car.CarRootActivity;
import com.solronex.flight.FlightMainActivity;
import com.solronex.gb.GroupbuyListActivity;
import com.solronex.hotel.HotelSearchActivity;
import com.solronex.open.LocalLifeMainActivity;
import com.solronex.railway.RailwaySearchMainActivity;
import com.solronex.sight.SightSearchActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.vacation.VacationMainActivity;
import com.solronex.visa.VisaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class SchemeTest extends SharedBase {

    @Test
    public void eachSchemeLinkStartsTheAppAndOpensItsModuleScreen() throws Exception {
        // The help guide flag is cleared once for the whole test, so each MainActivity opens
        // without its guide image.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        assertOpens("qunaraphonelife://hotel/main", HotelSearchActivity.class);
        assertOpens("qunaraphonelife://flight/main", FlightMainActivity.class);
        assertOpens("qunaraphonelife://railway/main", RailwaySearchMainActivity.class);
        assertOpens("qunaraphonelife://car/createOrder", CarRootActivity.class);
        assertOpens("qunaraphonelife://sight/main", SightSearchActivity.class);
        // The only link with a query string; nothing beyond the started list screen is checked for
        // it.
        assertOpens("qunaraphonelife://groupbuy/list?city=北京", GroupbuyListActivity.class);
        assertOpens("qunaraphonelife://vacation/index", VacationMainActivity.class);
        assertOpens("qunaraphonelife://visa/index", VisaMainActivity.class);
        assertOpens("qunaraphonelife://open/nativeHome", LocalLifeMainActivity.class);
        assertOpens("aladdin://flight/type/main", FlightMainActivity.class);
        assertOpens("qunarandroid://railway/type/main", RailwaySearchMainActivity.class);
    }

    /** The link is opened as the system does: resolved through the manifest to the home screen. */
    private void assertOpens(String link, Class<? extends Activity> screen) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // BROWSABLE is the category a browser adds when following a link, so only filters that
        // accept it can match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        view.setPackage(app.getPackageName());
        ActivityInfo target = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        // Every link must resolve to MainActivity; the module screen is chosen by MainActivity
        // itself after it opens.
        assertEquals(MainActivity.class.getName(), target.name);
        Activity main = open(view.setClassName(target.packageName, target.name));
        // idle runs MainActivity's posted work, which must include starting the module screen that
        // started then checks.
        idle();
        started(main, screen);
    }
}

package com.solronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solronex.city.CityQueryResult;
import com.solronex.city.ForeignCityEntry;
import com.solronex.data.CalendarDataLoader;
import com.solronex.db.CityQueryHelper;
import com.solronex.db.ForeignCityProvider;
import com.solronex.db.HotCityStore;
import com.solronex.dbt.DbtLoader;
import com.solronex.utils.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** The client login of the start brings the data updates, which the pickers then search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QunarApp.class)
public class StartDataUpdateTest extends AppTestBase {

    @Test
    public void loginFillsTheLoadersAndThePickersFindCities() throws Exception {
        final QunarApp app = QunarApp.getContext();
        final CityQueryHelper flightCities = new CityQueryHelper(app, null);
        final ForeignCityProvider hotelCities = new ForeignCityProvider(app, null);
        final DbtLoader dbt = new DbtLoader(app, null);
        BaseActivity.startClientLoginRequest(app);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flightCities.getVersion() > 0 && hotelCities.getVersion() > 0 && dbt.getVersion("flight") > 0
                        && dbt.getVersion("hotel") > 0 && new CalendarDataLoader(app, null).getVersion() > 0
                        && new HotCityStore(app, null).getVersion() > 0;
            }
        });
        assertEquals(0, app.getClientLoginStatus());

        List<CityQueryResult> byShortPinyin = flightCities.query("bj", "jpy", 10, false);
        assertEquals("北京", byShortPinyin.get(0).cityName);
        assertEquals("北京", flightCities.query("BJS", "airport", 10, false, true).get(0).cityName);
        assertTrue(flightCities.query("bj", "jpy", 10, true).isEmpty());

        List<ForeignCityEntry> shanghai = hotelCities.query("上", "cname", 10, false);
        assertEquals("shanghai_city", shanghai.get(0).toSimpleCity().getCityUrl());

        assertNotNull(dbt.load("flight").content);
        assertTrue(new HotCityStore(app, null).getCities(2, false).size() > 0);
        assertTrue(new CalendarDataLoader(app, null).load().size() > 0);
    }
}

/*
 * Tests links handed to the program's main activity as intent data. openLink builds an intent for
 * MainActivity carrying the URI, opens it and returns the activity of the given type that it
 * starts. The links open an urban ride form with prefilled city, destination and phone, and the
 * detail of an order booked earlier; a source type that is not a number must not stop the ride
 * form from opening.
 */
package com.solronex.car;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solronex.MainActivity;
import com.solronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Car links opened by the program's start: an urban ride to a given place, and a booked order's detail. */
@RunWith(RobolectricTestRunner.class)
public class SchemaTest extends CarTestBase {

    <T extends Activity> T openLink(String link, Class<T> type) throws Exception {
        // The intent targets MainActivity with the link as its data, and next then expects
        // MainActivity to start the requested type.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class);
        return next(open(intent.setData(Uri.parse(link))), type);
    }

    @Test
    public void linksOpenUrbanRideAndOrderDetail() throws Exception {
        // The query values are percent-encoded UTF-8, so the form receives the decoded Chinese
        // city name and place.
        final UrbanTrafficActivity ut = openLink(
                "qunaraphonelife://car/createUTOrder?cityCode=shanghai_city&cityName=%E4%B8%8A%E6%B5%B7&toAddress=%E5%A4%96%E6%BB%A9"
                + "&passengerPhone=13500001111", UrbanTrafficActivity.class);
        assertEquals("预约用车", text(ut, R.id.btn_submit));
        assertEquals("13500001111", ut.phoneEdit.getText().toString());
        // The city is set asynchronously from the link's cityCode, so the test waits for it before
        // reading its name.
        await(() -> ut.city != null);
        assertEquals("上海", ut.city.cityName);

        bookTaxi("13912345678");
        java.util.List<com.alibaba.fastjson.JSONObject> orders = server.store().all("car.orders");
        com.alibaba.fastjson.JSONObject order = orders.get(0);
        // The detail link carries the stored order's id and sign, both read from the fake server's
        // first order.
        final Activity detail = openLink("qunaraphonelife://car/rentCarOrderDetail?resourceType=1&orderId=" + order.getString("orderId")
                + "&orderSign=" + order.getString("orderSign"), CarOrderDetailActivity.class);
        assertEquals(CarOrderDetailActivity.class, detail.getClass());
        // The status is loaded after the screen opens, so the test polls until it shows the
        // driver-accepted text.
        await(() -> "订单状态: 司机已接单".equals(text(detail, R.id.tv_order_status)));
    }

    /** A link whose source type is not a number still opens the urban ride. */
    @Test
    public void linkWithUnreadableSourceTypeOpensUrbanRide() throws Exception {
        // sourceType is given a non-numeric value, and the phone still being prefilled shows the
        // form was built normally.
        UrbanTrafficActivity ut = openLink("qunaraphonelife://car/createUTOrder?cityCode=shanghai_city&cityName=%E4%B8%8A%E6%B5%B7"
                + "&toAddress=%E5%A4%96%E6%BB%A9&passengerPhone=13500001111&sourceType=didi", UrbanTrafficActivity.class);
        assertEquals("13500001111", ut.phoneEdit.getText().toString());
    }
}

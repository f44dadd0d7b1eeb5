/*
 * Tests flight status starting from the flight home's tab 3. The tests search by route and by
 * flight number, and follow a flight from its detail. They then find that flight in the followed
 * list under the home screen's tab 4. Further tests check three more things: an empty number
 * search starts nothing, a sixth follow offers to drop the first, and the detail's arrival airport
 * leads to the airport tools and traffic list. The byRoute() helper gives those tests a route list
 * already showing status rows.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.flight.FlightStatusListResult;
import com.solronex.view.InputView;
import com.solronex.view.flight.FlightStatusInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest extends FlightTestBase {

    @Test
    public void routeAndNumberSearchDetailFollowAndFollowedList() throws Exception {
        Activity main = flightMain();
        tab(main, 3);
        click(main, R.id.btn_search_by_city);
        final Activity byRoute = next(main, FlightStatusListActivity.class);
        assertTrue(byRoute instanceof FlightStatusListActivity);
        await(() -> first(list(byRoute), FlightStatusListResult.FlightStatusInfo.class) >= 0);
        ListView list = list(byRoute);
        int at = first(list, FlightStatusListResult.FlightStatusInfo.class);
        // The code of the first status row is reused as the number query, so both searches refer
        // to the same flight.
        String fcode = ((FlightStatusListResult.FlightStatusInfo) list.getAdapter().getItem(at)).fcode;
        assertTrue(text(row(list, at), R.id.tv_title).contains(fcode));

        ((InputView) main.findViewById(R.id.input_view)).getEditText().setText(fcode);
        click(main, R.id.btn_search_by_no);
        final Activity byNo = next(main, FlightStatusListActivity.class);
        assertTrue(byNo instanceof FlightStatusListActivity);
        await(() -> count(list(byNo)) > 0);
        ListView one = list(byNo);
        int i = first(one, FlightStatusListResult.FlightStatusInfo.class);
        later();
        one.performItemClick(row(one, i), i, i);
        final Activity detail = awaitNext(byNo, FlightStatusDetailActivity.class);
        assertTrue(detail instanceof FlightStatusDetailActivity);
        // A flight not yet followed shows the follow label, and after the click the test waits for
        // the unfollow label.
        assertEquals("关注此航班", text(detail, R.id.btn_attention));
        click(detail, R.id.btn_attention);
        await(() -> "取消关注".equals(text(detail, R.id.btn_attention)));

        // A fresh home screen is launched to reach the followed list through tab 4.
        Activity home = launch();
        tab(home, 4);
        click(home, R.id.il_attention_flight);
        final Activity followed = next(home, FlightStatusCollectListActivity.class);
        assertTrue(followed instanceof FlightStatusCollectListActivity);
        await(() -> allText(followed.getWindow().getDecorView()).contains(fcode));
    }

    /** A number search without a number only warns: no other screen opens. */
    @Test
    public void emptyNumberSearchOpensNoScreen() throws Exception {
        Activity main = flightMain();
        tab(main, 3);
        ((InputView) main.findViewById(R.id.input_view)).getEditText().setText("");
        // Clearing the queue first means the check below sees only screens started by this click.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.btn_search_by_no);
        // Idling the main looper runs whatever the click posted before the queue is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** With five flights followed, following a sixth offers to drop the one followed first. */
    @Test
    public void fullFollowedListDropsTheOldest() throws Exception {
        final Activity byRoute = byRoute();
        ListView list = list(byRoute);
        java.util.List<String> followed = new java.util.ArrayList<String>();
        // Walks rows from the top and skips items that are not status entries until six codes are
        // recorded. The route list must therefore hold at least six status rows.
        for (int at = 0; followed.size() < 6; at++) {
            Object item = list.getAdapter().getItem(at);
            if (!(item instanceof FlightStatusListResult.FlightStatusInfo)) continue;
            later();
            list.performItemClick(row(list, at), at, at);
            final Activity detail = awaitNext(byRoute, FlightStatusDetailActivity.class);
            // Each detail is awaited until it shows the follow label, so only flights not yet
            // followed are counted.
            await(() -> "关注此航班".equals(text(detail, R.id.btn_attention)));
            followed.add(((FlightStatusListResult.FlightStatusInfo) item).fcode);
            click(detail, R.id.btn_attention);
            // The sixth click is not awaited for the unfollow label because it raises the
            // drop-oldest dialog instead.
            if (followed.size() < 6) await(() -> "取消关注".equals(text(detail, R.id.btn_attention)));
        }
        // The dialog message must name the first code recorded, followed by a line break.
        assertTrue(dialogMessage(), dialogMessage().contains(followed.get(0) + "\n"));
    }

    /** The status detail's arrival airport opens the airport tools for that airport. */
    @Test
    public void statusDetailAirportOpensItsTools() throws Exception {
        final Activity byRoute = byRoute();
        ListView list = list(byRoute);
        int at = first(list, FlightStatusListResult.FlightStatusInfo.class);
        later();
        list.performItemClick(row(list, at), at, at);
        final Activity detail = awaitNext(byRoute, FlightStatusDetailActivity.class);
        await(() -> "关注此航班".equals(text(detail, R.id.btn_attention)));
        // find returns the first info view in tree order, taken here as the departure. The arrival
        // is the next such view found among its later siblings.
        FlightStatusInfoView depart = find(detail.getWindow().getDecorView(), FlightStatusInfoView.class);
        android.view.ViewGroup parent = (android.view.ViewGroup) depart.getParent();
        FlightStatusInfoView arrive = null;
        for (int i = parent.indexOfChild(depart) + 1; arrive == null; i++) {
            arrive = find(parent.getChildAt(i), FlightStatusInfoView.class);
        }
        later();
        arrive.airportView.performClick();
        final Activity tools = next(detail, FlightAirportBibleActivity.class);
        assertTrue(tools instanceof FlightAirportBibleActivity);
        // Idling lets the tools screen finish posted work before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first status row's arrival airport is expected to be Shanghai Pudong (上海浦东国际机场).
        assertTrue(allText(tools.getWindow().getDecorView()).contains("上海浦东国际机场"));
        later();
        tools.findViewById(R.id.il_flight_airport_traffic).performClick();
        final Activity traffic = next(tools, FlightAirportTrafficActivity.class);
        final ListView buses = (ListView) traffic.findViewById(R.id.lv_airport);
        // The traffic list is awaited before its text is checked for the same airport.
        await(() -> count(buses) > 0);
        assertTrue(allText(traffic.getWindow().getDecorView()).contains("上海浦东国际机场"));
    }

    /** The flight status tab's search by route, once its list shows flights. */
    private Activity byRoute() throws Exception {
        Activity main = flightMain();
        tab(main, 3);
        click(main, R.id.btn_search_by_city);
        final Activity byRoute = next(main, FlightStatusListActivity.class);
        await(() -> first(list(byRoute), FlightStatusListResult.FlightStatusInfo.class) >= 0);
        return byRoute;
    }
}

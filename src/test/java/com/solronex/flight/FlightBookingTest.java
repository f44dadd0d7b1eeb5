/*
 * Drives flight booking through the flight test base. The tests cover agent quotes and their
 * refund rules, the passenger form, the order form, payment and its result, and login from a quote
 * prompt. They also cover round-trip and code-share quotes, and saved passengers and contacts for
 * a logged-in user. Results passed between screens are delivered by hand, with receiveResult or as
 * a new intent, since Robolectric does not route them; the main looper is idled where a click
 * posts further work. The private helper finds the first code-share flight in a list.
 */
package com.solronex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.flight.FlightOwDetailParam;
import com.solronex.model.param.flight.FlightTTSAVParam;
import com.solronex.model.response.flight.Flight;
import com.solronex.model.response.flight.FlightAgent;
import com.solronex.model.response.flight.FlightInfo;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.dlg.AgentDialog;
import com.solronex.model.response.uc.Passenger;
import com.solronex.view.TabCornerHost;
import com.solronex.uc.UCFastLoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest extends FlightTestBase {

    @Test
    public void agentQuotesShowPriceAndRefundRules() throws Exception {
        Activity quotes = quotes();
        ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        // The first row whose item is a FlightAgent is used for the price and the rules checks.
        int at = first(agents, FlightAgent.class);
        View agentRow = row(agents, at);
        assertTrue(text(agentRow, R.id.tv_agent_price).startsWith("¥"));
        String rules = rules(agents, at);
        assertTrue(rules.contains("退"));
        // The next row's rules must differ, so each dialog shows its own agent's rules rather than
        // one shared text.
        assertTrue(!rules.equals(rules(agents, at + 1)));
    }

    /** The refund and change rules in the dialog of the agent at pos, once its rules request answered. */
    private String rules(ListView agents, int pos) throws Exception {
        later();
        // Clicks only the left part of the row, and the dialog that opens must be an AgentDialog.
        row(agents, pos).findViewById(R.id.ota_list_left).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgentDialog);
        // The dialog shows 出票 once its rules request has answered; the rules are then read from
        // the ScrollView that holds that text.
        await(() -> allText(dialog.getWindow().getDecorView()).contains("出票"));
        return allText(find(dialog.getWindow().getDecorView(), android.widget.ScrollView.class, "出票"));
    }

    @Test
    public void emptyPassengerNameIsRefused() throws Exception {
        Activity fill = orderFill();
        click(fill, R.id.btn_add_passenger);
        Activity add = next(fill, FlightPassengerAddActivity.class);
        assertTrue(add instanceof FlightPassengerAddActivity);
        click(add, R.id.btn_finish);
        // Finishing with every field empty stops at the name check: the alert asks for the name,
        // and the screen stays open.
        assertEquals("请输入乘机人姓名", latestAlertMessage());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void fillPassengerAndContactThenPay() throws Exception {
        Activity pay = book();
        assertTrue(pay instanceof TTSPaymentActivity);
        // payInfo is read straight from the payment activity; it must be set and the screen still
        // open.
        TTSPayCommonInfo info = ((TTSPaymentActivity) pay).payInfo;
        assertTrue(info != null && !pay.isFinishing());
        await(() -> allText(pay.getWindow().getDecorView()).contains("支付宝支付"));
        // The cashier's total must equal the order form's total with its surrounding spaces
        // trimmed.
        assertEquals(text(fill, R.id.flight_ticket_total_price).trim(), text(pay, R.id.txTotalPrice));
    }

    /** A paid order (the test sets it paid) shows the payment result screen. */
    @Test
    public void paidOrderShowsPaymentResult() throws Exception {
        final Activity pay = book();
        // The order number is that of the first order in the server's store, and it is passed to
        // payByNewCard with the name and the phone.
        payByNewCard(pay, "张三", PHONE, ((com.alibaba.fastjson.JSONObject) server.store().all("flight.orders").get(0)).getString("orderNo"));
        // The payment screen's result is passed to the order form by hand, and the form then opens
        // the payment result screen.
        shadowOf(fill).receiveResult(request(pay), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        final Activity result = next(fill, FlightTTSPayResultActivity.class);
        assertTrue(result instanceof FlightTTSPayResultActivity);
        await(() -> allText(result.getWindow().getDecorView()).contains("支付成功"));
    }

    /** Logged out, a quote, "登录" on the prompt: after login the quote's detail, then the order form. */
    @Test
    public void loginFromQuotePromptShowsQuoteDetailThenOrderForm() throws Exception {
        Activity quotes = quotes();
        ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        int at = first(agents, FlightAgent.class);
        FlightAgent agent = (FlightAgent) agents.getAdapter().getItem(at);
        // Logged out, a click on the quote row brings up an alert whose positive button is the
        // login choice.
        agents.performItemClick(row(agents, at), at, agents.getAdapter().getItemId(at));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the button click runs before the login
        // screen is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Activity login = next(quotes, UCFastLoginActivity.class);
        assertTrue(login instanceof com.solronex.uc.UCFastLoginActivity);
        ((TextView) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        click(login, R.id.uc_login_btn);
        await(login::isFinishing);
        // Hands the login result back to the quote screen, which then opens the detail of the
        // quote chosen before login.
        shadowOf(quotes).receiveResult(request(login), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Activity detail = next(quotes, FlightDetailActivity.class);
        assertTrue(detail instanceof FlightDetailActivity);
        String shown = allText(detail.getWindow().getDecorView());
        // The detail must show this agent's price after '￥' and the agent's name, so the quote
        // picked before login is kept.
        assertTrue(shown, shown.contains("￥" + agent.price) && shown.contains(agent.name));
        // Strips the '合计:' prefix so the bare total can be matched in the order form's adult fare
        // text, which reads 成人票, then the total, then /人.
        String total = ((TextView) detail.findViewById(R.id.flight_total_ticket_price)).getText().toString().replace("合计:", "");
        click(detail, R.id.btnNextStep);
        Activity form = next(detail, FlightOrderFillActivity.class);
        assertTrue(form instanceof FlightOrderFillActivity && !form.isFinishing());
        String filled = allText(form.getWindow().getDecorView());
        assertTrue(filled, filled.contains(agent.name) && filled.contains("成人票" + total + "/人"));
    }

    /** Round trip: the package quotes show both legs; the form books both and goes to payment. */
    @Test
    public void roundTripBookedFromPackageQuotes() throws Exception {
        Activity main = flightMain();
        ((TabCornerHost) main.findViewById(R.id.tbv)).getTab(1).performClick();
        // With the search tab at index 1 chosen just above, the search opens the round-trip list.
        click(main, R.id.btn_search_flight);
        final Activity listScreen = next(main, FlightRoundwayListActivity.class);
        await(() -> first(list(listScreen), Flight.class) >= 0);
        ListView list = list(listScreen);
        int at = first(list, Flight.class);
        Flight trip = (Flight) list.getAdapter().getItem(at);
        list.performItemClick(row(list, at), at, at);
        final Activity quotes = next(listScreen, FlightRoundwayOtaListActivity.class);
        assertTrue(quotes instanceof FlightRoundwayOtaListActivity);
        final ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        await(() -> first(agents, FlightAgent.class) >= 0);
        String legs = allText(quotes.getWindow().getDecorView());
        // Both legs' flight codes must appear on the quote screen, and again on the order form
        // below.
        assertTrue(legs.contains(trip.go.airCode) && legs.contains(trip.back.airCode));
        Activity form = orderFill(quotes, agents);
        String both = allText(form.getWindow().getDecorView());
        assertTrue(both.contains(trip.go.airCode) && both.contains(trip.back.airCode));
        assertTrue(submit(form) instanceof TTSPaymentActivity);
    }

    /** A shared flight: quotes under its own number and its operator's; booked under its own. */
    @Test
    public void sharedFlightQuotesForBothCarriersThenBooked() throws Exception {
        Activity main = flightMain();
        click(main, R.id.btn_search_flight);
        final Activity listScreen = next(main, FlightMixwayListActivity.class);
        // Waits until the list holds a code-share flight; shared returns -1 until then.
        await(() -> shared(list(listScreen)) >= 0);
        ListView list = list(listScreen);
        int at = shared(list);
        Flight flight = (Flight) list.getAdapter().getItem(at);
        list.performItemClick(row(list, at), at, at);
        final Activity quotes = next(listScreen, FlightShareOtaListActivity.class);
        assertTrue(quotes instanceof FlightShareOtaListActivity);
        // lv_go holds the flight's own quotes and lv_back the operator's; the second list is
        // awaited only after its tab is chosen.
        final ListView own = (ListView) quotes.findViewById(R.id.lv_go), main2 = (ListView) quotes.findViewById(R.id.lv_back);
        await(() -> first(own, FlightAgent.class) >= 0);
        // The clock moves on before each tab click. Tab 1 loads the operator's list, and tab 0 is
        // chosen again before booking from the own list.
        later();
        ((TabCornerHost) quotes.findViewById(R.id.tbv)).getTab(1).performClick();
        await(() -> first(main2, FlightAgent.class) >= 0);
        later();
        ((TabCornerHost) quotes.findViewById(R.id.tbv)).getTab(0).performClick();
        Activity form = orderFill(quotes, own);
        // The order form must show the flight code held in binfo of the code-share entry.
        assertTrue(allText(form.getWindow().getDecorView()).contains(flight.binfo.airCode));
    }

    /** A shared flight opened in the one-way quotes as a price alert's row opens it: the booking names the operator its header shows. */
    @Test
    public void sharedFlightFromAlertRowBookedWithItsOperator() throws Exception {
        Activity main = flightMain();
        click(main, R.id.btn_search_flight);
        final Activity listScreen = next(main, FlightMixwayListActivity.class);
        await(() -> shared(list(listScreen)) >= 0);
        // Takes binfo of the first code-share flight; its cities, code and date fill the parameter
        // below.
        FlightInfo leg = ((Flight) list(listScreen).getAdapter().getItem(shared(list(listScreen)))).binfo;
        FlightOwDetailParam alertRow = new FlightOwDetailParam(); // as FlightReserveDetailActivity.onItemClick fills it
        alertRow.depCity = leg.depCity;
        alertRow.arrCity = leg.arrCity;
        alertRow.airCode = leg.airCode;
        alertRow.goDate = leg.depDate;
        alertRow.searchId = "";
        alertRow.mainCarrierShortName = "";
        alertRow.feedLog = "-1";
        // The one-way quote screen is opened directly with that parameter and a fromSource of 2,
        // not through the flight list.
        final FlightOnewayOtaListActivity quotes = (FlightOnewayOtaListActivity) open(new Intent(main, FlightOnewayOtaListActivity.class)
                .putExtra("flightOwDetailParam", alertRow).putExtra("fromSource", 2));
        final ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        await(() -> first(agents, FlightAgent.class) >= 0);
        // buildCommonParam is called on the first agent quote to get the booking parameter without
        // going on to the order form.
        FlightTTSAVParam booking = (FlightTTSAVParam) quotes.buildCommonParam((FlightAgent) agents.getAdapter().getItem(first(agents, FlightAgent.class)));
        String shown = allText(quotes.getWindow().getDecorView());
        assertTrue(booking.codeShare);
        // The booking must carry a code-share airline that has text and that the header shows next
        // to 实际乘坐-; on failure the message shows both.
        assertTrue(shown + " / " + booking.shareAirLine, booking.shareAirLine.length() > 0 && shown.contains("实际乘坐-") && shown.contains(booking.shareAirLine));
    }

    /**
     * Returns the position of the first Flight whose binfo is present with codeShare 1, or -1 when
     * there is none.
     */
    private static int shared(ListView list) {
        for (int i = 0; i < count(list); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Flight && ((Flight) item).binfo != null && ((Flight) item).binfo.codeShare == 1) return i;
        }
        return -1;
    }

    /** Logged in: a saved passenger is picked from the list and a saved contact fills the contact fields. */
    @Test
    public void loggedInPicksSavedPassengerAndContact() throws Exception {
        logIn("zhangsan", "abc123");
        Activity quotes = quotes();
        ListView agents = (ListView) quotes.findViewById(R.id.lltabBody);
        int at = first(agents, FlightAgent.class);
        agents.performItemClick(row(agents, at), at, agents.getAdapter().getItemId(at));
        // Logged in, the quote click goes on to the order form with no login prompt.
        final Activity form = awaitNext(quotes, FlightOrderFillActivity.class);

        click(form, R.id.btn_add_passenger);
        Activity saved = awaitNext(form, FlightPassengerListActivity.class);
        assertTrue(saved instanceof FlightPassengerListActivity);
        ListView people = list(saved);
        int p = first(people, Passenger.class);
        assertEquals("张三", ((Passenger) people.getAdapter().getItem(p)).name);
        people.performItemClick(row(people, p), p, p);
        click(saved, R.id.btn_finish);
        // The passenger list hands back by starting the order form again. That intent is delivered
        // to the existing form as a new intent, and the looper is idled so the form shows the
        // passenger.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(form, started(saved, FlightOrderFillActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(allText(form.getWindow().getDecorView()).contains("张三"));

        click(form, R.id.btn_add_contact);
        Activity contacts = awaitNext(form, FlightContactSelectActivity.class);
        assertTrue(contacts instanceof FlightContactSelectActivity);
        ListView rows = list(contacts);
        rows.performItemClick(row(rows, 0), 0, 0);
        // The chosen contact comes back as an activity result delivered to the form by hand; its
        // name and phone must fill the contact fields.
        shadowOf(form).receiveResult(request(contacts), shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("张三", text(form, R.id.et_contact_name));
        assertEquals("13800000001", text(form, R.id.et_contact_phone));
    }
}

package com.solronex.gb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;
import com.solronex.pay.TTSPaymentActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Steps shared by the group-buy tests: from the home screen to the deal list, and view lookups. */
abstract class GbSteps extends AppTestBase {

    /** home screen, then its group-buy entry, with the city already chosen once */
    Activity dealList(String city) throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        if (city != null) {
            PreferenceUtils.putString("groupbuy_city_cache", city);
        }
        Activity main = launch();
        main.findViewById(R.id.mod_groupbuy).performClick();
        return next(main, GroupbuyListActivity.class);
    }

    /** the deal list of the city, then the deal whose row shows the word: its detail screen of the given type */
    Activity deal(String city, String word, Class<? extends Activity> type) throws Exception {
        Activity list = dealList(city);
        ListView lv = rows(list, R.id.bounce_list);
        await(() -> texts(lv).contains(word));
        clickRow(lv, word);
        Activity d = next(list, type);
        await(() -> texts(d).contains(word));
        return d;
    }

    /** the verify screen the page opened: phone, code "sent" by SMS, confirm; its result goes back */
    void verifyPhone(Activity page, String phone) throws Exception {
        Activity v = next(page, GroupbuyPhoneVerifyActivity.class);
        ((EditText) v.findViewById(R.id.edPhone)).setText(phone);
        tick();
        v.findViewById(R.id.btnGetVerifyCode).performClick();
        String number = phone.trim(); // the code is sent to the number without the spaces typed around it
        await(() -> server.store().get("uc.codes", number) != null);
        ((EditText) v.findViewById(R.id.edVerifyCode)).setText((String) server.store().get("uc.codes", number));
        tick();
        v.findViewById(R.id.btnSure).performClick();
        await(v::isFinishing);
        back(page, v);
    }

    /** orders copies of the hot-pot deal as a guest who verifies the phone; returns the cashier */
    Activity orderHotPot(int copies, String phone) throws Exception {
        return orderDeal("涮肉", GroupbuyDetailActivity.class, copies, phone);
    }

    Activity orderDeal(String word, Class<? extends Activity> detail, int copies, String phone) throws Exception {
        Activity d = deal("北京", word, detail);
        d.findViewById(R.id.btnBooking).performClick();
        Activity order = next(d, GroupbuyOrderActivity.class);
        for (int i = 1; i < copies; i++) {
            tick();
            clickText(order.findViewById(R.id.numCount), "＋");
        }
        order.findViewById(R.id.btnBooking).performClick();
        verifyPhone(order, phone);
        return next(order, TTSPaymentActivity.class);
    }

    String lastOrderId() {
        List<Object> all = server.store().all("gb.orders");
        return ((JSONObject) all.get(all.size() - 1)).getString("orderId");
    }

    /** home screen's order tab, then its group-buy orders */
    Activity myOrders() throws Exception {
        Activity main = launch();
        ((View) main.findViewById(R.id.mod_order).getParent()).performClick();
        main.findViewById(R.id.il_groupbuy_orders).performClick();
        return next(main, GroupbuyOrderListActivity.class);
    }

    static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError(text + " not shown: " + texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View withTag(View v, Object tag) {
        if (tag.equals(v.getTag(R.id.tag1))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withTag(((ViewGroup) v).getChildAt(i), tag);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** message of the latest alert dialog */
    static String alert() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static ListView rows(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** clicks the first row whose shown texts contain the word */
    static void clickRow(ListView lv, String word) {
        for (int i = 0; i < lv.getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains(word)) {
                lv.performItemClick(row, i, lv.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(word + " not in list: " + texts(lv));
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** the texts of the shown TextViews under the view (list rows included) */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                collect(lv.getAdapter().getView(i, null, lv), sb);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** lets the click guard (500 ms) pass before the next click */

    /** hands the result the child screen set back to the screen that started it */
    void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(request(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

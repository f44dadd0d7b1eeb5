/*
 * Tests group-buy screens reached without the home entry: after a login the voucher row opens a
 * list of three vouchers, and app links passed as MainActivity's intent data open a deal's detail,
 * a city's deal list and a keyword search. Each link test builds its intent in link, which turns
 * the help guide off, lets the main looper run and returns the screen MainActivity started. The
 * checks read shown texts through GbSteps' texts, which joins each visible TextView's text with
 * '|'.
 */
package com.solronex.gb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** My vouchers after logging in on the "我的" tab; links that open a deal and a city's list. */
@RunWith(RobolectricTestRunner.class)
public class GbVoucherAndLinkTest extends GbSteps {

    @Test
    public void myVouchersAfterLogin() throws Exception {
        Activity home = logIn("zhangsan", "abc123");
        await(() -> shown(home.findViewById(R.id.item_vouchers)));
        tick();
        home.findViewById(R.id.item_vouchers).performClick();
        Activity vouchers = next(home, GroupbuyVoucherListActivity.class);
        ListView lv = rows(vouchers, R.id.lvVocuher);
        // Polls until the adapter is set and holds exactly three rows, so the text checks below
        // see every row.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // Because texts joins row texts with '|', the first row must begin with exactly the ¥10
        // voucher text followed by its validity label.
        assertTrue(texts(lv).startsWith("代金券￥10|有效期 "));
        assertTrue(texts(lv).contains("|代金券￥50|"));
    }

    private Activity link(String uri, Class<? extends Activity> type) throws Exception {
        // The help guide is turned off so it does not cover MainActivity, which handles the link's
        // URI.
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class);
        Activity main = open(intent.setData(Uri.parse(uri)));
        // 200 ms of main-looper time lets MainActivity act on the URI and start its screen before
        // next looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return next(main, type);
    }

    @Test
    public void linksOpenADealAndACityList() throws Exception {
        Activity d = link("qunaraphonelife://groupbuy/groupDetail?id=gb3001&city=广州", GroupbuyDetailActivity.class);
        await(() -> texts(d).contains("早茶酒家"));
        assertEquals("￥98", text(d, R.id.txPrice));

        Activity list = link("qunaraphonelife://groupbuy/list?city=杭州", GroupbuyListActivity.class);
        await(() -> texts(rows(list, R.id.bounce_list)).contains("西湖游船"));
        assertTrue(texts(list).contains("杭州"));
    }

    @Test
    public void searchLinkWithoutCitySearchesItsKeywordInTheChosenCity() throws Exception {
        PreferenceUtils.putString("groupbuy_city_cache", "北京");
        // The link carries only the keyword, so the city comes from the cache set just above; the
        // header must report one result for that keyword.
        Activity found = link("qunaraphonelife://groupbuy/search?q=烤鸭", GroupbuyProductListActivity.class);
        await(() -> texts(found).contains("双人烤鸭套餐"));
        assertTrue(texts(found).startsWith("“烤鸭”共1个结果|"));
    }
}

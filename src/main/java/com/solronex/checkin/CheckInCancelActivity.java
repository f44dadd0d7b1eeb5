/*
 * Lists the airlines that offer check-in cancellation, taken from the LuaResult passed in by the
 * check-in screen, and opens the chosen airline's wap site with qOpenWebView. Only beans with a
 * non-empty wapSite become rows, so list positions index the filtered rows, not luaArray. If no
 * airline qualifies, the screen shows a toast and closes.
 */
package com.solronex.checkin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.model.response.checkin.LuaResult;
import com.solronex.utils.DebugLog;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.checkin.CancelAirlineAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qunar.lego.utils.CheckUtils;

public class CheckInCancelActivity extends BaseCheckInActivity {
    private static final String TAG = CheckInCancelActivity.class
            .getSimpleName();
    @ViewInject(id = android.R.id.list)
    private ListView listView;
    private LuaResult luaResult;
    private CancelAirlineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_cancel);
        setTitleBar("取消值机", true);

        // The result is required; without it the screen closes at once.
        luaResult = (LuaResult) getNextData();
        if (luaResult == null) {
            finish();
            DebugLog.log();
            return;
        }
        List<LuaResult.LuaBean> beans = luaResult.data.luaArray;
        List<HashMap<Integer, Object>> airlineItems = new ArrayList<>();
        for (LuaResult.LuaBean bean : beans) {
            HashMap<Integer, Object> map = new HashMap<>(beans.size());
            // Airlines without a wap site are dropped. For example, with three beans where the
            // second has an empty wapSite, the list shows two rows, the first and the third.
            if (CheckUtils.isEmpty(bean.wapSite)) {
                continue;
            }
            map.put(CancelAirlineAdapter.ICON_URL, bean.iconUrl);
            map.put(CancelAirlineAdapter.COMPANY_NAME, bean.airCompanyName);
            map.put(CancelAirlineAdapter.COMPANY_ENGLISH_NAME, bean.airCompanyEName);
            map.put(CancelAirlineAdapter.WAP_SITE, bean.wapSite);
            // Every row gets an empty extra text.
            map.put(CancelAirlineAdapter.EXTRA_TEXT, "");
            airlineItems.add(map);
        }
        // Closing when nothing qualifies avoids showing an empty list; the toast says that no
        // airline currently allows cancelling check-in.
        if (airlineItems.size() == 0) {
            showToast("暂时没有可取消值机的航空公司");
            finish();
            return;
        }
        adapter = new CancelAirlineAdapter(getApplicationContext(), airlineItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(CheckInCancelActivity.this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        super.onItemClick(parent, view, position, id);
        // The rows were built as maps in onCreate, which is why the unchecked cast is suppressed.
        HashMap<Integer, Object> map = (HashMap<Integer, Object>) adapter
                .getItem(position);
        String wapSite = (String) map.get(CancelAirlineAdapter.WAP_SITE);
        // An empty site only logs a warning; otherwise the site is opened.
        if (TextUtils.isEmpty(wapSite)) {
            DebugLog.logWarn();
        } else {
            qOpenWebView(wapSite);
        }
    }
}

/*
 * Lists recommended apps. onCreate binds an adapter over the apps list and sends an APP_RECOM
 * request, onMsgSearchComplete replaces that list with the reply's apps and notifies the adapter,
 * and a tap opens the tapped app's url in the web view. The adapter and the click handler both
 * index into the same apps list, so a row's position is its index there.
 */
package com.solronex;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.model.param.BaseParam;
import com.solronex.model.response.QunarRecommendResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;
import java.util.List;

/** 应用推荐: the apps that APP_RECOM lists; a tap opens the app's page. */
public class QunarRecommendActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.list)
    private ListView listView;
    @ViewInject(id = R.id.tv_empty)
    private TextView emptyView;

    /**
     * Backing list for the adapter and onItemClick; it is only replaced as a whole when a reply
     * arrives.
     */
    private final List<QunarRecommendResult.QunarRecommendData.AppInfo> apps = new ArrayList<QunarRecommendResult.QunarRecommendData.AppInfo>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; both text fields are rewritten, so no earlier app's text
            // remains.
            View view = convertView != null ? convertView : View.inflate(QunarRecommendActivity.this, R.layout.qunar_recommend_item, null);
            QunarRecommendResult.QunarRecommendData.AppInfo app = apps.get(position);
            ((TextView) view.findViewById(R.id.tv_name)).setText(app.appName);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(app.appDesc);
            return view;
        }
    };

    @Override
    protected boolean needLoginRequset() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qunar_recommend);
        setTitleBar(getString(R.string.about_apps), true);
        listView.setAdapter(adapter);
        // The activity itself is the click listener; see onItemClick.
        listView.setOnItemClickListener(this);
        // APP_RECOM takes no fields, so an empty anonymous BaseParam is sent, with the BLOCK
        // request feature and the reply going to mHandler.
        Request.startRequest(new BaseParam() {
            private static final long serialVersionUID = 1L;
        }, ServiceMap.APP_RECOM, mHandler, Request.RequestFeature.BLOCK);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QunarRecommendResult.QunarRecommendData.AppInfo app = apps.get(position);
        // An app with a null or empty url is not opened; the tap is ignored.
        if (app.url != null && app.url.length() > 0) {
            qOpenWebView(app.url, app.appName);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // Replies for other services reaching this handler are ignored here.
        if (param.key == ServiceMap.APP_RECOM) {
            QunarRecommendResult result = (QunarRecommendResult) param.result;
            // The list is cleared before the status is checked, so a nonzero code, missing data or
            // missing appInfo leaves it empty and shows the empty view instead of keeping older
            // rows.
            apps.clear();
            if (result.bstatus.code == 0 && result.data != null && result.data.appInfo != null) {
                apps.addAll(result.data.appInfo);
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Lists the routes from the JourneyResult handed over by the agreement step. Tapping a route whose
 * tagged type is 0 sends a type 1 request to the result's btnRequest, carrying the shared extra
 * and that route's submit data. Any success is handed to startNextLua as a PickerSeatResult for
 * PickerSeatActivity.
 */
package com.solronex.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.model.response.checkin.JourneyResult;
import com.solronex.model.response.checkin.PickerSeatResult;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;
import com.solronex.utils.inject.ViewInject;

public class JourneyActivity extends BaseCheckInActivity {
    @ViewInject(id = android.R.id.list)
    private ListView listView;
    JourneyResult journeyResult;
    JourneyAdapter adapter;

    @Override
    protected final void onLuaSuccess(int type, String json, LuaMsg msg,
            LuaRunnerResult result) {
        startNextLua(json, PickerSeatResult.class, PickerSeatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_journey);
        setFlipEnabled(false);
        setTitleBar("在线值机", true);
        journeyResult = (JourneyResult) getNextData();
        // The route list needs the journey result; without it the screen closes.
        if (journeyResult == null) {
            finish();
            return;
        }
        adapter = new JourneyAdapter(getApplicationContext(),
                journeyResult.data.routes, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(JourneyActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Type and position are read from tags on the clicked view rather than from the position
        // argument, so the route used is the one whose index is tagged on that view.
        int type = (Integer) ViewTagUtils.getTag(JourneyAdapter.TYPE_TAG_KEY, view);
        int pos = (Integer) ViewTagUtils.getTag(JourneyAdapter.POSITION_TAG_KEY,
                view);
        JourneyResult.Route route = (JourneyResult.Route) adapter.getItem(pos);
        // Only type 0 sends a request; other tagged types are ignored here.
        if (type == 0) {
            String url = journeyResult.data.btnRequest;
            // The body has two keys, extra holding the result's extra value and routes holding the
            // chosen route's submit data.
            JSONObject param = new JSONObject();
            param.put("extra", journeyResult.data.extra);
            param.put("routes", route.submit);
            startLuaRequest(1, url,
                    param.toJSONString());
        }
    }

}

/*
 * Opens flight status details for a tapped followed flight, started for a result with request code
 * 0.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.param.flight.FlightStatusDetailParam;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;

/** 点击关注的航班，打开航班动态详情；返回后刷新关注列表 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightStatusCollectListActivity activity;

    AttentionItemClickListener(FlightStatusCollectListActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies only the fields the detail screen is given: flight number, date and the two cities.
     */
    static FlightStatusDetailParam toDetailParam(FlightStatusAttention attention) {
        FlightStatusDetailParam param = new FlightStatusDetailParam();
        param.flightNo = attention.flightNo;
        param.date = attention.date;
        param.depCity = attention.depCity;
        param.arrCity = attention.arrCity;
        return param;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof FlightStatusAttention) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("FlightStatusDetailParam", toDetailParam((FlightStatusAttention) item));
            // The parameter travels under the "FlightStatusDetailParam" key; rows of other types
            // open nothing.
            activity.qStartActivityForResult(FlightStatusDetailActivity.class, bundle, 0);
        }
    }
}

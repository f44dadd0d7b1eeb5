/*
 * Opens flight status detail when a followed flight in the fragment's list is tapped. The item is
 * kept on the fragment as pendingAttention and turned into a detail parameter by
 * AttentionItemClickListener.toDetailParam. It is sent under the key FlightStatusDetailParam with
 * request code 2.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;

/** 点击关注的航班，打开航班动态详情 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
    private final FlightStatusFragment fragment;

    ItemClickHandler(FlightStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows whose item is not a followed flight, such as a header or a null item, are ignored.
        if (item instanceof FlightStatusAttention) {
            // The item is stored on the fragment, where it stays available after the detail screen
            // starts.
            fragment.pendingAttention = (FlightStatusAttention) item;
            Bundle bundle = new Bundle();
            bundle.putSerializable("FlightStatusDetailParam", AttentionItemClickListener.toDetailParam(fragment.pendingAttention));
            fragment.qStartActivityForResult(FlightStatusDetailActivity.class, bundle, 2);
        }
    }
}

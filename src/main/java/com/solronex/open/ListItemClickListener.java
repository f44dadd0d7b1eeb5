/*
 * Item click listener that looks up the clicked row through the AdapterView, so extra rows added
 * by a wrapping adapter are filtered out by their type. It opens the url in the activity's web
 * view after substituting the result's uparam.
 */
package com.solronex.open;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.model.response.open.LocalifeListResult;

/** A row of the local-life list opens its page; header and load-more rows are skipped. */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final LocalLifeListActivity activity;
    private final LocalifeListResult result;

    public ListItemClickListener(LocalLifeListActivity activity, LocalifeListResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof LocalifeListItem)) {
            return;
        }
        String url = ((LocalifeListItem) item).url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String uparam = result.data == null ? null : result.data.uparam;
        // ${uparam} is replaced only when uparam is non-empty; otherwise the url opens with the
        // placeholder left in place.
        if (!TextUtils.isEmpty(uparam)) {
            url = url.replace("${uparam}", uparam);
        }
        activity.qOpenWebView(url);
    }
}

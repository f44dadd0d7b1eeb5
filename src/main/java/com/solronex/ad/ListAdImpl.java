package com.solronex.ad;

import android.app.Activity;
import android.widget.BaseAdapter;

/** A list's ad row; the list is redrawn when the ad comes or goes. */
public class ListAdImpl extends AdItem {
    private final BaseAdapter adapter;
    private final Activity activity;

    public ListAdImpl(BaseAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    protected void onChanged() {
        if (!activity.isFinishing()) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Presents the wrapped adapter's rows shifted down by one while the ad item reports loaded, with
 * the ad view as row 0. Changes in the wrapped adapter are forwarded through a registered
 * observer. The ad item from AdUtils.createListAd receives this adapter. Every position method
 * maps through offset(), which is 1 or 0 by the ad's load state at the time of the call.
 */
package com.solronex.ad;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Wraps a list's adapter and puts the ad row first once an ad has loaded. */
public class AdInsertAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    private final AdItem adItem;

    public AdInsertAdapter(BaseAdapter adapter, Activity activity, AdUtils.AdType type, String dep, String arr) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
        adItem = AdUtils.createListAd(type, this, activity, dep, arr);
    }

    private int offset() {
        return adItem.isLoaded() ? 1 : 0;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + offset();
    }

    @Override
    public Object getItem(int position) {
        if (position < offset()) {
            return adItem;
        }
        return adapter.getItem(position - offset());
    }

    @Override
    public long getItemId(int position) {
        // The ad row gets id -1; other ids come unchanged from the wrapped adapter.
        return position < offset() ? -1 : adapter.getItemId(position - offset());
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is counted whether or not the ad has loaded, since ListView reads the
        // type count once when the adapter is set.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < offset()) {
            // The ad row takes the first type past the wrapped adapter's range: with 2 wrapped
            // types, rows use 0 and 1 and the ad uses 2, for a count of 3.
            return adapter.getViewTypeCount();
        }
        return adapter.getItemViewType(position - offset());
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The ad row is never enabled, so list item clicks never reach it.
        return position >= offset() && adapter.isEnabled(position - offset());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < offset()) {
            AdViewQunar ad = adItem.getAdView();
            // The single ad view may still sit in another parent from an earlier layout, and a
            // view can have only one parent, so it is detached first.
            if (ad.getParent() instanceof ViewGroup && ad.getParent() != parent) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            return ad;
        }
        // convertView is passed on unchecked; it is never the ad view because the ad row has its
        // own view type.
        return adapter.getView(position - offset(), convertView, parent);
    }
}

/*
 * Gives the banner pager one image fragment per item and hands each item over as a fragment
 * argument.
 */
package com.solronex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/** One BannerImageFragment per home banner. */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Serializable> items;

    public BannerPagerAdapter(FragmentManager fm, List<? extends Serializable> items) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 and the pager shows nothing.
        this.items = items == null ? new ArrayList<Serializable>() : items;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call; the state adapter restores saved fragments itself.
        BannerImageFragment fragment = new BannerImageFragment();
        Bundle args = new Bundle();
        // The item goes through the arguments bundle, hence the Serializable bound, so it survives
        // when the fragment is recreated.
        args.putSerializable("image", items.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

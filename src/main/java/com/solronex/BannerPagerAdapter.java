package com.solronex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solronex.model.response.HomeRecommendResult;

import java.util.ArrayList;
import java.util.List;

/** One BannerImageFragment per home banner. */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {
    private final List<HomeRecommendResult.HomeRecommendItem> items;

    public BannerPagerAdapter(FragmentManager fm, List<HomeRecommendResult.HomeRecommendItem> items) {
        super(fm);
        this.items = items == null ? new ArrayList<HomeRecommendResult.HomeRecommendItem>() : items;
    }

    @Override
    public Fragment getItem(int position) {
        BannerImageFragment fragment = new BannerImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("image", items.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

/*
 * Gives the recommendation pager one page per flight, each page a new fragment that receives its
 * flight item in its arguments.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solronex.model.response.railway.RecommendFlightResult;
import com.solronex.view.railway.RailwayRecommendFlightFragment;

import java.util.ArrayList;
import java.util.List;

/** 推荐机票，一页一张。 */
class RecommendFlightPagerAdapter extends FragmentStatePagerAdapter {
    private final List<RecommendFlightResult.RecommendFlightItem> flights;

    RecommendFlightPagerAdapter(FragmentManager fm, List<RecommendFlightResult.RecommendFlightItem> flights) {
        super(fm);
        // A null list gives an empty pager, with a count of 0, instead of failing in getCount.
        this.flights = flights == null ? new ArrayList<RecommendFlightResult.RecommendFlightItem>() : flights;
    }

    /**
     * FragmentStatePagerAdapter calls this when it needs a fragment for a page. The item goes in
     * under the key RecommendFlightItem, must be Serializable for putSerializable, and travels in
     * the arguments, so it survives the fragment being recreated.
     */
    @Override
    public Fragment getItem(int position) {
        RailwayRecommendFlightFragment fragment = new RailwayRecommendFlightFragment();
        Bundle args = new Bundle();
        args.putSerializable("RecommendFlightItem", flights.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return flights.size();
    }
}

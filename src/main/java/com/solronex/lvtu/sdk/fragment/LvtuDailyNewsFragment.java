/*
 * Fragment form of the daily-news list. It inflates the same layout as LvtuDailyFrameLayout and
 * attaches a DailyNewsAdapter that starts with no data. It then requests picture-magazine info for
 * a fixed timestamp. Both request callbacks are empty, so the result never reaches the adapter.
 */
package com.solronex.lvtu.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.model.DialyPictureInfo;
import com.solronex.lvtu.sdk.ui.adapter.DailyNewsAdapter;

import java.util.List;

public class LvtuDailyNewsFragment extends LvtuBaseFragment {

    private ListView mListView2;
    private DailyNewsAdapter mAdapter;
    private List<DialyPictureInfo> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lvtu_fragment_dailynews, container, false);
        // The lookup goes through the inflated view, because the fragment's own view isn't set
        // until onCreateView returns.
        mListView2 = (ListView) findViewById(view, R.id.listview_daily);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is built with a null list, so the list shows whatever DailyNewsAdapter shows
        // for no data.
        mAdapter = new DailyNewsAdapter(getActivity(), null, mListView2);
        mListView2.setAdapter(mAdapter);
        // Neither completion nor failure touches mAdapter or mList, so the list keeps its null
        // data whatever the server returns.
        LvtuProtocol.getPicMagzineInfo("2013-12-19 00:00:00", new LvtuProtocol$onUnitCallback<List<DialyPictureInfo>>() {
            @Override
            public void onCompleted(List<DialyPictureInfo> list) {

            }

            @Override
            public void onFailure() {

            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}

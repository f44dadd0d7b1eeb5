package com.solronex.lvtu.sdk.fragment;

import android.os.Bundle;

import com.solronex.lvtu.LvtuWebApiFilter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Search results for the destination given in the "instantSearch" bundle; a result chosen on the
 * page goes back like the city selector's (RESULT_OK with "CityReselect").
 */
public class LvtuSearchDetailFragment extends LvtuCitySelectorFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle search = getActivity().getIntent().getBundleExtra(LvtuMainFragment.MainFragmentInstantSearch);
        NameValuePair[] pairs = null;
        if (search != null) {
            pairs = new NameValuePair[search.size()];
            int i = 0;
            for (String key : search.keySet()) {
                pairs[i++] = new BasicNameValuePair(key, String.valueOf(search.get(key)));
            }
        }
        getActivity().getIntent().putExtra("LvtuUrl", LvtuWebApiFilter.getIndex(pairs));
    }
}

package com.solronex.gb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GbListTest extends AppTestBase {

    private Activity home() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        PreferenceUtils.putString("groupbuy_city_cache", "北京");
        Activity main = launch();
        main.findViewById(R.id.mod_groupbuy).performClick();
        return next(main);
    }

    @Test
    public void listsDealsOfTheCity() throws Exception {
        final Activity list = home();
        assertTrue(list instanceof GroupbuyListActivity);
        final ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.bounce_list)).getRefreshableView();
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        System.out.println("COUNT " + lv.getAdapter().getCount());
    }
}

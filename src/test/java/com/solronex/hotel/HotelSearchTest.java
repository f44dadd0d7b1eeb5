package com.solronex.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.AppTestBase;
import com.solronex.R;
import com.solronex.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hotel search from the home screen: search form, list. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest extends AppTestBase {

    private Activity searchScreen() throws Exception {
        PreferenceUtils.put("isShowHelp#2013-10-28", false);
        Activity home = launch();
        home.findViewById(R.id.mod_hotel).performClick();
        return next(home);
    }

    private Activity list(Activity search, String keyword) throws Exception {
        ((TextView) search.findViewById(R.id.tx_keyword)).setText(keyword);
        search.findViewById(R.id.btn_search_hotel).performClick();
        AlertDialog dawn = ShadowAlertDialog.getLatestAlertDialog();
        if (dawn != null && dawn.isShowing()) {
            dawn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Activity list = next(search);
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void searchShowsHotelsOfTheCity() throws Exception {
        Activity search = searchScreen();
        assertTrue(search instanceof HotelSearchActivity);
        Activity list = list(search, "");
        ListView lv = (ListView) list.findViewById(android.R.id.list);
        assertTrue(lv.getAdapter().getCount() > 0);
    }
}

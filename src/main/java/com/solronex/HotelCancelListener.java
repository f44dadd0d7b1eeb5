/*
 * Cancel choice of the early-hours question: opens the hotel list with the dates the caller
 * already put in the param, left unchanged.
 */
package com.solronex;

import android.content.DialogInterface;

import com.solronex.hotel.HotelListActivity;
import com.solronex.model.param.hotel.HotelListParam;

/** Keeps the one night from today to tomorrow and opens the nearby hotels. */
public class HotelCancelListener implements DialogInterface.OnClickListener {
    private final LocalifeMainFragment fragment;
    private final HotelListParam param;

    public HotelCancelListener(LocalifeMainFragment fragment, HotelListParam param) {
        this.fragment = fragment;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HotelListActivity.launch(fragment, param, false);
    }
}

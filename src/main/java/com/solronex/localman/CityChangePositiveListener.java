/*
 * Switches the home page to the located city by saving the city's code and replaying the
 * city-picker result.
 */
package com.solronex.localman;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solronex.localman.store.CitySelectionStore;

/** 切到定位出的城市: 存为所选城市, 与从城市列表选回一样重新加载首页 */
public class CityChangePositiveListener implements DialogInterface.OnClickListener {
    private final LocalmanMainActivity activity;

    public CityChangePositiveListener(LocalmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without located info there is no city to switch to, so the dialog just closes.
        if (activity.ipInfo == null) {
            return;
        }
        CitySelectionStore.save("city", activity.ipInfo.cityCode);
        // Calls onActivityResult directly with request code 11 and RESULT_OK, taking the same path
        // as a result from the city list.
        activity.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("cityName", activity.ipInfo.city));
    }
}

/*
 * Click listener tied to one LocalLifeListActivity. It copies the current city, coordinates, fetch
 * city and category from the activity's listParam into a new LocalifeCommonParam before launching.
 */
package com.solronex.open;

import android.view.View;

import com.solronex.model.param.open.LocalifeCommonParam;

/** "回到身边": opens the nearby home page for the list's place and closes the list. */
public class BackToLocalListener implements View.OnClickListener {
    private final LocalLifeListActivity activity;

    public BackToLocalListener(LocalLifeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalifeCommonParam param = new LocalifeCommonParam();
        // With no listParam, the main page is launched with an empty param. finish runs after the
        // launch, so the list activity leaves the back stack.
        if (activity.listParam != null) {
            param.currCity = activity.listParam.currCity;
            param.currxy = activity.listParam.currxy;
            param.fetchCity = activity.listParam.fetchCity;
            param.cat = activity.listParam.cat;
        }
        LocalLifeMainActivity.launch(activity, param);
        activity.finish();
    }
}

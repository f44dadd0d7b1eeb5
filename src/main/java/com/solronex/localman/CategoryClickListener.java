/*
 * Opens LocalmanListActivity for the tapped category, with new list parameters built from the home
 * page's city and the category code.
 */
package com.solronex.localman;

import android.os.Bundle;
import android.view.View;

import com.solronex.localman.param.LocalmanListParam;
import com.solronex.localman.response.LocalmanHomeResult.ServiceCategoryData;

/** 首页的品类格子: 打开本城市该品类的当地人列表 */
public class CategoryClickListener implements View.OnClickListener {
    private final LocalmanMainActivity activity;
    private final ServiceCategoryData category;

    public CategoryClickListener(LocalmanMainActivity activity, ServiceCategoryData category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        LocalmanListParam param = new LocalmanListParam();
        // The city is read from the home parameters at click time, so a city change on the home
        // page applies to later taps.
        param.cityCode = activity.homeParam.cityCode;
        param.serviceCategory = category.code;
        Bundle bundle = new Bundle();
        bundle.putSerializable("LocalmanListParam", param);
        // The category name travels beside the parameters, under its own key.
        bundle.putString("serviceCategoryName", category.name);
        activity.qStartActivity(LocalmanListActivity.class, bundle);
    }
}

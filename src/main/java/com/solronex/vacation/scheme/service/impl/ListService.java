/*
 * Opens the product list. It takes the search text from "query" and the departure city from "dep".
 * When dep is missing, it falls back to the city cached in preferences, and to "北京" if nothing is
 * cached.
 */
package com.solronex.vacation.scheme.service.impl;

import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.PreferenceUtils;
import com.solronex.vacation.VacationProductListActivity;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.scheme.service.VacationService;

import java.util.Map;

/** 产品列表：query 目的地/关键字，dep 出发城市（缺省用缓存的城市） */
public class ListService implements VacationService {
    private static final ListService INSTANCE = new ListService();

    public static ListService getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ActivityLauncher launcher, Map<String, String> params) {
        VacationProductListParam param = new VacationProductListParam();
        // query may be null and is passed on as is.
        param.query = params == null ? null : params.get("query");
        String dep = params == null ? null : params.get("dep");
        // A blank value counts as missing: dep "  " uses the cached city just like an absent dep.
        if (dep == null || dep.trim().length() == 0) {
            dep = PreferenceUtils.getString("vacation_city_cache", "北京");
        }
        param.dep = dep;
        VacationProductListActivity.launch(launcher, param);
    }
}

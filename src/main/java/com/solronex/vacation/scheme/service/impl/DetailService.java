/*
 * Opens a product detail page from the "id" and optional "tId" link parameters.
 */
package com.solronex.vacation.scheme.service.impl;

import com.solronex.utils.ActivityLauncher;
import com.solronex.vacation.VacationProductDetailActivity;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.scheme.service.VacationService;

import java.util.Map;

/** 产品详情：id 产品id，tId 团期id */
public class DetailService implements VacationService {
    private static final DetailService INSTANCE = new DetailService();

    public static DetailService getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ActivityLauncher launcher, Map<String, String> params) {
        // Without a product id nothing opens and the call returns silently.
        if (params == null || params.get("id") == null) {
            return;
        }
        VacationProductDetailParam param = new VacationProductDetailParam();
        param.pId = params.get("id");
        // This may be null, and the detail page then gets no tId.
        param.tId = params.get("tId");
        VacationProductDetailActivity.start(launcher, param);
    }
}

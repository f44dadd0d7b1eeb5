/*
 * Opens the vacation home page. It ignores any link parameters and uses a single shared stateless
 * instance.
 */
package com.solronex.vacation.scheme.service.impl;

import com.solronex.utils.ActivityLauncher;
import com.solronex.vacation.VacationMainActivity;
import com.solronex.vacation.scheme.service.VacationService;

import java.util.Map;

/** 度假首页 */
public class IndexService implements VacationService {
    private static final IndexService INSTANCE = new IndexService();

    public static IndexService getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ActivityLauncher launcher, Map<String, String> params) {
        // The params argument is not used here.
        launcher.qStartActivity(VacationMainActivity.class);
    }
}

/*
 * Opens the channel route list. It builds a VacationChannelSearchParam from the link parameters,
 * puts it in a Bundle under that param's TAG, and starts VacationChannelActivity through the
 * launcher. A missing area falls back to "domestic".
 */
package com.solronex.vacation.scheme.service.impl;

import android.os.Bundle;

import com.solronex.utils.ActivityLauncher;
import com.solronex.vacation.VacationChannelActivity;
import com.solronex.vacation.param.VacationChannelSearchParam;
import com.solronex.vacation.scheme.service.VacationService;

import java.util.Map;

/** 频道线路列表：area（around 周边、aboard 出境，其余国内），dep 出发城市 */
public class ChannelService implements VacationService {
    /**
     * Single shared instance, because the handler keeps no state.
     */
    private static final ChannelService INSTANCE = new ChannelService();

    public static ChannelService getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ActivityLauncher launcher, Map<String, String> params) {
        VacationChannelSearchParam param = new VacationChannelSearchParam();
        String area = params == null ? null : params.get("area");
        // A null params map or a missing area gives "domestic"; any other value is passed through
        // as given.
        param.area = area == null ? "domestic" : area;
        // departure is set only when dep is present, so otherwise the param keeps its own default.
        if (params != null && params.get("dep") != null) {
            param.departure = params.get("dep");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(VacationChannelSearchParam.TAG, param);
        launcher.qStartActivity(VacationChannelActivity.class, bundle);
    }
}

/*
 * Handles one vacation scheme action by opening a page with the link's parameters.
 */
package com.solronex.vacation.scheme.service;

import com.solronex.utils.ActivityLauncher;

import java.util.Map;

/**
 * 度假scheme中一个动作的处理：用链接参数打开对应页面
 */
public interface VacationService {
    /**
     * params may be null, and each implementation decides what to do without it.
     */
    void handle(ActivityLauncher launcher, Map<String, String> params);
}

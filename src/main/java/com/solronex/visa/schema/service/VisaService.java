/*
 * Contract for each visa scheme action: open a page using the given launcher and the link's
 * parameter map.
 */
package com.solronex.visa.schema.service;

import com.solronex.utils.ActivityLauncher;

import java.util.Map;

/**
 * 签证scheme中一个动作的处理：用链接参数打开对应页面
 */
public interface VisaService {
	void handle(ActivityLauncher launcher, Map<String, String> params);
}

/*
 * Scheme handler that opens the visa home screen and ignores any link parameters.
 */
package com.solronex.visa.schema.service.impl;

import com.solronex.utils.ActivityLauncher;
import com.solronex.visa.VisaMainActivity;
import com.solronex.visa.schema.service.VisaService;

import java.util.Map;

/** 签证首页 */
public class VisaIndexServices implements VisaService {
	/**
	 * Single shared instance; the class holds no state.
	 */
	private static final VisaIndexServices INSTANCE = new VisaIndexServices();

	public static VisaIndexServices getInstance() {
		return INSTANCE;
	}

	@Override
	public void handle(ActivityLauncher launcher, Map<String, String> params) {
		launcher.qStartActivity(VisaMainActivity.class);
	}
}

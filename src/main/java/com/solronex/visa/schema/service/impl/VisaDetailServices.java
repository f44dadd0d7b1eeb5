/*
 * Scheme handler that opens the visa product detail page. It builds a VacationProductDetailParam
 * from the link's id and visaType and passes it in the launch bundle.
 */
package com.solronex.visa.schema.service.impl;

import android.os.Bundle;

import com.solronex.utils.ActivityLauncher;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.visa.VisaProductDetailActivity;
import com.solronex.visa.schema.service.VisaService;

import java.util.Map;

/** 签证详情：id 产品id，visaType 签证类型 */
public class VisaDetailServices implements VisaService {
	/**
	 * Single instance created eagerly; the class holds no state.
	 */
	private static final VisaDetailServices INSTANCE = new VisaDetailServices();

	public static VisaDetailServices getInstance() {
		return INSTANCE;
	}

	@Override
	public void handle(ActivityLauncher launcher, Map<String, String> params) {
		// Without params or an id, the link is dropped with no message.
		if (params == null || params.get("id") == null) {
			return;
		}
		VacationProductDetailParam param = new VacationProductDetailParam();
		param.pId = params.get("id");
		// A missing visaType defaults to 签证.
		param.visaType = params.get("visaType") == null ? "签证" : params.get("visaType");
		Bundle bundle = new Bundle();
		bundle.putSerializable("VacationProductDetailParam", param);
		launcher.qStartActivity(VisaProductDetailActivity.class, bundle);
	}
}

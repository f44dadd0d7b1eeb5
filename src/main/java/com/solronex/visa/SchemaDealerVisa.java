/*
 * Routes a scheme action to the VisaSchemaEnum constant with exactly that name, whose service
 * opens the page using the host launcher and the link parameters.
 */
package com.solronex.visa;

import com.solronex.SchemaDealer;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.DebugLog;
import com.solronex.vacation.util.StringUtils;
import com.solronex.visa.enums.VisaSchemaEnum;

import java.util.Map;

/**
 * 签证scheme：把动作交给同名VisaSchemaEnum常量的服务（index 首页、detail 详情）；未知动作只记日志。
 */
public class SchemaDealerVisa implements SchemaDealer {
	private final ActivityLauncher host;

	public SchemaDealerVisa(ActivityLauncher host) {
		this.host = host;
	}

	@Override
	public void deal(String action, Map<String, String> params) {
		if (StringUtils.isEmpty(action)) {
			DebugLog.logWarning();
			return;
		}
		try {
			// valueOf matches case-sensitively; an unknown action throws IllegalArgumentException,
			// caught below, so the link is dropped after an error log.
			VisaSchemaEnum.valueOf(action).getService().handle(host, params);
		} catch (IllegalArgumentException e) {
			DebugLog.logError();
		}
	}
}

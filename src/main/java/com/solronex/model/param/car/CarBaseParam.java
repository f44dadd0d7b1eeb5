/*
 * Shared base for car request parameters; the constructor fills uuid from the user session when
 * logged in and leaves it null otherwise.
 */
package com.solronex.model.param.car;

import com.solronex.model.param.BaseParam;
import com.solronex.utils.session.UserSession;

/**
 * 租车接口的公共参数，登录时带上用户的uuid
 */
public abstract class CarBaseParam extends BaseParam {

	private static final long serialVersionUID = 1L;

	public String uuid;

	public CarBaseParam() {
		super();
		if (UserSession.init().isLoggedIn()) {
			uuid = UserSession.init().getUuid();
		}
	}

}

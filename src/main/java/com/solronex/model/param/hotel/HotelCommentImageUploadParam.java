/*
 * Carries user identity for a comment image upload. The constructor copies userName, uuid and
 * userId from UserSession when a user is logged in; otherwise all three stay null.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.session.UserSession;

public class HotelCommentImageUploadParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public String userName;
	public String uuid;
	public String userId;
	
	public HotelCommentImageUploadParam(){
		UserSession.init();
		if(UserSession.isLogin()){
			UserSession.init();
			userName = UserSession.getUserName();
			UserSession.init();
			uuid = UserSession.getUuid();
			UserSession.init();
			userId = UserSession.getUserId();
		}
	}
	
}

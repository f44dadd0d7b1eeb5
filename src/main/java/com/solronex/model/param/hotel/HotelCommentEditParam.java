/*
 * Identifies the order and hotel whose comment is being edited. The constructor fills userName and
 * uuid from UserSession only when a user is logged in and leaves both null otherwise.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.session.UserSession;

public class HotelCommentEditParam extends BaseCommonParam {


	private static final long serialVersionUID = 1128956830514550980L;
	public String orderNo;
	public String hotelSeq;

	public String userName;
	public String uuid;
	
	public HotelCommentEditParam(){
		UserSession.init();
		if(UserSession.isLogin()){
			UserSession.init();
			userName = UserSession.getUserName();
			UserSession.init();
			uuid = UserSession.getUuid();
		}
	}
	
}

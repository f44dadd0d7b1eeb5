/*
 * Carries a comment to publish for a hotel order: check-in time, score, text and image entries.
 * The constructor copies userName and uuid from UserSession only when a user is logged in.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.hotel.HotelCommentImageUploadResult;
import com.solronex.utils.session.UserSession;

import java.util.List;

public class HotelCommentPublishParam extends BaseCommonParam {

	private static final long serialVersionUID = 1128956830514550980L;
	public String orderNo;
	public String hotelSeq;
	public long commentId;
	public String checkIn;	//住店时间
	public int score;		//打分
	public String comment;	//评论内容
	/**
	 * Uses the image upload result's own data type, so entries from an upload response can be
	 * attached without conversion.
	 */
	public List<HotelCommentImageUploadResult.HotelCommentImageUploadData> imgs;

	public String userName;
	public String uuid;
	
	public HotelCommentPublishParam(){
		UserSession.init();
		if(UserSession.isLogin()){
			UserSession.init();
			userName = UserSession.getUserName();
			UserSession.init();
			uuid = UserSession.getUuid();
		}
	}
	
}

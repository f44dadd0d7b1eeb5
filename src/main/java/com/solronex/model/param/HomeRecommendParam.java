/*
 * Home recommendation parameter that extends BaseParam directly, so unlike the BaseCommonParam
 * subclasses it has no cat field.
 */
package com.solronex.model.param;

import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.UserSession;

public class HomeRecommendParam extends BaseParam {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Here currxy is built as longitude then latitude, the reverse of HomeLocalLifeParam, before
	 * this body runs.
	 */
	public HomeRecommendParam()
	{
		UserSession.refresh();
		this.userName = UserSession.getUserName();
		UserSession.refresh();
		this.uuid = UserSession.getUuid();
	}
	
	//lon,lat
	public String currxy = LocationHelper.getLastLocation()==null?"":
		LocationHelper.getLastLocation().getLongitude()+","+
			LocationHelper.getLastLocation().getLatitude();
	public String userName;
	public String uuid;
}

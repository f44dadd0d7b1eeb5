/*
 * Home local-life request parameter filled at construction from UserSession and the last known
 * location.
 */
package com.solronex.model.param;

import com.solronex.utils.LocationHelper;
import com.solronex.utils.session.UserSession;

public class HomeLocalLifeParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Field initializers run before this body, so currxy is already set as "latitude,longitude"
	 * from the last location, or to empty when there is none.
	 */
	public HomeLocalLifeParam()
	{
		UserSession.refresh();
		this.userName = UserSession.getUserName();
		UserSession.refresh();
		this.uuid = UserSession.getUuid();
		// Every instance gets pageCode 402 and an empty extraParam.
		this.pageCode = 402;
		this.extraParam = "";
	}
	
	//lat,lon
	public String currxy = LocationHelper.getLastLocation()==null?"":
		LocationHelper.getLastLocation().getLatitude()+","+
			LocationHelper.getLastLocation().getLongitude();
	public String userName;
	public String uuid;
	public int pageCode;
	public String extraParam;
}

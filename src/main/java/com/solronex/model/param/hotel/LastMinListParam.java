/*
 * Holds the request for a last-minute hotel list: paging, city, coordinates and the inherited
 * filters. The constructor seeds the device coordinates from LocationHelper's last fix,
 * putCopyData copies query fields in place, and putFilterParam returns a new copy with price,
 * level and sort from a filter object.
 */
package com.solronex.model.param.hotel;

import android.location.Location;

import com.solronex.utils.LocationHelper;

public class LastMinListParam extends HotelFilterParam implements Cloneable {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "LastMinListParam";
	
	public String city;
	public String cityUrl;
	
	public String getCity()
    {
        return null;
    }
    public int start = 0;
	public int num = 15;
	
	/**
	 * Unlike the hotel list request, this is mutable and copied by putCopyData.
	 */
	public int coordConvert = 2;
	
	public String latitude;
	public String longitude;
	
	public String currLatitude;
	public String currLongitude;
	
	/**
	 * With no last fix, the device coordinates stay null; otherwise they hold the latitude and
	 * longitude as decimal strings.
	 */
	public LastMinListParam() {
		Location lastLocation = LocationHelper.getLastLocation();
		if (lastLocation != null) {
			currLatitude = String.valueOf(lastLocation.getLatitude());
			currLongitude =  String.valueOf(lastLocation.getLongitude());	
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}


	/**
	 * A null source changes nothing; start is not copied.
	 */
	public void putCopyData(LastMinListParam o) {
		if (o == null)
			return;		
		city = o.city;
	    cityUrl = o.cityUrl;
	    	    
	    num = o.num;
	    minPrice = o.minPrice;
	    	    
		maxPrice = o.maxPrice;
		level = o.level;
		sort = o.sort;
		coordConvert = o.coordConvert;		
		latitude  = o.latitude;
		longitude = o.longitude;
		
		currLatitude = o.currLatitude;
		currLongitude = o.currLongitude;		
		distance = o.distance;
		
		bastr = o.bastr;
		brandstr = o.brandstr;
		hotelTypestr = o.hotelTypestr;
		conditionstr = o.conditionstr;
		quickCheckInFilter = o.quickCheckInFilter;	
		cat = o.cat;
	}

	/**
	 * The new object's constructor first reads the last location, then putCopyData overwrites
	 * those coordinates with this instance's values, even null ones. Unlike the hotel list
	 * version, quickCheckInFilter is kept from this instance, not taken from param.
	 */
	public LastMinListParam putFilterParam(HotelFilterParam param) {
		LastMinListParam newObj = new LastMinListParam();
		newObj.putCopyData(this);
		newObj.start = start;
		
		if (param != null) {
			newObj.minPrice = param.minPrice;
			newObj.maxPrice = param.maxPrice;
			newObj.level = param.level;		
			newObj.sort = param.sort;	
			
		}
		return newObj;
	}
}

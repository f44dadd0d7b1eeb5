/*
 * Weather request taking lat and lgt as doubles, both defaulting to 0.0.
 */
package com.solronex.model.param;

public class WeatherParam extends BaseCommonParam {

  private static final long serialVersionUID = 1352309356631968338L;
  
//  纬度
  public double lat;
  
//  经度
  public double lgt;

}

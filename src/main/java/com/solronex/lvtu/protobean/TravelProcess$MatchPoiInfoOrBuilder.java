/*
 * Read-only view of the nine MatchPoiInfo fields, shared through MessageOrBuilder with anything
 * else that implements it.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface TravelProcess$MatchPoiInfoOrBuilder extends MessageOrBuilder
{
  public abstract long getAddressId();

  public abstract long getAreaId();

  public abstract String getAreaName();

  public abstract long getCityId();

  public abstract String getCityName();

  public abstract long getCountryId();

  public abstract String getCountryName();

  public abstract int getKey();

  public abstract String getName();

  /**
   * Pair each getter with its has-method. In MatchPoiInfo an unset field still reads as 0 or empty
   * text, so only the has-method shows whether the field was set.
   */
  public abstract boolean hasAddressId();

  public abstract boolean hasAreaId();

  public abstract boolean hasAreaName();

  public abstract boolean hasCityId();

  public abstract boolean hasCityName();

  public abstract boolean hasCountryId();

  public abstract boolean hasCountryName();

  public abstract boolean hasKey();

  public abstract boolean hasName();
}

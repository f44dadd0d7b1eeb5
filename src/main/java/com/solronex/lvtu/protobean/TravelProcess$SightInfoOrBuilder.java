/*
 * Read-only accessors implemented by TravelProcess$SightInfo, with one has/get pair per field:
 * has* tells an unset field from one holding its default, while get* returns the value (0 or an
 * empty string when unset).
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface TravelProcess$SightInfoOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasAddressId();

  public abstract long getAddressId();

  public abstract boolean hasName();

  public abstract String getName();

  public abstract boolean hasCountryId();

  public abstract long getCountryId();

  public abstract boolean hasCountryName();

  public abstract String getCountryName();

  public abstract boolean hasCityId();

  public abstract long getCityId();

  public abstract boolean hasCityName();

  public abstract String getCityName();

  public abstract boolean hasAreaId();

  public abstract long getAreaId();

  public abstract boolean hasAreaName();

  public abstract String getAreaName();
}

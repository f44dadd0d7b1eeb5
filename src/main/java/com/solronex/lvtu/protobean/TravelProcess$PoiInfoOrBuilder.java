/*
 * Read-only view of the four PoiInfo fields; each getter pairs with a has-method that tells
 * whether that field was set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface TravelProcess$PoiInfoOrBuilder extends MessageOrBuilder
{
  public abstract double getLat();

  public abstract double getLng();

  public abstract String getRecordKey();

  public abstract long getShotTime();

  public abstract boolean hasLat();

  public abstract boolean hasLng();

  public abstract boolean hasRecordKey();

  public abstract boolean hasShotTime();
}

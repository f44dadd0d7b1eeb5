/*
 * Read-only view of a batch locate request: indexed and whole-list LocateInfo getters, plus the
 * device id and its presence check; BatchLocatePoiRequest implements it.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface TravelProcess$BatchLocatePoiRequestOrBuilder extends MessageOrBuilder
{
  public abstract String getDeviceId();

  public abstract TravelProcess$LocateInfo getLocateInfo(int index);

  public abstract int getLocateInfoCount();

  public abstract List<TravelProcess$LocateInfo> getLocateInfoList();

  public abstract TravelProcess$LocateInfoOrBuilder getLocateInfoOrBuilder(int index);

  public abstract List<? extends TravelProcess$LocateInfoOrBuilder> getLocateInfoOrBuilderList();

  public abstract boolean hasDeviceId();
}

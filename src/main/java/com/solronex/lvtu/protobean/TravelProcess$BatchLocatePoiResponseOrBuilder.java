/*
 * Declares the read methods for the matchPoiInfo list that the
 * TravelProcess$BatchLocatePoiResponse message and its builder share: by index, as a count, or as
 * a whole list.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface TravelProcess$BatchLocatePoiResponseOrBuilder extends MessageOrBuilder
{
  public abstract TravelProcess$MatchPoiInfo getMatchPoiInfo(int index);

  public abstract int getMatchPoiInfoCount();

  public abstract List<TravelProcess$MatchPoiInfo> getMatchPoiInfoList();

  public abstract TravelProcess$MatchPoiInfoOrBuilder getMatchPoiInfoOrBuilder(int index);

  public abstract List<? extends TravelProcess$MatchPoiInfoOrBuilder> getMatchPoiInfoOrBuilderList();
}

/*
 * Read-only accessors for the repeated PicMagzinePerDayInfo entries, implemented by the response
 * message, so code can read the whole list, its count or one entry by index through this type.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface FeedProcess$GetPicMagzinePerDayInfoResponseOrBuilder extends MessageOrBuilder
{
  public abstract List<FeedProcess$PicMagzinePerDayInfo> getPicMagzinePerDayInfoList();

  public abstract FeedProcess$PicMagzinePerDayInfo getPicMagzinePerDayInfo(int paramInt);

  public abstract int getPicMagzinePerDayInfoCount();

  public abstract List<? extends FeedProcess$PicMagzinePerDayInfoOrBuilder> getPicMagzinePerDayInfoOrBuilderList();

  public abstract FeedProcess$PicMagzinePerDayInfoOrBuilder getPicMagzinePerDayInfoOrBuilder(int paramInt);
}

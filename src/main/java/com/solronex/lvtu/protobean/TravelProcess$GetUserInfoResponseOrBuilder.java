/*
 * Declares read access to the response's optional userIdStr string and whether it was set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface TravelProcess$GetUserInfoResponseOrBuilder extends MessageOrBuilder
{
  public abstract String getUserIdStr();

  public abstract boolean hasUserIdStr();
}

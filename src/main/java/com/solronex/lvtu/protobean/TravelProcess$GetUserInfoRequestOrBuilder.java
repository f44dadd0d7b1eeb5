/*
 * Declares read access to the request's optional userId and whether it was set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface TravelProcess$GetUserInfoRequestOrBuilder extends MessageOrBuilder
{
  public abstract long getUserId();

  public abstract boolean hasUserId();
}

/*
 * Read-only accessors for the optional deviceId, implemented by the request message for presence
 * and value checks.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface FeedProcess$GetSubscribeInfoRequestOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasDeviceId();

  public abstract String getDeviceId();
}

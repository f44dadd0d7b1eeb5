/*
 * Read-only accessors for the request's fields, as a has/get pair per field, where has* tells an
 * unset field from one set to its default.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public abstract interface TravelProcess$TravelRequestOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasUserId();

  public abstract String getUserId();

  public abstract boolean hasDeviceId();

  public abstract String getDeviceId();

  public abstract boolean hasPhoneNum();

  public abstract String getPhoneNum();

  public abstract boolean hasLotteryType();

  public abstract int getLotteryType();
}

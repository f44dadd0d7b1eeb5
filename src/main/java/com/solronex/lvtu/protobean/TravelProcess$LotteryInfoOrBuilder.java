/*
 * Read access to two optional int fields, each paired with a has-method reporting whether it was
 * set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface TravelProcess$LotteryInfoOrBuilder extends MessageOrBuilder {
  boolean hasLotteryNum();
  int getLotteryNum();
  boolean hasLotteryType();
  int getLotteryType();
}

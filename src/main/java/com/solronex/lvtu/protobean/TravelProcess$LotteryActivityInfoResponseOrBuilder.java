/*
 * Read view of the response's id and name, shared by the message and its builder.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface TravelProcess$LotteryActivityInfoResponseOrBuilder extends MessageOrBuilder {
  boolean hasLotteryActivityId();
  int getLotteryActivityId();
  boolean hasLotteryActivityName();
  String getLotteryActivityName();
}

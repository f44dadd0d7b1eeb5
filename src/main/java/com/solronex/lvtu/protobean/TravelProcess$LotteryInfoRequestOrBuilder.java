/*
 * Read access to the optional lotteryId string and its presence flag.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface TravelProcess$LotteryInfoRequestOrBuilder extends MessageOrBuilder{
  
  // optional string lotteryId = 1;
  public boolean hasLotteryId();
  public String getLotteryId();
}

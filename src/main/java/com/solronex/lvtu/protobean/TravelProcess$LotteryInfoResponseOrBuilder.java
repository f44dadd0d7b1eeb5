package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors for the response. Unset strings read as "" and an unset id reads as 0, so check
 * the has method when absence matters.
 */
public interface TravelProcess$LotteryInfoResponseOrBuilder extends MessageOrBuilder{
  
  // optional int64 lotteryId = 1;
  public boolean hasLotteryId();
  /**
   * int64 here, while the request carries lotteryId as a string.
   */
  public long getLotteryId();
  
  // optional string lotteryDesc = 2;
  public boolean hasLotteryDesc();
  public String getLotteryDesc();
  
  // optional string lotteryStartOfDate = 3;
  public boolean hasLotteryStartOfDate();
  public String getLotteryStartOfDate();
  
  // optional string lotteryOutOfDate = 4;
  public boolean hasLotteryOutOfDate();
  public String getLotteryOutOfDate();
  
  // optional string year = 5;
  public boolean hasYear();
  public String getYear();
  
  // optional string month = 6;
  public boolean hasMonth();
  public String getMonth();
  
  // optional string day = 7;
  public boolean hasDay();
  public String getDay();
}

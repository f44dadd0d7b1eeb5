/*
 * Read view of the time field, implemented by the request message.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface TravelProcess$LotteryActivityInfoRequestOrBuilder extends MessageOrBuilder {
  boolean hasTime();
  String getTime();
}

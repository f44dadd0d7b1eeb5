/*
 * Read access to time and expectWidth, with presence checks, shared by FeedRequest and its
 * builder.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FeedProcess$FeedRequestOrBuilder extends MessageOrBuilder {
  boolean hasTime();
  long getTime();
  boolean hasExpectWidth();
  int getExpectWidth();
}

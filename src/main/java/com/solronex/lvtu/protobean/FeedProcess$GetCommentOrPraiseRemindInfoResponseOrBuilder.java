package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by the message and its builder. Call the has methods first, because absent
 * fields read as 0.
 */
public interface FeedProcess$GetCommentOrPraiseRemindInfoResponseOrBuilder extends
  MessageOrBuilder {
  
  // optional int32 commentResultStatus = 1;
  /**
   * <code>optional int32 commentResultStatus = 1;</code>
   */
  boolean hasCommentResultStatus();
  /**
   * <code>optional int32 commentResultStatus = 1;</code>
   */
  int getCommentResultStatus();
  
  // optional int32 praiseResultStatus = 2;
  /**
   * <code>optional int32 praiseResultStatus = 2;</code>
   */
  boolean hasPraiseResultStatus();
  /**
   * <code>optional int32 praiseResultStatus = 2;</code>
   */
  int getPraiseResultStatus();
}

package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Check hasDate before getDate; an unset date still returns the default value.
 */
public interface FeedProcess$GetPicMagzinePerDayInfoRequestOrBuilder extends
  MessageOrBuilder {
  
  // optional string date = 1;
  /**
   * <code>optional string date = 1;</code>
   *
   * <pre>
   * 日杂志日期
   * </pre>
   */
  boolean hasDate();
  /**
   * <code>optional string date = 1;</code>
   *
   * <pre>
   * 日杂志日期
   * </pre>
   */
  java.lang.String getDate();
}

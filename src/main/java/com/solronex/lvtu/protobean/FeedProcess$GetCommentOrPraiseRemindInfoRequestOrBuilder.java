/*
 * Read-only access to the optional userId of the remind-info request.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FeedProcess$GetCommentOrPraiseRemindInfoRequestOrBuilder extends MessageOrBuilder {
  boolean hasUserId();
  String getUserId();
}

/*
 * Read access to the optional user id and message status, implemented by
 * FeedProcess$MessageInfoRequest.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface FeedProcess$MessageInfoRequestOrBuilder extends MessageOrBuilder {
    int getMessageStatus();

    String getUserId();

    boolean hasMessageStatus();

    boolean hasUserId();
}

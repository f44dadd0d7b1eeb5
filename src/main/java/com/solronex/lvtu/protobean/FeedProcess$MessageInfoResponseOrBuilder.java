/*
 * Read access to the optional result status of FeedProcess$MessageInfoResponse.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface FeedProcess$MessageInfoResponseOrBuilder extends MessageOrBuilder {
    int getResultStatus();

    boolean hasResultStatus();
}

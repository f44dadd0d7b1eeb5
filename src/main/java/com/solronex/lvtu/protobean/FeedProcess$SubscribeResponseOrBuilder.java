/*
 * Read accessors for the device id and result status, each paired with a presence test.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface FeedProcess$SubscribeResponseOrBuilder extends MessageOrBuilder {
    String getDeviceId();

    int getResultStatus();

    boolean hasDeviceId();

    boolean hasResultStatus();
}

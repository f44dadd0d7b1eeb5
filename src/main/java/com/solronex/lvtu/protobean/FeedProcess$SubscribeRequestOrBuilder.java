/*
 * Read accessors for the seven request fields; each value getter has a paired has method that
 * reports whether the field was set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface FeedProcess$SubscribeRequestOrBuilder extends MessageOrBuilder {
    int getCancerReason();

    String getDeviceId();

    String getQgid();

    String getQpid();

    String getQuid();

    String getQvid();

    int getType();

    boolean hasCancerReason();

    boolean hasDeviceId();

    boolean hasQgid();

    boolean hasQpid();

    boolean hasQuid();

    boolean hasQvid();

    boolean hasType();
}

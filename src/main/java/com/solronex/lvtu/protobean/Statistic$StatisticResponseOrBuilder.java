/*
 * Read-only access to the status value and whether it has been set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface Statistic$StatisticResponseOrBuilder extends MessageOrBuilder {
    boolean hasStatus();

    int getStatus();
}

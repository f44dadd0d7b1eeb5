/*
 * Read-only access to the device identifier with its presence check, and to the repeated
 * StatisticInfo list, whole or by index, as messages or interface views.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface Statistic$StatisticRequestOrBuilder extends MessageOrBuilder {
    boolean hasDeviceId();

    String getDeviceId();

    List<Statistic$StatisticInfo> getStatisticInfoList();

    Statistic$StatisticInfo getStatisticInfo(int index);

    int getStatisticInfoCount();

    List<? extends Statistic$StatisticInfoOrBuilder> getStatisticInfoOrBuilderList();

    Statistic$StatisticInfoOrBuilder getStatisticInfoOrBuilder(int index);
}

/*
 * Read-only access to the nine StatisticInfo fields, each paired with a has-method, because a
 * getter alone cannot tell an unset field from one set to its default.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

public interface Statistic$StatisticInfoOrBuilder extends MessageOrBuilder {
    boolean hasPlatform();

    int getPlatform();

    boolean hasEditor();

    int getEditor();

    boolean hasOrder();

    int getOrder();

    boolean hasModule();

    String getModule();

    boolean hasName();

    String getName();

    boolean hasFormat();

    String getFormat();

    boolean hasInfo();

    String getInfo();

    boolean hasCount();

    int getCount();

    boolean hasDescription();

    String getDescription();
}

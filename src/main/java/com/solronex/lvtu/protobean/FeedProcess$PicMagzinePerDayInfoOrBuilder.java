package com.solronex.lvtu.protobean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the message and its builder, so either can be read without building.
 * Each getX returns 0 or an empty string when hasX is false; check hasX to tell a field explicitly
 * set to that value from one that is absent.
 */
public interface FeedProcess$PicMagzinePerDayInfoOrBuilder
        extends MessageOrBuilder {

    // optional int32 id = 1;
    /**
     * <code>optional int32 id = 1;</code>
     */
    boolean hasId();

    /**
     * <code>optional int32 id = 1;</code>
     */
    int getId();

    // optional string title = 2;
    /**
     * <code>optional string title = 2;</code>
     */
    boolean hasTitle();

    /**
     * <code>optional string title = 2;</code>
     */
    String getTitle();

    // optional string content = 3;
    /**
     * <code>optional string content = 3;</code>
     */
    boolean hasContent();

    /**
     * <code>optional string content = 3;</code>
     */
    String getContent();

    // optional string url = 4;
    /**
     * <code>optional string url = 4;</code>
     */
    boolean hasUrl();

    /**
     * <code>optional string url = 4;</code>
     */
    String getUrl();

    // optional int32 orderNum = 5;
    /**
     * <code>optional int32 orderNum = 5;</code>
     */
    boolean hasOrderNum();

    /**
     * <code>optional int32 orderNum = 5;</code>
     */
    int getOrderNum();

    // optional int32 openType = 6;
    /**
     * <code>optional int32 openType = 6;</code>
     */
    boolean hasOpenType();

    /**
     * <code>optional int32 openType = 6;</code>
     */
    int getOpenType();

    // optional int32 num = 7;
    /**
     * <code>optional int32 num = 7;</code>
     */
    boolean hasNum();

    /**
     * <code>optional int32 num = 7;</code>
     */
    int getNum();

    // optional string jumpUrl = 8;
    /**
     * <code>optional string jumpUrl = 8;</code>
     */
    boolean hasJumpUrl();

    /**
     * <code>optional string jumpUrl = 8;</code>
     */
    String getJumpUrl();

    // optional string titleColor = 9;
    /**
     * <code>optional string titleColor = 9;</code>
     */
    boolean hasTitleColor();

    /**
     * <code>optional string titleColor = 9;</code>
     */
    String getTitleColor();
}

/*
 * Defines a protobuf message with a device id (field 1), two int32 values, type and cancerReason
 * (fields 2 and 3), and four strings, quid, qgid, qpid and qvid (fields 4 to 7). Parsing starts
 * from a fresh builder from newBuilder, merges the input and finishes with buildParsed. Writing
 * calls getSerializedSize and then writeTo. Presence of each field is kept in bitField0_. Each
 * string field holds either a String or a ByteString, and its getter pair converts it lazily. The
 * size and the initialized check are computed once and memoized.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class FeedProcess$SubscribeRequest extends GeneratedMessage implements FeedProcess$SubscribeRequestOrBuilder {
    private static final FeedProcess$SubscribeRequest defaultInstance = new FeedProcess$SubscribeRequest(true);
    private static final long serialVersionUID = 0;
    public static final int CANCERREASON_FIELD_NUMBER = 3;
    public static final int DEVICEID_FIELD_NUMBER = 1;
    public static final int QGID_FIELD_NUMBER = 5;
    public static final int QPID_FIELD_NUMBER = 6;
    public static final int QUID_FIELD_NUMBER = 4;
    public static final int QVID_FIELD_NUMBER = 7;
    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * Presence bits are 1 deviceId, 2 type, 4 cancerReason, 8 quid, 16 qgid, 32 qpid and 64 qvid;
     * each has method tests one bit, and writeTo and getSerializedSize skip any field whose bit is
     * clear.
     */
    int bitField0_;
    int cancerReason_;
    /**
     * Holds a String or a ByteString; getDeviceId and getDeviceIdBytes leave it in whichever form
     * they last produced, and the four Object fields below follow the same rule.
     */
    Object deviceId_;
    Object qgid_;
    Object qpid_;
    Object quid_;
    Object qvid_;
    int type_;
    /**
     * A value of -1 means not yet computed; getSerializedSize fills it on its first call and
     * returns it after that.
     */
    private int memoizedSerializedSize;
    /**
     * -1 means unknown, 0 means a required field is missing and 1 means complete; only
     * isInitialized sets it.
     */
    private byte memoizedIsInitialized;

    public static final Descriptor getDescriptor() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_descriptor;
    }

    /**
     * Used when the builder produces a message; both memo fields start at -1, so the first
     * isInitialized and getSerializedSize calls compute fresh values.
     */
    FeedProcess$SubscribeRequest(FeedProcess$SubscribeRequest$Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used only for defaultInstance; bitField0_ stays 0, so every has method returns false, and
     * the static block at the end fills in the default values.
     */
    private FeedProcess$SubscribeRequest(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static FeedProcess$SubscribeRequest getDefaultInstance() {
        return defaultInstance;
    }

    public FeedProcess$SubscribeRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_fieldAccessorTable;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Decodes stored bytes as UTF-8, but caches the String only when the bytes are valid UTF-8;
     * invalid input is decoded again on every call, and the raw bytes stay in place so
     * re-serializing writes them unchanged.
     */
    public String getDeviceId() {
        Object ref = this.deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.deviceId_ = s;
        return s;
    }

    /**
     * Encodes a stored String once and keeps the ByteString, so later size and write calls reuse
     * the same bytes instead of encoding again.
     */
    private ByteString getDeviceIdBytes() {
        Object ref = this.deviceId_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.deviceId_ = b;
        return b;
    }

    public boolean hasType() {
        return (this.bitField0_ & 2) == 2;
    }

    public int getType() {
        return this.type_;
    }

    public boolean hasCancerReason() {
        return (this.bitField0_ & 4) == 4;
    }

    public int getCancerReason() {
        return this.cancerReason_;
    }

    public boolean hasQuid() {
        return (this.bitField0_ & 8) == 8;
    }

    /**
     * Uses the same decode-and-cache rule as getDeviceId, applied to quid_.
     */
    public String getQuid() {
        Object ref = this.quid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.quid_ = s;
        return s;
    }

    private ByteString getQuidBytes() {
        Object ref = this.quid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.quid_ = b;
        return b;
    }

    public boolean hasQgid() {
        return (this.bitField0_ & 16) == 16;
    }

    public String getQgid() {
        Object ref = this.qgid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.qgid_ = s;
        return s;
    }

    private ByteString getQgidBytes() {
        Object ref = this.qgid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.qgid_ = b;
        return b;
    }

    public boolean hasQpid() {
        return (this.bitField0_ & 32) == 32;
    }

    public String getQpid() {
        Object ref = this.qpid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.qpid_ = s;
        return s;
    }

    private ByteString getQpidBytes() {
        Object ref = this.qpid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.qpid_ = b;
        return b;
    }

    public boolean hasQvid() {
        return (this.bitField0_ & 64) == 64;
    }

    public String getQvid() {
        Object ref = this.qvid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (!Internal.isValidUtf8(bs)) {
            return s;
        }
        this.qvid_ = s;
        return s;
    }

    private ByteString getQvidBytes() {
        Object ref = this.qvid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.qvid_ = b;
        return b;
    }

    /**
     * Sets "" and 0 without touching bitField0_, so getters on the default instance return these
     * values while every has method stays false.
     */
    private void initFields() {
        this.deviceId_ = "";
        this.type_ = 0;
        this.cancerReason_ = 0;
        this.quid_ = "";
        this.qgid_ = "";
        this.qpid_ = "";
        this.qvid_ = "";
    }

    /**
     * Requires the bits for quid, qgid, qpid and qvid (mask 8|16|32|64 = 120); deviceId, type and
     * cancerReason are optional. For example, bitField0_ = 127 passes, while 119 lacks bit 8 and
     * fails at the first check. The result is stored so later calls skip the checks.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == (byte) 1;
        } else {
            if (!hasQuid()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasQgid()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasQpid()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasQvid()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Called first so the size is memoized and each string field is already in ByteString form
        // before the writes below reuse those bytes.
        getSerializedSize();
        // Fields are written in ascending field-number order, and each one only when its presence
        // bit is set.
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, getDeviceIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.type_);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeInt32(3, this.cancerReason_);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, getQuidBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, getQgidBytes());
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeBytes(6, getQpidBytes());
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeBytes(7, getQvidBytes());
        }
        // Unknown fields kept from parsing are appended after the known ones, so they survive a
        // parse and re-write.
        getUnknownFields().writeTo(output);
    }

    /**
     * Adds tag plus payload size for each present field. For example, deviceId "ab" costs 1 tag
     * byte + 1 length byte + 2 = 4, and type 5 costs 1 + 1 = 2, which gives 6 before unknown
     * fields. A negative int32 takes a 10-byte varint plus its tag.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, getDeviceIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.type_);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.cancerReason_);
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getQuidBytes());
        }
        if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getQgidBytes());
        }
        if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(6, getQpidBytes());
        }
        if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeBytesSize(7, getQvidBytes());
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Every parseFrom overload starts from a fresh builder, merges the input and finishes with
     * buildParsed; the registry forms pass the ExtensionRegistryLite on to mergeFrom.
     */
    public static FeedProcess$SubscribeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static FeedProcess$SubscribeRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static FeedProcess$SubscribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static FeedProcess$SubscribeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static FeedProcess$SubscribeRequest parseFrom(InputStream input) throws IOException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static FeedProcess$SubscribeRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null instead of a message when mergeDelimitedFrom returns false, which is how the
     * stream reports that no further message is present.
     */
    public static FeedProcess$SubscribeRequest parseDelimitedFrom(InputStream input) throws IOException {
        FeedProcess$SubscribeRequest$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$SubscribeRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        FeedProcess$SubscribeRequest$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$SubscribeRequest parseFrom(CodedInputStream input) throws IOException {
        return ((FeedProcess$SubscribeRequest$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static FeedProcess$SubscribeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static FeedProcess$SubscribeRequest$Builder newBuilder() {
        return FeedProcess$SubscribeRequest$Builder.create();
    }

    public FeedProcess$SubscribeRequest$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a new builder preloaded with the prototype's fields, so changes made through it
     * leave the prototype as it was.
     */
    public static FeedProcess$SubscribeRequest$Builder newBuilder(FeedProcess$SubscribeRequest prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public FeedProcess$SubscribeRequest$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Creates a builder bound to the given parent, for editing this message inside an enclosing
     * builder.
     */
    protected FeedProcess$SubscribeRequest$Builder newBuilderForType(BuilderParent parent) {
        return new FeedProcess$SubscribeRequest$Builder(parent);
    }

    static {
        // Runs after defaultInstance is constructed, giving its string fields "" so getters on it
        // never return null.
        defaultInstance.initFields();
    }
}

/*
 * Defines a protobuf message with an optional device id string (field 1) and an optional int32
 * result status (field 2). Presence is kept in bitField0_, and the device id is stored as either a
 * String or a ByteString that its two accessors switch lazily. Parsing goes through a fresh
 * builder, mergeFrom and buildParsed. Writing calls getSerializedSize before writing so that the
 * size is memoized.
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

public final class FeedProcess$SubscribeResponse extends GeneratedMessage implements FeedProcess$SubscribeResponseOrBuilder {
    private static final FeedProcess$SubscribeResponse defaultInstance = new FeedProcess$SubscribeResponse(true);
    private static final long serialVersionUID = 0;
    public static final int DEVICEID_FIELD_NUMBER = 1;
    public static final int RESULTSTATUS_FIELD_NUMBER = 2;
    /**
     * Bit 1 marks deviceId as set and bit 2 marks resultStatus; writeTo and getSerializedSize skip
     * any field whose bit is clear.
     */
    int bitField0_;
    /**
     * Holds either a String or a ByteString, and the form changes with whichever accessor ran
     * last.
     */
    Object deviceId_;
    int resultStatus_;
    private int memoizedSerializedSize;
    private byte memoizedIsInitialized;

    public static final Descriptor getDescriptor() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_descriptor;
    }

    FeedProcess$SubscribeResponse(FeedProcess$SubscribeResponse$Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used only for defaultInstance; bitField0_ stays 0, so both has methods return false on it.
     */
    private FeedProcess$SubscribeResponse(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static FeedProcess$SubscribeResponse getDefaultInstance() {
        return defaultInstance;
    }

    public FeedProcess$SubscribeResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_fieldAccessorTable;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Caches the decoded String only when the bytes are valid UTF-8; otherwise it decodes again on
     * each call and keeps the original bytes for re-serialization.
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
     * Encodes a stored String once and caches the ByteString for later size and write calls.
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

    public boolean hasResultStatus() {
        return (this.bitField0_ & 2) == 2;
    }

    public int getResultStatus() {
        return this.resultStatus_;
    }

    /**
     * Sets default values without setting presence bits, so the default instance returns "" and 0
     * from its getters.
     */
    private void initFields() {
        this.deviceId_ = "";
        this.resultStatus_ = 0;
    }

    /**
     * No field is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == (byte) 1;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and memoizes the size first and leaves deviceId_ in ByteString form for the
        // write below.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, getDeviceIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.resultStatus_);
        }
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            // For example, an empty deviceId that is marked set still costs 1 tag byte + 1 length
            // byte = 2, and resultStatus 1 adds 2 more, for a total of 4 before unknown fields.
            size = 0 + CodedOutputStream.computeBytesSize(1, getDeviceIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.resultStatus_);
        }
        // Unknown fields from parsing are counted so the memoized size matches what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static FeedProcess$SubscribeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static FeedProcess$SubscribeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static FeedProcess$SubscribeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static FeedProcess$SubscribeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static FeedProcess$SubscribeResponse parseFrom(InputStream input) throws IOException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static FeedProcess$SubscribeResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null when mergeDelimitedFrom returns false, meaning no further message was read.
     */
    public static FeedProcess$SubscribeResponse parseDelimitedFrom(InputStream input) throws IOException {
        FeedProcess$SubscribeResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$SubscribeResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        FeedProcess$SubscribeResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$SubscribeResponse parseFrom(CodedInputStream input) throws IOException {
        return ((FeedProcess$SubscribeResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static FeedProcess$SubscribeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static FeedProcess$SubscribeResponse$Builder newBuilder() {
        return FeedProcess$SubscribeResponse$Builder.create();
    }

    public FeedProcess$SubscribeResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's set fields into a new builder and leaves the prototype unchanged.
     */
    public static FeedProcess$SubscribeResponse$Builder newBuilder(FeedProcess$SubscribeResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public FeedProcess$SubscribeResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    protected FeedProcess$SubscribeResponse$Builder newBuilderForType(BuilderParent parent) {
        return new FeedProcess$SubscribeResponse$Builder(parent);
    }

    static {
        // Runs after defaultInstance is built and fills deviceId_ with "" so its getter never
        // returns null.
        defaultInstance.initFields();
    }
}

/*
 * Protobuf message type holding one optional int32 result status at field number 1, with its
 * presence kept in bit 0 of bitField0_. Instances come from the builder through the
 * package-private constructor, or from the parseFrom and parseDelimitedFrom factories, which merge
 * input into a fresh builder and call buildParsed. A single shared default instance backs
 * getDefaultInstance. getSerializedSize works out the wire size once and caches it, and writeTo
 * calls it before emitting field 1 and then the unknown fields, so the cached size assumes the
 * field state no longer changes. The descriptor and the reflection accessor table are read from
 * static fields of FeedProcess.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class FeedProcess$GetSubscribeInfoResponse extends GeneratedMessage implements FeedProcess$GetSubscribeInfoResponseOrBuilder {
    /**
     * Shared default returned by getDefaultInstance and getDefaultInstanceForType; it is made with
     * the private constructor, which bypasses the builder, and the static block below sets its
     * fields.
     */
    private static final FeedProcess$GetSubscribeInfoResponse defaultInstance = new FeedProcess$GetSubscribeInfoResponse(true);
    public static final int RESULTSTATUS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Bit 0 (mask 1) marks resultStatus_ as present, and only then is field 1 counted in
     * getSerializedSize and written by writeTo; a status of 0 with the bit set is still sent.
     */
    int bitField0_;
    int resultStatus_;
    /**
     * -1 means not yet checked; isInitialized stores 1 on its first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize replaces it with the byte count on its first
     * call and returns that value afterwards.
     */
    private int memoizedSerializedSize = -1;

    static {
        // Runs after defaultInstance is assigned, so the default starts with resultStatus_ 0 and
        // no presence bit set.
        defaultInstance.initFields();
    }

    /**
     * Package-private, so only code in this package, such as the builder, can produce messages
     * this way.
     */
    FeedProcess$GetSubscribeInfoResponse(FeedProcess$GetSubscribeInfoResponse$Builder builder) {
        super(builder);
    }

    private FeedProcess$GetSubscribeInfoResponse(boolean z) {
    }

    public static FeedProcess$GetSubscribeInfoResponse getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_descriptor;
    }

    private void initFields() {
        this.resultStatus_ = 0;
    }

    public static FeedProcess$GetSubscribeInfoResponse$Builder newBuilder() {
        return FeedProcess$GetSubscribeInfoResponse$Builder.create();
    }

    public static FeedProcess$GetSubscribeInfoResponse$Builder newBuilder(FeedProcess$GetSubscribeInfoResponse feedProcess$GetSubscribeInfoResponse) {
        return newBuilder().mergeFrom(feedProcess$GetSubscribeInfoResponse);
    }

    public static FeedProcess$GetSubscribeInfoResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        FeedProcess$GetSubscribeInfoResponse$Builder newBuilder = newBuilder();
        // When the builder's mergeDelimitedFrom returns false, no message is built and null is
        // returned, so a caller reading length-prefixed messages from a stream must check for
        // null.
        if (newBuilder.mergeDelimitedFrom(inputStream)) {
            return newBuilder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$GetSubscribeInfoResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        FeedProcess$GetSubscribeInfoResponse$Builder newBuilder = newBuilder();
        if (newBuilder.mergeDelimitedFrom(inputStream, extensionRegistryLite)) {
            return newBuilder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // Every parseFrom overload follows the same steps: a fresh builder, a merge of the whole
        // input, then buildParsed; the cast only narrows the mergeFrom return type.
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(codedInputStream, extensionRegistryLite).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(bArr)).buildParsed();
    }

    public static FeedProcess$GetSubscribeInfoResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$GetSubscribeInfoResponse$Builder) newBuilder().mergeFrom(bArr, extensionRegistryLite)).buildParsed();
    }

    public final FeedProcess$GetSubscribeInfoResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final int getResultStatus() {
        return this.resultStatus_;
    }

    /**
     * Worked example: with bit 0 set and resultStatus_ 7, field 1 costs 1 tag byte plus 1 varint
     * byte, 2 bytes; a negative status such as -1 is sign-extended to a 10-byte varint, giving 11
     * bytes; unknown fields are added on top.
     */
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // The cached value is returned as is, so a field changed after the first call would not be
        // reflected here or in writeTo.
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((this.bitField0_ & 1) == 1) {
            i = 0 + CodedOutputStream.computeInt32Size(1, this.resultStatus_);
        }
        i += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = i;
        return i;
    }

    public final boolean hasResultStatus() {
        return (this.bitField0_ & 1) == 1;
    }

    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_fieldAccessorTable;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == -1) {
            // No fields are required, so the first call marks the message initialized and returns
            // true.
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (b == 1) {
            return true;
        } else {
            return false;
        }
    }

    public final FeedProcess$GetSubscribeInfoResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final FeedProcess$GetSubscribeInfoResponse$Builder newBuilderForType(BuilderParent builderParent) {
        // Builder attached to a parent builder, for editing this message inside an enclosing
        // builder.
        return new FeedProcess$GetSubscribeInfoResponse$Builder(builderParent);
    }

    public final FeedProcess$GetSubscribeInfoResponse$Builder toBuilder() {
        // Starts a new builder and merges this message into it through newBuilder(message).
        return newBuilder(this);
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        // Java serialization is handed to GeneratedMessage.writeReplace, which substitutes the
        // object that is actually written.
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The result is discarded; the call fills memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            // Field 1 goes out first, followed by the unknown fields, in the same order
            // getSerializedSize counts them.
            codedOutputStream.writeInt32(1, this.resultStatus_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }
}

/*
 * Protobuf message type with two optional fields, a user id string at field 1 and an int32 message
 * status at field 2, whose presence is held in bits 0 and 1 of bitField0_. userId_ holds either a
 * String or a ByteString and switches on demand: getUserId decodes bytes to a String and
 * getUserIdBytes encodes a String to bytes, each caching its result in the field. Messages come
 * from the builder or from parseFrom and parseDelimitedFrom, which merge input into a fresh
 * builder and call buildParsed. getSerializedSize computes and caches the wire size, and writeTo
 * calls it first and then writes field 1, field 2 and the unknown fields in that order.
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

public final class FeedProcess$MessageInfoRequest extends GeneratedMessage implements FeedProcess$MessageInfoRequestOrBuilder {
    /**
     * Shared default handed out by getDefaultInstance and getDefaultInstanceForType, built with
     * the private constructor and filled in by the static block.
     */
    private static final FeedProcess$MessageInfoRequest defaultInstance = new FeedProcess$MessageInfoRequest(true);
    public static final int MESSAGESTATUS_FIELD_NUMBER = 2;
    public static final int USERID_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Mask 1 marks userId_ as present and mask 2 marks messageStatus_; each field is sized and
     * written only when its bit is set, whatever its value.
     */
    int bitField0_;
    int messageStatus_;
    /**
     * Holds either a String or a ByteString, so any code reading it has to check the type, as
     * getUserId and getUserIdBytes do.
     */
    Object userId_;
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; after that it holds the byte count, which is reused
     * and never recomputed.
     */
    private int memoizedSerializedSize = -1;

    static {
        // Runs after defaultInstance is assigned, giving the default a String user id, status 0
        // and no presence bits.
        defaultInstance.initFields();
    }

    FeedProcess$MessageInfoRequest(FeedProcess$MessageInfoRequest$Builder builder) {
        super(builder);
    }

    private FeedProcess$MessageInfoRequest(boolean z) {
    }

    public static FeedProcess$MessageInfoRequest getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_descriptor;
    }

    /**
     * Encodes a String user id as UTF-8 and stores the ByteString back in userId_, so later size
     * and write calls reuse those bytes without encoding again; a ByteString already in the field
     * is returned unchanged.
     */
    private ByteString getUserIdBytes() {
        Object obj = this.userId_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.userId_ = copyFromUtf8;
        return copyFromUtf8;
    }

    private void initFields() {
        this.userId_ = "";
        this.messageStatus_ = 0;
    }

    public static FeedProcess$MessageInfoRequest$Builder newBuilder() {
        return FeedProcess$MessageInfoRequest$Builder.create();
    }

    public static FeedProcess$MessageInfoRequest$Builder newBuilder(FeedProcess$MessageInfoRequest feedProcess$MessageInfoRequest) {
        return newBuilder().mergeFrom(feedProcess$MessageInfoRequest);
    }

    public static FeedProcess$MessageInfoRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        FeedProcess$MessageInfoRequest$Builder newBuilder = newBuilder();
        // A false result from the builder's mergeDelimitedFrom yields null rather than a message,
        // so stream readers must test for it.
        if (newBuilder.mergeDelimitedFrom(inputStream)) {
            return newBuilder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$MessageInfoRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        FeedProcess$MessageInfoRequest$Builder newBuilder = newBuilder();
        if (newBuilder.mergeDelimitedFrom(inputStream, extensionRegistryLite)) {
            return newBuilder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$MessageInfoRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // Each parseFrom overload merges the whole input into a fresh builder and returns
        // buildParsed's result; the cast only narrows mergeFrom's return type.
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(codedInputStream, extensionRegistryLite).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(bArr)).buildParsed();
    }

    public static FeedProcess$MessageInfoRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoRequest$Builder) newBuilder().mergeFrom(bArr, extensionRegistryLite)).buildParsed();
    }

    public final FeedProcess$MessageInfoRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final int getMessageStatus() {
        return this.messageStatus_;
    }

    /**
     * Worked example: user id "abc" and status 5, both present; field 1 costs 1 tag byte, 1 length
     * byte and 3 data bytes, 5 bytes; field 2 costs 1 tag byte and 1 value byte, 2 bytes; the
     * total is 7 plus the unknown fields.
     */
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((this.bitField0_ & 1) == 1) {
            // getUserIdBytes may turn userId_ into a ByteString here, so the bytes sized are the
            // same ones writeTo later emits.
            i = 0 + CodedOutputStream.computeBytesSize(1, getUserIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            i += CodedOutputStream.computeInt32Size(2, this.messageStatus_);
        }
        i += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = i;
        return i;
    }

    public final String getUserId() {
        Object obj = this.userId_;
        if (obj instanceof String) {
            return (String) obj;
        }
        // Invalid bytes stay stored as the ByteString, so getUserIdBytes and writeTo keep sending
        // the original bytes rather than the lossy decoded text; such input is decoded again on
        // every call.
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        // cache the decoded string only when the bytes are valid UTF-8
        if (Internal.isValidUtf8(byteString)) {
            this.userId_ = stringUtf8;
        }
        return stringUtf8;
    }

    public final boolean hasMessageStatus() {
        return (this.bitField0_ & 2) == 2;
    }

    public final boolean hasUserId() {
        return (this.bitField0_ & 1) == 1;
    }

    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_fieldAccessorTable;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == -1) {
            // Neither field is required, so the first call marks the message initialized and
            // returns true.
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (b == 1) {
            return true;
        } else {
            return false;
        }
    }

    public final FeedProcess$MessageInfoRequest$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final FeedProcess$MessageInfoRequest$Builder newBuilderForType(BuilderParent builderParent) {
        // Builder attached to a parent builder, for editing this message inside an enclosing
        // builder.
        return new FeedProcess$MessageInfoRequest$Builder(builderParent);
    }

    public final FeedProcess$MessageInfoRequest$Builder toBuilder() {
        // Returns a new builder seeded by merging this message into it.
        return newBuilder(this);
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        // Java serialization is delegated to GeneratedMessage.writeReplace, which supplies the
        // object actually written.
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The result is discarded; the call ensures memoizedSerializedSize is filled before
        // writing starts.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            // Fields go out in number order, 1 then 2, each only when its bit is set, then the
            // unknown fields.
            codedOutputStream.writeBytes(1, getUserIdBytes());
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeInt32(2, this.messageStatus_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }
}

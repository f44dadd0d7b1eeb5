/*
 * Protobuf message type carrying one optional int32 result status at field number 1, its presence
 * recorded in bit 0 of bitField0_. The builder creates instances through the package-private
 * constructor, and the parseFrom and parseDelimitedFrom factories reach the same constructor path
 * by merging input into a new builder and calling buildParsed. One shared default instance serves
 * getDefaultInstance and getDefaultInstanceForType. The wire size is computed once by
 * getSerializedSize and cached; writeTo calls it before writing field 1 and the unknown fields.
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

public final class FeedProcess$MessageInfoResponse extends GeneratedMessage implements FeedProcess$MessageInfoResponseOrBuilder {
    /**
     * Shared default, made through the private constructor without a builder; the static block
     * sets its fields.
     */
    private static final FeedProcess$MessageInfoResponse defaultInstance = new FeedProcess$MessageInfoResponse(true);
    public static final int RESULTSTATUS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Mask 1 records that resultStatus_ was set; only then is field 1 sized and written, so a
     * present status of 0 still appears on the wire while an absent one does not.
     */
    int bitField0_;
    int resultStatus_;
    /**
     * -1 means unchecked; isInitialized stores 1 on first use.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed; the first getSerializedSize call stores the real
     * count here.
     */
    private int memoizedSerializedSize = -1;

    static {
        // Runs once defaultInstance exists, leaving the default with status 0 and no presence bit.
        defaultInstance.initFields();
    }

    /**
     * Package-private, so only code in this package, such as the builder, can build messages this
     * way.
     */
    FeedProcess$MessageInfoResponse(FeedProcess$MessageInfoResponse$Builder builder) {
        super(builder);
    }

    private FeedProcess$MessageInfoResponse(boolean z) {
    }

    public static FeedProcess$MessageInfoResponse getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_descriptor;
    }

    private void initFields() {
        this.resultStatus_ = 0;
    }

    public static FeedProcess$MessageInfoResponse$Builder newBuilder() {
        return FeedProcess$MessageInfoResponse$Builder.create();
    }

    public static FeedProcess$MessageInfoResponse$Builder newBuilder(FeedProcess$MessageInfoResponse feedProcess$MessageInfoResponse) {
        return newBuilder().mergeFrom(feedProcess$MessageInfoResponse);
    }

    public static FeedProcess$MessageInfoResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        FeedProcess$MessageInfoResponse$Builder newBuilder = newBuilder();
        // If the builder's mergeDelimitedFrom returns false, null is returned in place of a
        // message, and callers must handle that.
        if (newBuilder.mergeDelimitedFrom(inputStream)) {
            return newBuilder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$MessageInfoResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        FeedProcess$MessageInfoResponse$Builder newBuilder = newBuilder();
        if (newBuilder.mergeDelimitedFrom(inputStream, extensionRegistryLite)) {
            return newBuilder.buildParsed();
        }
        return null;
    }

    public static FeedProcess$MessageInfoResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // All parseFrom overloads create a builder, merge the full input and return buildParsed's
        // result; the cast just narrows the return type of mergeFrom.
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(codedInputStream, extensionRegistryLite).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(bArr)).buildParsed();
    }

    public static FeedProcess$MessageInfoResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((FeedProcess$MessageInfoResponse$Builder) newBuilder().mergeFrom(bArr, extensionRegistryLite)).buildParsed();
    }

    public final FeedProcess$MessageInfoResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final int getResultStatus() {
        return this.resultStatus_;
    }

    /**
     * Worked example: status 300 with bit 0 set costs 1 tag byte plus a 2-byte varint, 3 bytes;
     * status -5 is sign-extended to a 10-byte varint, 11 bytes; unknown fields add their own size.
     */
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // Later calls return this cached count without looking at the fields again.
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
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_fieldAccessorTable;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == -1) {
            // There are no required fields, so the first call records the message as initialized
            // and returns true.
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (b == 1) {
            return true;
        } else {
            return false;
        }
    }

    public final FeedProcess$MessageInfoResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final FeedProcess$MessageInfoResponse$Builder newBuilderForType(BuilderParent builderParent) {
        // Builder linked to a parent builder, used when this message is edited inside an enclosing
        // builder.
        return new FeedProcess$MessageInfoResponse$Builder(builderParent);
    }

    public final FeedProcess$MessageInfoResponse$Builder toBuilder() {
        // Creates a new builder and merges this message into it.
        return newBuilder(this);
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        // Java serialization goes through GeneratedMessage.writeReplace, which returns the object
        // that is actually written.
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called only for its side effect of filling memoizedSerializedSize before output starts.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            // Field 1 is written before the unknown fields, matching the order getSerializedSize
            // adds them up.
            codedOutputStream.writeInt32(1, this.resultStatus_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }
}

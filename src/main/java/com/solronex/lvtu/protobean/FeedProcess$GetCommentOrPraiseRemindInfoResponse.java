/*
 * Holds a response with two int32 status values, one for comments and one for praise, and converts
 * it to and from the protocol buffer wire format. Every static parse method creates a fresh
 * Builder, merges the input into it and finishes with buildParsed, so the decoding itself happens
 * in the Builder. Each field's presence is one bit in bitField0_, and both getSerializedSize and
 * writeTo check those bits, so an unset field is never written even if its stored value is
 * nonzero. The encoded size and the initialization check are each cached in an instance field
 * after their first computation.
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

public final class FeedProcess$GetCommentOrPraiseRemindInfoResponse extends GeneratedMessage
        implements FeedProcess$GetCommentOrPraiseRemindInfoResponseOrBuilder {
    /**
     * Value of field 1; it counts as present only when bit 0x1 of bitField0_ is set, and it is
     * package-visible so other classes in this package can assign it.
     */
    int commentResultStatus_;
    // optional int32 commentResultStatus = 1;
    public static final int COMMENTRESULTSTATUS_FIELD_NUMBER = 1;
    /**
     * Value of field 2, paired with bit 0x2 of bitField0_ in the same way field 1 uses bit 0x1.
     */
    int praiseResultStatus_;
    // optional int32 praiseResultStatus = 2;
    public static final int PRAISERESULTSTATUS_FIELD_NUMBER = 2;
    /**
     * Shared empty message returned by both default-instance getters; its bitField0_ is zero, so
     * both has methods report false on it.
     */
    private static final FeedProcess$GetCommentOrPraiseRemindInfoResponse defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 0x1 marks commentResultStatus as set and 0x2 marks praiseResultStatus; other
     * bits are not read here.
     */
    int bitField0_;
    /**
     * -1 means the size has not been computed yet; any other value is a cached byte count.
     */
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance = new FeedProcess$GetCommentOrPraiseRemindInfoResponse(true);
        defaultInstance.initFields();
    }

    /**
     * Tri-state cache for isInitialized, where -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = (byte) -1;

    /**
     * Skips super(builder), so the static block can build the default instance without a Builder
     * and then set the field values through initFields.
     */
    private FeedProcess$GetCommentOrPraiseRemindInfoResponse(boolean noInit) {
    }

    FeedProcess$GetCommentOrPraiseRemindInfoResponse(
            com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder builder) {
        super(builder);
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return com.solronex.lvtu.protobean.FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_descriptor;
    }

    private void initFields() {
        commentResultStatus_ = 0;
        praiseResultStatus_ = 0;
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder newBuilder() {
        return com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder.create();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder newBuilder(
            com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse prototype) {
        // The new builder starts as a copy of the prototype, so later changes to the builder leave
        // the prototype untouched.
        return newBuilder().mergeFrom(prototype);
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseDelimitedFrom(
            InputStream input)
            throws IOException {
        com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder builder = newBuilder();
        // A false result means no message was read from the stream, which this method reports as
        // null rather than as an exception.
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                .buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(
            InputStream input)
            throws IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse parseFrom(byte[] data,
                                                                                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                .buildParsed();
    }

    // optional int32 commentResultStatus = 1;
    public final int getCommentResultStatus() {
        // Returns 0 when the field was never set, so call hasCommentResultStatus to tell an unset
        // field apart from an explicit 0.
        return commentResultStatus_;
    }

    public final com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    // optional int32 praiseResultStatus = 2;
    public final int getPraiseResultStatus() {
        return praiseResultStatus_;
    }

    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // The cached size is reused on later calls, which relies on the fields and presence bits
        // not changing after the first call.
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each present int32 field costs one tag byte plus its varint; for example
        // commentResultStatus 5 adds 2 bytes and praiseResultStatus 300 adds 1 + 2 = 3, giving 5
        // before unknown fields, while a negative value takes 10 varint bytes.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeInt32Size(1, commentResultStatus_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeInt32Size(2, praiseResultStatus_);
        }
        // Unknown fields kept from parsing are counted too, so that writeTo can write them back
        // out unchanged.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasCommentResultStatus() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public final boolean hasPraiseResultStatus() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    protected final FieldAccessorTable
    internalGetFieldAccessorTable() {
        return com.solronex.lvtu.protobean.FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_fieldAccessorTable;
    }

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // No field is required, so the check always succeeds, and the result is cached as 1.
        memoizedIsInitialized = 1;
        return true;
    }

    public final com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder
    newBuilderForType(
            BuilderParent parent) {
        // A builder given a parent reports its changes to that parent, as the protobuf library
        // does for builders of nested messages.
        com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder builder = new com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder(
                parent);
        return builder;
    }

    public final com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder toBuilder() {
        // Returns an independent builder seeded with this message's values; editing it never
        // changes this instance.
        return newBuilder(this);
    }

    protected final Object writeReplace()
            throws java.io.ObjectStreamException {
        // Java serialization is handed to the superclass's replacement object instead of writing
        // these fields directly.
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size cache before any bytes are written; the returned value is not needed
        // here.
        getSerializedSize();
        // Fields are written in field-number order and only when their presence bit is set,
        // matching what getSerializedSize counted.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, commentResultStatus_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, praiseResultStatus_);
        }
        // Unknown fields go last, so data kept from parsing survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }
}

/*
 * Holds one protobuf message of nine optional fields (five strings and four int32 values) and
 * turns it to and from the protobuf wire format. Each field has a package-private value slot, and
 * bits in bitField0_ record which fields are present; every has method, writeTo and
 * getSerializedSize read those bits. String fields are stored as either a String or a ByteString
 * and switch form lazily, depending on whether they were last read as text or encoded for output.
 * Parsing goes through a fresh builder from newBuilder(), and writeTo calls getSerializedSize
 * first so its size cache and byte caches are filled before any write.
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

/**
 * Protobuf type {@code com.solronex.lvtu.protobean.feed.PicMagzinePerDayInfo}
 */
public final class FeedProcess$PicMagzinePerDayInfo extends
        GeneratedMessage
        implements FeedProcess$PicMagzinePerDayInfoOrBuilder {
    // Use FeedProcess$PicMagzinePerDayInfo.newBuilder() to construct.
    FeedProcess$PicMagzinePerDayInfo(FeedProcess$PicMagzinePerDayInfo$Builder builder) {
        // Only the superclass state is set from the builder here; none of this class's own fields
        // are assigned in this constructor.
        super(builder);
    }

    /**
     * The flag is ignored; this constructor skips the builder and leaves every field at its Java
     * default until initFields runs.
     */
    private FeedProcess$PicMagzinePerDayInfo(boolean noInit) {
    }

    private static final FeedProcess$PicMagzinePerDayInfo defaultInstance = new FeedProcess$PicMagzinePerDayInfo(true);

    static {
        // Must run before the default instance is used: without it the string slots stay null, and
        // getTitle would cast null to ByteString and then throw on toStringUtf8.
        defaultInstance.initFields();
    }

    /**
     * bitField0_ is 0 on this shared instance, so each has method returns false and each getter
     * returns 0 or the empty string.
     */
    public static FeedProcess$PicMagzinePerDayInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final FeedProcess$PicMagzinePerDayInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_descriptor;
    }

    @Override
    protected final FieldAccessorTable internalGetFieldAccessorTable() {
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_fieldAccessorTable;
    }

    /**
     * Presence bits: field number n uses bit 1 << (n - 1), so id is 0x01 and titleColor (field 9)
     * is 0x100; for example, 0x05 means only id and content are present.
     */
    int bitField0_;
    // optional int32 id = 1;
    public static final int ID_FIELD_NUMBER = 1;
    int id_;

    /**
     * <code>optional int32 id = 1;</code>
     */
    @Override
    public final boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional int32 id = 1;</code>
     */
    @Override
    public final int getId() {
        return id_;
    }

    // optional string title = 2;
    public static final int TITLE_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString; which one depends on whether getTitle or
     * getTitleBytes ran last.
     */
    Object title_;

    /**
     * <code>optional string title = 2;</code>
     */
    @Override
    public final boolean hasTitle() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>optional string title = 2;</code>
     */
    @Override
    public final String getTitle() {
        Object ref = title_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // The decoded text is cached only when the bytes are valid UTF-8; invalid bytes stay
            // as a ByteString, so writeTo sends them back out unchanged, while every getTitle call
            // decodes them again.
            if (Internal.isValidUtf8(bs)) {
                title_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string title = 2;</code>
     */

    private ByteString getTitleBytes() {
        Object ref = title_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes in place of the String, so a later getTitle
            // decodes again and switches the slot back to a String.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            title_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string content = 3;
    public static final int CONTENT_FIELD_NUMBER = 3;
    Object content_;

    /**
     * <code>optional string content = 3;</code>
     */
    @Override
    public final boolean hasContent() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * <code>optional string content = 3;</code>
     */
    @Override
    public final String getContent() {
        Object ref = content_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Follows the same rule as getTitle: the String is cached only for valid UTF-8, so
            // invalid input keeps its original bytes.
            if (Internal.isValidUtf8(bs)) {
                content_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string content = 3;</code>
     */

    private ByteString getContentBytes() {
        Object ref = content_;
        if (ref instanceof String) {
            // As in getTitleBytes, the encoded bytes replace the cached String until the next
            // getContent call.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            content_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string url = 4;
    public static final int URL_FIELD_NUMBER = 4;
    Object url_;

    /**
     * <code>optional string url = 4;</code>
     */
    @Override
    public final boolean hasUrl() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <code>optional string url = 4;</code>
     */
    @Override
    public final String getUrl() {
        Object ref = url_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Valid UTF-8 is cached as a String; invalid bytes are kept so they serialize exactly
            // as received.
            if (Internal.isValidUtf8(bs)) {
                url_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string url = 4;</code>
     */

    private ByteString getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
            // Caches the UTF-8 encoding so that getSerializedSize and writeTo share one ByteString
            // instead of encoding twice.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            url_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int32 orderNum = 5;
    public static final int ORDERNUM_FIELD_NUMBER = 5;
    int orderNum_;

    /**
     * <code>optional int32 orderNum = 5;</code>
     */
    @Override
    public final boolean hasOrderNum() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * <code>optional int32 orderNum = 5;</code>
     */
    @Override
    public final int getOrderNum() {
        return orderNum_;
    }

    // optional int32 openType = 6;
    public static final int OPENTYPE_FIELD_NUMBER = 6;
    int openType_;

    /**
     * <code>optional int32 openType = 6;</code>
     */
    @Override
    public final boolean hasOpenType() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * <code>optional int32 openType = 6;</code>
     */
    @Override
    public final int getOpenType() {
        return openType_;
    }

    // optional int32 num = 7;
    public static final int NUM_FIELD_NUMBER = 7;
    int num_;

    /**
     * <code>optional int32 num = 7;</code>
     */
    @Override
    public final boolean hasNum() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    /**
     * <code>optional int32 num = 7;</code>
     */
    @Override
    public final int getNum() {
        return num_;
    }

    // optional string jumpUrl = 8;
    public static final int JUMPURL_FIELD_NUMBER = 8;
    Object jumpUrl_;

    /**
     * <code>optional string jumpUrl = 8;</code>
     */
    @Override
    public final boolean hasJumpUrl() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    /**
     * <code>optional string jumpUrl = 8;</code>
     */
    @Override
    public final String getJumpUrl() {
        Object ref = jumpUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded text only for valid UTF-8, as the other string getters do.
            if (Internal.isValidUtf8(bs)) {
                jumpUrl_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string jumpUrl = 8;</code>
     */

    private ByteString getJumpUrlBytes() {
        Object ref = jumpUrl_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            jumpUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string titleColor = 9;
    public static final int TITLECOLOR_FIELD_NUMBER = 9;
    Object titleColor_;

    /**
     * <code>optional string titleColor = 9;</code>
     */
    @Override
    public final boolean hasTitleColor() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    /**
     * <code>optional string titleColor = 9;</code>
     */
    @Override
    public final String getTitleColor() {
        Object ref = titleColor_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Same caching rule as getTitle; invalid UTF-8 bytes are decoded again on each call.
            if (Internal.isValidUtf8(bs)) {
                titleColor_ = s;
            }
            return s;
        }
    }

    /**
     * <code>optional string titleColor = 9;</code>
     */

    private ByteString getTitleColorBytes() {
        Object ref = titleColor_;
        if (ref instanceof String) {
            // Replaces the cached String with its encoded bytes for reuse by writeTo.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            titleColor_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Sets the proto default for each field but leaves bitField0_ alone, so after this call the
     * fields read as defaults and still report as absent.
     */
    private void initFields() {
        id_ = 0;
        title_ = "";
        content_ = "";
        url_ = "";
        orderNum_ = 0;
        openType_ = 0;
        num_ = 0;
        jumpUrl_ = "";
        titleColor_ = "";
    }

    /**
     * A value of -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // The message has no required fields, so the check passes without looking at any field and
        // the result is cached as true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Called first for its side effects: it fills memoizedSerializedSize and turns each
        // present string field into a cached ByteString, so the writes below reuse those bytes.
        getSerializedSize();
        // Only fields whose presence bit is set are written, in ascending field-number order; a
        // nonzero id_ with bit 0x01 clear produces no output.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, id_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getTitleBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getContentBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getUrlBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, orderNum_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeInt32(6, openType_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeInt32(7, num_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeBytes(8, getJumpUrlBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeBytes(9, getTitleColorBytes());
        }
        // Unknown fields kept from parsing are written after the known ones, so a message read and
        // written again still carries them.
        getUnknownFields().writeTo(output);
    }

    /**
     * A value of -1 marks the size as not yet computed; the cache is never cleared, so it holds
     * only while the fields stay unchanged after construction.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Example: id_ = 150 costs one tag byte plus a two-byte varint, giving 3. A negative
            // int32 is sign-extended and takes 10 value bytes.
            size += CodedOutputStream
                    .computeInt32Size(1, id_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Example: title "abc" costs one tag byte, one length byte and 3 data bytes, giving 5.
            size += CodedOutputStream
                    .computeBytesSize(2, getTitleBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeBytesSize(3, getContentBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeBytesSize(4, getUrlBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeInt32Size(5, orderNum_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeInt32Size(6, openType_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeInt32Size(7, num_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeBytesSize(8, getJumpUrlBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream
                    .computeBytesSize(9, getTitleColorBytes());
        }
        // The size of the unknown fields is included so that the total matches what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    @Override
    protected final Object writeReplace()
            throws java.io.ObjectStreamException {
        // Java serialization goes through the superclass's replacement object rather than writing
        // these fields directly.
        return super.writeReplace();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload follows the same path: a fresh builder merges the input, then
        // buildParsed produces the message, so a failure while merging surfaces as the thrown
        // exception.
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                .buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                .buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(InputStream input)
            throws IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        FeedProcess$PicMagzinePerDayInfo$Builder builder = newBuilder();
        // mergeDelimitedFrom reads a varint length prefix and then that many bytes; it returns
        // false when the stream is already at its end, and this method then returns null instead
        // of throwing.
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static FeedProcess$PicMagzinePerDayInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        FeedProcess$PicMagzinePerDayInfo$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(CodedInputStream input)
            throws IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static FeedProcess$PicMagzinePerDayInfo$Builder newBuilder() {
        // Each call returns a new, independent builder; messages built from it share no state with
        // it.
        return FeedProcess$PicMagzinePerDayInfo$Builder.create();
    }

    @Override
    public final FeedProcess$PicMagzinePerDayInfo$Builder newBuilderForType() {
        return newBuilder();
    }

    public static FeedProcess$PicMagzinePerDayInfo$Builder newBuilder(FeedProcess$PicMagzinePerDayInfo prototype) {
        // Seeds a new builder with every present field of the prototype, so toBuilder yields an
        // editable copy and the original message is left unchanged.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final FeedProcess$PicMagzinePerDayInfo$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected final FeedProcess$PicMagzinePerDayInfo$Builder newBuilderForType(
            BuilderParent parent) {
        // The builder is given a parent so that it can report changes to an enclosing builder when
        // it is used as a nested field.
        FeedProcess$PicMagzinePerDayInfo$Builder builder = new FeedProcess$PicMagzinePerDayInfo$Builder(parent);
        return builder;
    }

}

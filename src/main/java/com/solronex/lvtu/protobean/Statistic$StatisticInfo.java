/*
 * Holds one statistics record of nine optional fields and converts it to and from the protobuf
 * wire format. The int32 fields are numbered 1 to 3 and 8, and the string fields 4 to 7 and 9.
 * Presence is tracked by one bit per field in bitField0_. The has-methods, writeTo and
 * getSerializedSize all test the same bits, so a field is written only when its bit is set. String
 * fields hold either a String or a ByteString, and each getter pair converts between the two on
 * demand. Instances come from the parse methods or a Builder, and the descriptor and accessor
 * table are read from static fields of Statistic, which are filled when that class initializes.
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

public final class Statistic$StatisticInfo extends GeneratedMessage implements Statistic$StatisticInfoOrBuilder {
    private static final long serialVersionUID = 0;
    public static final int PLATFORM_FIELD_NUMBER = 1;
    public static final int EDITOR_FIELD_NUMBER = 2;
    public static final int ORDER_FIELD_NUMBER = 3;
    public static final int MODULE_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 5;
    public static final int FORMAT_FIELD_NUMBER = 6;
    public static final int INFO_FIELD_NUMBER = 7;
    public static final int COUNT_FIELD_NUMBER = 8;
    public static final int DESCRIPTION_FIELD_NUMBER = 9;
    /**
     * Presence bits: field number n uses bit 1 << (n - 1), so platform is 1, module is 8 and
     * description is 256. An unset field keeps its default value and is skipped on output.
     */
    int bitField0_;
    int platform_;
    int editor_;
    int order_;
    /**
     * Each string field holds either a String or a ByteString of UTF-8 bytes, and its getX and
     * getXBytes methods store back whichever form they produce.
     */
    Object module_;
    Object name_;
    Object format_;
    Object info_;
    int count_;
    Object description_;
    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached result of getSerializedSize, where -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Shared empty instance made without a Builder; its fields get their defaults only in the
     * static block at the end of the class.
     */
    private static final Statistic$StatisticInfo defaultInstance = new Statistic$StatisticInfo(true);

    /**
     * Used by the Builder; the superclass takes the builder's unknown fields from it.
     */
    Statistic$StatisticInfo(Statistic$StatisticInfo$Builder builder) {
        super(builder);
    }

    /**
     * Leaves every field at its Java default, with null strings, so initFields must run before the
     * instance is read; only defaultInstance is made this way.
     */
    private Statistic$StatisticInfo(boolean noInit) {
    }

    public static Statistic$StatisticInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Statistic$StatisticInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Message type at index 1 of the Statistic file descriptor, assigned by Statistic's static
     * initializer, which runs on the first access to that field.
     */
    public static final Descriptor getDescriptor() {
        return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_fieldAccessorTable;
    }

    @Override
    public boolean hasPlatform() {
        // Example: bitField0_ = 5 (binary 101) means platform and order are set, so this returns
        // true while hasEditor returns false.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public int getPlatform() {
        return this.platform_;
    }

    @Override
    public boolean hasEditor() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public int getEditor() {
        return this.editor_;
    }

    @Override
    public boolean hasOrder() {
        return (this.bitField0_ & 4) == 4;
    }

    @Override
    public int getOrder() {
        return this.order_;
    }

    @Override
    public boolean hasModule() {
        return (this.bitField0_ & 8) == 8;
    }

    /**
     * Returns a stored String directly; otherwise it decodes the stored bytes as UTF-8.
     */
    @Override
    public String getModule() {
        Object ref = this.module_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Only valid UTF-8 is cached as a String, so malformed bytes stay as received and
            // writeTo emits them unchanged. The text returned for such bytes has the bad sequences
            // replaced and is decoded again on every call.
            if (Internal.isValidUtf8(bs)) {
                this.module_ = s;
            }
            return s;
        }
    }

    /**
     * Encodes a String to UTF-8 once and stores the ByteString in its place, so size computation
     * and writing reuse the same bytes; a later getModule turns it back into a String.
     */
    private ByteString getModuleBytes() {
        Object ref = this.module_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.module_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasName() {
        return (this.bitField0_ & 16) == 16;
    }

    /**
     * Same lazy decoding as getModule, caching the String in name_ only when the bytes are valid
     * UTF-8.
     */
    @Override
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.name_ = s;
            }
            return s;
        }
    }

    /**
     * Same encode-and-store step as getModuleBytes, used by writeTo and getSerializedSize for
     * field 5.
     */
    private ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasFormat() {
        return (this.bitField0_ & 32) == 32;
    }

    @Override
    public String getFormat() {
        Object ref = this.format_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.format_ = s;
            }
            return s;
        }
    }

    private ByteString getFormatBytes() {
        Object ref = this.format_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.format_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public boolean hasInfo() {
        return (this.bitField0_ & 64) == 64;
    }

    @Override
    public String getInfo() {
        Object ref = this.info_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.info_ = s;
            }
            return s;
        }
    }

    private ByteString getInfoBytes() {
        Object ref = this.info_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.info_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Bit 128 marks field 8, the only int32 field numbered after the string fields.
     */
    @Override
    public boolean hasCount() {
        return (this.bitField0_ & 128) == 128;
    }

    @Override
    public int getCount() {
        return this.count_;
    }

    @Override
    public boolean hasDescription() {
        return (this.bitField0_ & 256) == 256;
    }

    @Override
    public String getDescription() {
        Object ref = this.description_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.description_ = s;
            }
            return s;
        }
    }

    private ByteString getDescriptionBytes() {
        Object ref = this.description_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.description_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Defaults for defaultInstance: 0 for the int32 fields and "" for the strings, which keeps the
     * string getters from reaching a null reference. bitField0_ stays 0, so every has-method still
     * reports false.
     */
    private void initFields() {
        this.platform_ = 0;
        this.editor_ = 0;
        this.order_ = 0;
        this.module_ = "";
        this.name_ = "";
        this.format_ = "";
        this.info_ = "";
        this.count_ = 0;
        this.description_ = "";
    }

    @Override
    public final boolean isInitialized() {
        // No field is checked, so this returns true on every call; the byte only avoids repeating
        // that work.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first turns any String field into cached UTF-8 bytes through the
        // getXBytes methods, so the writes below reuse them. It also fills memoizedSerializedSize,
        // which is read when this message is written nested with a length prefix.
        this.getSerializedSize();
        // Fields are written in field-number order, each only when its presence bit is set; a set
        // field whose value is 0 or "" is still written.
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.platform_);
        }

        if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.editor_);
        }

        if ((this.bitField0_ & 4) == 4) {
            output.writeInt32(3, this.order_);
        }

        if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.getModuleBytes());
        }

        if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, this.getNameBytes());
        }

        if ((this.bitField0_ & 32) == 32) {
            output.writeBytes(6, this.getFormatBytes());
        }

        if ((this.bitField0_ & 64) == 64) {
            output.writeBytes(7, this.getInfoBytes());
        }

        if ((this.bitField0_ & 128) == 128) {
            output.writeInt32(8, this.count_);
        }

        if ((this.bitField0_ & 256) == 256) {
            output.writeBytes(9, this.getDescriptionBytes());
        }

        // Unknown fields kept from parsing are appended after the known ones, so they survive a
        // parse-and-write round trip.
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // After the first call the cached size is returned without recounting, so the result
        // relies on the fields not changing after that call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Example: platform = 5 costs 1 tag byte plus 1 varint byte, 2 bytes in total. A
                // negative int32 costs 1 + 10 = 11 bytes because it is sign-extended to 64 bits.
                size += CodedOutputStream.computeInt32Size(1, this.platform_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.editor_);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.order_);
            }

            if ((this.bitField0_ & 8) == 8) {
                // Example: module "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 bytes
                // in total.
                size += CodedOutputStream.computeBytesSize(4, this.getModuleBytes());
            }

            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, this.getNameBytes());
            }

            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, this.getFormatBytes());
            }

            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, this.getInfoBytes());
            }

            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeInt32Size(8, this.count_);
            }

            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeBytesSize(9, this.getDescriptionBytes());
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public static Statistic$StatisticInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Fills a fresh builder from the bytes and finishes it with buildParsed; malformed input
        // raises InvalidProtocolBufferException from mergeFrom.
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Statistic$StatisticInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Statistic$StatisticInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    /**
     * Reads the stream to its end as one message; parseDelimitedFrom is the variant for several
     * messages on one stream.
     */
    public static Statistic$StatisticInfo parseFrom(InputStream input) throws IOException {
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Statistic$StatisticInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticInfo parseDelimitedFrom(InputStream input) throws IOException {
        Statistic$StatisticInfo$Builder builder = newBuilder();
        // mergeDelimitedFrom reads a varint length and then that many bytes. It returns false when
        // the stream is already at its end, and this method then returns null instead of a
        // message.
        return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
    }

    public static Statistic$StatisticInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Statistic$StatisticInfo$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
    }

    public static Statistic$StatisticInfo parseFrom(CodedInputStream input) throws IOException {
        return ((Statistic$StatisticInfo$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Statistic$StatisticInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static Statistic$StatisticInfo$Builder newBuilder() {
        return Statistic$StatisticInfo$Builder.create();
    }

    @Override
    public Statistic$StatisticInfo$Builder newBuilderForType() {
        return newBuilder();
    }

    public static Statistic$StatisticInfo$Builder newBuilder(Statistic$StatisticInfo prototype) {
        // Starts from an empty builder, so after merging it carries exactly the prototype's set
        // fields; toBuilder relies on this.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Statistic$StatisticInfo$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected Statistic$StatisticInfo$Builder newBuilderForType(BuilderParent parent) {
        Statistic$StatisticInfo$Builder builder = new Statistic$StatisticInfo$Builder(parent);
        return builder;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    static {
        // Runs after defaultInstance is created above and gives it the default field values before
        // any caller can obtain it.
        defaultInstance.initFields();
    }
}

/*
 * Wraps a single optional int32 status in field 1 and converts it to and from the protobuf wire
 * format. The presence bit in bitField0_, not the value, decides whether status is written, so an
 * explicitly set 0 is still sent. getSerializedSize caches its result, and writeTo calls it first
 * so the cache is filled before writing. Parsing goes through a fresh Builder, and the descriptor
 * is message index 2 of Statistic's file descriptor.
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
import java.io.ObjectStreamException;

public final class Statistic$StatisticResponse extends GeneratedMessage implements Statistic$StatisticResponseOrBuilder {
    private static final long serialVersionUID = 0;
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Bit 1 marks status as set; no other bit is read.
     */
    int bitField0_;
    int status_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Shared empty instance whose status is 0 with no presence bit set.
     */
    private static final Statistic$StatisticResponse defaultInstance = new Statistic$StatisticResponse(true);

    Statistic$StatisticResponse(Statistic$StatisticResponse$Builder builder) {
        super(builder);
    }

    private Statistic$StatisticResponse(boolean noInit) {
    }

    public static Statistic$StatisticResponse getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Statistic$StatisticResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        // Message type at index 2 of the Statistic file descriptor, assigned in Statistic's static
        // initializer.
        return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_fieldAccessorTable;
    }

    @Override
    public boolean hasStatus() {
        // False on defaultInstance even though getStatus returns 0 there.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public int getStatus() {
        return this.status_;
    }

    /**
     * Default for defaultInstance; the presence bit is left clear.
     */
    private void initFields() {
        this.status_ = 0;
    }

    @Override
    public final boolean isInitialized() {
        // No field is checked, so this returns true on every call.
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
        // Fills the cached size first, as the size is read when this message is written nested
        // with a length prefix.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.status_);
        }

        // Unknown fields from parsing follow status, so they survive a round trip.
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // After the first call the cached size is returned, so status must not change after that.
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Example: status 0 when set costs 1 tag byte and 1 varint byte, 2 in total;
                // status 300 costs 1 + 2 = 3; an unset status costs nothing beyond the unknown
                // fields.
                size += CodedOutputStream.computeInt32Size(1, this.status_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public static Statistic$StatisticResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Fills a fresh builder and finishes it with buildParsed; malformed input raises
        // InvalidProtocolBufferException.
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Statistic$StatisticResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Statistic$StatisticResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticResponse parseFrom(InputStream input) throws IOException {
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Statistic$StatisticResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticResponse parseDelimitedFrom(InputStream input) throws IOException {
        Statistic$StatisticResponse$Builder builder = newBuilder();
        // Returns null when the stream is already at its end before a length prefix.
        return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
    }

    public static Statistic$StatisticResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Statistic$StatisticResponse$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
    }

    public static Statistic$StatisticResponse parseFrom(CodedInputStream input) throws IOException {
        return ((Statistic$StatisticResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Statistic$StatisticResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static Statistic$StatisticResponse$Builder newBuilder() {
        return Statistic$StatisticResponse$Builder.create();
    }

    @Override
    public Statistic$StatisticResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static Statistic$StatisticResponse$Builder newBuilder(Statistic$StatisticResponse prototype) {
        // The builder starts empty, so it ends up holding exactly the prototype's status and
        // presence bit.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Statistic$StatisticResponse$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected Statistic$StatisticResponse$Builder newBuilderForType(BuilderParent parent) {
        // Builder attached to a parent builder for use as a nested field.
        Statistic$StatisticResponse$Builder builder = new Statistic$StatisticResponse$Builder(parent);
        return builder;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        // Java serialization writes whatever the superclass returns here in place of this object.
        return super.writeReplace();
    }

    static {
        // Sets status to 0 on defaultInstance before any caller can obtain it.
        defaultInstance.initFields();
    }
}

/*
 * Carries a device identifier and an ordered, repeated list of StatisticInfo records, and converts
 * them to and from the protobuf wire format. Only deviceId has a presence bit; the list's size
 * alone decides what is written, one length-prefixed StatisticInfo per element in list order.
 * getSerializedSize and writeTo share the memoized size and the UTF-8 byte cache of deviceId, and
 * each element's own cached size supplies its length prefix. Parsing goes through a fresh Builder,
 * and the descriptor and accessor table come from Statistic's static fields.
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
import java.util.Collections;
import java.util.List;

public final class Statistic$StatisticRequest extends GeneratedMessage implements Statistic$StatisticRequestOrBuilder {
    private static final long serialVersionUID = 0;
    public static final int DEVICEID_FIELD_NUMBER = 1;
    public static final int STATISTICINFO_FIELD_NUMBER = 2;
    /**
     * Only bit 1 is used, for deviceId; the repeated list has no presence bit and is empty rather
     * than absent when unset.
     */
    int bitField0_;
    /**
     * Holds a String or a UTF-8 ByteString, switched by getDeviceId and getDeviceIdBytes.
     */
    Object deviceId_;
    /**
     * Starts as the empty list from initFields; the accessors below hand out this list itself.
     */
    List<Statistic$StatisticInfo> statisticInfo_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static final Statistic$StatisticRequest defaultInstance = new Statistic$StatisticRequest(true);

    Statistic$StatisticRequest(Statistic$StatisticRequest$Builder builder) {
        super(builder);
    }

    private Statistic$StatisticRequest(boolean noInit) {
    }

    public static Statistic$StatisticRequest getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Statistic$StatisticRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        // Message type at index 0 of the Statistic file descriptor, assigned in Statistic's static
        // initializer.
        return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_fieldAccessorTable;
    }

    @Override
    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public String getDeviceId() {
        Object ref = this.deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // As in StatisticInfo, valid UTF-8 is stored back as a String, while malformed bytes
            // are kept so they are written back unchanged.
            if (Internal.isValidUtf8(bs)) {
                this.deviceId_ = s;
            }
            return s;
        }
    }

    /**
     * Encodes the String once and stores the bytes, so size computation and writing reuse them.
     */
    private ByteString getDeviceIdBytes() {
        Object ref = this.deviceId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.deviceId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public List<Statistic$StatisticInfo> getStatisticInfoList() {
        return this.statisticInfo_;
    }

    @Override
    public List<? extends Statistic$StatisticInfoOrBuilder> getStatisticInfoOrBuilderList() {
        // Same list, typed as the read-only interface of its elements.
        return this.statisticInfo_;
    }

    @Override
    public int getStatisticInfoCount() {
        return this.statisticInfo_.size();
    }

    @Override
    public Statistic$StatisticInfo getStatisticInfo(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below
        // getStatisticInfoCount().
        return this.statisticInfo_.get(index);
    }

    @Override
    public Statistic$StatisticInfoOrBuilder getStatisticInfoOrBuilder(int index) {
        return this.statisticInfo_.get(index);
    }

    /**
     * Defaults for defaultInstance; with the empty list, the loops in writeTo and
     * getSerializedSize run zero times.
     */
    private void initFields() {
        this.deviceId_ = "";
        this.statisticInfo_ = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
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
        // Fills the cached size of this message and, through computeMessageSize, of each element;
        // writeMessage then uses those sizes as length prefixes.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getDeviceIdBytes());
        }

        // Each element becomes its own field-2 record in list order. An empty list writes nothing,
        // and a repeated element is written once per occurrence.
        for (int i = 0; i < this.statisticInfo_.size(); ++i) {
            output.writeMessage(2, this.statisticInfo_.get(i));
        }

        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, this.getDeviceIdBytes());
            }

            for (int i = 0; i < this.statisticInfo_.size(); ++i) {
                // Example: an element whose own size is 2 costs 1 tag byte, 1 length byte and 2
                // bytes, 4 in total. With deviceId "ab" (1 + 1 + 2 = 4), the whole message is 8
                // bytes.
                size += CodedOutputStream.computeMessageSize(2, this.statisticInfo_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public static Statistic$StatisticRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Statistic$StatisticRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Statistic$StatisticRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticRequest parseFrom(InputStream input) throws IOException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Statistic$StatisticRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static Statistic$StatisticRequest parseDelimitedFrom(InputStream input) throws IOException {
        Statistic$StatisticRequest$Builder builder = newBuilder();
        // Returns null when the stream is already at its end before a length prefix.
        return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
    }

    public static Statistic$StatisticRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Statistic$StatisticRequest$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
    }

    public static Statistic$StatisticRequest parseFrom(CodedInputStream input) throws IOException {
        return ((Statistic$StatisticRequest$Builder) newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Statistic$StatisticRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static Statistic$StatisticRequest$Builder newBuilder() {
        return Statistic$StatisticRequest$Builder.create();
    }

    @Override
    public Statistic$StatisticRequest$Builder newBuilderForType() {
        return newBuilder();
    }

    public static Statistic$StatisticRequest$Builder newBuilder(Statistic$StatisticRequest prototype) {
        // The builder starts empty, so merging the prototype leaves exactly its deviceId and list
        // elements.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Statistic$StatisticRequest$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected Statistic$StatisticRequest$Builder newBuilderForType(BuilderParent parent) {
        // Builder attached to a parent builder for use as a nested field.
        Statistic$StatisticRequest$Builder builder = new Statistic$StatisticRequest$Builder(parent);
        return builder;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        // Java serialization writes whatever the superclass returns here in place of this object.
        return super.writeReplace();
    }

    static {
        // Gives defaultInstance its empty deviceId and list before any caller can obtain it.
        defaultInstance.initFields();
    }
}

/*
 * Immutable LocateInfo message: an int key and two doubles, lng and lat, each optional and flagged
 * present in bitField0_. Instances come from the builder or from the parseFrom overloads, which
 * create a builder, merge the input and call buildParsed. writeTo emits only fields whose bit is
 * set, in field order, then any unknown fields. getSerializedSize computes the same byte count
 * once and caches it. The static initializer creates a shared default instance with all values
 * zero and no bits set.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message LocateInfo of TravelProcess (protobuf 2 generated form).
 */
public final class TravelProcess$LocateInfo extends GeneratedMessage implements TravelProcess$LocateInfoOrBuilder {
  /**
   * Used by the builder's buildPartial, which fills the package-private fields right after
   * construction.
   */
  TravelProcess$LocateInfo(TravelProcess$LocateInfo$Builder builder) {
    super(builder);
  }

  /**
   * Used for the default instance; the parameter only tells this constructor apart.
   */
  private TravelProcess$LocateInfo(boolean noInit) {
  }

  private static final TravelProcess$LocateInfo defaultInstance;

  public static TravelProcess$LocateInfo getDefaultInstance() {
    return defaultInstance;
  }

  public TravelProcess$LocateInfo getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_fieldAccessorTable;
  }

  /**
   * Written by the builder before the message is handed out and only read afterwards, which the
   * memoized values below depend on.
   */
  int bitField0_;
  public static final int KEY_FIELD_NUMBER = 1;
  int key_;
  public boolean hasKey() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getKey() {
    return key_;
  }

  public static final int LNG_FIELD_NUMBER = 2;
  double lng_;
  public boolean hasLng() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public double getLng() {
    return lng_;
  }

  public static final int LAT_FIELD_NUMBER = 3;
  double lat_;
  public boolean hasLat() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public double getLat() {
    return lat_;
  }

  private void initFields() {
    key_ = 0;
    lng_ = 0D;
    lat_ = 0D;
  }

  /**
   * -1 means not yet computed and 1 means true; no field is required, so the first call stores 1
   * and every call returns true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size cache before writing; the returned value is not used here.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, key_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeDouble(2, lng_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeDouble(3, lat_);
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * Kept after the first computation, which stays correct because the fields do not change once
   * the message is built.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // A non-negative key costs one tag byte plus 1 to 5 varint bytes, while a negative int32 is
      // sign-extended to 10; each double costs 1 + 8 = 9, so key 5 with both coordinates set gives
      // 2 + 9 + 9 = 20.
      size += CodedOutputStream.computeInt32Size(1, key_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeDoubleSize(2, lng_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeDoubleSize(3, lat_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  public static TravelProcess$LocateInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(InputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(CodedInputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LocateInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LocateInfo parseDelimitedFrom(InputStream input) throws IOException {
    TravelProcess$LocateInfo$Builder builder = newBuilder();
    // mergeDelimitedFrom returns false when the stream ends before a length prefix, and the method
    // then returns null instead of throwing.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static TravelProcess$LocateInfo$Builder newBuilder() {
    return TravelProcess$LocateInfo$Builder.create();
  }

  public TravelProcess$LocateInfo$Builder newBuilderForType() {
    return newBuilder();
  }

  public static TravelProcess$LocateInfo$Builder newBuilder(TravelProcess$LocateInfo prototype) {
    // The new builder gets only fields whose presence bit is set, plus unknown fields, so its hasX
    // results match the prototype.
    return newBuilder().mergeFrom(prototype);
  }

  public TravelProcess$LocateInfo$Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected TravelProcess$LocateInfo$Builder newBuilderForType(BuilderParent parent) {
    return new TravelProcess$LocateInfo$Builder(parent);
  }

  static {
    // initFields then sets key, lng and lat to zero; no presence bit is set, so each hasX on the
    // default instance returns false.
    defaultInstance = new TravelProcess$LocateInfo(true);
    defaultInstance.initFields();
  }
}

/*
 * Immutable LotteryInfo message holding two optional int32 values, lotteryNum (field 1) and
 * lotteryType (field 2), with presence in bitField0_. The builder's buildPartial assigns the
 * fields after construction. The parseFrom overloads route through a new builder, its mergeFields
 * and buildParsed. writeTo and getSerializedSize both skip fields whose bits are clear, and the
 * computed size is cached for reuse.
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
 * Message LotteryInfo of TravelProcess (protobuf 2 generated form).
 */
public final class TravelProcess$LotteryInfo extends GeneratedMessage implements TravelProcess$LotteryInfoOrBuilder {
  TravelProcess$LotteryInfo(TravelProcess$LotteryInfo$Builder builder) {
    // Adopts the builder's unknown fields; buildPartial sets the values and bits next.
    super(builder);
  }

  /**
   * Reserved for the default instance; initFields sets its values afterwards.
   */
  private TravelProcess$LotteryInfo(boolean noInit) {
  }

  private static final TravelProcess$LotteryInfo defaultInstance;

  public static TravelProcess$LotteryInfo getDefaultInstance() {
    return defaultInstance;
  }

  public TravelProcess$LotteryInfo getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_fieldAccessorTable;
  }

  /**
   * 0x1 means lotteryNum is present and 0x2 lotteryType. A clear bit still leaves the getter
   * returning the stored value, which is 0 for the default instance.
   */
  int bitField0_;
  public static final int LOTTERYNUM_FIELD_NUMBER = 1;
  int lotteryNum_;
  public boolean hasLotteryNum() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getLotteryNum() {
    return lotteryNum_;
  }

  public static final int LOTTERYTYPE_FIELD_NUMBER = 2;
  int lotteryType_;
  public boolean hasLotteryType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getLotteryType() {
    return lotteryType_;
  }

  private void initFields() {
    lotteryNum_ = 0;
    lotteryType_ = 0;
  }

  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    // Nothing is required, so true is cached and returned on every call.
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Computes and caches the size before writing begins.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, lotteryNum_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, lotteryType_);
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks an uncomputed size. Example: lotteryNum 5 and lotteryType 2 cost 2 bytes each (a
    // tag plus one varint byte), 4 in all. A negative value takes 11 bytes, because its int32
    // varint is 10 bytes.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, lotteryNum_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt32Size(2, lotteryType_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  public static TravelProcess$LotteryInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(InputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(CodedInputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LotteryInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  /**
   * Returns null, not an empty message, when the stream is already at its end.
   */
  public static TravelProcess$LotteryInfo parseDelimitedFrom(InputStream input) throws IOException {
    TravelProcess$LotteryInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static TravelProcess$LotteryInfo$Builder newBuilder() {
    return TravelProcess$LotteryInfo$Builder.create();
  }

  public TravelProcess$LotteryInfo$Builder newBuilderForType() {
    return newBuilder();
  }

  public static TravelProcess$LotteryInfo$Builder newBuilder(TravelProcess$LotteryInfo prototype) {
    // Goes through the typed mergeFrom, so only fields present in prototype, plus its unknown
    // fields, are copied.
    return newBuilder().mergeFrom(prototype);
  }

  public TravelProcess$LotteryInfo$Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected TravelProcess$LotteryInfo$Builder newBuilderForType(BuilderParent parent) {
    // Library entry point for creating a builder under a parent builder.
    return new TravelProcess$LotteryInfo$Builder(parent);
  }

  static {
    // Both bits stay clear, so the default reports neither field and serializes to zero bytes.
    defaultInstance = new TravelProcess$LotteryInfo(true);
    defaultInstance.initFields();
  }
}

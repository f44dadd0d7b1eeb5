/*
 * Immutable response message with an optional int32 lotteryActivityId (field 1) and an optional
 * string lotteryActivityName (field 2), each guarded by a bit in bitField0_. The builder's
 * buildPartial fills the package-private fields after construction. The parseFrom overloads create
 * a builder, let its mergeFields read the wire data and finish with buildParsed. writeTo emits
 * only fields whose bits are set, in field-number order, followed by unknown fields;
 * getSerializedSize computes and caches the matching byte count. The name switches between String
 * and ByteString form as its two accessors are called.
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
 * Message LotteryActivityInfoResponse of TravelProcess (protobuf 2 generated form).
 */
public final class TravelProcess$LotteryActivityInfoResponse extends GeneratedMessage implements TravelProcess$LotteryActivityInfoResponseOrBuilder {
  TravelProcess$LotteryActivityInfoResponse(TravelProcess$LotteryActivityInfoResponse$Builder builder) {
    // Takes the builder's unknown fields; buildPartial assigns the field values and presence bits
    // right after.
    super(builder);
  }

  /**
   * Used only for the shared default instance, whose fields initFields fills in the static block.
   */
  private TravelProcess$LotteryActivityInfoResponse(boolean noInit) {
  }

  private static final TravelProcess$LotteryActivityInfoResponse defaultInstance;

  public static TravelProcess$LotteryActivityInfoResponse getDefaultInstance() {
    return defaultInstance;
  }

  public TravelProcess$LotteryActivityInfoResponse getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_fieldAccessorTable;
  }

  /**
   * Bit 0x1 means the id is present and bit 0x2 the name; only the builder's buildPartial writes
   * them.
   */
  int bitField0_;
  public static final int LOTTERYACTIVITYID_FIELD_NUMBER = 1;
  int lotteryActivityId_;
  public boolean hasLotteryActivityId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getLotteryActivityId() {
    return lotteryActivityId_;
  }

  public static final int LOTTERYACTIVITYNAME_FIELD_NUMBER = 2;
  /**
   * String or ByteString; parsed messages start with the bytes read from the wire.
   */
  Object lotteryActivityName_;
  public boolean hasLotteryActivityName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public String getLotteryActivityName() {
    Object ref = lotteryActivityName_;
    if (ref instanceof String) {
      return (String) ref;
    }
    ByteString bs = (ByteString) ref;
    String s = bs.toStringUtf8();
    // Only valid UTF-8 is cached as text. Invalid bytes stay as they are, so re-serialization
    // reproduces them exactly, and each call decodes again.
    if (Internal.isValidUtf8(bs)) {
      lotteryActivityName_ = s;
    }
    return s;
  }

  private ByteString getLotteryActivityNameBytes() {
    Object ref = lotteryActivityName_;
    if (ref instanceof String) {
      // The encoded bytes replace the String, so size computation and writing share one byte
      // array.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      lotteryActivityName_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  private void initFields() {
    lotteryActivityId_ = 0;
    lotteryActivityName_ = "";
  }

  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    // There are no required fields, so the result is always true, cached after the first call.
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // writeInt32 sends a negative id as a 10-byte varint, since int32 values are sign-extended
      // to 64 bits.
      output.writeInt32(1, lotteryActivityId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getLotteryActivityNameBytes());
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Example: id 300 costs 1 tag byte plus 2 varint bytes, and name "ab" costs 1 tag, 1 length
    // and 2 data bytes, 7 in all before unknown fields. The cache holds because the message never
    // changes after building.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, lotteryActivityId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeBytesSize(2, getLotteryActivityNameBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(InputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(CodedInputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  /**
   * null signals a clean end of stream before the next length prefix.
   */
  public static TravelProcess$LotteryActivityInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
    TravelProcess$LotteryActivityInfoResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static TravelProcess$LotteryActivityInfoResponse$Builder newBuilder() {
    return TravelProcess$LotteryActivityInfoResponse$Builder.create();
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder newBuilderForType() {
    return newBuilder();
  }

  public static TravelProcess$LotteryActivityInfoResponse$Builder newBuilder(TravelProcess$LotteryActivityInfoResponse prototype) {
    // Copies present fields and unknown fields; the default instance yields an empty builder
    // through mergeFrom's early return.
    return newBuilder().mergeFrom(prototype);
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected TravelProcess$LotteryActivityInfoResponse$Builder newBuilderForType(BuilderParent parent) {
    // Library path for a builder tied to a parent message builder.
    return new TravelProcess$LotteryActivityInfoResponse$Builder(parent);
  }

  static {
    // Both bits stay clear, so the default reports neither field present while returning 0 and "".
    defaultInstance = new TravelProcess$LotteryActivityInfoResponse(true);
    defaultInstance.initFields();
  }
}

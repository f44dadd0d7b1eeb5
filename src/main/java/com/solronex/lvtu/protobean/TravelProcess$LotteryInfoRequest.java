/*
 * Carries a protobuf message with one optional string field, lotteryId, under tag 1. Parsing
 * always goes through a fresh builder that merges the input and then calls buildParsed. Presence
 * is tracked only by bit 0 of bitField0_, which this class reads but never sets. Serializing first
 * computes and caches the size, which also caches the UTF-8 bytes of lotteryId, and then writes
 * the field and any unknown fields. The static block builds the shared default instance, and
 * reflection-based access goes through the descriptor and accessor table held by TravelProcess.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class TravelProcess$LotteryInfoRequest extends GeneratedMessage implements TravelProcess$LotteryInfoRequestOrBuilder {
  /**
   * Only hands the builder to GeneratedMessage; this constructor copies no field values or
   * presence bits itself.
   */
  TravelProcess$LotteryInfoRequest(TravelProcess$LotteryInfoRequest$Builder builder) {
    super(builder);
  }
  /**
   * Used only for the default instance, which gets no builder; initFields must run after it, or
   * lotteryId_ stays null.
   */
  private TravelProcess$LotteryInfoRequest(boolean noInit) {}
  
  private static final TravelProcess$LotteryInfoRequest defaultInstance;
  public static TravelProcess$LotteryInfoRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public TravelProcess$LotteryInfoRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor;
  }
  
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_fieldAccessorTable;
  }
  
  /**
   * Presence bits; bit 0 (0x1) marks lotteryId as set. The value 0, as on the default instance,
   * means hasLotteryId() is false.
   */
  int bitField0_;
  // optional string lotteryId = 1;
  public static final int LOTTERYID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or the raw ByteString; the getters below swap it between the two forms
   * on demand.
   */
  Object lotteryId_;
  public boolean hasLotteryId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public String getLotteryId() {
    Object ref = lotteryId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      // Bytes that are not valid UTF-8 stay cached as a ByteString so they can be written back
      // unchanged. The decoded string, with replacement characters, is still returned, and it is
      // decoded again on every call.
      if (Internal.isValidUtf8(bs)) {
        lotteryId_ = s;
      }
      return s;
    }
  }
  private ByteString getLotteryIdBytes() {
    Object ref = lotteryId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      // Caches the encoded bytes in place of the String so repeated size and write passes do not
      // re-encode; a later getLotteryId() decodes them back.
      lotteryId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  private void initFields() {
    // Keeps getLotteryId() on the default instance returning "" instead of casting null to
    // ByteString and failing.
    lotteryId_ = "";
  }
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // The value -1 means not yet computed and 1 means true; with no required fields the answer is
    // always true.
    if (isInitialized != -1) return isInitialized == 1;
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fills the size cache and caches lotteryId's bytes before anything is written, so the write
    // below reuses them.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getLotteryIdBytes());
    }
    getUnknownFields().writeTo(output);
  }
  
  /**
   * The value -1 means unknown; once computed, the size is never recalculated, so later changes to
   * fields would not be reflected.
   */
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // For lotteryId "ab": 1 tag byte + 1 length byte + 2 data bytes = 4, before unknown fields
      // are added.
      size += CodedOutputStream
        .computeBytesSize(1, getLotteryIdBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace()
      throws ObjectStreamException {
    // Defers Java serialization to GeneratedMessage's replacement object.
    return super.writeReplace();
  }
  
  public static TravelProcess$LotteryInfoRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload follows this shape: merge into a new builder, then buildParsed,
    // letting parse errors propagate.
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(java.io.InputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    TravelProcess$LotteryInfoRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      // mergeDelimitedFrom returns false when the stream is already at its end before a message
      // starts.
      return null;
    }
  }
  public static TravelProcess$LotteryInfoRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    TravelProcess$LotteryInfoRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static TravelProcess$LotteryInfoRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static TravelProcess$LotteryInfoRequest$Builder newBuilder() {
    return TravelProcess$LotteryInfoRequest$Builder.create();
  }
  public TravelProcess$LotteryInfoRequest$Builder newBuilderForType() {
    return newBuilder();
  }
  public static TravelProcess$LotteryInfoRequest$Builder newBuilder(TravelProcess$LotteryInfoRequest prototype) {
    // Copies the prototype's set fields into a fresh builder, so the prototype itself is left
    // unchanged.
    return newBuilder().mergeFrom(prototype);
  }
  public TravelProcess$LotteryInfoRequest$Builder toBuilder() {
    return newBuilder(this);
  }
  
  /**
   * Overrides the GeneratedMessage hook that creates a builder attached to a parent builder.
   */
  @Override
  protected TravelProcess$LotteryInfoRequest$Builder newBuilderForType(
      BuilderParent parent) {
    TravelProcess$LotteryInfoRequest$Builder builder = new TravelProcess$LotteryInfoRequest$Builder(parent);
    return builder;
  }
  static {
    defaultInstance = new TravelProcess$LotteryInfoRequest(true);
    // Sets lotteryId_ to "" while leaving bitField0_ at 0, so the default reports no lotteryId.
    defaultInstance.initFields();
  }
}

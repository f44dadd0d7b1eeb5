/*
 * Carries a protobuf message with seven optional fields: an int64 lotteryId under tag 1 and six
 * strings under tags 2 to 7, for lotteryDesc, lotteryStartOfDate, lotteryOutOfDate, year, month
 * and day. One presence bit per field lives in bitField0_, which this class reads but never sets.
 * Each string field is stored as either a String or a ByteString, and its getter pair converts
 * between the two lazily. getSerializedSize computes the wire size once, caching string bytes
 * along the way, and writeTo then emits the set fields in tag order followed by unknown fields.
 * Parsing always builds through a fresh builder, and the static block creates the default instance
 * with every field empty.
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

public final class TravelProcess$LotteryInfoResponse extends GeneratedMessage
    implements TravelProcess$LotteryInfoResponseOrBuilder {
  // Use TravelProcess$LotteryInfoResponse.newBuilder() to construct.
  TravelProcess$LotteryInfoResponse(TravelProcess$LotteryInfoResponse$Builder builder) {
    super(builder);
  }
  /**
   * Used only for the default instance; leaving out initFields afterwards would leave every string
   * field null.
   */
  private TravelProcess$LotteryInfoResponse(boolean noInit) {}
  
  private static final TravelProcess$LotteryInfoResponse defaultInstance;
  public static TravelProcess$LotteryInfoResponse getDefaultInstance() {
    return defaultInstance;
  }
  
  public TravelProcess$LotteryInfoResponse getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor;
  }
  
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_fieldAccessorTable;
  }
  
  /**
   * Bit masks map to tags: 0x01 lotteryId, 0x02 lotteryDesc, 0x04 lotteryStartOfDate, 0x08
   * lotteryOutOfDate, 0x10 year, 0x20 month, 0x40 day. For example, 0x21 means only lotteryId and
   * month are set.
   */
  int bitField0_;
  // optional int64 lotteryId = 1;
  public static final int LOTTERYID_FIELD_NUMBER = 1;
  /**
   * A primitive with no lazy form, so getLotteryId() returns 0 when unset; use hasLotteryId() to
   * tell an unset field from a real 0.
   */
  long lotteryId_;
  public boolean hasLotteryId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getLotteryId() {
    return lotteryId_;
  }
  
  // optional string lotteryDesc = 2;
  public static final int LOTTERYDESC_FIELD_NUMBER = 2;
  /**
   * Holds a String or ByteString; lotteryStartOfDate_, lotteryOutOfDate_, year_, month_ and day_
   * follow the same scheme.
   */
  Object lotteryDesc_;
  public boolean hasLotteryDesc() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public String getLotteryDesc() {
    Object ref = lotteryDesc_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      // Invalid UTF-8 stays cached as bytes so it is written back unchanged; the returned string,
      // which holds replacement characters, is decoded afresh on each call.
      if (Internal.isValidUtf8(bs)) {
        lotteryDesc_ = s;
      }
      return s;
    }
  }
  private ByteString getLotteryDescBytes() {
    Object ref = lotteryDesc_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      // Swaps the cached value to bytes so the size and write passes encode the text only once;
      // the next getLotteryDesc() decodes it back.
      lotteryDesc_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  // optional string lotteryStartOfDate = 3;
  public static final int LOTTERYSTARTOFDATE_FIELD_NUMBER = 3;
  /**
   * The value is kept as free text; nothing here parses it or checks its format.
   */
  Object lotteryStartOfDate_;
  public boolean hasLotteryStartOfDate() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public String getLotteryStartOfDate() {
    Object ref = lotteryStartOfDate_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        lotteryStartOfDate_ = s;
      }
      return s;
    }
  }
  private ByteString getLotteryStartOfDateBytes() {
    Object ref = lotteryStartOfDate_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      lotteryStartOfDate_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  // optional string lotteryOutOfDate = 4;
  public static final int LOTTERYOUTOFDATE_FIELD_NUMBER = 4;
  Object lotteryOutOfDate_;
  public boolean hasLotteryOutOfDate() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public String getLotteryOutOfDate() {
    Object ref = lotteryOutOfDate_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        lotteryOutOfDate_ = s;
      }
      return s;
    }
  }
  private ByteString getLotteryOutOfDateBytes() {
    Object ref = lotteryOutOfDate_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      lotteryOutOfDate_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  // optional string year = 5;
  public static final int YEAR_FIELD_NUMBER = 5;
  /**
   * Like the other string fields, year, month and day are stored and returned as text, with no
   * range or format checks.
   */
  Object year_;
  public boolean hasYear() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public String getYear() {
    Object ref = year_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        year_ = s;
      }
      return s;
    }
  }
  private ByteString getYearBytes() {
    Object ref = year_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      year_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  // optional string month = 6;
  public static final int MONTH_FIELD_NUMBER = 6;
  Object month_;
  public boolean hasMonth() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public String getMonth() {
    Object ref = month_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        month_ = s;
      }
      return s;
    }
  }
  private ByteString getMonthBytes() {
    Object ref = month_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      month_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  // optional string day = 7;
  public static final int DAY_FIELD_NUMBER = 7;
  Object day_;
  public boolean hasDay() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public String getDay() {
    Object ref = day_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        day_ = s;
      }
      return s;
    }
  }
  private ByteString getDayBytes() {
    Object ref = day_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      day_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  /**
   * Gives the default instance zero and empty strings, so the getters never meet null; bitField0_
   * stays 0, so every has method returns false.
   */
  private void initFields() {
    lotteryId_ = 0L;
    lotteryDesc_ = "";
    lotteryStartOfDate_ = "";
    lotteryOutOfDate_ = "";
    year_ = "";
    month_ = "";
    day_ = "";
  }
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    // No field is required, so the cached answer is always true.
    memoizedIsInitialized = 1;
    return true;
  }
  
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fills the size cache and caches each set string field's bytes, so the writes below reuse
    // them.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Presence depends on the bit, not the value: lotteryId 0 with bit 0x01 set is still
      // written.
      output.writeInt64(1, lotteryId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getLotteryDescBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getLotteryStartOfDateBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getLotteryOutOfDateBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getYearBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeBytes(6, getMonthBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, getDayBytes());
    }
    // Unknown fields kept from parsing are written after the known tags, so they survive a round
    // trip.
    getUnknownFields().writeTo(output);
  }
  
  /**
   * The value -1 means unknown; the size is computed once and then trusted on every later call.
   */
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // For lotteryId 5: 1 tag byte + 1 varint byte = 2. Any negative value takes a 10-byte
      // varint, so it costs 11.
      size += CodedOutputStream
        .computeInt64Size(1, lotteryId_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // For lotteryDesc "ab": 1 tag + 1 length + 2 data = 4 bytes; text over 127 bytes needs a
      // 2-byte length.
      size += CodedOutputStream
        .computeBytesSize(2, getLotteryDescBytes());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeBytesSize(3, getLotteryStartOfDateBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeBytesSize(4, getLotteryOutOfDateBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeBytesSize(5, getYearBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeBytesSize(6, getMonthBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeBytesSize(7, getDayBytes());
    }
    // Unknown fields count toward the total so the cached size matches what writeTo emits.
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
  
  public static TravelProcess$LotteryInfoResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload merges into a new builder and then calls buildParsed, letting parse
    // failures propagate as exceptions.
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(java.io.InputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    TravelProcess$LotteryInfoResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      // A null result means the stream ended before a length prefix was read, not that an empty
      // message was parsed.
      return null;
    }
  }
  public static TravelProcess$LotteryInfoResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    TravelProcess$LotteryInfoResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static TravelProcess$LotteryInfoResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static TravelProcess$LotteryInfoResponse$Builder newBuilder() {
    return TravelProcess$LotteryInfoResponse$Builder.create();
  }
  public TravelProcess$LotteryInfoResponse$Builder newBuilderForType() {
    return newBuilder();
  }
  public static TravelProcess$LotteryInfoResponse$Builder newBuilder(TravelProcess$LotteryInfoResponse prototype) {
    // Copies the prototype's set fields into a fresh builder; the prototype itself is left
    // unchanged.
    return newBuilder().mergeFrom(prototype);
  }
  public TravelProcess$LotteryInfoResponse$Builder toBuilder() {
    return newBuilder(this);
  }
  
  @Override
  protected TravelProcess$LotteryInfoResponse$Builder newBuilderForType(
      BuilderParent parent) {
    // Overrides the GeneratedMessage hook that creates a builder tied to a parent builder.
    TravelProcess$LotteryInfoResponse$Builder builder = new TravelProcess$LotteryInfoResponse$Builder(parent);
    return builder;
  }
  static {
    defaultInstance = new TravelProcess$LotteryInfoResponse(true);
    // Must follow construction: without it, every string getter on the default instance would cast
    // null to ByteString and fail.
    defaultInstance.initFields();
  }
}

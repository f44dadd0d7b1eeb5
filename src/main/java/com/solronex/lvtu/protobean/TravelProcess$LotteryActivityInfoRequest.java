/*
 * Immutable request message with one optional string field, time, as field number 1. Each
 * parseFrom overload creates a fresh builder, merges the input into it and finishes with
 * buildParsed. One shared default instance, set up in the static block, serves as the empty value.
 * The field sits in an Object that switches between String and ByteString: getTime decodes bytes
 * and getTimeBytes encodes text, while bitField0_ records presence. getSerializedSize caches its
 * result, so writeTo and later size queries reuse it.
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
 * Message LotteryActivityInfoRequest of TravelProcess (protobuf 2 generated form).
 */
public final class TravelProcess$LotteryActivityInfoRequest extends GeneratedMessage implements TravelProcess$LotteryActivityInfoRequestOrBuilder {
  /**
   * Passes the builder to the library constructor, which takes over the builder's unknown fields.
   */
  TravelProcess$LotteryActivityInfoRequest(TravelProcess$LotteryActivityInfoRequest$Builder builder) {
    super(builder);
  }

  /**
   * Only the static block calls this constructor; it leaves time_ null until initFields sets it to
   * the empty string.
   */
  private TravelProcess$LotteryActivityInfoRequest(boolean noInit) {
  }

  private static final TravelProcess$LotteryActivityInfoRequest defaultInstance;

  public static TravelProcess$LotteryActivityInfoRequest getDefaultInstance() {
    return defaultInstance;
  }

  public TravelProcess$LotteryActivityInfoRequest getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_fieldAccessorTable;
  }

  /**
   * Presence bits: 0x1 is set when time was given. When the bit is clear, getTime still returns
   * whatever time_ holds, and writeTo leaves field 1 out.
   */
  int bitField0_;
  public static final int TIME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString, and both getters may replace it with the other form, so
   * read it only through them.
   */
  Object time_;
  public boolean hasTime() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public String getTime() {
    Object ref = time_;
    if (ref instanceof String) {
      return (String) ref;
    }
    ByteString bs = (ByteString) ref;
    String s = bs.toStringUtf8();
    // The decoded text replaces the bytes only when they are valid UTF-8. Otherwise the bytes
    // stay, so writeTo emits them unchanged, and each call decodes them again.
    if (Internal.isValidUtf8(bs)) {
      time_ = s;
    }
    return s;
  }

  private ByteString getTimeBytes() {
    Object ref = time_;
    if (ref instanceof String) {
      // Encodes once and keeps the bytes, so repeated size and write calls reuse them; a later
      // getTime decodes them back and stores the String again.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      time_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  private void initFields() {
    time_ = "";
  }

  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // -1 means not yet computed; there are no required fields, so once cached the answer is always
    // true.
    if (isInitialized != -1) return isInitialized == 1;
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Computes and caches the size before any bytes are written.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getTimeBytes());
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The message does not change after construction, so a cached size stays valid. Example: time
    // "12:00" costs 1 tag byte, 1 length byte and 5 data bytes, 7 in all, plus any unknown fields.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeBytesSize(1, getTimeBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(InputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(CodedInputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$LotteryActivityInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  /**
   * Returns null, not an empty message, when the stream ends before a length prefix is read.
   */
  public static TravelProcess$LotteryActivityInfoRequest parseDelimitedFrom(InputStream input) throws IOException {
    TravelProcess$LotteryActivityInfoRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static TravelProcess$LotteryActivityInfoRequest$Builder newBuilder() {
    return TravelProcess$LotteryActivityInfoRequest$Builder.create();
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder newBuilderForType() {
    return newBuilder();
  }

  public static TravelProcess$LotteryActivityInfoRequest$Builder newBuilder(TravelProcess$LotteryActivityInfoRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected TravelProcess$LotteryActivityInfoRequest$Builder newBuilderForType(BuilderParent parent) {
    return new TravelProcess$LotteryActivityInfoRequest$Builder(parent);
  }

  static {
    // The default instance has time equal to the empty string and no presence bit set.
    defaultInstance = new TravelProcess$LotteryActivityInfoRequest(true);
    defaultInstance.initFields();
  }
}

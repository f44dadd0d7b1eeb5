/*
 * Holds a pair of optional values, a 64-bit time and a 32-bit expectWidth, together with presence
 * bits. FeedRequest$Builder.buildPartial assigns these package-private fields directly after
 * constructing the message. The static parseFrom methods decode into a fresh builder and finish
 * with buildParsed, while writeTo encodes only the present fields back to the wire format. A
 * shared default instance with no field present is made in the static initializer; the builder's
 * mergeFrom compares against it by identity. The initialization check and the serialized size are
 * computed once and memoized.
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
 * Message FeedRequest of FeedProcess (protobuf 2 generated form).
 */
public final class FeedProcess$FeedRequest extends GeneratedMessage implements FeedProcess$FeedRequestOrBuilder {
  /**
   * Called by buildPartial, which fills the value fields and bitField0_ after this constructor
   * returns.
   */
  FeedProcess$FeedRequest(FeedProcess$FeedRequest$Builder builder) {
    super(builder);
  }

  /**
   * Called only by the static initializer to make the default instance; noInit is not read.
   */
  private FeedProcess$FeedRequest(boolean noInit) {
  }

  /**
   * The shared message with no field present. The builder's mergeFrom recognises it by identity.
   */
  private static final FeedProcess$FeedRequest defaultInstance;

  public static FeedProcess$FeedRequest getDefaultInstance() {
    return defaultInstance;
  }

  public FeedProcess$FeedRequest getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_fieldAccessorTable;
  }

  /**
   * Presence bits, written by buildPartial: 0x1 for time and 0x2 for expectWidth.
   */
  int bitField0_;
  /**
   * Field number 1 matches tag 8 (1 << 3 | varint) in the builder's decoder and the number passed
   * to writeInt64.
   */
  public static final int TIME_FIELD_NUMBER = 1;
  long time_;
  public boolean hasTime() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public long getTime() {
    return time_;
  }

  /**
   * Field number 2 appears on the wire as tag 16.
   */
  public static final int EXPECTWIDTH_FIELD_NUMBER = 2;
  int expectWidth_;
  public boolean hasExpectWidth() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getExpectWidth() {
    return expectWidth_;
  }

  /**
   * Gives the default instance its zero values. bitField0_ stays 0, so neither field reads as
   * present.
   */
  private void initFields() {
    time_ = 0L;
    expectWidth_ = 0;
  }

  /**
   * -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    // No field is checked, so the answer is true and is cached on the first call.
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Called for its side effect of filling memoizedSerializedSize; the returned size is not used
    // here.
    getSerializedSize();
    // Only present fields are written, time before expectWidth, followed by any unknown fields
    // kept from parsing.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, time_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, expectWidth_);
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * -1 marks the size as not yet computed. After the first call, the cached value is returned
   * without summing again.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Each field costs a one-byte tag plus a varint. For example, time_ = 1 takes 2 bytes, while
      // a negative time takes 11, because negative int64 varints use 10 bytes.
      size += CodedOutputStream.computeInt64Size(1, time_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // expectWidth_ = 300 takes 3 bytes: 1 for the tag and 2 for the varint. A negative int32 is
      // sign-extended to 10 varint bytes, so it takes 11 in all.
      size += CodedOutputStream.computeInt32Size(2, expectWidth_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  /**
   * Each parse goes through a fresh builder and ends in buildParsed, so an uninitialized result
   * surfaces as InvalidProtocolBufferException.
   */
  public static FeedProcess$FeedRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static FeedProcess$FeedRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static FeedProcess$FeedRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static FeedProcess$FeedRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  /**
   * These overloads declare IOException because the stream itself may fail. Input is consumed
   * until its end, which is the only normal stop besides an end-group tag.
   */
  public static FeedProcess$FeedRequest parseFrom(InputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static FeedProcess$FeedRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static FeedProcess$FeedRequest parseFrom(CodedInputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static FeedProcess$FeedRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static FeedProcess$FeedRequest parseDelimitedFrom(InputStream input) throws IOException {
    FeedProcess$FeedRequest$Builder builder = newBuilder();
    // mergeDelimitedFrom reads a varint length prefix and then that many bytes. It returns false
    // when the stream ends before a prefix, which gives null instead of an exception.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static FeedProcess$FeedRequest$Builder newBuilder() {
    return FeedProcess$FeedRequest$Builder.create();
  }

  public FeedProcess$FeedRequest$Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Only the prototype's present fields and its unknown fields reach the new builder, so a
   * default-instance prototype gives an empty builder.
   */
  public static FeedProcess$FeedRequest$Builder newBuilder(FeedProcess$FeedRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public FeedProcess$FeedRequest$Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected FeedProcess$FeedRequest$Builder newBuilderForType(BuilderParent parent) {
    return new FeedProcess$FeedRequest$Builder(parent);
  }

  static {
    // The default instance bypasses the builder and gets its zero values from initFields.
    defaultInstance = new FeedProcess$FeedRequest(true);
    defaultInstance.initFields();
  }
}

/*
 * Holds an immutable request message with one optional string field, deviceId, as field number 1,
 * and converts it to and from the protobuf wire format. The field is stored as either a String or
 * a UTF-8 ByteString and converted lazily in each direction. Bit 0x1 of bitField0_ records whether
 * it was set. getSerializedSize caches the total, and writeTo writes field 1 only when the bit is
 * set, then any unknown fields. Every parse overload fills a fresh builder and builds from it, and
 * a shared default instance has an empty deviceId.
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

public final class FeedProcess$GetSubscribeInfoRequest extends GeneratedMessage
  implements FeedProcess$GetSubscribeInfoRequestOrBuilder
{
  /**
   * Built without init; its deviceId stays null until the static block calls initFields.
   */
  private static final FeedProcess$GetSubscribeInfoRequest defaultInstance = new FeedProcess$GetSubscribeInfoRequest(true);
  private static final long serialVersionUID = 0L;
  /**
   * Bit 0x1 marks deviceId as present; hasDeviceId, writeTo and getSerializedSize all test it, so
   * an unset field is neither reported nor written.
   */
  int bitField0_;
  public static final int DEVICEID_FIELD_NUMBER = 1;
  /**
   * Either a String or a ByteString; getDeviceId and getDeviceIdBytes each replace it with the
   * form they return, so repeated calls skip the conversion.
   */
  Object deviceId_;
  private int memoizedSerializedSize = -1;
  private byte memoizedIsInitialized = -1;

  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  FeedProcess$GetSubscribeInfoRequest(FeedProcess$GetSubscribeInfoRequest$Builder builder)
  {
    super(builder);
  }

  private FeedProcess$GetSubscribeInfoRequest(boolean noInit)
  {
  }

  public static FeedProcess$GetSubscribeInfoRequest getDefaultInstance()
  {
    return defaultInstance;
  }

  public final FeedProcess$GetSubscribeInfoRequest getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_descriptor;
  }

  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_fieldAccessorTable;
  }

  public final boolean hasDeviceId()
  {
    // Masks the low bit; for example bitField0_ of 3 gives 1 (present) and 2 gives 0 (absent).
    return (this.bitField0_ & 0x1) == 1;
  }

  /**
   * Returns the stored value whether or not hasDeviceId is true; callers that must tell unset from
   * empty should check hasDeviceId first.
   */
  public final String getDeviceId()
  {
    Object ref = this.deviceId_;
    if ((ref instanceof String))
    {
      return (String)ref;
    }
    // Cache the decoded string only when the bytes are valid UTF-8
    ByteString bs = (ByteString)ref;
    // Invalid bytes stay stored as the ByteString, so each call decodes again and serialization
    // still writes the received bytes rather than decoded text with replacement characters.
    String s = bs.toStringUtf8();
    if (Internal.isValidUtf8(bs)) {
      this.deviceId_ = s;
    }
    return s;
  }

  /**
   * Encodes the String once and stores the bytes, so getSerializedSize and writeTo, which both
   * call this, do not encode twice; for example "abc" becomes 3 bytes.
   */
  private ByteString getDeviceIdBytes() {
    Object ref = this.deviceId_;
    if ((ref instanceof String)) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.deviceId_ = b;
      return b;
    }
    return (ByteString)ref;
  }

  private void initFields()
  {
    // An empty string, so the default instance returns "" rather than null from getDeviceId.
    this.deviceId_ = "";
  }

  /**
   * deviceId is optional and nothing else is checked, so the first call stores 1 and every call
   * returns true.
   */
  public final boolean isInitialized()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output) throws IOException
  {
    // Caches the size first; the returned value itself is not used here.
    getSerializedSize();
    if ((this.bitField0_ & 0x1) == 1) {
      // Written as length-delimited field 1 using the UTF-8 bytes.
      output.writeBytes(1, getDeviceIdBytes());
    }
    getUnknownFields().writeTo(output);
  }

  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((this.bitField0_ & 0x1) == 1) {
      // Tag plus varint length plus bytes; for deviceId "abc" that is 1 + 1 + 3 = 5, and nothing
      // is added when the bit is clear.
      size += CodedOutputStream.computeBytesSize(1, getDeviceIdBytes());
    }
    size += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Each parse overload merges into a fresh builder and calls buildParsed; the cast only narrows
    // the type that mergeFrom returns.
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(InputStream input) throws IOException {
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Returns null when mergeDelimitedFrom reports false, which happens when the stream ends before
   * another size-prefixed message.
   */
  public static FeedProcess$GetSubscribeInfoRequest parseDelimitedFrom(InputStream input) throws IOException {
    FeedProcess$GetSubscribeInfoRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static FeedProcess$GetSubscribeInfoRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    FeedProcess$GetSubscribeInfoRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(CodedInputStream input) throws IOException {
    return ((FeedProcess$GetSubscribeInfoRequest$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static FeedProcess$GetSubscribeInfoRequest$Builder newBuilder() {
    return FeedProcess$GetSubscribeInfoRequest$Builder.create();
  }

  public final FeedProcess$GetSubscribeInfoRequest$Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Fresh builder holding a copy of the prototype's fields; toBuilder uses it, so edits never
   * change this message.
   */
  public static FeedProcess$GetSubscribeInfoRequest$Builder newBuilder(FeedProcess$GetSubscribeInfoRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public final FeedProcess$GetSubscribeInfoRequest$Builder toBuilder() {
    return newBuilder(this);
  }

  protected final FeedProcess$GetSubscribeInfoRequest$Builder newBuilderForType(BuilderParent parent)
  {
    FeedProcess$GetSubscribeInfoRequest$Builder builder = new FeedProcess$GetSubscribeInfoRequest$Builder(parent);
    return builder;
  }

  /**
   * Runs after defaultInstance is assigned, setting its deviceId to the empty string.
   */
  static
  {
    defaultInstance.initFields();
  }
}

/*
 * Holds a read-only protobuf request message with four optional fields: user id (1), device id (2)
 * and phone number (3) as strings, and a lottery type (4) as an int32. Instances come from the
 * builder or from the parseFrom and parseDelimitedFrom methods, which parse into a new builder and
 * finish with buildParsed. bitField0_ decides which fields has* reports and which fields writeTo
 * and getSerializedSize emit. String fields are stored as either String or ByteString and
 * converted on demand, and the encoded size is computed once and cached.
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

public final class TravelProcess$TravelRequest extends GeneratedMessage
  implements TravelProcess$TravelRequestOrBuilder
{
  /**
   * Wire field numbers; writeTo emits fields 1 to 4 in that order regardless of the order declared
   * here.
   */
  public static final int DEVICEID_FIELD_NUMBER = 2;
  public static final int LOTTERYTYPE_FIELD_NUMBER = 4;
  public static final int PHONENUM_FIELD_NUMBER = 3;
  public static final int USERID_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Shared empty message: every has* returns false, the strings read as empty and lotteryType
   * reads as 0.
   */
  private static final TravelProcess$TravelRequest defaultInstance;
  /**
   * Presence bits 0x1, 0x2, 0x4 and 0x8 stand for fields 1 to 4; they are read by has* and by
   * serialization.
   */
  int bitField0_;
  // String fields hold either a String or a ByteString, converted lazily
  Object deviceId_;
  /**
   * Plain int with no caching; it is serialized only when bit 0x8 is set.
   */
  int lotteryType_;
  Object phoneNum_;
  Object userId_;
  /**
   * -1 means not yet checked; isInitialized stores 1 after its first call.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 until the first computation; the cached value assumes no field changes after that.
   */
  private int memoizedSerializedSize = -1;

  TravelProcess$TravelRequest(TravelProcess$TravelRequest$Builder builder)
  {
    super(builder);
  }

  /**
   * Used only for the default instance; the fields stay null until the static block calls
   * initFields.
   */
  private TravelProcess$TravelRequest(boolean noInit)
  {
  }

  /**
   * Java serialization writes the replacement object supplied by the superclass instead of these
   * fields.
   */
  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  /**
   * Each parseFrom overload merges the input into a fresh builder and then calls buildParsed, so
   * absent fields keep their defaults.
   */
  public static TravelProcess$TravelRequest parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(CodedInputStream input)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$TravelRequest$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static TravelProcess$TravelRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  /**
   * Expects a varint length before the message bytes. Null means the stream ended before any
   * message began, which lets callers loop until they get null.
   */
  public static TravelProcess$TravelRequest parseDelimitedFrom(InputStream input)
    throws IOException
  {
    TravelProcess$TravelRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$TravelRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    TravelProcess$TravelRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$TravelRequest getDefaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public final TravelProcess$TravelRequest getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor;
  }

  @Override
  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_fieldAccessorTable;
  }

  @Override
  public final boolean hasUserId()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  @Override
  public final String getUserId()
  {
    Object value = this.userId_;
    if ((value instanceof String))
      return (String)value;
    // A ByteString here comes from parsing. It is decoded on every call until it proves valid
    // UTF-8, and after that the String replaces it.
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    // Cache the decoded string only when the bytes are valid UTF-8
    if (Internal.isValidUtf8(bytes))
      this.userId_ = str;
    return str;
  }

  /**
   * Encodes a String value once and stores the ByteString, so getSerializedSize and writeTo share
   * the same bytes.
   */
  private ByteString getUserIdBytes()
  {
    Object value = this.userId_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.userId_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  @Override
  public final boolean hasDeviceId()
  {
    return (0x2 & this.bitField0_) == 2;
  }

  @Override
  public final String getDeviceId()
  {
    Object value = this.deviceId_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.deviceId_ = str;
    return str;
  }

  private ByteString getDeviceIdBytes()
  {
    Object value = this.deviceId_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.deviceId_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  @Override
  public final boolean hasPhoneNum()
  {
    return (0x4 & this.bitField0_) == 4;
  }

  @Override
  public final String getPhoneNum()
  {
    Object value = this.phoneNum_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.phoneNum_ = str;
    return str;
  }

  private ByteString getPhoneNumBytes()
  {
    Object value = this.phoneNum_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.phoneNum_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  @Override
  public final boolean hasLotteryType()
  {
    // 0x8 is field 4's bit. A lotteryType of 0 with this false means unset, while with this true
    // it means an explicit 0.
    return (0x8 & this.bitField0_) == 8;
  }

  @Override
  public final int getLotteryType()
  {
    return this.lotteryType_;
  }

  /**
   * Sets the defaults: empty strings and 0. Skipping this would leave the string fields null, and
   * getUserId would throw NullPointerException after casting null to ByteString.
   */
  private void initFields()
  {
    this.userId_ = "";
    this.deviceId_ = "";
    this.phoneNum_ = "";
    this.lotteryType_ = 0;
  }

  @Override
  public final boolean isInitialized()
  {
    byte initialized = this.memoizedIsInitialized;
    if (initialized != -1)
      return initialized == 1;
    // No field is required, so the answer is always true.
    this.memoizedIsInitialized = (byte)1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Runs first so that each present string is cached as a ByteString before the writes below use
    // it.
    getSerializedSize();
    if ((0x1 & this.bitField0_) == 1)
      output.writeBytes(1, getUserIdBytes());
    if ((0x2 & this.bitField0_) == 2)
      output.writeBytes(2, getDeviceIdBytes());
    if ((0x4 & this.bitField0_) == 4)
      output.writeBytes(3, getPhoneNumBytes());
    // A negative lotteryType is written as a sign-extended 10-byte varint, the same length
    // computeInt32Size counts.
    if ((0x8 & this.bitField0_) == 8)
      output.writeInt32(4, this.lotteryType_);
    getUnknownFields().writeTo(output);
  }

  @Override
  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    if (cached != -1)
      return cached;
    // Example: with userId "u1" and lotteryType 3 set, computeBytesSize(1, "u1") is 4 (tag,
    // length, two bytes) and computeInt32Size(4, 3) is 2 (tag, one varint byte), giving 6 before
    // unknown fields.
    int size = 0;
    if ((0x1 & this.bitField0_) == 1)
      size += CodedOutputStream.computeBytesSize(1, getUserIdBytes());
    if ((0x2 & this.bitField0_) == 2)
      size += CodedOutputStream.computeBytesSize(2, getDeviceIdBytes());
    if ((0x4 & this.bitField0_) == 4)
      size += CodedOutputStream.computeBytesSize(3, getPhoneNumBytes());
    if ((0x8 & this.bitField0_) == 8)
      size += CodedOutputStream.computeInt32Size(4, this.lotteryType_);
    // Unknown fields preserved from parsing are included so that the total matches writeTo's
    // output.
    size += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static TravelProcess$TravelRequest$Builder newBuilder()
  {
    return TravelProcess$TravelRequest$Builder.create();
  }

  @Override
  public final TravelProcess$TravelRequest$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public static TravelProcess$TravelRequest$Builder newBuilder(TravelProcess$TravelRequest prototype)
  {
    // Merges the prototype's set fields into a new, empty builder.
    return newBuilder().mergeFrom(prototype);
  }

  @Override
  public final TravelProcess$TravelRequest$Builder toBuilder()
  {
    return newBuilder(this);
  }

  @Override
  protected final TravelProcess$TravelRequest$Builder newBuilderForType(BuilderParent parent)
  {
    // Creates a builder bound to a parent, used when this message is edited inside an enclosing
    // builder.
    return new TravelProcess$TravelRequest$Builder(parent);
  }

  static
  {
    // Creates and then fills the default instance once, when the class loads.
    defaultInstance = new TravelProcess$TravelRequest(true);
    defaultInstance.initFields();
  }
}

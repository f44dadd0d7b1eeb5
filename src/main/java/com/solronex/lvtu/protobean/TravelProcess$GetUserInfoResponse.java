/*
 * Carries one optional string, userIdStr, as protobuf field 1, with presence tracked by bit 0 of
 * bitField0_. The value in userIdStr_ is kept as either a String or a ByteString and switches form
 * on demand. getUserIdStrBytes turns a String into UTF-8 bytes for sizing and writing, and
 * getUserIdStr turns bytes back into a String for callers. A
 * TravelProcess$GetUserInfoResponse$Builder creates instances, fed by the static parse methods
 * through buildParsed, and the serialized size is cached after its first computation.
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

public final class TravelProcess$GetUserInfoResponse extends GeneratedMessage
  implements TravelProcess$GetUserInfoResponseOrBuilder
{
  /**
   * Shared response with no field set, built once in the static block below.
   */
  private static final TravelProcess$GetUserInfoResponse defaultInstance;
  /**
   * Presence bits, of which only bit 0 is read here; it marks userIdStr as set.
   */
  int bitField0_;
  public static final int USERIDSTR_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Holds a String or a ByteString, and the two getters convert between them and store the
   * converted form back.
   */
  Object userIdStr_;
  private byte memoizedIsInitialized = -1;
  /**
   * Holds -1 until getSerializedSize runs and is never reset. Swapping userIdStr_ between String
   * and bytes does not make it stale, because the UTF-8 bytes stay the same.
   */
  private int memoizedSerializedSize = -1;

  static
  {
    // Built without a builder; initFields sets userIdStr_ to an empty String, and with bitField0_
    // at 0, hasUserIdStr is false.
    TravelProcess$GetUserInfoResponse defaultResponse = new TravelProcess$GetUserInfoResponse(true);
    defaultInstance = defaultResponse;
    defaultResponse.initFields();
  }

  TravelProcess$GetUserInfoResponse(TravelProcess$GetUserInfoResponse$Builder builder)
  {
    super(builder);
  }

  private TravelProcess$GetUserInfoResponse(boolean noInit)
  {
  }

  public static TravelProcess$GetUserInfoResponse getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor;
  }

  // Caches the UTF-8 bytes in place of the string
  private ByteString getUserIdStrBytes()
  {
    // The field is read once into a local, so the type test and the cast see the same object.
    Object value = this.userIdStr_;
    ByteString bytes;
    if ((value instanceof String))
    {
      // Example: the String "abc" becomes a three-byte ByteString, which replaces the String so
      // later size and write calls skip the encoding.
      bytes = ByteString.copyFromUtf8((String)value);
      this.userIdStr_ = bytes;
    }
    else
      bytes = (ByteString)value;
    return bytes;
  }

  private void initFields()
  {
    // Starts as a String rather than null, so both getters have a value to convert.
    this.userIdStr_ = "";
  }

  public static TravelProcess$GetUserInfoResponse$Builder newBuilder()
  {
    return TravelProcess$GetUserInfoResponse$Builder.create();
  }

  public static TravelProcess$GetUserInfoResponse$Builder newBuilder(TravelProcess$GetUserInfoResponse response)
  {
    return newBuilder().mergeFrom(response);
  }

  public static TravelProcess$GetUserInfoResponse parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    TravelProcess$GetUserInfoResponse$Builder builder = newBuilder();
    // Returns null rather than an empty message when mergeDelimitedFrom returns false because the
    // stream had already ended.
    return builder.mergeDelimitedFrom(stream) ? builder.buildParsed() : null;
  }

  public static TravelProcess$GetUserInfoResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    TravelProcess$GetUserInfoResponse$Builder builder = newBuilder();
    return builder.mergeDelimitedFrom(stream, extensionRegistry) ? builder.buildParsed() : null;
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(CodedInputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(stream, extensionRegistry).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(InputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(stream, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$GetUserInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  @Override
  public final TravelProcess$GetUserInfoResponse getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  @Override
  public final int getSerializedSize()
  {
    // Example: with bit 0 set and a userIdStr of "abc", the field is a one-byte tag, a one-byte
    // length and three bytes, so 5 plus any unknown fields. getUserIdStrBytes also caches the
    // bytes during this call.
    int size = this.memoizedSerializedSize;
    if (size == -1)
    {
      size = 0;
      if ((0x1 & this.bitField0_) == 1)
        size = 0 + CodedOutputStream.computeBytesSize(1, getUserIdStrBytes());
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
    }
    return size;
  }

  // Decodes the stored bytes and caches the string only when they are valid UTF-8
  @Override
  public final String getUserIdStr()
  {
    Object value = this.userIdStr_;
    String result;
    if ((value instanceof String))
      result = (String)value;
    else
    {
      ByteString bytes = (ByteString)value;
      result = bytes.toStringUtf8();
      // Invalid bytes decode with replacement characters, so storing that String would change what
      // writeTo sends. Keeping the ByteString preserves the original bytes, at the cost of
      // decoding again on each later call.
      if (Internal.isValidUtf8(bytes))
        this.userIdStr_ = result;
    }
    return result;
  }

  @Override
  public final boolean hasUserIdStr()
  {
    // Tests only bit 0, so the empty-string default still reports false until the bit is set.
    return (0x1 & this.bitField0_) == 1;
  }

  @Override
  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_fieldAccessorTable;
  }

  @Override
  public final boolean isInitialized()
  {
    // The cache only ever holds -1 or 1 here, so every call returns true, and the first call
    // records 1.
    byte initialized = this.memoizedIsInitialized;
    boolean result = true;
    if (initialized != -1)
    {
      if (initialized != 1)
        result = false;
    }
    else
      this.memoizedIsInitialized = 1;
    return result;
  }

  @Override
  public final TravelProcess$GetUserInfoResponse$Builder newBuilderForType()
  {
    return newBuilder();
  }

  @Override
  protected final TravelProcess$GetUserInfoResponse$Builder newBuilderForType(BuilderParent parent)
  {
    // Builder tied to a parent builder, for editing this response inside an enclosing message.
    return new TravelProcess$GetUserInfoResponse$Builder(parent);
  }

  @Override
  public final TravelProcess$GetUserInfoResponse$Builder toBuilder()
  {
    // New builder holding this response's fields, while this response stays unchanged.
    return newBuilder(this);
  }

  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    // Java serialization goes through the superclass's replacement object instead of these fields.
    return super.writeReplace();
  }

  @Override
  public final void writeTo(CodedOutputStream stream)
    throws IOException
  {
    // Fills the size cache, and with it the cached bytes in userIdStr_, before writing.
    getSerializedSize();
    // Uses the same bit test as getSerializedSize, so the written bytes match the computed size.
    if ((0x1 & this.bitField0_) == 1)
      stream.writeBytes(1, getUserIdStrBytes());
    // Unknown fields kept from parsing are written after field 1.
    getUnknownFields().writeTo(stream);
  }
}

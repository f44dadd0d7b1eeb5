/*
 * Carries one optional 64-bit integer, userId, as protobuf field 1, with a presence bit in
 * bitField0_ kept apart from the value. A TravelProcess$GetUserInfoRequest$Builder creates
 * instances. The static parseFrom and parseDelimitedFrom methods merge input into a fresh builder
 * and call buildParsed, and toBuilder copies this request into a new builder. hasUserId,
 * getSerializedSize and writeTo all test the same bit, so an unset field is neither counted nor
 * written. The serialized size is cached per instance after the first call.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class TravelProcess$GetUserInfoRequest extends GeneratedMessage
  implements TravelProcess$GetUserInfoRequestOrBuilder
{
  /**
   * Shared request with no field set, built once in the static block below.
   */
  private static final TravelProcess$GetUserInfoRequest defaultInstance;
  /**
   * Presence bits, of which only bit 0 (value 1) is read here; it marks userId as set.
   */
  int bitField0_;
  public static final int USERID_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Stored value of field 1; sizing and writing read it only when bit 0 is set, but getUserId
   * returns it regardless.
   */
  long userId_;
  private byte memoizedIsInitialized = -1;
  /**
   * Holds -1 until getSerializedSize runs and is never reset afterwards.
   */
  private int memoizedSerializedSize = -1;

  static
  {
    // Built without a builder; initFields then sets userId_ to 0, and bitField0_ stays 0, so
    // hasUserId is false on the default.
    TravelProcess$GetUserInfoRequest defaultRequest = new TravelProcess$GetUserInfoRequest(true);
    defaultInstance = defaultRequest;
    defaultRequest.initFields();
  }

  TravelProcess$GetUserInfoRequest(TravelProcess$GetUserInfoRequest$Builder builder)
  {
    super(builder);
  }

  /**
   * Only the static block calls this, for the default instance, leaving fields to initFields.
   */
  private TravelProcess$GetUserInfoRequest(boolean noInit)
  {
  }

  public static TravelProcess$GetUserInfoRequest getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor;
  }

  private void initFields()
  {
    this.userId_ = 0L;
  }

  public static TravelProcess$GetUserInfoRequest$Builder newBuilder()
  {
    return TravelProcess$GetUserInfoRequest$Builder.create();
  }

  public static TravelProcess$GetUserInfoRequest$Builder newBuilder(TravelProcess$GetUserInfoRequest request)
  {
    return newBuilder().mergeFrom(request);
  }

  public static TravelProcess$GetUserInfoRequest parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    TravelProcess$GetUserInfoRequest$Builder builder = newBuilder();
    // Returns null rather than a default message when mergeDelimitedFrom returns false because the
    // stream had already ended.
    return builder.mergeDelimitedFrom(stream) ? builder.buildParsed() : null;
  }

  public static TravelProcess$GetUserInfoRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    TravelProcess$GetUserInfoRequest$Builder builder = newBuilder();
    return builder.mergeDelimitedFrom(stream, extensionRegistry) ? builder.buildParsed() : null;
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(CodedInputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(stream, extensionRegistry).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(InputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(stream, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$GetUserInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$GetUserInfoRequest$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  @Override
  public final TravelProcess$GetUserInfoRequest getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  @Override
  public final int getSerializedSize()
  {
    // Example: with bit 0 set and a userId of 300, the field takes a one-byte tag plus a two-byte
    // varint, so the size is 3 plus any unknown fields. A negative userId takes a ten-byte varint,
    // giving 11. Without the bit set, only unknown fields count.
    int size = this.memoizedSerializedSize;
    if (size == -1)
    {
      size = 0;
      // The mask leaves only 0 or 1, so the comparison with 1 tests bit 0 alone.
      if ((0x1 & this.bitField0_) == 1)
        size = 0 + CodedOutputStream.computeInt64Size(1, this.userId_);
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
    }
    return size;
  }

  @Override
  public final long getUserId()
  {
    // Returns userId_ even when hasUserId is false, which gives 0 on the default instance.
    return this.userId_;
  }

  @Override
  public final boolean hasUserId()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  @Override
  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_fieldAccessorTable;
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
  public final TravelProcess$GetUserInfoRequest$Builder newBuilderForType()
  {
    return newBuilder();
  }

  @Override
  protected final TravelProcess$GetUserInfoRequest$Builder newBuilderForType(BuilderParent parent)
  {
    // Builder tied to a parent builder, for editing this request inside an enclosing message.
    return new TravelProcess$GetUserInfoRequest$Builder(parent);
  }

  @Override
  public final TravelProcess$GetUserInfoRequest$Builder toBuilder()
  {
    // New builder holding this request's fields, while this request stays unchanged.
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
    // Fills the size cache before writing, and the returned value is not needed.
    getSerializedSize();
    // Uses the same bit test as getSerializedSize, so the bytes written match the computed size.
    if ((0x1 & this.bitField0_) == 1)
      stream.writeInt64(1, this.userId_);
    // Unknown fields kept from parsing are written after field 1.
    getUnknownFields().writeTo(stream);
  }
}

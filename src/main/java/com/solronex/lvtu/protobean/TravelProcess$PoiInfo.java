/*
 * Holds one protobuf message with four optional fields and converts it to and from the wire
 * format: longitude and latitude as doubles, a 64-bit shot time and a text record key. The static
 * parse methods fill a fresh builder and build it; the delimited forms return null at end of
 * stream. getSerializedSize and writeTo walk the fields in field-number order and include only
 * those whose bit in bitField0_ is set. recordKey_ is stored as a String or a ByteString,
 * converted lazily in either direction with the result cached, and the size is memoized after its
 * first computation.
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

public final class TravelProcess$PoiInfo extends GeneratedMessage
  implements TravelProcess$PoiInfoOrBuilder
{
  /**
   * lng is field 1 and lat is field 2, the reverse of the order declared here. The presence bit
   * for field n is 1 << (n - 1).
   */
  public static final int LAT_FIELD_NUMBER = 2;
  public static final int LNG_FIELD_NUMBER = 1;
  public static final int RECORDKEY_FIELD_NUMBER = 4;
  public static final int SHOTTIME_FIELD_NUMBER = 3;
  private static final long serialVersionUID = 0L;
  /**
   * Shared empty message; its bitField0_ is never set, so every has-method on it returns false.
   */
  private static final TravelProcess$PoiInfo defaultInstance;
  /**
   * Presence bits: 0x1 lng, 0x2 lat, 0x4 shotTime, 0x8 recordKey.
   */
  int bitField0_;
  double lat_;
  double lng_;
  /**
   * Holds either a String or a UTF-8 ByteString, depending on which accessor last converted it.
   */
  Object recordKey_;
  long shotTime_;
  /**
   * -1 means not yet computed for both caches; each is filled once and then reused.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static
  {
    // Built without a builder; initFields then gives it zeros and an empty record key.
    defaultInstance = new TravelProcess$PoiInfo(true);
    defaultInstance.initFields();
  }

  TravelProcess$PoiInfo(TravelProcess$PoiInfo$Builder builder)
  {
    super(builder);
  }

  /**
   * Used only for the default instance; the boolean is ignored.
   */
  private TravelProcess$PoiInfo(boolean noInit)
  {
  }

  public static TravelProcess$PoiInfo getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor;
  }

  /**
   * Encodes a String to UTF-8 once and stores the ByteString back, so later size and write calls
   * reuse the bytes.
   */
  private ByteString getRecordKeyBytes()
  {
    Object value = this.recordKey_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.recordKey_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  /**
   * Sets only default values and leaves the bits alone, so the has-methods stay false.
   */
  private void initFields()
  {
    this.lng_ = 0.0D;
    this.lat_ = 0.0D;
    this.shotTime_ = 0L;
    this.recordKey_ = "";
  }

  public static TravelProcess$PoiInfo$Builder newBuilder()
  {
    return TravelProcess$PoiInfo$Builder.create();
  }

  public static TravelProcess$PoiInfo$Builder newBuilder(TravelProcess$PoiInfo info)
  {
    return newBuilder().mergeFrom(info);
  }

  /**
   * Returns null, rather than throwing, when mergeDelimitedFrom finds the stream already at its
   * end.
   */
  public static TravelProcess$PoiInfo parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    TravelProcess$PoiInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$PoiInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    TravelProcess$PoiInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, registry))
      return builder.buildParsed();
    return null;
  }

  /**
   * The cast narrows the builder type that the inherited mergeFrom overloads return.
   */
  public static TravelProcess$PoiInfo parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(CodedInputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(stream, registry).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(InputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(InputStream stream, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$PoiInfo parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$PoiInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public final TravelProcess$PoiInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final double getLat()
  {
    return this.lat_;
  }

  public final double getLng()
  {
    return this.lng_;
  }

  /**
   * Caches the String only when the bytes are valid UTF-8. Invalid bytes stay untouched for
   * re-serialization, and the returned text carries replacement characters.
   */
  public final String getRecordKey()
  {
    Object value = this.recordKey_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.recordKey_ = text;
    return text;
  }

  /**
   * Example: lng_ and lat_ each cost 1 tag byte plus 8 fixed bytes, so 18 in total. Setting
   * shotTime_ = 0 adds 1+1 for 20, and a 10-character ASCII recordKey_ adds 1+1+10 for 32, before
   * unknown fields are added. A negative shotTime_ costs 10 payload bytes.
   */
  public final int getSerializedSize()
  {
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1)
      return memoized;
    int size = 0;
    if ((0x1 & this.bitField0_) == 1)
      size = 0 + CodedOutputStream.computeDoubleSize(1, this.lng_);
    if ((0x2 & this.bitField0_) == 2)
      size += CodedOutputStream.computeDoubleSize(2, this.lat_);
    if ((0x4 & this.bitField0_) == 4)
      size += CodedOutputStream.computeInt64Size(3, this.shotTime_);
    if ((0x8 & this.bitField0_) == 8)
      size += CodedOutputStream.computeBytesSize(4, getRecordKeyBytes());
    int total = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  public final long getShotTime()
  {
    return this.shotTime_;
  }

  /**
   * Each has-method tests one bit; a getter alone cannot tell an unset field from one set to 0 or
   * empty text.
   */
  public final boolean hasLat()
  {
    return (0x2 & this.bitField0_) == 2;
  }

  public final boolean hasLng()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  public final boolean hasRecordKey()
  {
    return (0x8 & this.bitField0_) == 8;
  }

  public final boolean hasShotTime()
  {
    return (0x4 & this.bitField0_) == 4;
  }

  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_fieldAccessorTable;
  }

  /**
   * The message has no required-field checks, so the first call stores 1 and every call returns
   * true.
   */
  public final boolean isInitialized()
  {
    byte memoized = this.memoizedIsInitialized;
    if (memoized != -1)
    {
      boolean initialized = false;
      if (memoized == 1)
        initialized = true;
      return initialized;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final TravelProcess$PoiInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Creates a builder bound to a parent builder, used when the message is edited inside an
   * enclosing builder.
   */
  protected final TravelProcess$PoiInfo$Builder newBuilderForType(BuilderParent parent)
  {
    return new TravelProcess$PoiInfo$Builder(parent);
  }

  public final TravelProcess$PoiInfo$Builder toBuilder()
  {
    return newBuilder(this);
  }

  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  /**
   * Writes the set fields in the same bit order as getSerializedSize, then the unknown fields.
   */
  public final void writeTo(CodedOutputStream stream)
    throws IOException
  {
    // The result is discarded; the call memoizes the size before any bytes are written.
    getSerializedSize();
    if ((0x1 & this.bitField0_) == 1)
      stream.writeDouble(1, this.lng_);
    if ((0x2 & this.bitField0_) == 2)
      stream.writeDouble(2, this.lat_);
    if ((0x4 & this.bitField0_) == 4)
      stream.writeInt64(3, this.shotTime_);
    if ((0x8 & this.bitField0_) == 8)
      stream.writeBytes(4, getRecordKeyBytes());
    getUnknownFields().writeTo(stream);
  }
}

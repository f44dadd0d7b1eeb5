/*
 * Holds one protobuf message with nine optional fields and converts it to and from the protobuf
 * wire format: four 64-bit ids, four text fields and a 32-bit key. The static parse methods fill a
 * fresh builder and then build the message. getSerializedSize and writeTo walk the fields in
 * field-number order and include only those whose bit is set in bitField0_. Each text field is
 * stored as either a String or a ByteString, is converted lazily in either direction, and the
 * converted result is cached back in the same field. The serialized size and the initialized flag
 * are both memoized after their first computation.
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

public final class TravelProcess$MatchPoiInfo extends GeneratedMessage implements TravelProcess$MatchPoiInfoOrBuilder
{
  /**
   * Wire field numbers match the tags passed to CodedOutputStream below. The presence bit for
   * field n in bitField0_ is 1 << (n - 1); for example, key (field 9) uses 0x100.
   */
  public static final int ADDRESSID_FIELD_NUMBER = 1;
  public static final int AREAID_FIELD_NUMBER = 7;
  public static final int AREANAME_FIELD_NUMBER = 8;
  public static final int CITYID_FIELD_NUMBER = 5;
  public static final int CITYNAME_FIELD_NUMBER = 6;
  public static final int COUNTRYID_FIELD_NUMBER = 3;
  public static final int COUNTRYNAME_FIELD_NUMBER = 4;
  public static final int KEY_FIELD_NUMBER = 9;
  public static final int NAME_FIELD_NUMBER = 2;
  private static final long serialVersionUID = 0L;
  /**
   * Shared message returned by getDefaultInstance and getDefaultInstanceForType. Its bitField0_ is
   * never set, so every has-method on it returns false.
   */
  private static final TravelProcess$MatchPoiInfo defaultInstance;
  long addressId_;
  long areaId_;
  /**
   * Each text field holds either a String or a UTF-8 ByteString. The getters below swap one form
   * for the other and cache it, so code that reads these fields directly must handle both types.
   */
  Object areaName_;
  /**
   * Presence bits, one per field, from 0x1 for field 1 up to 0x100 for field 9. getSerializedSize,
   * writeTo and every has-method read them.
   */
  int bitField0_;
  long cityId_;
  Object cityName_;
  long countryId_;
  Object countryName_;
  int key_;
  Object name_;
  /**
   * -1 means not yet computed and 1 means initialized. memoizedSerializedSize uses -1 the same
   * way, so each value is computed once and the fields are expected not to change afterwards.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static
  {
    // Built through the constructor that bypasses the builder; initFields then gives it the
    // defaults of 0 and empty text.
    defaultInstance = new TravelProcess$MatchPoiInfo(true);
    defaultInstance.initFields();
  }

  TravelProcess$MatchPoiInfo(TravelProcess$MatchPoiInfo$Builder builder)
  {
    super(builder);
  }

  /**
   * Used only for the default instance; the boolean is ignored and only selects this overload.
   */
  private TravelProcess$MatchPoiInfo(boolean noInit)
  {
  }

  /**
   * Encodes a String value to UTF-8 once and stores the ByteString back, so later size and write
   * calls reuse it. For example, a 3-character ASCII name becomes 3 bytes.
   */
  private ByteString getAreaNameBytes()
  {
    Object value = this.areaName_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.areaName_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  /**
   * Same lazy encoding and caching as getAreaNameBytes, applied to cityName_.
   */
  private ByteString getCityNameBytes()
  {
    Object value = this.cityName_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.cityName_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  /**
   * Same lazy encoding and caching as getAreaNameBytes, applied to countryName_.
   */
  private ByteString getCountryNameBytes()
  {
    Object value = this.countryName_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.countryName_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  public static TravelProcess$MatchPoiInfo getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor;
  }

  /**
   * Same lazy encoding and caching as getAreaNameBytes, applied to name_.
   */
  private ByteString getNameBytes()
  {
    Object value = this.name_;
    if ((value instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)value);
      this.name_ = bytes;
      return bytes;
    }
    return (ByteString)value;
  }

  /**
   * Sets only the default values and no bits, so afterwards each getter returns 0 or empty text
   * while its has-method still returns false.
   */
  private void initFields()
  {
    this.addressId_ = 0L;
    this.name_ = "";
    this.countryId_ = 0L;
    this.countryName_ = "";
    this.cityId_ = 0L;
    this.cityName_ = "";
    this.areaId_ = 0L;
    this.areaName_ = "";
    this.key_ = 0;
  }

  public static TravelProcess$MatchPoiInfo$Builder newBuilder()
  {
    return TravelProcess$MatchPoiInfo$Builder.create();
  }

  /**
   * Returns a fresh builder with every field of info merged in; toBuilder relies on this.
   */
  public static TravelProcess$MatchPoiInfo$Builder newBuilder(TravelProcess$MatchPoiInfo info)
  {
    return newBuilder().mergeFrom(info);
  }

  /**
   * Reads one length-prefixed message. Returns null, rather than throwing, when mergeDelimitedFrom
   * reports the stream was already at its end, so a loop reading a sequence should stop on null.
   */
  public static TravelProcess$MatchPoiInfo parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    TravelProcess$MatchPoiInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$MatchPoiInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
    throws IOException
  {
    TravelProcess$MatchPoiInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, registry))
      return builder.buildParsed();
    return null;
  }

  /**
   * The cast narrows the builder type returned by the inherited mergeFrom overloads. The
   * CodedInputStream-with-registry overload below needs no cast because it already returns this
   * builder type.
   */
  public static TravelProcess$MatchPoiInfo parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(CodedInputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(stream, registry).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(InputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(InputStream stream, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$MatchPoiInfo parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$MatchPoiInfo$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public final long getAddressId()
  {
    return this.addressId_;
  }

  public final long getAreaId()
  {
    return this.areaId_;
  }

  /**
   * The String form is cached back only when the bytes are valid UTF-8. Invalid bytes are
   * therefore kept intact for re-serialization and decoded again on each call, while the returned
   * text carries replacement characters.
   */
  public final String getAreaName()
  {
    Object value = this.areaName_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.areaName_ = text;
    return text;
  }

  public final long getCityId()
  {
    return this.cityId_;
  }

  /**
   * Same decode-and-cache rule as getAreaName, applied to cityName_.
   */
  public final String getCityName()
  {
    Object value = this.cityName_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.cityName_ = text;
    return text;
  }

  public final long getCountryId()
  {
    return this.countryId_;
  }

  /**
   * Same decode-and-cache rule as getAreaName, applied to countryName_.
   */
  public final String getCountryName()
  {
    Object value = this.countryName_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.countryName_ = text;
    return text;
  }

  public final TravelProcess$MatchPoiInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final int getKey()
  {
    return this.key_;
  }

  /**
   * Same decode-and-cache rule as getAreaName, applied to name_.
   */
  public final String getName()
  {
    Object value = this.name_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String text = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.name_ = text;
    return text;
  }

  /**
   * Adds the tag plus payload of each set field, then the unknown fields, and memoizes the total.
   * Example: with only addressId_ = 5 and name_ = "ab" set, field 1 costs 1+1 and field 2 costs
   * 1+1+2, giving 6 plus the unknown fields. A negative id or key costs 10 payload bytes as a
   * varint.
   */
  public final int getSerializedSize()
  {
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1)
      return memoized;
    int size = 0;
    if ((0x1 & this.bitField0_) == 1)
      size = 0 + CodedOutputStream.computeInt64Size(1, this.addressId_);
    if ((0x2 & this.bitField0_) == 2)
      size += CodedOutputStream.computeBytesSize(2, getNameBytes());
    if ((0x4 & this.bitField0_) == 4)
      size += CodedOutputStream.computeInt64Size(3, this.countryId_);
    if ((0x8 & this.bitField0_) == 8)
      size += CodedOutputStream.computeBytesSize(4, getCountryNameBytes());
    if ((0x10 & this.bitField0_) == 16)
      size += CodedOutputStream.computeInt64Size(5, this.cityId_);
    if ((0x20 & this.bitField0_) == 32)
      size += CodedOutputStream.computeBytesSize(6, getCityNameBytes());
    if ((0x40 & this.bitField0_) == 64)
      size += CodedOutputStream.computeInt64Size(7, this.areaId_);
    if ((0x80 & this.bitField0_) == 128)
      size += CodedOutputStream.computeBytesSize(8, getAreaNameBytes());
    if ((0x100 & this.bitField0_) == 256)
      size += CodedOutputStream.computeInt32Size(9, this.key_);
    // Unknown fields kept from parsing are counted here because writeTo also writes them, so the
    // two stay equal.
    int total = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  /**
   * Each has-method tests its field's single bit. The getter alone cannot tell an unset field from
   * one explicitly set to 0 or empty text.
   */
  public final boolean hasAddressId()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  public final boolean hasAreaId()
  {
    return (0x40 & this.bitField0_) == 64;
  }

  public final boolean hasAreaName()
  {
    return (0x80 & this.bitField0_) == 128;
  }

  public final boolean hasCityId()
  {
    return (0x10 & this.bitField0_) == 16;
  }

  public final boolean hasCityName()
  {
    return (0x20 & this.bitField0_) == 32;
  }

  public final boolean hasCountryId()
  {
    return (0x4 & this.bitField0_) == 4;
  }

  public final boolean hasCountryName()
  {
    return (0x8 & this.bitField0_) == 8;
  }

  public final boolean hasKey()
  {
    return (0x100 & this.bitField0_) == 256;
  }

  public final boolean hasName()
  {
    return (0x2 & this.bitField0_) == 2;
  }

  /**
   * Accessor table that GeneratedMessage's reflective field access uses; both it and the
   * descriptor are held statically in TravelProcess.
   */
  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_fieldAccessorTable;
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

  public final TravelProcess$MatchPoiInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Creates a builder bound to a parent builder; the library uses this when the message is edited
   * inside an enclosing message's builder.
   */
  protected final TravelProcess$MatchPoiInfo$Builder newBuilderForType(BuilderParent parent)
  {
    return new TravelProcess$MatchPoiInfo$Builder(parent);
  }

  public final TravelProcess$MatchPoiInfo$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * Hands Java serialization to GeneratedMessage's writeReplace, which substitutes its own
   * serialized form for this object.
   */
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  /**
   * Writes the set fields in ascending field number, using the same bits and order as
   * getSerializedSize, and then writes the unknown fields.
   */
  public final void writeTo(CodedOutputStream stream)
    throws IOException
  {
    // Only the side effect matters: the size is computed and memoized before any bytes are
    // written.
    getSerializedSize();
    if ((0x1 & this.bitField0_) == 1)
      stream.writeInt64(1, this.addressId_);
    if ((0x2 & this.bitField0_) == 2)
      stream.writeBytes(2, getNameBytes());
    if ((0x4 & this.bitField0_) == 4)
      stream.writeInt64(3, this.countryId_);
    if ((0x8 & this.bitField0_) == 8)
      stream.writeBytes(4, getCountryNameBytes());
    if ((0x10 & this.bitField0_) == 16)
      stream.writeInt64(5, this.cityId_);
    if ((0x20 & this.bitField0_) == 32)
      stream.writeBytes(6, getCityNameBytes());
    if ((0x40 & this.bitField0_) == 64)
      stream.writeInt64(7, this.areaId_);
    if ((0x80 & this.bitField0_) == 128)
      stream.writeBytes(8, getAreaNameBytes());
    if ((0x100 & this.bitField0_) == 256)
      stream.writeInt32(9, this.key_);
    getUnknownFields().writeTo(stream);
  }
}

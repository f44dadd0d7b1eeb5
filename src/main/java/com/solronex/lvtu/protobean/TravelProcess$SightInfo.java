/*
 * Holds a read-only protobuf message describing where a sight is: an address id and name, plus
 * country, city and area ids and names, each an optional field numbered 1 to 8. Messages come from
 * the builder or from the parseFrom and parseDelimitedFrom methods, each of which parses into a
 * fresh builder and finishes with buildParsed. Presence is tracked in bitField0_, which has*,
 * writeTo and getSerializedSize all consult, so a field whose bit is clear is neither reported nor
 * written. String fields switch lazily between String and UTF-8 ByteString form, and the encoded
 * size is computed once and then cached.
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

public final class TravelProcess$SightInfo extends GeneratedMessage
  implements TravelProcess$SightInfoOrBuilder
{
  /**
   * Wire field numbers. writeTo emits them in ascending number regardless of the order declared
   * here: 1 address id, 2 name, then country, city and area id/name pairs as 3 to 8.
   */
  public static final int ADDRESSID_FIELD_NUMBER = 1;
  public static final int AREAID_FIELD_NUMBER = 7;
  public static final int AREANAME_FIELD_NUMBER = 8;
  public static final int CITYID_FIELD_NUMBER = 5;
  public static final int CITYNAME_FIELD_NUMBER = 6;
  public static final int COUNTRYID_FIELD_NUMBER = 3;
  public static final int COUNTRYNAME_FIELD_NUMBER = 4;
  public static final int NAME_FIELD_NUMBER = 2;
  private static final long serialVersionUID = 0L;
  /**
   * Shared empty message returned by getDefaultInstance, created once in the static block with
   * every presence bit clear.
   */
  private static final TravelProcess$SightInfo defaultInstance;
  long addressId_;
  long areaId_;
  // String fields hold either a String or a ByteString, converted lazily
  Object areaName_;
  /**
   * Presence bits, where bit value 1 << (n - 1) marks field number n as set, for example 0x20 for
   * city name (field 6); it is read by has*, writeTo and getSerializedSize.
   */
  int bitField0_;
  long cityId_;
  Object cityName_;
  long countryId_;
  Object countryName_;
  Object name_;
  /**
   * -1 means not yet checked. Since no field is required, the stored value is always 1 once
   * isInitialized has run.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 until getSerializedSize first runs; after that the cached size is reused, so field values
   * must not change later.
   */
  private int memoizedSerializedSize = -1;

  /**
   * Used by the builder; super(builder) keeps the builder's unknown fields so they are written
   * back out by writeTo.
   */
  TravelProcess$SightInfo(TravelProcess$SightInfo$Builder builder)
  {
    super(builder);
  }

  /**
   * Only used to make the default instance; the flag is ignored and the name fields stay null
   * until initFields runs.
   */
  private TravelProcess$SightInfo(boolean noInit)
  {
  }

  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  /**
   * Every parseFrom overload merges the input into a new builder and then calls buildParsed, so
   * fields absent from the input keep their defaults.
   */
  public static TravelProcess$SightInfo parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(CodedInputStream input)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$SightInfo$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static TravelProcess$SightInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  /**
   * Reads one length-prefixed message, so several can be read back to back from a single stream;
   * returns null when mergeDelimitedFrom reports the stream ended before a message began.
   */
  public static TravelProcess$SightInfo parseDelimitedFrom(InputStream input)
    throws IOException
  {
    TravelProcess$SightInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$SightInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    TravelProcess$SightInfo$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$SightInfo getDefaultInstance()
  {
    return defaultInstance;
  }

  @Override
  public final TravelProcess$SightInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    // Schema metadata comes from the TravelProcess holder class, and reflective field access goes
    // through the accessor table returned below.
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_SightInfo_descriptor;
  }

  @Override
  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_SightInfo_fieldAccessorTable;
  }

  @Override
  public final boolean hasAddressId()
  {
    // On the default instance this is false while getAddressId returns 0, so callers must check
    // has* to tell an unset id from a zero one.
    return (0x1 & this.bitField0_) == 1;
  }

  @Override
  public final long getAddressId()
  {
    return this.addressId_;
  }

  @Override
  public final boolean hasName()
  {
    return (0x2 & this.bitField0_) == 2;
  }

  @Override
  public final String getName()
  {
    Object value = this.name_;
    if ((value instanceof String))
      return (String)value;
    // Otherwise the field holds raw bytes from parsing. toStringUtf8 still yields a string for
    // invalid input, but the bytes are kept so that a later writeTo reproduces them unchanged.
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    // Cache the decoded string only when the bytes are valid UTF-8
    if (Internal.isValidUtf8(bytes))
      this.name_ = str;
    return str;
  }

  /**
   * Encodes a String value to UTF-8 once and stores the ByteString in its place so that
   * serialization reuses it; a later getName decodes it again and caches the String.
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

  @Override
  public final boolean hasCountryId()
  {
    return (0x4 & this.bitField0_) == 4;
  }

  @Override
  public final long getCountryId()
  {
    return this.countryId_;
  }

  @Override
  public final boolean hasCountryName()
  {
    return (0x8 & this.bitField0_) == 8;
  }

  @Override
  public final String getCountryName()
  {
    Object value = this.countryName_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    // Same caching rule as getName, applied to the country name.
    if (Internal.isValidUtf8(bytes))
      this.countryName_ = str;
    return str;
  }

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

  @Override
  public final boolean hasCityId()
  {
    // 0x10 is 16, so the comparison is true exactly when this field's bit is set.
    return (0x10 & this.bitField0_) == 16;
  }

  @Override
  public final long getCityId()
  {
    return this.cityId_;
  }

  @Override
  public final boolean hasCityName()
  {
    return (0x20 & this.bitField0_) == 32;
  }

  @Override
  public final String getCityName()
  {
    Object value = this.cityName_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.cityName_ = str;
    return str;
  }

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

  @Override
  public final boolean hasAreaId()
  {
    return (0x40 & this.bitField0_) == 64;
  }

  @Override
  public final long getAreaId()
  {
    return this.areaId_;
  }

  @Override
  public final boolean hasAreaName()
  {
    return (0x80 & this.bitField0_) == 128;
  }

  @Override
  public final String getAreaName()
  {
    Object value = this.areaName_;
    if ((value instanceof String))
      return (String)value;
    ByteString bytes = (ByteString)value;
    String str = bytes.toStringUtf8();
    if (Internal.isValidUtf8(bytes))
      this.areaName_ = str;
    return str;
  }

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
   * Sets the proto defaults, 0 for ids and the empty String for names. Without it a name field
   * would be null, and getName would cast that null to ByteString and throw NullPointerException
   * on toStringUtf8.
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
  }

  @Override
  public final boolean isInitialized()
  {
    byte initialized = this.memoizedIsInitialized;
    if (initialized != -1)
      return initialized == 1;
    // No field is required, so the check always passes and is memoized as 1.
    this.memoizedIsInitialized = (byte)1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Called for its side effects: it fills the size cache and converts each present String field
    // to its cached ByteString form, so the writes below reuse those bytes.
    getSerializedSize();
    // Each field is written only if its presence bit is set; unknown fields kept from parsing
    // follow last.
    if ((0x1 & this.bitField0_) == 1)
      output.writeInt64(1, this.addressId_);
    if ((0x2 & this.bitField0_) == 2)
      output.writeBytes(2, getNameBytes());
    if ((0x4 & this.bitField0_) == 4)
      output.writeInt64(3, this.countryId_);
    if ((0x8 & this.bitField0_) == 8)
      output.writeBytes(4, getCountryNameBytes());
    if ((0x10 & this.bitField0_) == 16)
      output.writeInt64(5, this.cityId_);
    if ((0x20 & this.bitField0_) == 32)
      output.writeBytes(6, getCityNameBytes());
    if ((0x40 & this.bitField0_) == 64)
      output.writeInt64(7, this.areaId_);
    if ((0x80 & this.bitField0_) == 128)
      output.writeBytes(8, getAreaNameBytes());
    getUnknownFields().writeTo(output);
  }

  @Override
  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    if (cached != -1)
      return cached;
    // Example: with only addressId 5 and name "abc" set, computeInt64Size(1, 5) is 2 (one tag
    // byte, one varint byte) and computeBytesSize(2, "abc") is 5 (tag, length, three bytes),
    // giving 7. A negative id always takes a 10-byte varint.
    int size = 0;
    if ((0x1 & this.bitField0_) == 1)
      size += CodedOutputStream.computeInt64Size(1, this.addressId_);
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
    // Unknown fields preserved from parsing count toward the total so that it matches what writeTo
    // emits.
    size += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static TravelProcess$SightInfo$Builder newBuilder()
  {
    return TravelProcess$SightInfo$Builder.create();
  }

  @Override
  public final TravelProcess$SightInfo$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Starts from an empty builder and merges the prototype's set fields into it.
   */
  public static TravelProcess$SightInfo$Builder newBuilder(TravelProcess$SightInfo prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }

  @Override
  public final TravelProcess$SightInfo$Builder toBuilder()
  {
    return newBuilder(this);
  }

  @Override
  protected final TravelProcess$SightInfo$Builder newBuilderForType(BuilderParent parent)
  {
    // Creates a builder tied to a parent builder, used when this message is edited as part of an
    // enclosing message's builder.
    return new TravelProcess$SightInfo$Builder(parent);
  }

  static
  {
    // The instance must exist before initFields fills its defaults, and both steps finish when the
    // class loads, before any getDefaultInstance call.
    defaultInstance = new TravelProcess$SightInfo(true);
    defaultInstance.initFields();
  }
}

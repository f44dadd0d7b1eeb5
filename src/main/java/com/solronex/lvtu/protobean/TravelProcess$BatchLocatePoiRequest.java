/*
 * Message holding a repeated list of LocateInfo entries and an optional device id, together with
 * its parsing entry points and wire serialization. Each static parseFrom and parseDelimitedFrom
 * creates a fresh builder, merges the input into it and calls buildParsed, so all parsing goes
 * through TravelProcess$BatchLocatePoiRequest$Builder. Descriptor and reflection data come from
 * static fields that TravelProcess$1 assigns, so those fields must be set before getDescriptor or
 * reflective access is used. Serialization writes field 1 for each list entry, then field 2 when
 * the device-id presence bit is set, then unknown fields, and it caches the computed size.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class TravelProcess$BatchLocatePoiRequest extends GeneratedMessage
  implements TravelProcess$BatchLocatePoiRequestOrBuilder
{
  /**
   * Shared default instance, built with the constructor that does no setup; the static block below
   * fills it, so it holds an empty list and an empty device id.
   */
  private static final TravelProcess$BatchLocatePoiRequest defaultInstance = new TravelProcess$BatchLocatePoiRequest(true);
  private static final long serialVersionUID = 0L;
  public static final int DEVICEID_FIELD_NUMBER = 2;
  public static final int LOCATEINFO_FIELD_NUMBER = 1;
  /**
   * Bit 0 records whether deviceId was set; hasDeviceId, getSerializedSize and writeTo each test
   * only that bit.
   */
  int bitField0_;
  /**
   * Holds either a String or a ByteString; the two device-id getters below convert between them
   * and cache the form they produce.
   */
  Object deviceId_;
  List<TravelProcess$LocateInfo> locateInfo_;
  /**
   * -1 means not yet computed; once set, the value is kept for the life of the object.
   */
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static
  {
    defaultInstance.initFields();
  }

  /**
   * Used by the builder to produce a built message; the builder supplies the field values.
   */
  TravelProcess$BatchLocatePoiRequest(TravelProcess$BatchLocatePoiRequest$Builder builder)
  {
    super(builder);
  }

  private TravelProcess$BatchLocatePoiRequest(boolean noInit)
  {
  }

  public static TravelProcess$BatchLocatePoiRequest getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor;
  }

  /**
   * Returns the UTF-8 bytes used on the wire and swaps a cached String for its encoding, so later
   * calls skip the conversion; for example 'abc' becomes three bytes.
   */
  private ByteString getDeviceIdBytes()
  {
    Object deviceId = this.deviceId_;
    if ((deviceId instanceof String))
    {
      ByteString bytes = ByteString.copyFromUtf8((String)deviceId);
      this.deviceId_ = bytes;
      deviceId = bytes;
    }
    return (ByteString)deviceId;
  }

  private void initFields()
  {
    this.locateInfo_ = Collections.emptyList();
    this.deviceId_ = "";
  }

  public static TravelProcess$BatchLocatePoiRequest$Builder newBuilder()
  {
    return TravelProcess$BatchLocatePoiRequest$Builder.create();
  }

  public static TravelProcess$BatchLocatePoiRequest$Builder newBuilder(TravelProcess$BatchLocatePoiRequest prototype)
  {
    return newBuilder().mergeFrom(prototype);
  }

  public static TravelProcess$BatchLocatePoiRequest parseDelimitedFrom(InputStream input)
    throws IOException
  {
    TravelProcess$BatchLocatePoiRequest$Builder builder = newBuilder();
    // A false return means the stream ended before any message began, so null marks end of input
    // rather than an empty message.
    if (builder.mergeDelimitedFrom(input))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$BatchLocatePoiRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    TravelProcess$BatchLocatePoiRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(CodedInputStream input)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(InputStream input)
    throws IOException
  {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public final TravelProcess$BatchLocatePoiRequest getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final String getDeviceId()
  {
    Object deviceId = this.deviceId_;
    if ((deviceId instanceof String))
      return (String)deviceId;
    ByteString bytes = (ByteString)deviceId;
    String text = bytes.toStringUtf8();
    // Cache the decoded string only when the bytes are valid UTF-8
    if (Internal.isValidUtf8(bytes))
      this.deviceId_ = text;
    return text;
  }

  /**
   * The index must lie between 0 and getLocateInfoCount()-1; the list's get throws outside that
   * range.
   */
  public final TravelProcess$LocateInfo getLocateInfo(int index)
  {
    return this.locateInfo_.get(index);
  }

  public final int getLocateInfoCount()
  {
    return this.locateInfo_.size();
  }

  public final List<TravelProcess$LocateInfo> getLocateInfoList()
  {
    // Returns the stored list itself rather than a copy; the two OrBuilder getters return the same
    // object.
    return this.locateInfo_;
  }

  public final TravelProcess$LocateInfoOrBuilder getLocateInfoOrBuilder(int index)
  {
    return this.locateInfo_.get(index);
  }

  public final List<? extends TravelProcess$LocateInfoOrBuilder> getLocateInfoOrBuilderList()
  {
    return this.locateInfo_;
  }

  public final int getSerializedSize()
  {
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1)
      return memoized;
    // Each entry costs a one-byte tag, a length varint and the entry's own size. One LocateInfo of
    // 10 bytes adds 1+1+10=12, and a device id of 'abc' adds 1+1+3=5, giving 17 before unknown
    // fields.
    int size = 0;
    for (int i = 0; i < this.locateInfo_.size(); i++)
      size += CodedOutputStream.computeMessageSize(1, this.locateInfo_.get(i));
    // Counted only when bit 0 is set, so an explicitly set empty id still adds two bytes (tag plus
    // zero length), while an unset id adds none.
    if ((0x1 & this.bitField0_) == 1)
      size += CodedOutputStream.computeBytesSize(2, getDeviceIdBytes());
    int total = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  public final boolean hasDeviceId()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_fieldAccessorTable;
  }

  public final boolean isInitialized()
  {
    byte initialized = this.memoizedIsInitialized;
    if (initialized != -1)
      return initialized == 1;
    // No required fields, so the message is always initialized
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final TravelProcess$BatchLocatePoiRequest$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Builder tied to a parent builder, used when this message is edited as a nested field of
   * another message.
   */
  protected final TravelProcess$BatchLocatePoiRequest$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
  {
    return new TravelProcess$BatchLocatePoiRequest$Builder(parent);
  }

  public final TravelProcess$BatchLocatePoiRequest$Builder toBuilder()
  {
    return newBuilder(this);
  }

  protected final Object writeReplace()
    throws ObjectStreamException
  {
    // Java serialization is handed to the replacement object that GeneratedMessage provides.
    return super.writeReplace();
  }

  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Called for its side effect of filling the cached sizes before any bytes are written.
    getSerializedSize();
    // Entries are written in list order as field 1, before the device id, in the same order used
    // when the size was measured.
    for (int i = 0; i < this.locateInfo_.size(); i++)
      output.writeMessage(1, this.locateInfo_.get(i));
    if ((0x1 & this.bitField0_) == 1)
      output.writeBytes(2, getDeviceIdBytes());
    getUnknownFields().writeTo(output);
  }
}

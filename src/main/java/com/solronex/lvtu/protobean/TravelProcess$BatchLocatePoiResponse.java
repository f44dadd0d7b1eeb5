/*
 * Holds a repeated list of TravelProcess$MatchPoiInfo messages as protobuf field 1 and converts it
 * to and from the protobuf wire format. A TravelProcess$BatchLocatePoiResponse$Builder creates
 * instances. The static parseFrom and parseDelimitedFrom methods feed input into a fresh builder
 * and call buildParsed, while toBuilder and newBuilder(response) copy an existing message into a
 * new builder. getSerializedSize caches its result in the instance, and writeTo calls it before
 * emitting each list element and then any unknown fields kept from parsing. The shared default
 * instance holds an empty list.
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
import java.util.Collections;
import java.util.List;

public final class TravelProcess$BatchLocatePoiResponse extends GeneratedMessage
  implements TravelProcess$BatchLocatePoiResponseOrBuilder
{
  /**
   * Shared empty message returned by getDefaultInstance and getDefaultInstanceForType, built once
   * in the static block below.
   */
  private static final TravelProcess$BatchLocatePoiResponse defaultInstance;
  public static final int MATCHPOIINFO_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Elements in wire order for field 1; it starts as an empty list rather than null, so the size
   * loops and getters work on a default message.
   */
  List<TravelProcess$MatchPoiInfo> matchPoiInfo_;
  /**
   * Cache for isInitialized: -1 means not yet checked and 1 means checked and initialized.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize, where -1 means not computed; it is never reset, so the list must
   * not change after the first size call or the cached size goes stale.
   */
  private int memoizedSerializedSize = -1;

  static
  {
    // Built with the constructor that bypasses the builder, then initFields gives it an empty list
    // instead of a null one.
    TravelProcess$BatchLocatePoiResponse defaultResponse = new TravelProcess$BatchLocatePoiResponse(true);
    defaultInstance = defaultResponse;
    defaultResponse.initFields();
  }

  /**
   * The superclass constructor takes what it needs from the builder, and matchPoiInfo_ is not set
   * here.
   */
  TravelProcess$BatchLocatePoiResponse(TravelProcess$BatchLocatePoiResponse$Builder builder)
  {
    super(builder);
  }

  /**
   * Only the static block calls this, for the default instance, and its fields stay unset until
   * initFields runs.
   */
  private TravelProcess$BatchLocatePoiResponse(boolean noInit)
  {
  }

  public static TravelProcess$BatchLocatePoiResponse getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor;
  }

  private void initFields()
  {
    this.matchPoiInfo_ = Collections.emptyList();
  }

  public static TravelProcess$BatchLocatePoiResponse$Builder newBuilder()
  {
    return TravelProcess$BatchLocatePoiResponse$Builder.create();
  }

  public static TravelProcess$BatchLocatePoiResponse$Builder newBuilder(TravelProcess$BatchLocatePoiResponse response)
  {
    // Merges the given message's fields into a new builder, so later edits to the builder leave
    // the argument unchanged.
    return newBuilder().mergeFrom(response);
  }

  public static TravelProcess$BatchLocatePoiResponse parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    TravelProcess$BatchLocatePoiResponse$Builder builder = newBuilder();
    // mergeDelimitedFrom reads a length prefix and then that many bytes; when it returns false
    // because the stream had already ended, this method returns null rather than an empty message.
    return builder.mergeDelimitedFrom(stream) ? builder.buildParsed() : null;
  }

  public static TravelProcess$BatchLocatePoiResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    TravelProcess$BatchLocatePoiResponse$Builder builder = newBuilder();
    return builder.mergeDelimitedFrom(stream, extensionRegistry) ? builder.buildParsed() : null;
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // The cast is needed because this mergeFrom overload yields a general builder type, unlike the
    // CodedInputStream-and-registry overload below, which chains buildParsed directly.
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(CodedInputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return newBuilder().mergeFrom(stream, extensionRegistry).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(InputStream stream)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(stream, extensionRegistry)).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static TravelProcess$BatchLocatePoiResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((TravelProcess$BatchLocatePoiResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  @Override
  public final TravelProcess$BatchLocatePoiResponse getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  @Override
  public final TravelProcess$MatchPoiInfo getMatchPoiInfo(int index)
  {
    // Throws IndexOutOfBoundsException for an index outside 0 to getMatchPoiInfoCount() - 1.
    return this.matchPoiInfo_.get(index);
  }

  @Override
  public final int getMatchPoiInfoCount()
  {
    return this.matchPoiInfo_.size();
  }

  @Override
  public final List<TravelProcess$MatchPoiInfo> getMatchPoiInfoList()
  {
    // Returns the stored list itself rather than a copy.
    return this.matchPoiInfo_;
  }

  @Override
  public final TravelProcess$MatchPoiInfoOrBuilder getMatchPoiInfoOrBuilder(int index)
  {
    return this.matchPoiInfo_.get(index);
  }

  @Override
  public final List<? extends TravelProcess$MatchPoiInfoOrBuilder> getMatchPoiInfoOrBuilderList()
  {
    // The same list as getMatchPoiInfoList, seen through the read-only interface that each element
    // implements.
    return this.matchPoiInfo_;
  }

  @Override
  public final int getSerializedSize()
  {
    // Example: two elements with bodies of 5 and 200 bytes give (1 + 1 + 5) + (1 + 2 + 200) = 210.
    // Each element counts a one-byte field-1 tag, a varint length and the body, and any unknown
    // fields are added to that total.
    int size = this.memoizedSerializedSize;
    if (size == -1)
    {
      size = 0;
      for (int index = 0; index < this.matchPoiInfo_.size(); index++)
        size += CodedOutputStream.computeMessageSize(1, this.matchPoiInfo_.get(index));
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
    }
    return size;
  }

  @Override
  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_fieldAccessorTable;
  }

  @Override
  public final boolean isInitialized()
  {
    // The cache only ever holds -1 or 1 in this class, so every call returns true, and the first
    // call records 1.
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
  public final TravelProcess$BatchLocatePoiResponse$Builder newBuilderForType()
  {
    return newBuilder();
  }

  @Override
  protected final TravelProcess$BatchLocatePoiResponse$Builder newBuilderForType(BuilderParent parent)
  {
    // Gives a builder tied to a parent builder, for editing this message as part of an enclosing
    // one.
    return new TravelProcess$BatchLocatePoiResponse$Builder(parent);
  }

  @Override
  public final TravelProcess$BatchLocatePoiResponse$Builder toBuilder()
  {
    // Returns a new builder holding this message's fields, while this message itself stays as it
    // is.
    return newBuilder(this);
  }

  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    // Java serialization goes through the superclass's replacement object instead of writing these
    // fields directly.
    return super.writeReplace();
  }

  @Override
  public final void writeTo(CodedOutputStream stream)
    throws IOException
  {
    // Fills the size caches before writing, and the returned value is not needed here.
    getSerializedSize();
    // Each element is written as a separate field-1 entry in list order, so a reader rebuilds the
    // same order.
    for (int index = 0; index < this.matchPoiInfo_.size(); index++)
      stream.writeMessage(1, this.matchPoiInfo_.get(index));
    // Unknown fields kept from parsing go last, after the known field.
    getUnknownFields().writeTo(stream);
  }
}

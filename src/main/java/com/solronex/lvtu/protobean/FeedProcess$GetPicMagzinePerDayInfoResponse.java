/*
 * Holds an immutable response message whose one repeated field, number 1, carries a list of
 * PicMagzinePerDayInfo entries, and converts it to and from the protobuf wire format. Instances
 * come from the companion builder, which passes its state to the package-private constructor.
 * Every parseFrom and parseDelimitedFrom overload starts from a fresh builder, merges the input
 * and builds. getSerializedSize caches its total, and writeTo emits each list element as a
 * length-prefixed field 1, followed by any retained unknown fields. A shared default instance with
 * an empty list backs getDefaultInstance.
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

public final class FeedProcess$GetPicMagzinePerDayInfoResponse extends GeneratedMessage
  implements FeedProcess$GetPicMagzinePerDayInfoResponseOrBuilder
{
  /**
   * Built with the no-init constructor, so its list is null until the static block calls
   * initFields; static initializers run in textual order, so this field is already assigned by
   * then.
   */
  private static final FeedProcess$GetPicMagzinePerDayInfoResponse defaultInstance = new FeedProcess$GetPicMagzinePerDayInfoResponse(true);
  private static final long serialVersionUID = 0L;
  public static final int PICMAGZINEPERDAYINFO_FIELD_NUMBER = 1;
  /**
   * Package-private, so code in the same package such as the builder can read or assign it;
   * entries are written in list order.
   */
  List<FeedProcess$PicMagzinePerDayInfo> picMagzinePerDayInfo_;
  /**
   * -1 means not yet computed; getSerializedSize stores the total here and returns it on later
   * calls, so the message must not change after it is built.
   */
  private int memoizedSerializedSize = -1;
  /**
   * -1 means unknown and 1 means initialized; isInitialized sets it to 1 on its first call.
   */
  private byte memoizedIsInitialized = -1;

  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  /**
   * The superclass constructor keeps the builder's unknown fields so writeTo can emit them again.
   */
  FeedProcess$GetPicMagzinePerDayInfoResponse(FeedProcess$GetPicMagzinePerDayInfoResponse$Builder builder)
  {
    super(builder);
  }

  /**
   * Leaves fields unset; used only for the default instance, whose list initFields fills in.
   */
  private FeedProcess$GetPicMagzinePerDayInfoResponse(boolean noInit)
  {
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse getDefaultInstance()
  {
    return defaultInstance;
  }

  public final FeedProcess$GetPicMagzinePerDayInfoResponse getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor()
  {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_descriptor;
  }

  protected final FieldAccessorTable internalGetFieldAccessorTable()
  {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_fieldAccessorTable;
  }

  /**
   * Returns the internal list itself, not a copy.
   */
  public final List<FeedProcess$PicMagzinePerDayInfo> getPicMagzinePerDayInfoList()
  {
    return this.picMagzinePerDayInfo_;
  }

  /**
   * Returns the same list; the wider element type compiles because PicMagzinePerDayInfo is a
   * PicMagzinePerDayInfoOrBuilder.
   */
  public final List<? extends FeedProcess$PicMagzinePerDayInfoOrBuilder> getPicMagzinePerDayInfoOrBuilderList()
  {
    return this.picMagzinePerDayInfo_;
  }

  public final int getPicMagzinePerDayInfoCount()
  {
    return this.picMagzinePerDayInfo_.size();
  }

  /**
   * Indexes the list directly, so an index outside 0 to count minus one throws
   * IndexOutOfBoundsException.
   */
  public final FeedProcess$PicMagzinePerDayInfo getPicMagzinePerDayInfo(int index)
  {
    return this.picMagzinePerDayInfo_.get(index);
  }

  public final FeedProcess$PicMagzinePerDayInfoOrBuilder getPicMagzinePerDayInfoOrBuilder(int index)
  {
    return this.picMagzinePerDayInfo_.get(index);
  }

  /**
   * An empty list rather than null, so the count and the loops work on the default instance; for
   * example getPicMagzinePerDayInfoCount returns 0.
   */
  private void initFields()
  {
    this.picMagzinePerDayInfo_ = Collections.emptyList();
  }

  /**
   * No field is checked here, so the first call stores 1 and every call returns true; nested
   * entries are not checked.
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
    // Called for its side effect: it caches this message's size and, through computeMessageSize,
    // each element's size, which writeMessage needs again for the length prefix.
    getSerializedSize();
    // Each entry is written as the field 1 tag, its length, then its bytes; an empty list writes
    // nothing.
    for (int i = 0; i < this.picMagzinePerDayInfo_.size(); i++) {
      output.writeMessage(1, this.picMagzinePerDayInfo_.get(i));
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
    for (int i = 0; i < this.picMagzinePerDayInfo_.size(); i++) {
      // Each element costs tag plus varint length plus body; a 10-byte element adds 1 + 1 + 10 =
      // 12 bytes.
      size += CodedOutputStream.computeMessageSize(1, this.picMagzinePerDayInfo_.get(i));
    }
    // Unknown fields are counted too, matching what writeTo emits after the list.
    size += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // Each parse overload merges into a fresh builder and calls buildParsed; the cast only narrows
    // the builder type that mergeFrom returns.
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(InputStream input) throws IOException {
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  /**
   * Reads one size-prefixed message and returns null when mergeDelimitedFrom reports false,
   * meaning the stream ended before another message began.
   */
  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseDelimitedFrom(InputStream input) throws IOException {
    FeedProcess$GetPicMagzinePerDayInfoResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    FeedProcess$GetPicMagzinePerDayInfoResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(CodedInputStream input) throws IOException {
    return ((FeedProcess$GetPicMagzinePerDayInfoResponse$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
  {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static FeedProcess$GetPicMagzinePerDayInfoResponse$Builder newBuilder() {
    return FeedProcess$GetPicMagzinePerDayInfoResponse$Builder.create();
  }

  public final FeedProcess$GetPicMagzinePerDayInfoResponse$Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Copies the prototype's fields into a fresh builder; toBuilder uses this, so edits to the
   * builder leave this message unchanged.
   */
  public static FeedProcess$GetPicMagzinePerDayInfoResponse$Builder newBuilder(FeedProcess$GetPicMagzinePerDayInfoResponse prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public final FeedProcess$GetPicMagzinePerDayInfoResponse$Builder toBuilder() {
    return newBuilder(this);
  }

  /**
   * Creates a builder attached to the given parent, for use when this message is edited as a
   * nested field of another builder.
   */
  protected final FeedProcess$GetPicMagzinePerDayInfoResponse$Builder newBuilderForType(BuilderParent parent)
  {
    FeedProcess$GetPicMagzinePerDayInfoResponse$Builder builder = new FeedProcess$GetPicMagzinePerDayInfoResponse$Builder(parent);
    return builder;
  }

  /**
   * Runs after defaultInstance is assigned, giving the default its empty list.
   */
  static
  {
    defaultInstance.initFields();
  }
}

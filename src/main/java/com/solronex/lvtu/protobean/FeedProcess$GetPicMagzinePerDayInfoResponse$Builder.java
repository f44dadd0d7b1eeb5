/*
 * Builds GetPicMagzinePerDayInfoResponse messages, whose only field is a repeated list of
 * PicMagzinePerDayInfo messages. Items arrive through the add, set and addAll methods, through
 * mergeFrom of another response, or through mergeFields, which parses each embedded item into its
 * own builder and appends it. The list is shared copy-on-write: bit 0x1 of bitField0_ means the
 * builder owns a private ArrayList. Without that bit, the list may be the empty list or one that
 * belongs to a built or merged message. Each method that changes the list first calls
 * ensurePicMagzinePerDayInfoIsMutable, and buildPartial gives the list away and clears the bit.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of FeedProcess$GetPicMagzinePerDayInfoResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$GetPicMagzinePerDayInfoResponse$Builder extends GeneratedMessage.Builder<FeedProcess$GetPicMagzinePerDayInfoResponse$Builder> implements FeedProcess$GetPicMagzinePerDayInfoResponseOrBuilder {
  /**
   * Bit 0x1 does not mark presence here. It marks that picMagzinePerDayInfo_ is an ArrayList that
   * only this builder may change.
   */
  private int bitField0_;
  /**
   * Starts as the shared empty list, which cannot be modified. The first change replaces it with
   * an ArrayList.
   */
  private List<FeedProcess$PicMagzinePerDayInfo> picMagzinePerDayInfo_ = Collections.emptyList();

  private FeedProcess$GetPicMagzinePerDayInfoResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$GetPicMagzinePerDayInfoResponse$Builder(Object parent) {
    this();
  }

  static FeedProcess$GetPicMagzinePerDayInfoResponse$Builder create() {
    return new FeedProcess$GetPicMagzinePerDayInfoResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_fieldAccessorTable;
  }

  /**
   * Drops the list and the ownership bit, so the next add copies from an empty list.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder clear() {
    super.clear();
    picMagzinePerDayInfo_ = Collections.emptyList();
    bitField0_ = 0;
    return this;
  }

  /**
   * Clone goes through buildPartial, which hands the current list to the new message. Both
   * builders then hold that list unowned and copy it before their next change.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse getDefaultInstanceForType() {
    return FeedProcess$GetPicMagzinePerDayInfoResponse.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException when the built result fails its own isInitialized check;
   * otherwise returns the same object buildPartial made.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse build() {
    FeedProcess$GetPicMagzinePerDayInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$GetPicMagzinePerDayInfoResponse buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$GetPicMagzinePerDayInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      // Reports the same failure as build, but as an InvalidProtocolBufferException for parse
      // callers.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse buildPartial() {
    FeedProcess$GetPicMagzinePerDayInfoResponse result = new FeedProcess$GetPicMagzinePerDayInfoResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // When the builder owns its list, it wraps the list as unmodifiable and gives up ownership, so
    // the message and the builder share one list that neither changes in place. For example, add
    // two items and call buildPartial: the message sees both. A third add then makes a new
    // ArrayList of three, while the message keeps its two.
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      picMagzinePerDayInfo_ = Collections.unmodifiableList(picMagzinePerDayInfo_);
      bitField0_ = (bitField0_ & ~0x00000001);
    }
    result.picMagzinePerDayInfo_ = picMagzinePerDayInfo_;
    onBuilt();
    return result;
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$GetPicMagzinePerDayInfoResponse) {
      return mergeFrom((FeedProcess$GetPicMagzinePerDayInfoResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFrom(FeedProcess$GetPicMagzinePerDayInfoResponse other) {
    if (other == FeedProcess$GetPicMagzinePerDayInfoResponse.getDefaultInstance()) return this;
    // An empty list in other adds nothing, and no change is signalled.
    if (!other.picMagzinePerDayInfo_.isEmpty()) {
      // When this builder has no items, it takes other's list object directly and marks it
      // unowned, so nothing is copied until the next change here.
      if (picMagzinePerDayInfo_.isEmpty()) {
        picMagzinePerDayInfo_ = other.picMagzinePerDayInfo_;
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        // Otherwise it takes ownership first, because its list may be shared or unmodifiable, and
        // then appends other's items after its own.
        ensurePicMagzinePerDayInfoIsMutable();
        picMagzinePerDayInfo_.addAll(other.picMagzinePerDayInfo_);
      }
      onChanged();
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Returns true without looking at the items in the list.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$GetPicMagzinePerDayInfoResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the builder's current unknown fields, so parsing adds to them rather than
    // replacing them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1 with wire type 2. Each occurrence is one length-delimited item, so a
        // stream that carries the tag three times appends three items in order.
        case 10: {
          FeedProcess$PicMagzinePerDayInfo$Builder subBuilder = FeedProcess$PicMagzinePerDayInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          // buildPartial skips the item's initialization check, so each parsed item is added
          // exactly as read.
          addPicMagzinePerDayInfo(subBuilder.buildPartial());
          break;
        }
        default: {
          // Other tags are kept as unknown fields. A false return stops parsing the same way as
          // tag 0.
          if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Copies the current list into a new ArrayList only when bit 0x1 is unset, then sets the bit.
   * Later calls find the bit set and change the list in place.
   */
  private void ensurePicMagzinePerDayInfoIsMutable() {
    if ((bitField0_ & 0x00000001) != 0x00000001) {
      picMagzinePerDayInfo_ = new ArrayList<FeedProcess$PicMagzinePerDayInfo>(picMagzinePerDayInfo_);
      bitField0_ |= 0x00000001;
    }
  }

  /**
   * Wrapped as unmodifiable so callers cannot change the list past the builder's ownership bit.
   */
  public List<FeedProcess$PicMagzinePerDayInfo> getPicMagzinePerDayInfoList() {
    return Collections.unmodifiableList(picMagzinePerDayInfo_);
  }

  public int getPicMagzinePerDayInfoCount() {
    return picMagzinePerDayInfo_.size();
  }

  /**
   * The index must lie from 0 to count minus 1; outside that range List.get throws
   * IndexOutOfBoundsException.
   */
  public FeedProcess$PicMagzinePerDayInfo getPicMagzinePerDayInfo(int index) {
    return picMagzinePerDayInfo_.get(index);
  }

  public List<? extends FeedProcess$PicMagzinePerDayInfoOrBuilder> getPicMagzinePerDayInfoOrBuilderList() {
    return Collections.unmodifiableList(picMagzinePerDayInfo_);
  }

  public FeedProcess$PicMagzinePerDayInfoOrBuilder getPicMagzinePerDayInfoOrBuilder(int index) {
    return picMagzinePerDayInfo_.get(index);
  }

  /**
   * Null is refused before the copy step, so a failed call leaves the list as it was.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder setPicMagzinePerDayInfo(int index, FeedProcess$PicMagzinePerDayInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePicMagzinePerDayInfoIsMutable();
    picMagzinePerDayInfo_.set(index, value);
    onChanged();
    return this;
  }

  /**
   * Builds the item with build, so an item that fails its own isInitialized check throws here,
   * before the list changes.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder setPicMagzinePerDayInfo(int index, FeedProcess$PicMagzinePerDayInfo$Builder builderForValue) {
    return setPicMagzinePerDayInfo(index, builderForValue.build());
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder addPicMagzinePerDayInfo(FeedProcess$PicMagzinePerDayInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePicMagzinePerDayInfoIsMutable();
    picMagzinePerDayInfo_.add(value);
    onChanged();
    return this;
  }

  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder addPicMagzinePerDayInfo(FeedProcess$PicMagzinePerDayInfo$Builder builderForValue) {
    return addPicMagzinePerDayInfo(builderForValue.build());
  }

  /**
   * Items are appended one at a time in iteration order, after the list has been made private to
   * this builder.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder addAllPicMagzinePerDayInfo(Iterable<? extends FeedProcess$PicMagzinePerDayInfo> values) {
    ensurePicMagzinePerDayInfoIsMutable();
    for (FeedProcess$PicMagzinePerDayInfo value : values) {
      picMagzinePerDayInfo_.add(value);
    }
    onChanged();
    return this;
  }

  /**
   * Goes back to the shared empty list and clears the bit rather than emptying the current list,
   * which a built message may still read.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder clearPicMagzinePerDayInfo() {
    picMagzinePerDayInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000001);
    onChanged();
    return this;
  }

  /**
   * Copies the list first if needed, then removes the item at the index, shifting later items down
   * by one.
   */
  public FeedProcess$GetPicMagzinePerDayInfoResponse$Builder removePicMagzinePerDayInfo(int index) {
    ensurePicMagzinePerDayInfoIsMutable();
    picMagzinePerDayInfo_.remove(index);
    onChanged();
    return this;
  }

}

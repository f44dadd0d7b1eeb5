/*
 * Collects a statistic request, a device id string plus a repeated list of Statistic$StatisticInfo
 * entries, and turns it into Statistic$StatisticRequest messages. Entries are added one at a time,
 * in bulk, by merging another request, or by parsing, where each embedded entry is read through
 * its own builder. bitField0_ mixes two roles: bit 0x1 is the device id's presence bit, while bit
 * 0x2 records whether statisticInfo_ is a private ArrayList this builder may change. Every list
 * mutation first calls ensureStatisticInfoIsMutable, and buildPartial and the sharing merge path
 * clear bit 0x2 so a list handed to a message is never changed afterwards.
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
 * Builder of Statistic$StatisticRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class Statistic$StatisticRequest$Builder extends GeneratedMessage.Builder<Statistic$StatisticRequest$Builder> implements Statistic$StatisticRequestOrBuilder {
  /**
   * Bit 0x1 marks the device id as set. Bit 0x2 means statisticInfo_ is an ArrayList owned here;
   * when it is clear, the list may be the shared empty list or one shared with a message, and must
   * be copied before any change.
   */
  private int bitField0_;
  private Object deviceId_ = "";
  /**
   * Starts as the immutable empty list with bit 0x2 clear, so the first add copies it into a new
   * ArrayList.
   */
  private List<Statistic$StatisticInfo> statisticInfo_ = Collections.emptyList();

  private Statistic$StatisticRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  Statistic$StatisticRequest$Builder(Object parent) {
    this();
  }

  static Statistic$StatisticRequest$Builder create() {
    return new Statistic$StatisticRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_fieldAccessorTable;
  }

  /**
   * Resets the list to the shared empty list and clears both bits, so ownership has to be acquired
   * again before the next change.
   */
  public Statistic$StatisticRequest$Builder clear() {
    super.clear();
    deviceId_ = "";
    statisticInfo_ = Collections.emptyList();
    bitField0_ = 0;
    return this;
  }

  /**
   * mergeFrom of the built message copies the device id only if its bit is set, and can take over
   * the message's list as is, since the new builder's list is empty.
   */
  public Statistic$StatisticRequest$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public Statistic$StatisticRequest getDefaultInstanceForType() {
    return Statistic$StatisticRequest.getDefaultInstance();
  }

  public Statistic$StatisticRequest build() {
    Statistic$StatisticRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used on the parse path: an uninitialized result is reported as InvalidProtocolBufferException.
   */
  Statistic$StatisticRequest buildParsed() throws InvalidProtocolBufferException {
    Statistic$StatisticRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public Statistic$StatisticRequest buildPartial() {
    Statistic$StatisticRequest result = new Statistic$StatisticRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.deviceId_ = deviceId_;
    // Once the list is handed to the message it is wrapped read-only and bit 0x2 is cleared, so a
    // later add copies it first instead of changing the built message's entries.
    if ((bitField0_ & 0x00000002) == 0x00000002) {
      statisticInfo_ = Collections.unmodifiableList(statisticInfo_);
      bitField0_ = (bitField0_ & ~0x00000002);
    }
    result.statisticInfo_ = statisticInfo_;
    // Only the device id bit is carried over; bit 0x2 describes builder state and is not part of
    // the message.
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Statistic$StatisticRequest$Builder mergeFrom(Message other) {
    if (other instanceof Statistic$StatisticRequest) {
      return mergeFrom((Statistic$StatisticRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public Statistic$StatisticRequest$Builder mergeFrom(Statistic$StatisticRequest other) {
    if (other == Statistic$StatisticRequest.getDefaultInstance()) return this;
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    // An empty other list is skipped. If this list is empty, other's list is taken as is, with bit
    // 0x2 cleared so the next change copies it; otherwise both lists are joined: 2 own entries
    // plus 3 from other give 5, own first.
    if (!other.statisticInfo_.isEmpty()) {
      if (statisticInfo_.isEmpty()) {
        statisticInfo_ = other.statisticInfo_;
        bitField0_ = (bitField0_ & ~0x00000002);
      } else {
        ensureStatisticInfoIsMutable();
        statisticInfo_.addAll(other.statisticInfo_);
      }
      onChanged();
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public Statistic$StatisticRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public Statistic$StatisticRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public Statistic$StatisticRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public Statistic$StatisticRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private Statistic$StatisticRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Seeded with the unknown fields already held so they survive, and stored back only when the
    // loop ends.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at end of input.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited (1<<3|2); a repeat overwrites the earlier device id.
        case 10: {
          bitField0_ |= 0x00000001;
          deviceId_ = input.readBytes();
          break;
        }
        // Tag 18 is field 2, length-delimited (2<<3|2). Each occurrence is parsed into a new entry
        // builder and appended, so repeated tags accumulate in wire order rather than overwrite.
        case 18: {
          Statistic$StatisticInfo$Builder subBuilder = Statistic$StatisticInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          addStatisticInfo(subBuilder.buildPartial());
          break;
        }
        default: {
          // Unrecognised tags become unknown fields; a false return ends the parse like end of
          // input.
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

  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Decodes a parsed ByteString as UTF-8 on first read and caches the String.
   */
  public String getDeviceId() {
    Object ref = deviceId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public Statistic$StatisticRequest$Builder setDeviceId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticRequest$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Resets to the default instance's value and lowers bit 0x1.
    deviceId_ = Statistic$StatisticRequest.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

  /**
   * Copies the current list into a new ArrayList only when bit 0x2 is clear, then raises the bit,
   * so repeated calls copy at most once until ownership is given up again.
   */
  private void ensureStatisticInfoIsMutable() {
    if ((bitField0_ & 0x00000002) != 0x00000002) {
      statisticInfo_ = new ArrayList<Statistic$StatisticInfo>(statisticInfo_);
      bitField0_ |= 0x00000002;
    }
  }

  /**
   * Returns a read-only view over the list object held at the time of the call.
   */
  public List<Statistic$StatisticInfo> getStatisticInfoList() {
    return Collections.unmodifiableList(statisticInfo_);
  }

  public int getStatisticInfoCount() {
    return statisticInfo_.size();
  }

  public Statistic$StatisticInfo getStatisticInfo(int index) {
    return statisticInfo_.get(index);
  }

  public List<? extends Statistic$StatisticInfoOrBuilder> getStatisticInfoOrBuilderList() {
    return Collections.unmodifiableList(statisticInfo_);
  }

  public Statistic$StatisticInfoOrBuilder getStatisticInfoOrBuilder(int index) {
    return statisticInfo_.get(index);
  }

  /**
   * The index must already exist; the ArrayList rejects out-of-range positions after the ownership
   * copy.
   */
  public Statistic$StatisticRequest$Builder setStatisticInfo(int index, Statistic$StatisticInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStatisticInfoIsMutable();
    statisticInfo_.set(index, value);
    onChanged();
    return this;
  }

  /**
   * The entry builder is built with build, so its initialization check applies before the entry is
   * stored.
   */
  public Statistic$StatisticRequest$Builder setStatisticInfo(int index, Statistic$StatisticInfo$Builder builderForValue) {
    return setStatisticInfo(index, builderForValue.build());
  }

  public Statistic$StatisticRequest$Builder addStatisticInfo(Statistic$StatisticInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureStatisticInfoIsMutable();
    statisticInfo_.add(value);
    onChanged();
    return this;
  }

  public Statistic$StatisticRequest$Builder addStatisticInfo(Statistic$StatisticInfo$Builder builderForValue) {
    return addStatisticInfo(builderForValue.build());
  }

  /**
   * Values are appended in iteration order after the ownership copy.
   */
  public Statistic$StatisticRequest$Builder addAllStatisticInfo(Iterable<? extends Statistic$StatisticInfo> values) {
    ensureStatisticInfoIsMutable();
    for (Statistic$StatisticInfo value : values) {
      statisticInfo_.add(value);
    }
    onChanged();
    return this;
  }

  public Statistic$StatisticRequest$Builder clearStatisticInfo() {
    // Swaps in the shared empty list instead of clearing in place, because the current list may be
    // shared with a built message.
    statisticInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000002);
    onChanged();
    return this;
  }

  public Statistic$StatisticRequest$Builder removeStatisticInfo(int index) {
    // Copies the list first if it is not owned, so removing an entry never touches a built
    // message's list.
    ensureStatisticInfoIsMutable();
    statisticInfo_.remove(index);
    onChanged();
    return this;
  }

}

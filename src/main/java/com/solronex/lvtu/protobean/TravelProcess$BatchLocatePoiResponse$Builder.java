/*
 * Accumulates the repeated MatchPoiInfo list of a BatchLocatePoiResponse and freezes it into an
 * immutable message. Apart from the base class, the only state is matchPoiInfo_ plus bit 0x1 of
 * bitField0_, which records whether that list is an ArrayList this builder may change. Every
 * mutator goes through ensureMatchPoiInfoIsMutable. buildPartial hands the list over and drops
 * ownership, and mergeFrom may adopt another message's list without copying, so the copy is made
 * lazily on the next change. mergeFields appends one element per tag 10 and keeps other fields as
 * unknown.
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
 * Builder of TravelProcess$BatchLocatePoiResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$BatchLocatePoiResponse$Builder extends GeneratedMessage.Builder<TravelProcess$BatchLocatePoiResponse$Builder> implements TravelProcess$BatchLocatePoiResponseOrBuilder {
  /**
   * Only bit 0x1 is used, and it is set while matchPoiInfo_ is an ArrayList owned by this builder.
   */
  private int bitField0_;
  /**
   * The shared immutable empty list until the first mutation.
   */
  private List<TravelProcess$MatchPoiInfo> matchPoiInfo_ = Collections.emptyList();

  private TravelProcess$BatchLocatePoiResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$BatchLocatePoiResponse$Builder(Object parent) {
    this();
  }

  static TravelProcess$BatchLocatePoiResponse$Builder create() {
    return new TravelProcess$BatchLocatePoiResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_fieldAccessorTable;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder clear() {
    super.clear();
    // Drops the old list instead of emptying it, so a built message that shares it keeps its
    // elements.
    matchPoiInfo_ = Collections.emptyList();
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$BatchLocatePoiResponse getDefaultInstanceForType() {
    return TravelProcess$BatchLocatePoiResponse.getDefaultInstance();
  }

  public TravelProcess$BatchLocatePoiResponse build() {
    TravelProcess$BatchLocatePoiResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  TravelProcess$BatchLocatePoiResponse buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$BatchLocatePoiResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$BatchLocatePoiResponse buildPartial() {
    TravelProcess$BatchLocatePoiResponse result = new TravelProcess$BatchLocatePoiResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // When the bit is set, the list is wrapped as unmodifiable and the bit cleared, so the message
    // gets the list without a copy. For example, after a build holding 3 elements, addMatchPoiInfo
    // copies those 3 into a new ArrayList and appends a fourth there, leaving the message's 3
    // intact.
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      matchPoiInfo_ = Collections.unmodifiableList(matchPoiInfo_);
      bitField0_ = (bitField0_ & ~0x00000001);
    }
    // No presence bits are carried to the result, since the only field is repeated.
    result.matchPoiInfo_ = matchPoiInfo_;
    onBuilt();
    return result;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$BatchLocatePoiResponse) {
      return mergeFrom((TravelProcess$BatchLocatePoiResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder mergeFrom(TravelProcess$BatchLocatePoiResponse other) {
    if (other == TravelProcess$BatchLocatePoiResponse.getDefaultInstance()) return this;
    // An empty incoming list leaves this builder untouched and does not call onChanged.
    if (!other.matchPoiInfo_.isEmpty()) {
      // If the local list is empty, the incoming list is taken by reference and bit 0x1 cleared.
      // Otherwise the incoming elements are appended, so 2 local and 3 incoming give 5 in that
      // order.
      if (matchPoiInfo_.isEmpty()) {
        matchPoiInfo_ = other.matchPoiInfo_;
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        ensureMatchPoiInfoIsMutable();
        matchPoiInfo_.addAll(other.matchPoiInfo_);
      }
      onChanged();
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$BatchLocatePoiResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$BatchLocatePoiResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$BatchLocatePoiResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$BatchLocatePoiResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Keeps the unknown fields already held and adds any new ones read below.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag yields 0 at end of input.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited. Each occurrence is one MatchPoiInfo, appended in
        // wire order without an initialization check.
        case 10: {
          TravelProcess$MatchPoiInfo$Builder subBuilder = TravelProcess$MatchPoiInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          addMatchPoiInfo(subBuilder.buildPartial());
          break;
        }
        default: {
          // Returns false on an end-group tag, which ends this message.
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

  private void ensureMatchPoiInfoIsMutable() {
    // Copies only when ownership is missing, as it is after buildPartial, clear or adopting a
    // merged list. It then sets bit 0x1 so repeated calls cost nothing.
    if ((bitField0_ & 0x00000001) != 0x00000001) {
      matchPoiInfo_ = new ArrayList<TravelProcess$MatchPoiInfo>(matchPoiInfo_);
      bitField0_ |= 0x00000001;
    }
  }

  public List<TravelProcess$MatchPoiInfo> getMatchPoiInfoList() {
    // A read-only view of the current list object, not a copy.
    return Collections.unmodifiableList(matchPoiInfo_);
  }

  public int getMatchPoiInfoCount() {
    return matchPoiInfo_.size();
  }

  public TravelProcess$MatchPoiInfo getMatchPoiInfo(int index) {
    return matchPoiInfo_.get(index);
  }

  public List<? extends TravelProcess$MatchPoiInfoOrBuilder> getMatchPoiInfoOrBuilderList() {
    // Elements are stored as built messages, so this is the same list under the OrBuilder type.
    return Collections.unmodifiableList(matchPoiInfo_);
  }

  public TravelProcess$MatchPoiInfoOrBuilder getMatchPoiInfoOrBuilder(int index) {
    return matchPoiInfo_.get(index);
  }

  public TravelProcess$BatchLocatePoiResponse$Builder setMatchPoiInfo(int index, TravelProcess$MatchPoiInfo value) {
    // Null is rejected before any copy is made.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMatchPoiInfoIsMutable();
    // An index outside 0 to size - 1 throws IndexOutOfBoundsException.
    matchPoiInfo_.set(index, value);
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder setMatchPoiInfo(int index, TravelProcess$MatchPoiInfo$Builder builderForValue) {
    // Built with the initialization check, so an uninitialized element throws here.
    return setMatchPoiInfo(index, builderForValue.build());
  }

  public TravelProcess$BatchLocatePoiResponse$Builder addMatchPoiInfo(TravelProcess$MatchPoiInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMatchPoiInfoIsMutable();
    matchPoiInfo_.add(value);
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder addMatchPoiInfo(TravelProcess$MatchPoiInfo$Builder builderForValue) {
    return addMatchPoiInfo(builderForValue.build());
  }

  public TravelProcess$BatchLocatePoiResponse$Builder addAllMatchPoiInfo(Iterable<? extends TravelProcess$MatchPoiInfo> values) {
    // Copies at most once, then appends each value in iteration order.
    ensureMatchPoiInfoIsMutable();
    for (TravelProcess$MatchPoiInfo value : values) {
      matchPoiInfo_.add(value);
    }
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder clearMatchPoiInfo() {
    // Replaces rather than empties the list, for the same sharing reason as clear.
    matchPoiInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000001);
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiResponse$Builder removeMatchPoiInfo(int index) {
    ensureMatchPoiInfoIsMutable();
    // Later elements shift down by one. An invalid index throws IndexOutOfBoundsException.
    matchPoiInfo_.remove(index);
    onChanged();
    return this;
  }

}

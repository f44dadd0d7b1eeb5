/*
 * Accumulates a BatchLocatePoiRequest, made of a repeated list of LocateInfo messages and an
 * optional device id string, and freezes them into an immutable message. bitField0_ has two roles
 * here. Bit 0x1 marks that locateInfo_ is an ArrayList owned by this builder, and bit 0x2 marks
 * that the device id is set. Every list mutator first calls ensureLocateInfoIsMutable, which
 * copies the list when bit 0x1 is clear, so lists shared with built or merged messages are not
 * written through this builder. Parsing runs through mergeFields, where tag 10 appends one
 * LocateInfo and tag 18 stores the device id bytes.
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
 * Builder of TravelProcess$BatchLocatePoiRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$BatchLocatePoiRequest$Builder extends GeneratedMessage.Builder<TravelProcess$BatchLocatePoiRequest$Builder> implements TravelProcess$BatchLocatePoiRequestOrBuilder {
  /**
   * Bit 0x1 means locateInfo_ is a list this builder may change in place. Bit 0x2 means deviceId
   * is set. The message uses a different layout, as buildPartial shows.
   */
  private int bitField0_;
  /**
   * Starts as the shared immutable empty list. It is replaced by an ArrayList only on the first
   * mutation.
   */
  private List<TravelProcess$LocateInfo> locateInfo_ = Collections.emptyList();
  /**
   * Holds either a String or the raw ByteString read from the wire. getDeviceId decodes the bytes
   * and caches the String form.
   */
  private Object deviceId_ = "";

  private TravelProcess$BatchLocatePoiRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$BatchLocatePoiRequest$Builder(Object parent) {
    this();
  }

  static TravelProcess$BatchLocatePoiRequest$Builder create() {
    return new TravelProcess$BatchLocatePoiRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_fieldAccessorTable;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder clear() {
    super.clear();
    // Returns to the shared empty list with bit 0x1 cleared, so the next add creates a fresh
    // ArrayList.
    locateInfo_ = Collections.emptyList();
    deviceId_ = "";
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder clone() {
    // buildPartial freezes the list, so afterwards this builder and the clone share it, and each
    // copies it before its next change.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$BatchLocatePoiRequest getDefaultInstanceForType() {
    return TravelProcess$BatchLocatePoiRequest.getDefaultInstance();
  }

  public TravelProcess$BatchLocatePoiRequest build() {
    TravelProcess$BatchLocatePoiRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  TravelProcess$BatchLocatePoiRequest buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$BatchLocatePoiRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$BatchLocatePoiRequest buildPartial() {
    TravelProcess$BatchLocatePoiRequest result = new TravelProcess$BatchLocatePoiRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // The owned list is wrapped as unmodifiable and handed to the message without copying, and bit
    // 0x1 is cleared so the next mutation here copies it first. With the bit clear, the list is
    // already shared or empty and passes through as is.
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      locateInfo_ = Collections.unmodifiableList(locateInfo_);
      bitField0_ = (bitField0_ & ~0x00000001);
    }
    result.locateInfo_ = locateInfo_;
    // Builder bit 0x2 (deviceId) becomes message bit 0x1, because the repeated field needs no
    // presence bit. For example, builder bits 0x3 give message bits 0x1.
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000001;
    }
    // Passed on as stored, whether String or ByteString.
    result.deviceId_ = deviceId_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$BatchLocatePoiRequest) {
      return mergeFrom((TravelProcess$BatchLocatePoiRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder mergeFrom(TravelProcess$BatchLocatePoiRequest other) {
    if (other == TravelProcess$BatchLocatePoiRequest.getDefaultInstance()) return this;
    // An empty incoming list changes nothing and does not call onChanged.
    if (!other.locateInfo_.isEmpty()) {
      // When this builder's list is empty, it adopts the other message's list by reference and
      // clears bit 0x1, so a later change copies instead of writing into that message's list.
      // Otherwise the incoming elements are appended after the existing ones.
      if (locateInfo_.isEmpty()) {
        locateInfo_ = other.locateInfo_;
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        ensureLocateInfoIsMutable();
        locateInfo_.addAll(other.locateInfo_);
      }
      onChanged();
    }
    // Only a set device id overwrites the one held here.
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$BatchLocatePoiRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$BatchLocatePoiRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$BatchLocatePoiRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$BatchLocatePoiRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so fields from an earlier merge are kept
    // alongside new ones.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of input.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited, since (1 << 3) | 2 = 10. Each occurrence is parsed
        // into a fresh sub-builder and appended, so entries keep wire order. buildPartial skips
        // the element's initialization check.
        case 10: {
          TravelProcess$LocateInfo$Builder subBuilder = TravelProcess$LocateInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          addLocateInfo(subBuilder.buildPartial());
          break;
        }
        // Tag 18 is field 2, length-delimited, since (2 << 3) | 2 = 18. The bytes stay undecoded
        // until getDeviceId is called.
        case 18: {
          bitField0_ |= 0x00000002;
          deviceId_ = input.readBytes();
          break;
        }
        default: {
          // An end-group tag makes this return false and ends the message.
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

  private void ensureLocateInfoIsMutable() {
    // Copy-on-write: copies only when the builder does not own the list yet, for example after
    // buildPartial or after adopting a merged message's list. Later calls find bit 0x1 set and do
    // nothing.
    if ((bitField0_ & 0x00000001) != 0x00000001) {
      locateInfo_ = new ArrayList<TravelProcess$LocateInfo>(locateInfo_);
      bitField0_ |= 0x00000001;
    }
  }

  public List<TravelProcess$LocateInfo> getLocateInfoList() {
    // A read-only view of the current list object, not a copy.
    return Collections.unmodifiableList(locateInfo_);
  }

  public int getLocateInfoCount() {
    return locateInfo_.size();
  }

  public TravelProcess$LocateInfo getLocateInfo(int index) {
    return locateInfo_.get(index);
  }

  /**
   * Elements are held as built messages, so the same list also serves as the OrBuilder view.
   */
  public List<? extends TravelProcess$LocateInfoOrBuilder> getLocateInfoOrBuilderList() {
    return Collections.unmodifiableList(locateInfo_);
  }

  public TravelProcess$LocateInfoOrBuilder getLocateInfoOrBuilder(int index) {
    return locateInfo_.get(index);
  }

  public TravelProcess$BatchLocatePoiRequest$Builder setLocateInfo(int index, TravelProcess$LocateInfo value) {
    // Null is rejected before the list is touched.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLocateInfoIsMutable();
    // An index outside 0 to size - 1 makes the list throw IndexOutOfBoundsException.
    locateInfo_.set(index, value);
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder setLocateInfo(int index, TravelProcess$LocateInfo$Builder builderForValue) {
    // The sub-builder is built with the initialization check, so an uninitialized element throws
    // here.
    return setLocateInfo(index, builderForValue.build());
  }

  public TravelProcess$BatchLocatePoiRequest$Builder addLocateInfo(TravelProcess$LocateInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLocateInfoIsMutable();
    locateInfo_.add(value);
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder addLocateInfo(TravelProcess$LocateInfo$Builder builderForValue) {
    return addLocateInfo(builderForValue.build());
  }

  public TravelProcess$BatchLocatePoiRequest$Builder addAllLocateInfo(Iterable<? extends TravelProcess$LocateInfo> values) {
    // Copies the list at most once, then appends each value in iteration order.
    ensureLocateInfoIsMutable();
    for (TravelProcess$LocateInfo value : values) {
      locateInfo_.add(value);
    }
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder clearLocateInfo() {
    locateInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000001);
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder removeLocateInfo(int index) {
    ensureLocateInfoIsMutable();
    // Later elements shift down by one. An invalid index throws IndexOutOfBoundsException.
    locateInfo_.remove(index);
    onChanged();
    return this;
  }

  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public String getDeviceId() {
    Object ref = deviceId_;
    // A parsed ByteString is decoded as UTF-8 once and replaced by the String, so later calls
    // return the cached value.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder setDeviceId(String value) {
    // Null is refused because getDeviceId would fail casting a null that is neither String nor
    // ByteString.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$BatchLocatePoiRequest$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Restores the default instance's device id rather than a literal, and clears bit 0x2 so
    // hasDeviceId returns false.
    deviceId_ = TravelProcess$BatchLocatePoiRequest.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

}

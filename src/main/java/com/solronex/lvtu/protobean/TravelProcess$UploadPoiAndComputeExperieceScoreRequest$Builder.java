/*
 * Collects the values for an UploadPoiAndComputeExperieceScoreRequest: a repeated list of PoiInfo
 * entries and one deviceId string. Values arrive through the list methods and setters, through
 * mergeFrom of another message, or through mergeFields reading wire tags from a CodedInputStream.
 * In this builder bit 0x1 of bitField0_ marks poiInfo_ as a private mutable copy and bit 0x2 marks
 * deviceId as set. buildPartial moves the deviceId bit to 0x1 in the message, which keeps presence
 * bits only.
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
 * Builder of TravelProcess$UploadPoiAndComputeExperieceScoreRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder extends GeneratedMessage.Builder<TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder> implements TravelProcess$UploadPoiAndComputeExperieceScoreRequestOrBuilder {
  /**
   * Bit 0x1 means poiInfo_ is an ArrayList this builder owns. Bit 0x2 means deviceId_ was set. The
   * message's layout differs, as buildPartial shows.
   */
  private int bitField0_;
  /**
   * Starts as the shared empty list, which cannot be changed. ensurePoiInfoIsMutable swaps in a
   * private ArrayList before the first in-place edit.
   */
  private List<TravelProcess$PoiInfo> poiInfo_ = Collections.emptyList();
  /**
   * Holds either a String or a ByteString read off the wire. getDeviceId decodes the latter as
   * UTF-8 on first read.
   */
  private Object deviceId_ = "";

  private TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder(Object parent) {
    this();
  }

  static TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder create() {
    return new TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_fieldAccessorTable;
  }

  /**
   * Resets both fields and zeroes the bits, so the next list edit copies the shared empty list
   * first.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder clear() {
    super.clear();
    poiInfo_ = Collections.emptyList();
    deviceId_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Snapshots through buildPartial and merges into a fresh builder. buildPartial freezes poiInfo_
   * and clears bit 0x1 here, so the copy and this builder never edit one list.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest getDefaultInstanceForType() {
    return TravelProcess$UploadPoiAndComputeExperieceScoreRequest.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException when the built message reports that it is not
   * initialized.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest build() {
    TravelProcess$UploadPoiAndComputeExperieceScoreRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Parse-side variant: the same failure is raised as InvalidProtocolBufferException.
   */
  TravelProcess$UploadPoiAndComputeExperieceScoreRequest buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$UploadPoiAndComputeExperieceScoreRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest buildPartial() {
    TravelProcess$UploadPoiAndComputeExperieceScoreRequest result = new TravelProcess$UploadPoiAndComputeExperieceScoreRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Freezes the list and drops the ownership bit. The message and this builder then share one
    // read-only list, and the builder's next edit copies it.
    if ((bitField0_ & 0x00000001) == 0x00000001) {
      poiInfo_ = Collections.unmodifiableList(poiInfo_);
      bitField0_ = (bitField0_ & ~0x00000001);
    }
    result.poiInfo_ = poiInfo_;
    // Builder bit 0x2 becomes message bit 0x1 because the message has no list-ownership bit. For
    // example, bitField0_ = 0b11 (private list, deviceId set) gives to_bitField0_ = 0b01, and
    // bitField0_ = 0b01 gives 0.
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000001;
    }
    // The value is copied even when unset, so the default travels along with a clear presence bit.
    result.deviceId_ = deviceId_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFrom(Message other) {
    // A message of this exact type takes the typed merge below. Any other Message goes to the base
    // class merge, which works through descriptors.
    if (other instanceof TravelProcess$UploadPoiAndComputeExperieceScoreRequest) {
      return mergeFrom((TravelProcess$UploadPoiAndComputeExperieceScoreRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFrom(TravelProcess$UploadPoiAndComputeExperieceScoreRequest other) {
    // Merging the default instance would change nothing, so an identity check returns early.
    if (other == TravelProcess$UploadPoiAndComputeExperieceScoreRequest.getDefaultInstance()) return this;
    // Incoming entries are appended after ours. If ours is empty, the other list is adopted
    // directly with bit 0x1 cleared, so it is shared until our next edit copies it.
    if (!other.poiInfo_.isEmpty()) {
      if (poiInfo_.isEmpty()) {
        poiInfo_ = other.poiInfo_;
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        ensurePoiInfoIsMutable();
        poiInfo_.addAll(other.poiInfo_);
      }
      onChanged();
    }
    // A deviceId present in the other message overwrites ours and sets our bit 0x2 through the
    // setter.
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    // Unknown fields of the other message are merged in as well.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Always reports the builder as initialized, whatever is set.
   */
  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Reads to the end of the stream and merges into the current contents rather than replacing
   * them.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  /**
   * Keeps the unknown fields already held and adds any new ones while reading tags until input
   * ends.
   */
  private TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag is field number * 8 + wire type. 0 means no more input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited. Each occurrence becomes one PoiInfo appended in
        // wire order, and buildPartial skips an initialization check on it.
        case 10: {
          TravelProcess$PoiInfo$Builder subBuilder = TravelProcess$PoiInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          addPoiInfo(subBuilder.buildPartial());
          break;
        }
        // Tag 18 is field 2, length-delimited. The raw bytes are stored and decoded only when
        // getDeviceId is called.
        case 18: {
          bitField0_ |= 0x00000002;
          deviceId_ = input.readBytes();
          break;
        }
        // Unrecognised tags go to unknownFields. parseUnknownField returns false on an end-group
        // tag, which ends this parse like tag 0.
        default: {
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
   * Copy-on-write guard. Without bit 0x1 the list may be the shared empty list, a list adopted in
   * mergeFrom, or one handed to a built message, so it is copied into a new ArrayList before it is
   * changed.
   */
  private void ensurePoiInfoIsMutable() {
    if ((bitField0_ & 0x00000001) != 0x00000001) {
      poiInfo_ = new ArrayList<TravelProcess$PoiInfo>(poiInfo_);
      bitField0_ |= 0x00000001;
    }
  }

  /**
   * Returns a read-only view of the list object held now, so callers cannot change the builder
   * through it.
   */
  public List<TravelProcess$PoiInfo> getPoiInfoList() {
    return Collections.unmodifiableList(poiInfo_);
  }

  public int getPoiInfoCount() {
    return poiInfo_.size();
  }

  /**
   * An out-of-range index throws IndexOutOfBoundsException from List.get.
   */
  public TravelProcess$PoiInfo getPoiInfo(int index) {
    return poiInfo_.get(index);
  }

  public List<? extends TravelProcess$PoiInfoOrBuilder> getPoiInfoOrBuilderList() {
    return Collections.unmodifiableList(poiInfo_);
  }

  public TravelProcess$PoiInfoOrBuilder getPoiInfoOrBuilder(int index) {
    return poiInfo_.get(index);
  }

  /**
   * Overwrites an existing position only. Null is refused before the list is touched.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder setPoiInfo(int index, TravelProcess$PoiInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePoiInfoIsMutable();
    poiInfo_.set(index, value);
    onChanged();
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder setPoiInfo(int index, TravelProcess$PoiInfo$Builder builderForValue) {
    return setPoiInfo(index, builderForValue.build());
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder addPoiInfo(TravelProcess$PoiInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensurePoiInfoIsMutable();
    poiInfo_.add(value);
    onChanged();
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder addPoiInfo(TravelProcess$PoiInfo$Builder builderForValue) {
    return addPoiInfo(builderForValue.build());
  }

  /**
   * Makes the list private once, then appends the values in iteration order.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder addAllPoiInfo(Iterable<? extends TravelProcess$PoiInfo> values) {
    ensurePoiInfoIsMutable();
    for (TravelProcess$PoiInfo value : values) {
      poiInfo_.add(value);
    }
    onChanged();
    return this;
  }

  /**
   * Switches back to the shared empty list instead of clearing in place, since the current list
   * may belong to a built message too.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder clearPoiInfo() {
    poiInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000001);
    onChanged();
    return this;
  }

  /**
   * The list is made private before the removal, so a built message sharing the old list keeps its
   * entries.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder removePoiInfo(int index) {
    ensurePoiInfoIsMutable();
    poiInfo_.remove(index);
    onChanged();
    return this;
  }

  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public String getDeviceId() {
    Object ref = deviceId_;
    // Decodes a ByteString as UTF-8 once and caches the String in deviceId_ for later calls.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder setDeviceId(String value) {
    // NullPointerException is thrown before the bit or value changes.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder clearDeviceId() {
    // Clears bit 0x2 and restores the default instance's value, so hasDeviceId becomes false.
    bitField0_ = (bitField0_ & ~0x00000002);
    deviceId_ = TravelProcess$UploadPoiAndComputeExperieceScoreRequest.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

}

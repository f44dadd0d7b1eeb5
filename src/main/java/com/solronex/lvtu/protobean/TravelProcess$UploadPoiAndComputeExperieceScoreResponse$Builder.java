/*
 * Collects the values for an UploadPoiAndComputeExperieceScoreResponse: two int fields and a
 * repeated list of SightInfo entries. It builds that message through buildPartial or build. Values
 * come from setters, from mergeFrom of another message, or from mergeFields decoding varint and
 * length-delimited tags from a CodedInputStream. bitField0_ holds presence bits 0x1 and 0x2 for
 * the ints and bit 0x4 marking the list as a private copy. buildPartial freezes the list and drops
 * that bit, so the builder copies it again on its next edit.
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
 * Builder of TravelProcess$UploadPoiAndComputeExperieceScoreResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder extends GeneratedMessage.Builder<TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder> implements TravelProcess$UploadPoiAndComputeExperieceScoreResponseOrBuilder {
  /**
   * Bits 0x1 and 0x2 mean experieceScore_ and featRate_ were set. Bit 0x4 means sightInfo_ is an
   * ArrayList this builder owns and may change in place.
   */
  private int bitField0_;
  /**
   * Defaults to 0 and keeps that value when unset. Only bit 0x1 tells an explicit 0 from an absent
   * field.
   */
  private int experieceScore_;
  private int featRate_;
  /**
   * Starts as the shared empty list, which cannot be changed, until ensureSightInfoIsMutable swaps
   * in a private ArrayList.
   */
  private List<TravelProcess$SightInfo> sightInfo_ = Collections.emptyList();

  private TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder(Object parent) {
    this();
  }

  static TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder create() {
    return new TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_fieldAccessorTable;
  }

  /**
   * Zeroes both ints and all bits and restores the shared empty list, so the next list edit copies
   * it first.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder clear() {
    super.clear();
    experieceScore_ = 0;
    featRate_ = 0;
    sightInfo_ = Collections.emptyList();
    bitField0_ = 0;
    return this;
  }

  /**
   * Snapshots through buildPartial and merges into a fresh builder. The snapshot freezes
   * sightInfo_ here and clears bit 0x4, so the two builders never change one list.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse getDefaultInstanceForType() {
    return TravelProcess$UploadPoiAndComputeExperieceScoreResponse.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException when the built message reports that it is not
   * initialized.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse build() {
    TravelProcess$UploadPoiAndComputeExperieceScoreResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Parse-side variant that raises the same failure as InvalidProtocolBufferException.
   */
  TravelProcess$UploadPoiAndComputeExperieceScoreResponse buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$UploadPoiAndComputeExperieceScoreResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse buildPartial() {
    TravelProcess$UploadPoiAndComputeExperieceScoreResponse result = new TravelProcess$UploadPoiAndComputeExperieceScoreResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // The int presence bits keep their positions in the message. For example, bitField0_ = 0b110
    // (featRate set, private list) gives to_bitField0_ = 0b010.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // The int is copied even when unset, so the message gets 0 with a clear bit.
    result.experieceScore_ = experieceScore_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.featRate_ = featRate_;
    // Freezes the list and drops bit 0x4. The message and this builder share the read-only list
    // until the builder's next edit copies it.
    if ((bitField0_ & 0x00000004) == 0x00000004) {
      sightInfo_ = Collections.unmodifiableList(sightInfo_);
      bitField0_ = (bitField0_ & ~0x00000004);
    }
    result.sightInfo_ = sightInfo_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFrom(Message other) {
    // A message of this exact type takes the typed merge. Other Message types fall back to the
    // base class merge through descriptors.
    if (other instanceof TravelProcess$UploadPoiAndComputeExperieceScoreResponse) {
      return mergeFrom((TravelProcess$UploadPoiAndComputeExperieceScoreResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFrom(TravelProcess$UploadPoiAndComputeExperieceScoreResponse other) {
    // An identity check against the default instance skips a merge that would change nothing.
    if (other == TravelProcess$UploadPoiAndComputeExperieceScoreResponse.getDefaultInstance()) return this;
    // An explicitly set field in the other message wins, even when its value is 0. An unset one
    // leaves ours alone.
    if (other.hasExperieceScore()) {
      setExperieceScore(other.getExperieceScore());
    }
    if (other.hasFeatRate()) {
      setFeatRate(other.getFeatRate());
    }
    // Incoming entries follow ours. An empty local list simply adopts the other list with bit 0x4
    // cleared, so the next local edit copies it before changing anything.
    if (!other.sightInfo_.isEmpty()) {
      if (sightInfo_.isEmpty()) {
        sightInfo_ = other.sightInfo_;
        bitField0_ = (bitField0_ & ~0x00000004);
      } else {
        ensureSightInfoIsMutable();
        sightInfo_.addAll(other.sightInfo_);
      }
      onChanged();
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

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Reads to the end of the stream and merges into the current contents rather than replacing
   * them.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  /**
   * Keeps the unknown fields already held and reads tags until input ends. Each known tag sets its
   * bit or appends an entry.
   */
  private TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag is field number * 8 + wire type. 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 8 is field 1 with wire type 0 (varint), read as a signed 32-bit int.
        case 8: {
          bitField0_ |= 0x00000001;
          experieceScore_ = input.readInt32();
          break;
        }
        // Tag 16 is field 2, varint.
        case 16: {
          bitField0_ |= 0x00000002;
          featRate_ = input.readInt32();
          break;
        }
        // Tag 26 is field 3, length-delimited. Each occurrence is one SightInfo appended in wire
        // order, with no initialization check because buildPartial is used.
        case 26: {
          TravelProcess$SightInfo$Builder subBuilder = TravelProcess$SightInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          addSightInfo(subBuilder.buildPartial());
          break;
        }
        // Unrecognised tags are kept in unknownFields. parseUnknownField returns false on an
        // end-group tag, which ends this message like tag 0.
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

  public boolean hasExperieceScore() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Returns 0 when the field was never set. Use hasExperieceScore to tell that apart from an
   * explicit 0.
   */
  public int getExperieceScore() {
    return experieceScore_;
  }

  /**
   * Any int is accepted, including 0 and negatives, and the presence bit is set either way.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder setExperieceScore(int value) {
    bitField0_ |= 0x00000001;
    experieceScore_ = value;
    onChanged();
    return this;
  }

  /**
   * Drops the bit and resets the value to 0, the default.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder clearExperieceScore() {
    bitField0_ = (bitField0_ & ~0x00000001);
    experieceScore_ = 0;
    onChanged();
    return this;
  }

  public boolean hasFeatRate() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getFeatRate() {
    return featRate_;
  }

  /**
   * Sets bit 0x2 even for 0, so the field then counts as present.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder setFeatRate(int value) {
    bitField0_ |= 0x00000002;
    featRate_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder clearFeatRate() {
    bitField0_ = (bitField0_ & ~0x00000002);
    featRate_ = 0;
    onChanged();
    return this;
  }

  /**
   * Copy-on-write guard. Without bit 0x4 the list may be the shared empty list, a list adopted in
   * mergeFrom, or one held by a built message, so it is copied into a new ArrayList before being
   * changed.
   */
  private void ensureSightInfoIsMutable() {
    if ((bitField0_ & 0x00000004) != 0x00000004) {
      sightInfo_ = new ArrayList<TravelProcess$SightInfo>(sightInfo_);
      bitField0_ |= 0x00000004;
    }
  }

  /**
   * Read-only view of the current list object, so callers cannot change the builder through it.
   */
  public List<TravelProcess$SightInfo> getSightInfoList() {
    return Collections.unmodifiableList(sightInfo_);
  }

  public int getSightInfoCount() {
    return sightInfo_.size();
  }

  /**
   * An out-of-range index throws IndexOutOfBoundsException from List.get.
   */
  public TravelProcess$SightInfo getSightInfo(int index) {
    return sightInfo_.get(index);
  }

  public List<? extends TravelProcess$SightInfoOrBuilder> getSightInfoOrBuilderList() {
    return Collections.unmodifiableList(sightInfo_);
  }

  public TravelProcess$SightInfoOrBuilder getSightInfoOrBuilder(int index) {
    return sightInfo_.get(index);
  }

  /**
   * Replaces an existing position only. Null is refused before the list is copied or touched.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder setSightInfo(int index, TravelProcess$SightInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSightInfoIsMutable();
    sightInfo_.set(index, value);
    onChanged();
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder setSightInfo(int index, TravelProcess$SightInfo$Builder builderForValue) {
    return setSightInfo(index, builderForValue.build());
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder addSightInfo(TravelProcess$SightInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSightInfoIsMutable();
    sightInfo_.add(value);
    onChanged();
    return this;
  }

  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder addSightInfo(TravelProcess$SightInfo$Builder builderForValue) {
    return addSightInfo(builderForValue.build());
  }

  /**
   * Makes the list private once, then appends the values in iteration order.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder addAllSightInfo(Iterable<? extends TravelProcess$SightInfo> values) {
    ensureSightInfoIsMutable();
    for (TravelProcess$SightInfo value : values) {
      sightInfo_.add(value);
    }
    onChanged();
    return this;
  }

  /**
   * Switches to the shared empty list rather than clearing in place, since the current list may be
   * shared with a built message.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder clearSightInfo() {
    sightInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000004);
    onChanged();
    return this;
  }

  /**
   * The list is copied first if needed, so a built message sharing it keeps all its entries.
   */
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder removeSightInfo(int index) {
    ensureSightInfoIsMutable();
    sightInfo_.remove(index);
    onChanged();
    return this;
  }

}

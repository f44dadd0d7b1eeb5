/*
 * Collects the four optional fields of a PoiInfo message (two doubles, a long and a string key)
 * and turns them into an immutable PoiInfo. Values come in three ways: through the setters,
 * through mergeFrom of another PoiInfo, or by parsing the protobuf wire format in mergeFields.
 * Every path sets the field's presence bit in bitField0_ along with the value. buildPartial copies
 * the values and bits into a new message, and build adds the initialization check on top. Each
 * setter and clearer calls onChanged, the base builder's change hook, while parsing calls it once
 * at the end.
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
 * Builder of TravelProcess$PoiInfo (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$PoiInfo$Builder extends GeneratedMessage.Builder<TravelProcess$PoiInfo$Builder> implements TravelProcess$PoiInfoOrBuilder {
  /**
   * Presence bits, one per field: 0x1 lng, 0x2 lat, 0x4 shotTime, 0x8 recordKey. A field counts as
   * set only through its bit, because a set value may equal the default; for example, after
   * setLng(0.0) the value is 0.0 and bit 0x1 is on.
   */
  private int bitField0_;
  private double lng_;
  private double lat_;
  private long shotTime_;
  /**
   * Holds either a String, from the setter or a previous read, or a ByteString taken straight from
   * the wire. getRecordKey decodes a ByteString to UTF-8 once and keeps the String.
   */
  private Object recordKey_ = "";

  private TravelProcess$PoiInfo$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$PoiInfo$Builder(Object parent) {
    this();
  }

  static TravelProcess$PoiInfo$Builder create() {
    return new TravelProcess$PoiInfo$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_fieldAccessorTable;
  }

  /**
   * Clears the base builder's state, which includes its unknown fields. It then resets every value
   * and all presence bits, so every hasX method returns false afterwards.
   */
  public TravelProcess$PoiInfo$Builder clear() {
    super.clear();
    lng_ = 0D;
    lat_ = 0D;
    shotTime_ = 0L;
    recordKey_ = "";
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$PoiInfo$Builder clone() {
    // Copies by building a partial message and merging it into a fresh builder. Only fields whose
    // bits are set are carried over, along with the unknown fields.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$PoiInfo getDefaultInstanceForType() {
    return TravelProcess$PoiInfo.getDefaultInstance();
  }

  /**
   * Throws an uninitialized-message exception if the built message reports itself uninitialized.
   * The builder's own isInitialized requires no field to be set.
   */
  public TravelProcess$PoiInfo build() {
    TravelProcess$PoiInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Runs the same check as build, but turns the failure into InvalidProtocolBufferException so
   * that parse callers see one exception type.
   */
  TravelProcess$PoiInfo buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$PoiInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  /**
   * Every value is copied whatever its bit, and the bits are mirrored one at a time into
   * to_bitField0_. Example: after only setLat(1.5), from_bitField0_ is 0x2, so to_bitField0_
   * becomes 0x2 with lat_ 1.5 and the other values at zero.
   */
  public TravelProcess$PoiInfo buildPartial() {
    TravelProcess$PoiInfo result = new TravelProcess$PoiInfo(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.lng_ = lng_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.lat_ = lat_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.shotTime_ = shotTime_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.recordKey_ = recordKey_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$PoiInfo$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$PoiInfo) {
      return mergeFrom((TravelProcess$PoiInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$PoiInfo$Builder mergeFrom(TravelProcess$PoiInfo other) {
    // The identity check skips only the shared default instance. An empty message that is a
    // different object still goes through every check and contributes only its unknown fields.
    if (other == TravelProcess$PoiInfo.getDefaultInstance()) return this;
    // Only fields present in other overwrite this builder; fields absent there keep their current
    // values here.
    if (other.hasLng()) {
      setLng(other.getLng());
    }
    if (other.hasLat()) {
      setLat(other.getLat());
    }
    if (other.hasShotTime()) {
      setShotTime(other.getShotTime());
    }
    if (other.hasRecordKey()) {
      setRecordKey(other.getRecordKey());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field is required, so this builder is always ready to build.
   */
  public final boolean isInitialized() {
    return true;
  }

  /**
   * With the empty registry no extensions are looked up while parsing.
   */
  public TravelProcess$PoiInfo$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Reads until the stream ends, because only end of input or an end-group tag stops mergeFields,
   * so the rest of the stream is taken as one message.
   */
  public TravelProcess$PoiInfo$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$PoiInfo$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$PoiInfo$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$PoiInfo$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so fields kept by earlier merges stay and new
    // ones are added after them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag packs the field number and wire type as (number << 3) | type. readTag returns 0 at
      // end of input, which finishes the merge.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          // The builder is notified once here rather than for each field read.
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Field 1 with wire type 1 (64-bit): (1 << 3) | 1 = 9. If a field appears twice, the last
        // value read wins.
        case 9: {
          bitField0_ |= 0x00000001;
          lng_ = input.readDouble();
          break;
        }
        // Field 2, 64-bit: (2 << 3) | 1 = 17.
        case 17: {
          bitField0_ |= 0x00000002;
          lat_ = input.readDouble();
          break;
        }
        // Field 3 as a varint: (3 << 3) | 0 = 24.
        case 24: {
          bitField0_ |= 0x00000004;
          shotTime_ = input.readInt64();
          break;
        }
        // Field 4, length-delimited: (4 << 3) | 2 = 34. The raw bytes are kept and decoded only
        // when getRecordKey is called.
        case 34: {
          bitField0_ |= 0x00000008;
          recordKey_ = input.readBytes();
          break;
        }
        default: {
          // Any other tag goes into the unknown set. A false return, given for an end-group tag,
          // ends this message's fields.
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

  public boolean hasLng() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public double getLng() {
    return lng_;
  }

  public TravelProcess$PoiInfo$Builder setLng(double value) {
    bitField0_ |= 0x00000001;
    lng_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$PoiInfo$Builder clearLng() {
    bitField0_ = (bitField0_ & ~0x00000001);
    lng_ = 0D;
    onChanged();
    return this;
  }

  public boolean hasLat() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public double getLat() {
    return lat_;
  }

  public TravelProcess$PoiInfo$Builder setLat(double value) {
    bitField0_ |= 0x00000002;
    lat_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$PoiInfo$Builder clearLat() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lat_ = 0D;
    onChanged();
    return this;
  }

  public boolean hasShotTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public long getShotTime() {
    return shotTime_;
  }

  public TravelProcess$PoiInfo$Builder setShotTime(long value) {
    bitField0_ |= 0x00000004;
    shotTime_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$PoiInfo$Builder clearShotTime() {
    bitField0_ = (bitField0_ & ~0x00000004);
    shotTime_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasRecordKey() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  /**
   * Decodes a wire ByteString as UTF-8 on the first call and stores the String, so later calls
   * return it without decoding again.
   */
  public String getRecordKey() {
    Object ref = recordKey_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      recordKey_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Null is refused with NullPointerException before any state changes. The empty string is
   * accepted and marks the field present.
   */
  public TravelProcess$PoiInfo$Builder setRecordKey(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    recordKey_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$PoiInfo$Builder clearRecordKey() {
    bitField0_ = (bitField0_ & ~0x00000008);
    // Takes the reset value from the default instance rather than a literal.
    recordKey_ = TravelProcess$PoiInfo.getDefaultInstance().getRecordKey();
    onChanged();
    return this;
  }

}

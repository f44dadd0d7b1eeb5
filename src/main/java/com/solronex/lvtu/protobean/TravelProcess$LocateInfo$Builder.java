/*
 * Builds LocateInfo messages with three optional scalars, an int key and two doubles, lng and lat,
 * each with its own presence bit in bitField0_ (0x1, 0x2, 0x4). Fields are set one at a time,
 * merged from another LocateInfo, or read from the wire, where each CodedInputStream overload
 * funnels into mergeFields. buildPartial copies values and bits into a new message, which build
 * and buildParsed then check. Clearing a field drops its bit and zeroes its value.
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
 * Builder of TravelProcess$LocateInfo (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$LocateInfo$Builder extends GeneratedMessage.Builder<TravelProcess$LocateInfo$Builder> implements TravelProcess$LocateInfoOrBuilder {
  /**
   * Example: after setKey(7) and setLat(1.5) this is 0x1 | 0x4 = 5, so hasLng is false while
   * getLng still returns 0.0.
   */
  private int bitField0_;
  private int key_;
  private double lng_;
  private double lat_;

  private TravelProcess$LocateInfo$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$LocateInfo$Builder(Object parent) {
    this();
  }

  static TravelProcess$LocateInfo$Builder create() {
    return new TravelProcess$LocateInfo$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_fieldAccessorTable;
  }

  public TravelProcess$LocateInfo$Builder clear() {
    super.clear();
    key_ = 0;
    lng_ = 0D;
    lat_ = 0D;
    bitField0_ = 0;
    return this;
  }

  /**
   * Going through buildPartial and mergeFrom keeps presence: a field unset here stays unset in the
   * clone.
   */
  public TravelProcess$LocateInfo$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$LocateInfo getDefaultInstanceForType() {
    return TravelProcess$LocateInfo.getDefaultInstance();
  }

  public TravelProcess$LocateInfo build() {
    TravelProcess$LocateInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  TravelProcess$LocateInfo buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$LocateInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$LocateInfo buildPartial() {
    TravelProcess$LocateInfo result = new TravelProcess$LocateInfo(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // Values are copied whether or not their bit is set; an unset field carries zero, and only the
    // bits decide what hasX reports and what writeTo emits.
    result.key_ = key_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.lng_ = lng_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.lat_ = lat_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$LocateInfo$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$LocateInfo) {
      return mergeFrom((TravelProcess$LocateInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$LocateInfo$Builder mergeFrom(TravelProcess$LocateInfo other) {
    // Identity check only: the shared default instance has no set or unknown fields, so merging it
    // is skipped.
    if (other == TravelProcess$LocateInfo.getDefaultInstance()) return this;
    // Each field is copied only when set in other, and through its setter, so its bit is set here
    // too; a set value of 0 still overwrites.
    if (other.hasKey()) {
      setKey(other.getKey());
    }
    if (other.hasLng()) {
      setLng(other.getLng());
    }
    if (other.hasLat()) {
      setLat(other.getLat());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$LocateInfo$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$LocateInfo$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$LocateInfo$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$LocateInfo$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$LocateInfo$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the current unknown fields so data kept by earlier merges survives this one.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag is field number << 3 | wire type: 8 is field 1 as a varint, 17 and 25 are fields 2
      // and 3 as fixed 64-bit values, and 0 marks end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          // A field that appears again on the wire overwrites the earlier value, so the last
          // occurrence wins.
          key_ = input.readInt32();
          break;
        }
        case 17: {
          bitField0_ |= 0x00000002;
          lng_ = input.readDouble();
          break;
        }
        case 25: {
          bitField0_ |= 0x00000004;
          lat_ = input.readDouble();
          break;
        }
        default: {
          // Other tags, including fields 1 to 3 sent with another wire type, go to the unknown
          // set; false means an end-group tag closed this message.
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

  public boolean hasKey() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getKey() {
    return key_;
  }

  public TravelProcess$LocateInfo$Builder setKey(int value) {
    bitField0_ |= 0x00000001;
    key_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LocateInfo$Builder clearKey() {
    // Masks off only this field's bit, leaving the other two presence flags intact.
    bitField0_ = (bitField0_ & ~0x00000001);
    key_ = 0;
    onChanged();
    return this;
  }

  public boolean hasLng() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public double getLng() {
    return lng_;
  }

  /**
   * No range check: NaN and infinities are stored and later written as given.
   */
  public TravelProcess$LocateInfo$Builder setLng(double value) {
    bitField0_ |= 0x00000002;
    lng_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LocateInfo$Builder clearLng() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lng_ = 0D;
    onChanged();
    return this;
  }

  public boolean hasLat() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public double getLat() {
    return lat_;
  }

  public TravelProcess$LocateInfo$Builder setLat(double value) {
    bitField0_ |= 0x00000004;
    lat_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LocateInfo$Builder clearLat() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lat_ = 0D;
    onChanged();
    return this;
  }

}

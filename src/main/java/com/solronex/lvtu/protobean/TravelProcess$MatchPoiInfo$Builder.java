/*
 * Collects the nine optional fields of a MatchPoiInfo, four int64 ids, four string names and an
 * int32 key, and produces an immutable message from them. Each field owns one presence bit in
 * bitField0_, from 0x001 for addressId_ to 0x100 for key_ in declaration order. The setters, the
 * typed mergeFrom and stream parsing set these bits, and the clear methods drop them. Name fields
 * are typed Object so that parsing can store raw ByteString bytes, which the getters decode and
 * cache on first read. buildPartial transfers values and bits to the message, and build and
 * buildParsed add a check on the result.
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
 * Builder of TravelProcess$MatchPoiInfo (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$MatchPoiInfo$Builder extends GeneratedMessage.Builder<TravelProcess$MatchPoiInfo$Builder> implements TravelProcess$MatchPoiInfoOrBuilder {
  /**
   * Bit layout: 0x001 addressId_, 0x002 name_, 0x004 countryId_, 0x008 countryName_, 0x010
   * cityId_, 0x020 cityName_, 0x040 areaId_, 0x080 areaName_, 0x100 key_. Nine bits are used, so
   * key_ is the first field past the low byte.
   */
  private int bitField0_;
  private long addressId_;
  /**
   * Each name field holds either a String from its setter or a ByteString from parsing until its
   * getter decodes it.
   */
  private Object name_ = "";
  private long countryId_;
  private Object countryName_ = "";
  private long cityId_;
  private Object cityName_ = "";
  private long areaId_;
  private Object areaName_ = "";
  /**
   * Read with readInt32, unlike the int64 ids above.
   */
  private int key_;

  /**
   * Instances come from create() or from the package-level constructor that takes a parent.
   */
  private TravelProcess$MatchPoiInfo$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$MatchPoiInfo$Builder(Object parent) {
    this();
  }

  static TravelProcess$MatchPoiInfo$Builder create() {
    return new TravelProcess$MatchPoiInfo$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_fieldAccessorTable;
  }

  /**
   * Resets ids and key to zero and names to "", then zeroes all nine presence bits; super.clear()
   * resets the base builder's state.
   */
  public TravelProcess$MatchPoiInfo$Builder clear() {
    super.clear();
    addressId_ = 0L;
    name_ = "";
    countryId_ = 0L;
    countryName_ = "";
    cityId_ = 0L;
    cityName_ = "";
    areaId_ = 0L;
    areaName_ = "";
    key_ = 0;
    bitField0_ = 0;
    return this;
  }

  /**
   * Round-trips through buildPartial and the typed mergeFrom, so only fields with their bit set
   * reach the copy.
   */
  public TravelProcess$MatchPoiInfo$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$MatchPoiInfo getDefaultInstanceForType() {
    return TravelProcess$MatchPoiInfo.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException when the built message fails its own isInitialized check.
   */
  public TravelProcess$MatchPoiInfo build() {
    TravelProcess$MatchPoiInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Same check as build, but it reports failure as InvalidProtocolBufferException for parse
   * callers.
   */
  TravelProcess$MatchPoiInfo buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$MatchPoiInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  /**
   * Each value is assigned to the message unconditionally, while its presence bit is copied only
   * if set, so an unset field reaches the message as 0 or "".
   */
  public TravelProcess$MatchPoiInfo buildPartial() {
    TravelProcess$MatchPoiInfo result = new TravelProcess$MatchPoiInfo(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Source and target bits share positions. For example, with only cityId_ and key_ set,
    // from_bitField0_ is 0x010 | 0x100 = 0x110 and to_bitField0_ ends as 0x110.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.addressId_ = addressId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.name_ = name_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.countryId_ = countryId_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.countryName_ = countryName_;
    if ((from_bitField0_ & 0x00000010) == 0x00000010) {
      to_bitField0_ |= 0x00000010;
    }
    result.cityId_ = cityId_;
    if ((from_bitField0_ & 0x00000020) == 0x00000020) {
      to_bitField0_ |= 0x00000020;
    }
    result.cityName_ = cityName_;
    if ((from_bitField0_ & 0x00000040) == 0x00000040) {
      to_bitField0_ |= 0x00000040;
    }
    result.areaId_ = areaId_;
    if ((from_bitField0_ & 0x00000080) == 0x00000080) {
      to_bitField0_ |= 0x00000080;
    }
    result.areaName_ = areaName_;
    if ((from_bitField0_ & 0x00000100) == 0x00000100) {
      to_bitField0_ |= 0x00000100;
    }
    result.key_ = key_;
    // The combined bits are written once, after all nine values have been copied.
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  /**
   * Dispatches to the typed overload for a MatchPoiInfo; any other Message type goes to the base
   * class merge.
   */
  public TravelProcess$MatchPoiInfo$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$MatchPoiInfo) {
      return mergeFrom((TravelProcess$MatchPoiInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder mergeFrom(TravelProcess$MatchPoiInfo other) {
    // The default instance has nothing set, so merging it is skipped, unknown fields included.
    if (other == TravelProcess$MatchPoiInfo.getDefaultInstance()) return this;
    // Each field is copied only when other has it set. Merging a message with only key set touches
    // key_ and bit 0x100 alone.
    if (other.hasAddressId()) {
      setAddressId(other.getAddressId());
    }
    if (other.hasName()) {
      setName(other.getName());
    }
    if (other.hasCountryId()) {
      setCountryId(other.getCountryId());
    }
    if (other.hasCountryName()) {
      setCountryName(other.getCountryName());
    }
    if (other.hasCityId()) {
      setCityId(other.getCityId());
    }
    if (other.hasCityName()) {
      setCityName(other.getCityName());
    }
    if (other.hasAreaId()) {
      setAreaId(other.getAreaId());
    }
    if (other.hasAreaName()) {
      setAreaName(other.getAreaName());
    }
    if (other.hasKey()) {
      setKey(other.getKey());
    }
    // Unknown fields of other are combined with the ones already held.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Returns true unconditionally, so the builder itself never reports a missing field.
   */
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Parses with the empty extension registry.
   */
  public TravelProcess$MatchPoiInfo$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$MatchPoiInfo$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$MatchPoiInfo$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$MatchPoiInfo$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Rethrown unchanged because it is also an IOException, which the next catch would otherwise
      // rewrap.
      throw e;
    } catch (IOException e) {
      // Only the message text survives; the caught exception is not attached as the cause.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  /**
   * Loops until readTag returns 0 at end of input, or until parseUnknownField returns false.
   * Unrecognised tags go into an UnknownFieldSet seeded with the fields already held.
   */
  private TravelProcess$MatchPoiInfo$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // A tag is field number << 3 | wire type. Odd fields are varints, for example 8 = 1 << 3 |
        // 0 for addressId and 72 = 9 << 3 | 0 for key. Even fields are length-delimited, for
        // example 66 = 8 << 3 | 2 for areaName.
        case 8: {
          bitField0_ |= 0x00000001;
          addressId_ = input.readInt64();
          break;
        }
        case 18: {
          bitField0_ |= 0x00000002;
          // Raw bytes are kept undecoded until getName is called. A repeated tag overwrites, so
          // the last value wins.
          name_ = input.readBytes();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          countryId_ = input.readInt64();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          countryName_ = input.readBytes();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          cityId_ = input.readInt64();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          cityName_ = input.readBytes();
          break;
        }
        case 56: {
          bitField0_ |= 0x00000040;
          areaId_ = input.readInt64();
          break;
        }
        case 66: {
          bitField0_ |= 0x00000080;
          areaName_ = input.readBytes();
          break;
        }
        case 72: {
          bitField0_ |= 0x00000100;
          key_ = input.readInt32();
          break;
        }
        default: {
          // A false return ends this message just as end of input does, storing the collected
          // unknown fields first.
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

  public boolean hasAddressId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public long getAddressId() {
    return addressId_;
  }

  /**
   * Any long is accepted, including 0; hasAddressId tells an explicit 0 apart from an unset field.
   */
  public TravelProcess$MatchPoiInfo$Builder setAddressId(long value) {
    bitField0_ |= 0x00000001;
    addressId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearAddressId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    addressId_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  /**
   * On first read after parsing, decodes the ByteString as UTF-8 and stores the String back in its
   * place.
   */
  public String getName() {
    Object ref = name_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      name_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Null is rejected before any state changes, so a failed call leaves the bit and the value
   * untouched.
   */
  public TravelProcess$MatchPoiInfo$Builder setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    name_ = value;
    onChanged();
    return this;
  }

  /**
   * The value comes from the default instance, matching what an unset message reports.
   */
  public TravelProcess$MatchPoiInfo$Builder clearName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    name_ = TravelProcess$MatchPoiInfo.getDefaultInstance().getName();
    onChanged();
    return this;
  }

  public boolean hasCountryId() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public long getCountryId() {
    return countryId_;
  }

  /**
   * Sets bit 0x004; 0 is a valid explicit value, distinguished from unset by hasCountryId.
   */
  public TravelProcess$MatchPoiInfo$Builder setCountryId(long value) {
    bitField0_ |= 0x00000004;
    countryId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearCountryId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    countryId_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasCountryName() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  /**
   * Same lazy UTF-8 decode and caching as getName, applied to countryName_.
   */
  public String getCountryName() {
    Object ref = countryName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      countryName_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$MatchPoiInfo$Builder setCountryName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    countryName_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearCountryName() {
    bitField0_ = (bitField0_ & ~0x00000008);
    countryName_ = TravelProcess$MatchPoiInfo.getDefaultInstance().getCountryName();
    onChanged();
    return this;
  }

  public boolean hasCityId() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public long getCityId() {
    return cityId_;
  }

  /**
   * Sets bit 0x010 together with the value, whatever the value is.
   */
  public TravelProcess$MatchPoiInfo$Builder setCityId(long value) {
    bitField0_ |= 0x00000010;
    cityId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearCityId() {
    bitField0_ = (bitField0_ & ~0x00000010);
    cityId_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasCityName() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  /**
   * Decodes and caches cityName_ on first read.
   */
  public String getCityName() {
    Object ref = cityName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      cityName_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$MatchPoiInfo$Builder setCityName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
    cityName_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearCityName() {
    bitField0_ = (bitField0_ & ~0x00000020);
    cityName_ = TravelProcess$MatchPoiInfo.getDefaultInstance().getCityName();
    onChanged();
    return this;
  }

  public boolean hasAreaId() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  public long getAreaId() {
    return areaId_;
  }

  /**
   * Sets bit 0x040; negative values are stored as given.
   */
  public TravelProcess$MatchPoiInfo$Builder setAreaId(long value) {
    bitField0_ |= 0x00000040;
    areaId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearAreaId() {
    bitField0_ = (bitField0_ & ~0x00000040);
    areaId_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasAreaName() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }

  /**
   * Decodes and caches areaName_ on first read.
   */
  public String getAreaName() {
    Object ref = areaName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      areaName_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Bit 0x080 is set only after the null check passes.
   */
  public TravelProcess$MatchPoiInfo$Builder setAreaName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000080;
    areaName_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$MatchPoiInfo$Builder clearAreaName() {
    bitField0_ = (bitField0_ & ~0x00000080);
    areaName_ = TravelProcess$MatchPoiInfo.getDefaultInstance().getAreaName();
    onChanged();
    return this;
  }

  /**
   * Tests bit 0x100, the ninth and highest bit used here.
   */
  public boolean hasKey() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }

  public int getKey() {
    return key_;
  }

  /**
   * Any int is accepted, including 0 and negatives; hasKey tells an explicit 0 apart from unset.
   */
  public TravelProcess$MatchPoiInfo$Builder setKey(int value) {
    bitField0_ |= 0x00000100;
    key_ = value;
    onChanged();
    return this;
  }

  /**
   * Drops bit 0x100 and resets key_ to the literal 0.
   */
  public TravelProcess$MatchPoiInfo$Builder clearKey() {
    bitField0_ = (bitField0_ & ~0x00000100);
    key_ = 0;
    onChanged();
    return this;
  }

}

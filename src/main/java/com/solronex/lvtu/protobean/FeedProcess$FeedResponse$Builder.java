/*
 * Collects the 23 optional fields of a FeedResponse and copies them into a new FeedResponse in
 * buildPartial. The fields are eight longs, two ints, two doubles and eleven text values.
 * bitField0_ holds one presence bit per field: the field with wire number n uses bit 1 << (n - 1),
 * from 0x1 for livePicId up to 0x400000 for feedUrl. Setters, clear methods, the wire decoder in
 * mergeFields and buildPartial all update value and bit together. Text fields are held as Object:
 * either a String from a setter, or a ByteString taken from the wire that the getter decodes as
 * UTF-8 and caches on first read.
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
 * Builder of FeedProcess$FeedResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$FeedResponse$Builder extends GeneratedMessage.Builder<FeedProcess$FeedResponse$Builder> implements FeedProcess$FeedResponseOrBuilder {
  /**
   * Presence bits, one per field in declaration order. Example: cityId is field 18, so it uses 1
   * << 17 = 0x20000. No bit above 0x400000 is ever set.
   */
  private int bitField0_;
  private long livePicId_;
  /**
   * This field and the other Object fields hold either a String (from a setter or a getter's
   * cache) or a ByteString read by mergeFields. They start as the empty String.
   */
  private Object headUrl_ = "";
  private long userId_;
  private Object nickName_ = "";
  private Object url_ = "";
  private Object minUrl_ = "";
  /**
   * lng_ and lat_ travel on the wire as fixed 64-bit values, tags 57 and 65, not as varints.
   */
  private double lng_;
  private double lat_;
  private long addressId_;
  private Object addressName_ = "";
  private int addressType_;
  private long continentId_;
  private Object continentName_ = "";
  private long countryId_;
  private Object countryName_ = "";
  private long provinceId_;
  private Object provinceName_ = "";
  private long cityId_;
  private Object cityName_ = "";
  private int status_;
  private long shotTimeMs_;
  private Object desc_ = "";
  private Object feedUrl_ = "";

  private FeedProcess$FeedResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$FeedResponse$Builder(Object parent) {
    this();
  }

  static FeedProcess$FeedResponse$Builder create() {
    return new FeedProcess$FeedResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_fieldAccessorTable;
  }

  public FeedProcess$FeedResponse$Builder clear() {
    // The base-class clear runs first and resets the unknown fields that GeneratedMessage.Builder
    // keeps.
    super.clear();
    livePicId_ = 0L;
    headUrl_ = "";
    userId_ = 0L;
    nickName_ = "";
    url_ = "";
    minUrl_ = "";
    lng_ = 0D;
    lat_ = 0D;
    addressId_ = 0L;
    addressName_ = "";
    addressType_ = 0;
    continentId_ = 0L;
    continentName_ = "";
    countryId_ = 0L;
    countryName_ = "";
    provinceId_ = 0L;
    provinceName_ = "";
    cityId_ = 0L;
    cityName_ = "";
    status_ = 0;
    shotTimeMs_ = 0L;
    desc_ = "";
    feedUrl_ = "";
    // Dropping every bit last leaves each has method false. Text fields go back to the empty
    // String and numbers to zero.
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$FeedResponse$Builder clone() {
    // The copy goes through a fresh partial message, so it receives the same values, bits and
    // unknown fields. The new object is never identical to the default instance, so mergeFrom does
    // not skip it.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$FeedResponse getDefaultInstanceForType() {
    return FeedProcess$FeedResponse.getDefaultInstance();
  }

  public FeedProcess$FeedResponse build() {
    FeedProcess$FeedResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used by the static parse methods, so an uninitialized result reaches parse callers as
   * InvalidProtocolBufferException.
   */
  FeedProcess$FeedResponse buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$FeedResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$FeedResponse buildPartial() {
    FeedProcess$FeedResponse result = new FeedProcess$FeedResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Each block copies one presence bit and then the value; the value is copied even when its bit
    // is off. Example: a builder given only setUserId(42) has bitField0_ = 0x4, so to_bitField0_
    // ends as 0x4 and the message reports userId 42 with every other field absent.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.livePicId_ = livePicId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    // Text values are passed on as held, so the message may receive either a String or a
    // ByteString that is not yet decoded.
    result.headUrl_ = headUrl_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.userId_ = userId_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.nickName_ = nickName_;
    if ((from_bitField0_ & 0x00000010) == 0x00000010) {
      to_bitField0_ |= 0x00000010;
    }
    result.url_ = url_;
    if ((from_bitField0_ & 0x00000020) == 0x00000020) {
      to_bitField0_ |= 0x00000020;
    }
    result.minUrl_ = minUrl_;
    if ((from_bitField0_ & 0x00000040) == 0x00000040) {
      to_bitField0_ |= 0x00000040;
    }
    // The doubles use bits 0x40 (lng) and 0x80 (lat), matching field numbers 7 and 8.
    result.lng_ = lng_;
    if ((from_bitField0_ & 0x00000080) == 0x00000080) {
      to_bitField0_ |= 0x00000080;
    }
    result.lat_ = lat_;
    if ((from_bitField0_ & 0x00000100) == 0x00000100) {
      to_bitField0_ |= 0x00000100;
    }
    result.addressId_ = addressId_;
    if ((from_bitField0_ & 0x00000200) == 0x00000200) {
      to_bitField0_ |= 0x00000200;
    }
    result.addressName_ = addressName_;
    if ((from_bitField0_ & 0x00000400) == 0x00000400) {
      to_bitField0_ |= 0x00000400;
    }
    result.addressType_ = addressType_;
    if ((from_bitField0_ & 0x00000800) == 0x00000800) {
      to_bitField0_ |= 0x00000800;
    }
    result.continentId_ = continentId_;
    if ((from_bitField0_ & 0x00001000) == 0x00001000) {
      to_bitField0_ |= 0x00001000;
    }
    result.continentName_ = continentName_;
    if ((from_bitField0_ & 0x00002000) == 0x00002000) {
      to_bitField0_ |= 0x00002000;
    }
    result.countryId_ = countryId_;
    if ((from_bitField0_ & 0x00004000) == 0x00004000) {
      to_bitField0_ |= 0x00004000;
    }
    result.countryName_ = countryName_;
    if ((from_bitField0_ & 0x00008000) == 0x00008000) {
      to_bitField0_ |= 0x00008000;
    }
    result.provinceId_ = provinceId_;
    if ((from_bitField0_ & 0x00010000) == 0x00010000) {
      to_bitField0_ |= 0x00010000;
    }
    result.provinceName_ = provinceName_;
    if ((from_bitField0_ & 0x00020000) == 0x00020000) {
      to_bitField0_ |= 0x00020000;
    }
    result.cityId_ = cityId_;
    if ((from_bitField0_ & 0x00040000) == 0x00040000) {
      to_bitField0_ |= 0x00040000;
    }
    result.cityName_ = cityName_;
    if ((from_bitField0_ & 0x00080000) == 0x00080000) {
      to_bitField0_ |= 0x00080000;
    }
    result.status_ = status_;
    if ((from_bitField0_ & 0x00100000) == 0x00100000) {
      to_bitField0_ |= 0x00100000;
    }
    result.shotTimeMs_ = shotTimeMs_;
    if ((from_bitField0_ & 0x00200000) == 0x00200000) {
      to_bitField0_ |= 0x00200000;
    }
    result.desc_ = desc_;
    if ((from_bitField0_ & 0x00400000) == 0x00400000) {
      to_bitField0_ |= 0x00400000;
    }
    result.feedUrl_ = feedUrl_;
    // The message gets its own int of bits. Builder changes made after this call do not alter
    // which fields the built message reports as present.
    result.bitField0_ = to_bitField0_;
    // Tells the GeneratedMessage.Builder base class that a message was built from the current
    // state.
    onBuilt();
    return result;
  }

  public FeedProcess$FeedResponse$Builder mergeFrom(Message other) {
    // A FeedResponse takes the typed path below. Any other message goes to the base class, which
    // copies fields through the descriptor.
    if (other instanceof FeedProcess$FeedResponse) {
      return mergeFrom((FeedProcess$FeedResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$FeedResponse$Builder mergeFrom(FeedProcess$FeedResponse other) {
    // Merging the shared default instance does nothing; it is detected by identity. Otherwise only
    // fields the other message has set overwrite values here. Example: with cityId 7 here and the
    // other message holding only status 3, the result has both cityId 7 and status 3.
    if (other == FeedProcess$FeedResponse.getDefaultInstance()) return this;
    if (other.hasLivePicId()) {
      setLivePicId(other.getLivePicId());
    }
    if (other.hasHeadUrl()) {
      // The other message's text getters return String, so text merged this way is stored here as
      // a String, not a ByteString.
      setHeadUrl(other.getHeadUrl());
    }
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasNickName()) {
      setNickName(other.getNickName());
    }
    if (other.hasUrl()) {
      setUrl(other.getUrl());
    }
    if (other.hasMinUrl()) {
      setMinUrl(other.getMinUrl());
    }
    if (other.hasLng()) {
      setLng(other.getLng());
    }
    if (other.hasLat()) {
      setLat(other.getLat());
    }
    if (other.hasAddressId()) {
      setAddressId(other.getAddressId());
    }
    if (other.hasAddressName()) {
      setAddressName(other.getAddressName());
    }
    if (other.hasAddressType()) {
      setAddressType(other.getAddressType());
    }
    if (other.hasContinentId()) {
      setContinentId(other.getContinentId());
    }
    if (other.hasContinentName()) {
      setContinentName(other.getContinentName());
    }
    if (other.hasCountryId()) {
      setCountryId(other.getCountryId());
    }
    if (other.hasCountryName()) {
      setCountryName(other.getCountryName());
    }
    if (other.hasProvinceId()) {
      setProvinceId(other.getProvinceId());
    }
    if (other.hasProvinceName()) {
      setProvinceName(other.getProvinceName());
    }
    if (other.hasCityId()) {
      setCityId(other.getCityId());
    }
    if (other.hasCityName()) {
      setCityName(other.getCityName());
    }
    if (other.hasStatus()) {
      setStatus(other.getStatus());
    }
    if (other.hasShotTimeMs()) {
      setShotTimeMs(other.getShotTimeMs());
    }
    if (other.hasDesc()) {
      setDesc(other.getDesc());
    }
    if (other.hasFeedUrl()) {
      setFeedUrl(other.getFeedUrl());
    }
    // The other message's unknown fields are added to the ones this builder already holds.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // No presence check is made, so a builder with none of the 23 fields set still counts as
    // initialized.
    return true;
  }

  public FeedProcess$FeedResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$FeedResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    // The stream is read to its end, because only end of input (tag 0) or an end-group tag stops
    // mergeFields.
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$FeedResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$FeedResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$FeedResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so repeated merges add to them. They are stored
    // back only when the loop ends.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // Each tag is (field number << 3) | wire type. Example: 186 = (23 << 3) | 2, which is field
      // 23 (feedUrl), length-delimited.
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of input. The gathered unknown fields are then stored and
        // the merge ends.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Varint cases are 8, 24, 72, 88, 96, 112, 128, 144, 160 and 168, for fields 1, 3, 9, 11,
        // 12, 14, 16, 18, 20 and 21. If a field number repeats, the later value overwrites the
        // earlier one.
        case 8: {
          bitField0_ |= 0x00000001;
          livePicId_ = input.readInt64();
          break;
        }
        // Length-delimited text (wire type 2) is kept as raw bytes. Decoding into a String waits
        // until a getter asks, so invalid UTF-8 does not fail the parse.
        case 18: {
          bitField0_ |= 0x00000002;
          headUrl_ = input.readBytes();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          userId_ = input.readInt64();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          nickName_ = input.readBytes();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          url_ = input.readBytes();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          minUrl_ = input.readBytes();
          break;
        }
        // Tag 57 = (7 << 3) | 1, a fixed 64-bit field, read as a double.
        case 57: {
          bitField0_ |= 0x00000040;
          lng_ = input.readDouble();
          break;
        }
        case 65: {
          bitField0_ |= 0x00000080;
          lat_ = input.readDouble();
          break;
        }
        case 72: {
          bitField0_ |= 0x00000100;
          addressId_ = input.readInt64();
          break;
        }
        case 82: {
          bitField0_ |= 0x00000200;
          addressName_ = input.readBytes();
          break;
        }
        case 88: {
          bitField0_ |= 0x00000400;
          addressType_ = input.readInt32();
          break;
        }
        case 96: {
          bitField0_ |= 0x00000800;
          continentId_ = input.readInt64();
          break;
        }
        case 106: {
          bitField0_ |= 0x00001000;
          continentName_ = input.readBytes();
          break;
        }
        case 112: {
          bitField0_ |= 0x00002000;
          countryId_ = input.readInt64();
          break;
        }
        case 122: {
          bitField0_ |= 0x00004000;
          countryName_ = input.readBytes();
          break;
        }
        // Field numbers 16 and up need a two-byte tag varint. readTag returns the decoded value,
        // so the case label is still 128.
        case 128: {
          bitField0_ |= 0x00008000;
          provinceId_ = input.readInt64();
          break;
        }
        case 138: {
          bitField0_ |= 0x00010000;
          provinceName_ = input.readBytes();
          break;
        }
        case 144: {
          bitField0_ |= 0x00020000;
          cityId_ = input.readInt64();
          break;
        }
        case 154: {
          bitField0_ |= 0x00040000;
          cityName_ = input.readBytes();
          break;
        }
        case 160: {
          bitField0_ |= 0x00080000;
          status_ = input.readInt32();
          break;
        }
        case 168: {
          bitField0_ |= 0x00100000;
          shotTimeMs_ = input.readInt64();
          break;
        }
        case 178: {
          bitField0_ |= 0x00200000;
          desc_ = input.readBytes();
          break;
        }
        case 186: {
          bitField0_ |= 0x00400000;
          feedUrl_ = input.readBytes();
          break;
        }
        // Unrecognised tags, including known field numbers sent with a different wire type, go to
        // unknownFields. parseUnknownField returns false on an end-group tag, which ends the
        // merge.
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
   * Bit 0x1, set by tag 8 or setLivePicId.
   */
  public boolean hasLivePicId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public long getLivePicId() {
    return livePicId_;
  }

  /**
   * Sets bit 0x1 together with the value. onChanged tells the base class that the builder was
   * modified.
   */
  public FeedProcess$FeedResponse$Builder setLivePicId(long value) {
    bitField0_ |= 0x00000001;
    livePicId_ = value;
    onChanged();
    return this;
  }

  /**
   * Zeroes the value as well as the bit, so getLivePicId returns 0 after clearing.
   */
  public FeedProcess$FeedResponse$Builder clearLivePicId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    livePicId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x2, set by tag 18 or setHeadUrl.
   */
  public boolean hasHeadUrl() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  /**
   * A ByteString from the wire is decoded as UTF-8 once, and the resulting String replaces it, so
   * later calls skip decoding. Byte sequences that are not valid UTF-8 come out as replacement
   * characters.
   */
  public String getHeadUrl() {
    Object ref = headUrl_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      headUrl_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setHeadUrl(String value) {
    // null is rejected before any state changes, so a failed call leaves bit 0x2 and the old value
    // in place.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    headUrl_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearHeadUrl() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Takes the value that the default message reports, so after clearing, this builder and the
    // default instance agree on getHeadUrl.
    headUrl_ = FeedProcess$FeedResponse.getDefaultInstance().getHeadUrl();
    onChanged();
    return this;
  }

  /**
   * Bit 0x4, set by tag 24 or setUserId.
   */
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public long getUserId() {
    return userId_;
  }

  public FeedProcess$FeedResponse$Builder setUserId(long value) {
    bitField0_ |= 0x00000004;
    userId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    userId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x8, set by tag 34 or setNickName.
   */
  public boolean hasNickName() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  /**
   * Uses the same decode-and-cache step as getHeadUrl, on nickName_.
   */
  public String getNickName() {
    Object ref = nickName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      nickName_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setNickName(String value) {
    // null is rejected before bit 0x8 or the value change.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    nickName_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearNickName() {
    bitField0_ = (bitField0_ & ~0x00000008);
    nickName_ = FeedProcess$FeedResponse.getDefaultInstance().getNickName();
    onChanged();
    return this;
  }

  /**
   * Bit 0x10, set by tag 42 or setUrl.
   */
  public boolean hasUrl() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public String getUrl() {
    Object ref = url_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      url_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setUrl(String value) {
    // null is rejected before bit 0x10 or the value change.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000010;
    url_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearUrl() {
    bitField0_ = (bitField0_ & ~0x00000010);
    url_ = FeedProcess$FeedResponse.getDefaultInstance().getUrl();
    onChanged();
    return this;
  }

  /**
   * Bit 0x20, set by tag 50 or setMinUrl.
   */
  public boolean hasMinUrl() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  public String getMinUrl() {
    Object ref = minUrl_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      minUrl_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setMinUrl(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
    minUrl_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearMinUrl() {
    bitField0_ = (bitField0_ & ~0x00000020);
    // Resets to the default message's value and clears bit 0x20.
    minUrl_ = FeedProcess$FeedResponse.getDefaultInstance().getMinUrl();
    onChanged();
    return this;
  }

  /**
   * Bit 0x40, set by tag 57 or setLng.
   */
  public boolean hasLng() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  public double getLng() {
    return lng_;
  }

  /**
   * Any double is accepted, including NaN and infinities; no range is checked.
   */
  public FeedProcess$FeedResponse$Builder setLng(double value) {
    bitField0_ |= 0x00000040;
    lng_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearLng() {
    bitField0_ = (bitField0_ & ~0x00000040);
    lng_ = 0D;
    onChanged();
    return this;
  }

  /**
   * Bit 0x80, set by tag 65 or setLat.
   */
  public boolean hasLat() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }

  public double getLat() {
    return lat_;
  }

  /**
   * Any double is accepted here as well, with no range check.
   */
  public FeedProcess$FeedResponse$Builder setLat(double value) {
    bitField0_ |= 0x00000080;
    lat_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearLat() {
    bitField0_ = (bitField0_ & ~0x00000080);
    lat_ = 0D;
    onChanged();
    return this;
  }

  /**
   * Bit 0x100, set by tag 72 or setAddressId.
   */
  public boolean hasAddressId() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }

  public long getAddressId() {
    return addressId_;
  }

  public FeedProcess$FeedResponse$Builder setAddressId(long value) {
    bitField0_ |= 0x00000100;
    addressId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearAddressId() {
    bitField0_ = (bitField0_ & ~0x00000100);
    addressId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x200, set by tag 82 or setAddressName.
   */
  public boolean hasAddressName() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }

  /**
   * Decodes and caches addressName_ the same way as getHeadUrl.
   */
  public String getAddressName() {
    Object ref = addressName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      addressName_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setAddressName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000200;
    addressName_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearAddressName() {
    bitField0_ = (bitField0_ & ~0x00000200);
    addressName_ = FeedProcess$FeedResponse.getDefaultInstance().getAddressName();
    onChanged();
    return this;
  }

  /**
   * Bit 0x400, set by tag 88 or setAddressType; the value is read as int32.
   */
  public boolean hasAddressType() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }

  public int getAddressType() {
    return addressType_;
  }

  /**
   * Any int is accepted; the value is not checked against a set of allowed codes.
   */
  public FeedProcess$FeedResponse$Builder setAddressType(int value) {
    bitField0_ |= 0x00000400;
    addressType_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearAddressType() {
    bitField0_ = (bitField0_ & ~0x00000400);
    addressType_ = 0;
    onChanged();
    return this;
  }

  /**
   * Bit 0x800, set by tag 96 or setContinentId.
   */
  public boolean hasContinentId() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }

  public long getContinentId() {
    return continentId_;
  }

  public FeedProcess$FeedResponse$Builder setContinentId(long value) {
    bitField0_ |= 0x00000800;
    continentId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearContinentId() {
    bitField0_ = (bitField0_ & ~0x00000800);
    continentId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x1000, set by tag 106 = (13 << 3) | 2 or setContinentName.
   */
  public boolean hasContinentName() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }

  public String getContinentName() {
    Object ref = continentName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      continentName_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setContinentName(String value) {
    // null is rejected before bit 0x1000 or the value change.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00001000;
    continentName_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearContinentName() {
    bitField0_ = (bitField0_ & ~0x00001000);
    continentName_ = FeedProcess$FeedResponse.getDefaultInstance().getContinentName();
    onChanged();
    return this;
  }

  /**
   * Bit 0x2000, set by tag 112 or setCountryId.
   */
  public boolean hasCountryId() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }

  public long getCountryId() {
    return countryId_;
  }

  public FeedProcess$FeedResponse$Builder setCountryId(long value) {
    bitField0_ |= 0x00002000;
    countryId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearCountryId() {
    bitField0_ = (bitField0_ & ~0x00002000);
    countryId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x4000, set by tag 122 or setCountryName.
   */
  public boolean hasCountryName() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }

  public String getCountryName() {
    Object ref = countryName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      countryName_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setCountryName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00004000;
    countryName_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearCountryName() {
    bitField0_ = (bitField0_ & ~0x00004000);
    countryName_ = FeedProcess$FeedResponse.getDefaultInstance().getCountryName();
    onChanged();
    return this;
  }

  /**
   * Bit 0x8000, set by tag 128 or setProvinceId. This is the first field whose tag needs two bytes
   * on the wire.
   */
  public boolean hasProvinceId() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }

  public long getProvinceId() {
    return provinceId_;
  }

  public FeedProcess$FeedResponse$Builder setProvinceId(long value) {
    bitField0_ |= 0x00008000;
    provinceId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearProvinceId() {
    bitField0_ = (bitField0_ & ~0x00008000);
    provinceId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x10000, set by tag 138 or setProvinceName.
   */
  public boolean hasProvinceName() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }

  public String getProvinceName() {
    Object ref = provinceName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      provinceName_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setProvinceName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00010000;
    provinceName_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearProvinceName() {
    bitField0_ = (bitField0_ & ~0x00010000);
    provinceName_ = FeedProcess$FeedResponse.getDefaultInstance().getProvinceName();
    onChanged();
    return this;
  }

  /**
   * Bit 0x20000, set by tag 144 or setCityId.
   */
  public boolean hasCityId() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }

  public long getCityId() {
    return cityId_;
  }

  public FeedProcess$FeedResponse$Builder setCityId(long value) {
    bitField0_ |= 0x00020000;
    cityId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearCityId() {
    bitField0_ = (bitField0_ & ~0x00020000);
    cityId_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x40000, set by tag 154 or setCityName.
   */
  public boolean hasCityName() {
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }

  /**
   * Decodes and caches cityName_ the same way as getHeadUrl.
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

  public FeedProcess$FeedResponse$Builder setCityName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00040000;
    cityName_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearCityName() {
    bitField0_ = (bitField0_ & ~0x00040000);
    cityName_ = FeedProcess$FeedResponse.getDefaultInstance().getCityName();
    onChanged();
    return this;
  }

  /**
   * Bit 0x80000, set by tag 160 or setStatus.
   */
  public boolean hasStatus() {
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }

  public int getStatus() {
    return status_;
  }

  /**
   * Any int is accepted as a status; no value is checked.
   */
  public FeedProcess$FeedResponse$Builder setStatus(int value) {
    bitField0_ |= 0x00080000;
    status_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearStatus() {
    bitField0_ = (bitField0_ & ~0x00080000);
    status_ = 0;
    onChanged();
    return this;
  }

  /**
   * Bit 0x100000, set by tag 168 or setShotTimeMs; the value is read as int64.
   */
  public boolean hasShotTimeMs() {
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }

  public long getShotTimeMs() {
    return shotTimeMs_;
  }

  public FeedProcess$FeedResponse$Builder setShotTimeMs(long value) {
    bitField0_ |= 0x00100000;
    shotTimeMs_ = value;
    onChanged();
    return this;
  }

  /**
   * Zeroes shotTimeMs_ and clears bit 0x100000.
   */
  public FeedProcess$FeedResponse$Builder clearShotTimeMs() {
    bitField0_ = (bitField0_ & ~0x00100000);
    shotTimeMs_ = 0L;
    onChanged();
    return this;
  }

  /**
   * Bit 0x200000, set by tag 178 or setDesc.
   */
  public boolean hasDesc() {
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }

  public String getDesc() {
    Object ref = desc_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      desc_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setDesc(String value) {
    // null is rejected before bit 0x200000 or the value change.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00200000;
    desc_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearDesc() {
    bitField0_ = (bitField0_ & ~0x00200000);
    desc_ = FeedProcess$FeedResponse.getDefaultInstance().getDesc();
    onChanged();
    return this;
  }

  /**
   * Bit 0x400000, set by tag 186 or setFeedUrl. This is the highest bit the builder uses.
   */
  public boolean hasFeedUrl() {
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }

  /**
   * Decodes and caches feedUrl_ the same way as getHeadUrl.
   */
  public String getFeedUrl() {
    Object ref = feedUrl_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      feedUrl_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$FeedResponse$Builder setFeedUrl(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00400000;
    feedUrl_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$FeedResponse$Builder clearFeedUrl() {
    bitField0_ = (bitField0_ & ~0x00400000);
    // Resets to the default message's value after clearing bit 0x400000, the last presence bit.
    feedUrl_ = FeedProcess$FeedResponse.getDefaultInstance().getFeedUrl();
    onChanged();
    return this;
  }

}

/*
 * Collects the four optional fields of a TravelRequest message (three strings and an int) and
 * builds an immutable TravelRequest from them. Values arrive through the setters, through
 * mergeFrom of another TravelRequest, or from the wire format through mergeFields. Each path sets
 * the field's presence bit in bitField0_ alongside its value. buildPartial copies values and bits
 * into the message, and build adds the initialization check. Setters and clearers call onChanged
 * each time, while a parse calls it once when it finishes.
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
 * Builder of TravelProcess$TravelRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$TravelRequest$Builder extends GeneratedMessage.Builder<TravelProcess$TravelRequest$Builder> implements TravelProcess$TravelRequestOrBuilder {
  /**
   * Presence bits: 0x1 userId, 0x2 deviceId, 0x4 phoneNum, 0x8 lotteryType. Presence is tracked
   * apart from the value, so setLotteryType(0) still makes hasLotteryType true.
   */
  private int bitField0_;
  /**
   * Each of the three string fields holds a String from a setter or a ByteString from parsing. Its
   * getter converts a ByteString once and stores the result.
   */
  private Object userId_ = "";
  private Object deviceId_ = "";
  private Object phoneNum_ = "";
  private int lotteryType_;

  private TravelProcess$TravelRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$TravelRequest$Builder(Object parent) {
    this();
  }

  static TravelProcess$TravelRequest$Builder create() {
    return new TravelProcess$TravelRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_fieldAccessorTable;
  }

  /**
   * Resets the base builder, including its unknown fields, then every value and all four presence
   * bits.
   */
  public TravelProcess$TravelRequest$Builder clear() {
    super.clear();
    userId_ = "";
    deviceId_ = "";
    phoneNum_ = "";
    lotteryType_ = 0;
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$TravelRequest$Builder clone() {
    // Copies through a partial build merged into a new builder, which carries over only the fields
    // that are marked present.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$TravelRequest getDefaultInstanceForType() {
    return TravelProcess$TravelRequest.getDefaultInstance();
  }

  /**
   * Throws if the built message reports itself uninitialized. This builder's own isInitialized
   * requires no field.
   */
  public TravelProcess$TravelRequest build() {
    TravelProcess$TravelRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Matches build, but reports the failure as InvalidProtocolBufferException for parse callers.
   */
  TravelProcess$TravelRequest buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$TravelRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  /**
   * All four values are copied, and each bit is mirrored one at a time. Example: after
   * setUserId("u") and setLotteryType(2), from_bitField0_ is 0x9, so to_bitField0_ is 0x1 | 0x8 =
   * 0x9.
   */
  public TravelProcess$TravelRequest buildPartial() {
    TravelProcess$TravelRequest result = new TravelProcess$TravelRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.deviceId_ = deviceId_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.phoneNum_ = phoneNum_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.lotteryType_ = lotteryType_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$TravelRequest$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$TravelRequest) {
      return mergeFrom((TravelProcess$TravelRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$TravelRequest$Builder mergeFrom(TravelProcess$TravelRequest other) {
    // Only the shared default instance is skipped, by identity. Other empty messages pass through
    // and add just their unknown fields.
    if (other == TravelProcess$TravelRequest.getDefaultInstance()) return this;
    // A field present in other replaces this builder's value; a field absent there leaves the
    // current value alone.
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    if (other.hasPhoneNum()) {
      setPhoneNum(other.getPhoneNum());
    }
    if (other.hasLotteryType()) {
      setLotteryType(other.getLotteryType());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field is required, so the builder is ready to build at any time.
   */
  public final boolean isInitialized() {
    return true;
  }

  /**
   * No extensions are recognized, because the registry is empty.
   */
  public TravelProcess$TravelRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Treats everything up to the end of the stream as one message, since only end of input or an
   * end-group tag stops mergeFields.
   */
  public TravelProcess$TravelRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$TravelRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$TravelRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$TravelRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Begins from the unknown fields already held, so they are kept and extended rather than
    // replaced.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag is (fieldNumber << 3) | wireType. readTag gives 0 at end of input, which ends the
      // loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Field 1, length-delimited: (1 << 3) | 2 = 10. The bytes are kept as read and decoded
        // only in getUserId. A later occurrence overwrites an earlier one.
        case 10: {
          bitField0_ |= 0x00000001;
          userId_ = input.readBytes();
          break;
        }
        // Field 2, length-delimited: (2 << 3) | 2 = 18.
        case 18: {
          bitField0_ |= 0x00000002;
          deviceId_ = input.readBytes();
          break;
        }
        // Field 3, length-delimited: (3 << 3) | 2 = 26.
        case 26: {
          bitField0_ |= 0x00000004;
          phoneNum_ = input.readBytes();
          break;
        }
        // Field 4 as a varint: (4 << 3) | 0 = 32, read as a 32-bit int.
        case 32: {
          bitField0_ |= 0x00000008;
          lotteryType_ = input.readInt32();
          break;
        }
        default: {
          // Other tags go to the unknown set. A false return, given for an end-group tag, stops
          // the parse.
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

  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Decodes a wire ByteString as UTF-8 on the first call and caches the String for later calls.
   */
  public String getUserId() {
    Object ref = userId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      userId_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Null is refused with NullPointerException before any state changes. The empty string still
   * marks the field present.
   */
  public TravelProcess$TravelRequest$Builder setUserId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$TravelRequest$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Resets to the default instance's value rather than a literal.
    userId_ = TravelProcess$TravelRequest.getDefaultInstance().getUserId();
    onChanged();
    return this;
  }

  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public String getDeviceId() {
    Object ref = deviceId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$TravelRequest$Builder setDeviceId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$TravelRequest$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    deviceId_ = TravelProcess$TravelRequest.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

  public boolean hasPhoneNum() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public String getPhoneNum() {
    Object ref = phoneNum_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      phoneNum_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Like the other string setters, it rejects null and otherwise sets bit 0x4 and stores the
   * String as given.
   */
  public TravelProcess$TravelRequest$Builder setPhoneNum(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
    phoneNum_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$TravelRequest$Builder clearPhoneNum() {
    bitField0_ = (bitField0_ & ~0x00000004);
    phoneNum_ = TravelProcess$TravelRequest.getDefaultInstance().getPhoneNum();
    onChanged();
    return this;
  }

  public boolean hasLotteryType() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public int getLotteryType() {
    return lotteryType_;
  }

  public TravelProcess$TravelRequest$Builder setLotteryType(int value) {
    bitField0_ |= 0x00000008;
    lotteryType_ = value;
    onChanged();
    return this;
  }

  /**
   * Clears bit 0x8 and sets the value back to 0, so hasLotteryType returns false.
   */
  public TravelProcess$TravelRequest$Builder clearLotteryType() {
    bitField0_ = (bitField0_ & ~0x00000008);
    lotteryType_ = 0;
    onChanged();
    return this;
  }

}

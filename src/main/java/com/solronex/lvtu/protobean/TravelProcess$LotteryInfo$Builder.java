/*
 * Mutable builder for LotteryInfo with two int32 fields, lotteryNum (field 1) and lotteryType
 * (field 2), whose presence bits live in bitField0_. State enters through setters, typed or
 * reflective mergeFrom and the wire parser mergeFields, while clear methods reset both bit and
 * value. buildPartial copies values and bits into a new LotteryInfo. build and buildParsed add an
 * initialization check, and the message's parse methods use buildParsed. Because values are
 * copied, later changes to the builder do not affect a message already built.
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
 * Builder of TravelProcess$LotteryInfo (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$LotteryInfo$Builder extends GeneratedMessage.Builder<TravelProcess$LotteryInfo$Builder> implements TravelProcess$LotteryInfoOrBuilder {
  /**
   * 0x1 marks lotteryNum as set and 0x2 marks lotteryType; every path that clears a bit also
   * zeroes its value.
   */
  private int bitField0_;
  private int lotteryNum_;
  private int lotteryType_;

  private TravelProcess$LotteryInfo$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$LotteryInfo$Builder(Object parent) {
    this();
  }

  static TravelProcess$LotteryInfo$Builder create() {
    return new TravelProcess$LotteryInfo$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_fieldAccessorTable;
  }

  public TravelProcess$LotteryInfo$Builder clear() {
    super.clear();
    lotteryNum_ = 0;
    lotteryType_ = 0;
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$LotteryInfo$Builder clone() {
    // Round-trips through buildPartial and a fresh builder. Only set fields are carried over,
    // which loses nothing because unset ones are zero.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$LotteryInfo getDefaultInstanceForType() {
    return TravelProcess$LotteryInfo.getDefaultInstance();
  }

  public TravelProcess$LotteryInfo build() {
    TravelProcess$LotteryInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Parse-time variant of build: a failed check surfaces as the checked
   * InvalidProtocolBufferException.
   */
  TravelProcess$LotteryInfo buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$LotteryInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$LotteryInfo buildPartial() {
    TravelProcess$LotteryInfo result = new TravelProcess$LotteryInfo(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Values are copied whether or not they are set; only the bits decide what the message reports
    // and writes.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.lotteryNum_ = lotteryNum_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.lotteryType_ = lotteryType_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$LotteryInfo$Builder mergeFrom(Message other) {
    // The exact type goes to the typed merge; other messages use the library's descriptor-driven
    // merge.
    if (other instanceof TravelProcess$LotteryInfo) {
      return mergeFrom((TravelProcess$LotteryInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$LotteryInfo$Builder mergeFrom(TravelProcess$LotteryInfo other) {
    // Returns early for the shared empty instance. Only fields present in other overwrite: merging
    // lotteryType 3 into a builder with lotteryNum 5 yields both 5 and 3.
    if (other == TravelProcess$LotteryInfo.getDefaultInstance()) return this;
    if (other.hasLotteryNum()) {
      setLotteryNum(other.getLotteryNum());
    }
    if (other.hasLotteryType()) {
      setLotteryType(other.getLotteryType());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$LotteryInfo$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$LotteryInfo$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$LotteryInfo$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$LotteryInfo$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Must precede the IOException catch because it is a subclass; it is rethrown without
      // rewrapping.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$LotteryInfo$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the existing unknown fields, so repeated merges accumulate them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A 0 from readTag means the input is exhausted.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 8 is field 1 with varint wire type. Later occurrences win: 08 01 08 04 leaves
        // lotteryNum at 4.
        case 8: {
          bitField0_ |= 0x00000001;
          lotteryNum_ = input.readInt32();
          break;
        }
        // Tag 16 is field 2 shifted left by 3, with varint wire type 0.
        case 16: {
          bitField0_ |= 0x00000002;
          lotteryType_ = input.readInt32();
          break;
        }
        default: {
          // Unrecognised tags, and fields 1 or 2 with an unexpected wire type, go to unknown
          // fields. A false result means an end-group tag, which ends parsing here.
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

  public boolean hasLotteryNum() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getLotteryNum() {
    return lotteryNum_;
  }

  public TravelProcess$LotteryInfo$Builder setLotteryNum(int value) {
    // Setting 0 still sets the bit, so the field counts as present and is written, unlike a
    // cleared field.
    bitField0_ |= 0x00000001;
    lotteryNum_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryInfo$Builder clearLotteryNum() {
    bitField0_ = (bitField0_ & ~0x00000001);
    lotteryNum_ = 0;
    onChanged();
    return this;
  }

  public boolean hasLotteryType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getLotteryType() {
    return lotteryType_;
  }

  public TravelProcess$LotteryInfo$Builder setLotteryType(int value) {
    bitField0_ |= 0x00000002;
    lotteryType_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryInfo$Builder clearLotteryType() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lotteryType_ = 0;
    onChanged();
    return this;
  }

}

/*
 * Builds GetUserInfoResponse messages that carry one optional string, userIdStr, whose presence is
 * bit 0x1 of bitField0_. A value arrives through setUserIdStr, through mergeFrom of another
 * message, or from wire bytes, where every CodedInputStream overload ends in mergeFields.
 * buildPartial hands the value and its presence bit to a new message. build and buildParsed add
 * the initialization check and differ only in the exception they throw. The string field holds
 * either a String or undecoded ByteString bytes, which getUserIdStr decodes on first use.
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
 * Builder of TravelProcess$GetUserInfoResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$GetUserInfoResponse$Builder extends GeneratedMessage.Builder<TravelProcess$GetUserInfoResponse$Builder> implements TravelProcess$GetUserInfoResponseOrBuilder {
  /**
   * Bit 0x1 is set once userIdStr is assigned, by the setter or by parsing, even when the value
   * equals the default.
   */
  private int bitField0_;
  /**
   * Holds a String when set from code, or a ByteString read straight from the wire; getUserIdStr
   * swaps a ByteString for its decoded String.
   */
  private Object userIdStr_ = "";

  private TravelProcess$GetUserInfoResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$GetUserInfoResponse$Builder(Object parent) {
    this();
  }

  static TravelProcess$GetUserInfoResponse$Builder create() {
    return new TravelProcess$GetUserInfoResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_fieldAccessorTable;
  }

  public TravelProcess$GetUserInfoResponse$Builder clear() {
    super.clear();
    userIdStr_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Copies by building a partial message and merging it into a fresh builder, so only a field
   * whose presence bit is set, plus unknown fields, reaches the copy.
   */
  public TravelProcess$GetUserInfoResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$GetUserInfoResponse getDefaultInstanceForType() {
    return TravelProcess$GetUserInfoResponse.getDefaultInstance();
  }

  public TravelProcess$GetUserInfoResponse build() {
    TravelProcess$GetUserInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  TravelProcess$GetUserInfoResponse buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$GetUserInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$GetUserInfoResponse buildPartial() {
    TravelProcess$GetUserInfoResponse result = new TravelProcess$GetUserInfoResponse(this);
    // Only the presence bit is translated; the field object, String or ByteString, is handed to
    // the message as is, so decoding can still happen later.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userIdStr_ = userIdStr_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$GetUserInfoResponse$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$GetUserInfoResponse) {
      return mergeFrom((TravelProcess$GetUserInfoResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$GetUserInfoResponse$Builder mergeFrom(TravelProcess$GetUserInfoResponse other) {
    // Identity check only: merging the shared default instance changes nothing, so it returns at
    // once, while an equal but distinct empty message still runs the checks below.
    if (other == TravelProcess$GetUserInfoResponse.getDefaultInstance()) return this;
    // An unset field in other never overwrites this builder's value; a set one replaces it, even
    // when it is an empty string.
    if (other.hasUserIdStr()) {
      setUserIdStr(other.getUserIdStr());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$GetUserInfoResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$GetUserInfoResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$GetUserInfoResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$GetUserInfoResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$GetUserInfoResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Seeded with the builder's current unknown fields, so repeated merges add to them instead of
    // replacing them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // Tag 0 means the input is exhausted; tag 10 is field 1 with wire type 2 (1 << 3 | 2), the
      // length-delimited form a string uses.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        case 10: {
          bitField0_ |= 0x00000001;
          // Raw bytes are kept here; UTF-8 decoding waits until getUserIdStr is called.
          userIdStr_ = input.readBytes();
          break;
        }
        default: {
          // Any other tag is stored in the unknown set; parseUnknownField returns false on an
          // end-group tag, which ends this message just like end of input.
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

  public boolean hasUserIdStr() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public String getUserIdStr() {
    Object ref = userIdStr_;
    // The first call after parsing decodes UTF-8 and stores the String back, so later calls skip
    // decoding and return the same object.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      userIdStr_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$GetUserInfoResponse$Builder setUserIdStr(String value) {
    // Null is rejected before any state changes, so a failed call leaves the presence bit and the
    // old value untouched.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userIdStr_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$GetUserInfoResponse$Builder clearUserIdStr() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Resets to the default instance's value, so the builder and the message agree on what an
    // unset field reads as.
    userIdStr_ = TravelProcess$GetUserInfoResponse.getDefaultInstance().getUserIdStr();
    onChanged();
    return this;
  }

}

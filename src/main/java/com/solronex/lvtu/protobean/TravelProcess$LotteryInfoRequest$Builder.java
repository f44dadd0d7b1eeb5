/*
 * Collects the single optional string field of a LotteryInfoRequest and turns it into an immutable
 * message. Values arrive through setLotteryId, through mergeFrom of another message, or through
 * mergeFrom of a byte stream, and each route sets bit 0x1 in bitField0_ to mark the field present.
 * The field is typed Object so that parsing can keep raw ByteString bytes, which getLotteryId
 * decodes to a String only when asked. buildPartial copies the value and its presence bit into a
 * new message. build and buildParsed add a check on the result and differ only in the exception
 * type they throw.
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
 * Builder of TravelProcess$LotteryInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$LotteryInfoRequest$Builder extends GeneratedMessage.Builder<TravelProcess$LotteryInfoRequest$Builder> implements TravelProcess$LotteryInfoRequestOrBuilder {
  /**
   * Presence bits; only 0x1 is used, set by every route that assigns lotteryId_ and dropped by
   * clear() and clearLotteryId().
   */
  private int bitField0_;
  /**
   * Holds either a String from setLotteryId or a ByteString from parsing; getLotteryId replaces a
   * ByteString with its decoded String.
   */
  private Object lotteryId_ = "";

  private TravelProcess$LotteryInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$LotteryInfoRequest$Builder(Object parent) {
    this();
  }

  static TravelProcess$LotteryInfoRequest$Builder create() {
    return new TravelProcess$LotteryInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_fieldAccessorTable;
  }

  /**
   * Resets the value to "" and zeroes every presence bit; super.clear() resets the state held by
   * the base builder.
   */
  public TravelProcess$LotteryInfoRequest$Builder clear() {
    super.clear();
    lotteryId_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Goes through a partial message, so only a field whose presence bit is set reaches the new
   * builder, because mergeFrom skips unset fields.
   */
  public TravelProcess$LotteryInfoRequest$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$LotteryInfoRequest getDefaultInstanceForType() {
    return TravelProcess$LotteryInfoRequest.getDefaultInstance();
  }

  /**
   * buildPartial never checks anything; this adds the check and throws
   * UninitializedMessageException on failure.
   */
  public TravelProcess$LotteryInfoRequest build() {
    TravelProcess$LotteryInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Same check as build, but the failure surfaces as InvalidProtocolBufferException for callers on
   * a parsing path.
   */
  TravelProcess$LotteryInfoRequest buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$LotteryInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$LotteryInfoRequest buildPartial() {
    TravelProcess$LotteryInfoRequest result = new TravelProcess$LotteryInfoRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // The bit is copied only when set, so a message from a fresh builder reports hasLotteryId()
    // false.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // The reference is assigned whether or not the field is set, so an unset field reaches the
    // message as "".
    result.lotteryId_ = lotteryId_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  /**
   * The same message type goes to the typed overload; any other Message is handed to the base
   * class merge.
   */
  public TravelProcess$LotteryInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$LotteryInfoRequest) {
      return mergeFrom((TravelProcess$LotteryInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$LotteryInfoRequest$Builder mergeFrom(TravelProcess$LotteryInfoRequest other) {
    // Merging the shared default instance changes nothing, so the method returns at once, before
    // touching unknown fields.
    if (other == TravelProcess$LotteryInfoRequest.getDefaultInstance()) return this;
    // Only a set field overwrites; when other lacks the field, this builder's current value stays.
    if (other.hasLotteryId()) {
      setLotteryId(other.getLotteryId());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$LotteryInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$LotteryInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$LotteryInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$LotteryInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // InvalidProtocolBufferException is itself an IOException, so it is rethrown here before the
      // broader catch could rewrap it and lose its type.
      throw e;
    } catch (IOException e) {
      // Only the message text carries over; the caught exception is not attached as the cause.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  /**
   * Reads tag by tag until readTag returns 0 at end of input, or until parseUnknownField returns
   * false. Unknown tags are added on top of the unknown fields already held, not in place of them.
   */
  private TravelProcess$LotteryInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). A repeated occurrence overwrites,
        // so the last value wins, and the bytes stay undecoded here.
        case 10: {
          bitField0_ |= 0x00000001;
          lotteryId_ = input.readBytes();
          break;
        }
        default: {
          // A false return ends the message just like end of input; the collected unknown fields
          // are stored before returning.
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

  public boolean hasLotteryId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Decodes the bytes as UTF-8 once and stores the String back, so later calls and buildPartial
   * see the String.
   */
  public String getLotteryId() {
    Object ref = lotteryId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      lotteryId_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Null is rejected before any state changes, so a failed call leaves the presence bit and the
   * value as they were.
   */
  public TravelProcess$LotteryInfoRequest$Builder setLotteryId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    lotteryId_ = value;
    onChanged();
    return this;
  }

  /**
   * Drops the bit and takes the value from the default instance instead of a literal.
   */
  public TravelProcess$LotteryInfoRequest$Builder clearLotteryId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    lotteryId_ = TravelProcess$LotteryInfoRequest.getDefaultInstance().getLotteryId();
    onChanged();
    return this;
  }

}

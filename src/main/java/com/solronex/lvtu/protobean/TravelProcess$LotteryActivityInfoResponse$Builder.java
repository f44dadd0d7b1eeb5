/*
 * Mutable builder for the lottery activity info response, holding an int activity id (field 1) and
 * a string activity name (field 2), with presence tracked in bitField0_. Setters, clear methods,
 * typed and reflective mergeFrom and the wire parser mergeFields all write into these three
 * fields. buildPartial then copies them into a new message. build and buildParsed wrap
 * buildPartial with an initialization check; the message's parseFrom methods use buildParsed, so
 * failures surface as InvalidProtocolBufferException.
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
 * Builder of TravelProcess$LotteryActivityInfoResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$LotteryActivityInfoResponse$Builder extends GeneratedMessage.Builder<TravelProcess$LotteryActivityInfoResponse$Builder> implements TravelProcess$LotteryActivityInfoResponseOrBuilder {
  /**
   * Bit 0x1 marks the id as set and bit 0x2 the name. Every clear path also resets the value to 0
   * or "", so a clear bit always pairs with a default value.
   */
  private int bitField0_;
  private int lotteryActivityId_;
  /**
   * A String after a setter, a ByteString after parsing; getLotteryActivityName turns bytes into a
   * String.
   */
  private Object lotteryActivityName_ = "";

  private TravelProcess$LotteryActivityInfoResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$LotteryActivityInfoResponse$Builder(Object parent) {
    this();
  }

  static TravelProcess$LotteryActivityInfoResponse$Builder create() {
    return new TravelProcess$LotteryActivityInfoResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_fieldAccessorTable;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder clear() {
    super.clear();
    lotteryActivityId_ = 0;
    lotteryActivityName_ = "";
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder clone() {
    // Takes a snapshot through buildPartial, then merges it into a fresh builder. Only fields with
    // presence bits set are carried over, which still matches the full state because unset fields
    // hold defaults.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$LotteryActivityInfoResponse getDefaultInstanceForType() {
    return TravelProcess$LotteryActivityInfoResponse.getDefaultInstance();
  }

  public TravelProcess$LotteryActivityInfoResponse build() {
    TravelProcess$LotteryActivityInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Same as build, but a failed check becomes the checked InvalidProtocolBufferException that
   * parseFrom declares.
   */
  TravelProcess$LotteryActivityInfoResponse buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$LotteryActivityInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$LotteryActivityInfoResponse buildPartial() {
    TravelProcess$LotteryActivityInfoResponse result = new TravelProcess$LotteryActivityInfoResponse(this);
    // Presence bits are copied one by one and values unconditionally, so an unset field still
    // carries its default into the message.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.lotteryActivityId_ = lotteryActivityId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.lotteryActivityName_ = lotteryActivityName_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder mergeFrom(Message other) {
    // A message of this exact type takes the typed path; any other Message goes to the library's
    // descriptor-based merge.
    if (other instanceof TravelProcess$LotteryActivityInfoResponse) {
      return mergeFrom((TravelProcess$LotteryActivityInfoResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder mergeFrom(TravelProcess$LotteryActivityInfoResponse other) {
    // Identity check: merging the shared empty instance changes nothing, so it returns early.
    // Otherwise only present fields overwrite. With id 7 here and other holding only name "x", the
    // result keeps id 7 and takes name "x".
    if (other == TravelProcess$LotteryActivityInfoResponse.getDefaultInstance()) return this;
    if (other.hasLotteryActivityId()) {
      setLotteryActivityId(other.getLotteryActivityId());
    }
    if (other.hasLotteryActivityName()) {
      setLotteryActivityName(other.getLotteryActivityName());
    }
    // Unknown fields of other are merged into this builder's set rather than replacing it.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field is required, so the builder always counts as complete.
   */
  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$LotteryActivityInfoResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // InvalidProtocolBufferException is itself an IOException, so this narrower catch must come
      // first; it rethrows the original unchanged.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$LotteryActivityInfoResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Seeded with the current unknown fields, so parsing adds to them rather than discarding
    // earlier ones.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at end of input; the collected unknown fields are stored before
        // returning.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A repeated field overwrites the
        // earlier value: bytes 08 05 08 07 leave the id at 7.
        case 8: {
          bitField0_ |= 0x00000001;
          lotteryActivityId_ = input.readInt32();
          break;
        }
        // Tag 18 is field 2, length-delimited (2 << 3 | 2). The raw bytes are kept and decoded
        // only when read as a String.
        case 18: {
          bitField0_ |= 0x00000002;
          lotteryActivityName_ = input.readBytes();
          break;
        }
        // Other tags, including field 1 or 2 sent with a different wire type, are kept as unknown
        // fields. A false result from parseUnknownField marks an end-group tag, which ends this
        // message.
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

  public boolean hasLotteryActivityId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getLotteryActivityId() {
    return lotteryActivityId_;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder setLotteryActivityId(int value) {
    bitField0_ |= 0x00000001;
    lotteryActivityId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder clearLotteryActivityId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    lotteryActivityId_ = 0;
    onChanged();
    return this;
  }

  public boolean hasLotteryActivityName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  /**
   * Once decoded, the String replaces the bytes, so later calls return it directly.
   */
  public String getLotteryActivityName() {
    Object ref = lotteryActivityName_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      lotteryActivityName_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder setLotteryActivityName(String value) {
    // Rejects null before touching state, so the bit and the old value stay as they were.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    lotteryActivityName_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryActivityInfoResponse$Builder clearLotteryActivityName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Resets to the default instance's name, which its initFields sets to the empty string.
    lotteryActivityName_ = TravelProcess$LotteryActivityInfoResponse.getDefaultInstance().getLotteryActivityName();
    onChanged();
    return this;
  }

}

/*
 * Builds LotteryActivityInfoRequest messages holding one optional string, time, with bit 0x1 of
 * bitField0_ recording whether it was set. Input comes from setTime, from mergeFrom of another
 * request, or from wire bytes, where each CodedInputStream overload reaches mergeFields.
 * buildPartial moves the value and bit into a new message, and build or buildParsed check it,
 * throwing an unchecked or a parse exception respectively. The field stores either a String or
 * undecoded bytes, and getTime decodes them once on demand.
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
 * Builder of TravelProcess$LotteryActivityInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$LotteryActivityInfoRequest$Builder extends GeneratedMessage.Builder<TravelProcess$LotteryActivityInfoRequest$Builder> implements TravelProcess$LotteryActivityInfoRequestOrBuilder {
  /**
   * Bit 0x1 is set once time is assigned, even to the default value, and cleared only by clearTime
   * or clear.
   */
  private int bitField0_;
  /**
   * A String when set from code, a ByteString after parsing; getTime replaces the ByteString with
   * its decoded form.
   */
  private Object time_ = "";

  private TravelProcess$LotteryActivityInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$LotteryActivityInfoRequest$Builder(Object parent) {
    this();
  }

  static TravelProcess$LotteryActivityInfoRequest$Builder create() {
    return new TravelProcess$LotteryActivityInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_fieldAccessorTable;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder clear() {
    super.clear();
    time_ = "";
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder clone() {
    // The clone receives only a field whose bit is set, plus unknown fields, because it is rebuilt
    // through buildPartial and mergeFrom.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$LotteryActivityInfoRequest getDefaultInstanceForType() {
    return TravelProcess$LotteryActivityInfoRequest.getDefaultInstance();
  }

  public TravelProcess$LotteryActivityInfoRequest build() {
    TravelProcess$LotteryActivityInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  TravelProcess$LotteryActivityInfoRequest buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$LotteryActivityInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$LotteryActivityInfoRequest buildPartial() {
    TravelProcess$LotteryActivityInfoRequest result = new TravelProcess$LotteryActivityInfoRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // The object is passed over unchanged, so a ByteString read from the wire stays undecoded in
    // the message as well.
    result.time_ = time_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$LotteryActivityInfoRequest) {
      return mergeFrom((TravelProcess$LotteryActivityInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder mergeFrom(TravelProcess$LotteryActivityInfoRequest other) {
    // Compares identity with the shared default instance; merging it would change nothing, so it
    // returns early.
    if (other == TravelProcess$LotteryActivityInfoRequest.getDefaultInstance()) return this;
    // time is replaced only when other has it set; an unset field in other leaves this builder's
    // value alone.
    if (other.hasTime()) {
      setTime(other.getTime());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$LotteryActivityInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$LotteryActivityInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Begins with the existing unknown fields so that several merges into one builder keep all of
    // them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // 0 signals end of input; 10 is field 1 with the length-delimited wire type 2, computed as 1
      // << 3 | 2.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        case 10: {
          bitField0_ |= 0x00000001;
          // Only the raw bytes are stored; getTime performs the UTF-8 decoding later.
          time_ = input.readBytes();
          break;
        }
        default: {
          // Unrecognized tags are kept as unknown fields; a false result comes from an end-group
          // tag and finishes this message.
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

  public boolean hasTime() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public String getTime() {
    Object ref = time_;
    // After parsing, the first read decodes UTF-8 and stores the String back, so subsequent reads
    // return it directly.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      time_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder setTime(String value) {
    // The null check runs before the bit or the value changes, so a rejected call leaves the
    // builder as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    time_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryActivityInfoRequest$Builder clearTime() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Takes the default from the default instance, so the builder and message agree on what an
    // unset time reads as.
    time_ = TravelProcess$LotteryActivityInfoRequest.getDefaultInstance().getTime();
    onChanged();
    return this;
  }

}

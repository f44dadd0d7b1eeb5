/*
 * Collects the seven optional fields of a LotteryInfoResponse, one int64 id and six strings, and
 * produces an immutable message from them. Each field owns one presence bit in bitField0_, from
 * 0x01 for lotteryId_ to 0x40 for day_ in declaration order. The setters, the typed mergeFrom and
 * stream parsing set these bits, and the clear methods drop them. String fields are typed Object
 * so that parsing can store raw ByteString bytes, which the getters decode and cache on first
 * read. buildPartial transfers values and bits to the message, and build and buildParsed add a
 * check on the result.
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
 * Builder of TravelProcess$LotteryInfoResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$LotteryInfoResponse$Builder extends GeneratedMessage.Builder<TravelProcess$LotteryInfoResponse$Builder> implements TravelProcess$LotteryInfoResponseOrBuilder {
  /**
   * Bit layout: 0x01 lotteryId_, 0x02 lotteryDesc_, 0x04 lotteryStartOfDate_, 0x08
   * lotteryOutOfDate_, 0x10 year_, 0x20 month_, 0x40 day_. No code here sets a bit above 0x40.
   */
  private int bitField0_;
  private long lotteryId_;
  /**
   * Each string field from here on holds either a String from its setter or a ByteString from
   * parsing until its getter decodes it.
   */
  private Object lotteryDesc_ = "";
  private Object lotteryStartOfDate_ = "";
  private Object lotteryOutOfDate_ = "";
  private Object year_ = "";
  private Object month_ = "";
  private Object day_ = "";

  /**
   * Instances come from create() or from the package-level constructor that takes a parent.
   */
  private TravelProcess$LotteryInfoResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$LotteryInfoResponse$Builder(Object parent) {
    this();
  }

  static TravelProcess$LotteryInfoResponse$Builder create() {
    return new TravelProcess$LotteryInfoResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_fieldAccessorTable;
  }

  /**
   * Restores every field to 0L or "" and zeroes all seven presence bits together; super.clear()
   * resets the base builder's state.
   */
  public TravelProcess$LotteryInfoResponse$Builder clear() {
    super.clear();
    lotteryId_ = 0L;
    lotteryDesc_ = "";
    lotteryStartOfDate_ = "";
    lotteryOutOfDate_ = "";
    year_ = "";
    month_ = "";
    day_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Round-trips through buildPartial and the typed mergeFrom, so only fields with their bit set
   * are carried into the copy.
   */
  public TravelProcess$LotteryInfoResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$LotteryInfoResponse getDefaultInstanceForType() {
    return TravelProcess$LotteryInfoResponse.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException when the built message fails its own isInitialized check.
   */
  public TravelProcess$LotteryInfoResponse build() {
    TravelProcess$LotteryInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Same check as build, but it reports failure as InvalidProtocolBufferException, the type that
   * parse callers expect.
   */
  TravelProcess$LotteryInfoResponse buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$LotteryInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  /**
   * For each field the bit is copied only if set, while the value is assigned unconditionally. An
   * unset field therefore reaches the message with its builder default, 0L or "".
   */
  public TravelProcess$LotteryInfoResponse buildPartial() {
    TravelProcess$LotteryInfoResponse result = new TravelProcess$LotteryInfoResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Source and target use the same positions. For example, with only year_ and day_ set,
    // from_bitField0_ is 0x10 | 0x40 = 0x50 and to_bitField0_ ends as 0x50.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.lotteryId_ = lotteryId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.lotteryDesc_ = lotteryDesc_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.lotteryStartOfDate_ = lotteryStartOfDate_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.lotteryOutOfDate_ = lotteryOutOfDate_;
    if ((from_bitField0_ & 0x00000010) == 0x00000010) {
      to_bitField0_ |= 0x00000010;
    }
    result.year_ = year_;
    if ((from_bitField0_ & 0x00000020) == 0x00000020) {
      to_bitField0_ |= 0x00000020;
    }
    result.month_ = month_;
    if ((from_bitField0_ & 0x00000040) == 0x00000040) {
      to_bitField0_ |= 0x00000040;
    }
    result.day_ = day_;
    // The combined bits are written once, after every value has been copied.
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  /**
   * Dispatches to the typed overload for a LotteryInfoResponse; any other Message type goes to the
   * base class merge.
   */
  public TravelProcess$LotteryInfoResponse$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$LotteryInfoResponse) {
      return mergeFrom((TravelProcess$LotteryInfoResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$LotteryInfoResponse$Builder mergeFrom(TravelProcess$LotteryInfoResponse other) {
    // The default instance has nothing set, so merging it is skipped without touching unknown
    // fields.
    if (other == TravelProcess$LotteryInfoResponse.getDefaultInstance()) return this;
    // Each field is copied only when other has it set. A response with only year set changes year_
    // and bit 0x10 and leaves everything else as it was.
    if (other.hasLotteryId()) {
      setLotteryId(other.getLotteryId());
    }
    if (other.hasLotteryDesc()) {
      setLotteryDesc(other.getLotteryDesc());
    }
    if (other.hasLotteryStartOfDate()) {
      setLotteryStartOfDate(other.getLotteryStartOfDate());
    }
    if (other.hasLotteryOutOfDate()) {
      setLotteryOutOfDate(other.getLotteryOutOfDate());
    }
    if (other.hasYear()) {
      setYear(other.getYear());
    }
    if (other.hasMonth()) {
      setMonth(other.getMonth());
    }
    if (other.hasDay()) {
      setDay(other.getDay());
    }
    // Unknown fields of other are merged with, not substituted for, the ones already held.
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
  public TravelProcess$LotteryInfoResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$LotteryInfoResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$LotteryInfoResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$LotteryInfoResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Rethrown unchanged because it is also an IOException and the next catch would otherwise
      // rewrap it.
      throw e;
    } catch (IOException e) {
      // Only the message text survives; the caught exception is not attached as the cause.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  /**
   * Loops until readTag returns 0 at end of input, or until parseUnknownField returns false.
   * Unrecognised tags are kept in an UnknownFieldSet seeded with the fields already held.
   */
  private TravelProcess$LotteryInfoResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // A tag is field number << 3 | wire type. Here 8 is field 1 as a varint read as int64.
        // Tags 18 through 58, in steps of 8, are fields 2 to 7 as length-delimited bytes; for
        // example, 58 = 7 << 3 | 2.
        case 8: {
          bitField0_ |= 0x00000001;
          lotteryId_ = input.readInt64();
          break;
        }
        case 18: {
          bitField0_ |= 0x00000002;
          // The bytes are stored undecoded; getLotteryDesc converts them on first read. A repeated
          // tag overwrites the earlier value.
          lotteryDesc_ = input.readBytes();
          break;
        }
        case 26: {
          bitField0_ |= 0x00000004;
          lotteryStartOfDate_ = input.readBytes();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          lotteryOutOfDate_ = input.readBytes();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          year_ = input.readBytes();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          month_ = input.readBytes();
          break;
        }
        case 58: {
          bitField0_ |= 0x00000040;
          day_ = input.readBytes();
          break;
        }
        default: {
          // A false return ends this message just as end of input does, with the collected unknown
          // fields stored first.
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

  public long getLotteryId() {
    return lotteryId_;
  }

  /**
   * Any long is accepted, including 0; hasLotteryId is what tells an explicit 0 apart from an
   * unset field.
   */
  public TravelProcess$LotteryInfoResponse$Builder setLotteryId(long value) {
    bitField0_ |= 0x00000001;
    lotteryId_ = value;
    onChanged();
    return this;
  }

  /**
   * Resets to the literal 0L and drops bit 0x01.
   */
  public TravelProcess$LotteryInfoResponse$Builder clearLotteryId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    lotteryId_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasLotteryDesc() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  /**
   * On first read after parsing, decodes the ByteString as UTF-8 and stores the String back in
   * place of the bytes.
   */
  public String getLotteryDesc() {
    Object ref = lotteryDesc_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      lotteryDesc_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Null is rejected before any state changes, so a failed call leaves the bit and the value
   * untouched.
   */
  public TravelProcess$LotteryInfoResponse$Builder setLotteryDesc(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    lotteryDesc_ = value;
    onChanged();
    return this;
  }

  /**
   * The value comes from the default instance rather than a literal, keeping it equal to what an
   * unset message reports.
   */
  public TravelProcess$LotteryInfoResponse$Builder clearLotteryDesc() {
    bitField0_ = (bitField0_ & ~0x00000002);
    lotteryDesc_ = TravelProcess$LotteryInfoResponse.getDefaultInstance().getLotteryDesc();
    onChanged();
    return this;
  }

  public boolean hasLotteryStartOfDate() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  /**
   * Same lazy UTF-8 decode and caching as getLotteryDesc, applied to lotteryStartOfDate_.
   */
  public String getLotteryStartOfDate() {
    Object ref = lotteryStartOfDate_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      lotteryStartOfDate_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Sets bit 0x04 only after the null check passes.
   */
  public TravelProcess$LotteryInfoResponse$Builder setLotteryStartOfDate(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
    lotteryStartOfDate_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryInfoResponse$Builder clearLotteryStartOfDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lotteryStartOfDate_ = TravelProcess$LotteryInfoResponse.getDefaultInstance().getLotteryStartOfDate();
    onChanged();
    return this;
  }

  public boolean hasLotteryOutOfDate() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  /**
   * Decodes and caches lotteryOutOfDate_ on first read, like the other string getters.
   */
  public String getLotteryOutOfDate() {
    Object ref = lotteryOutOfDate_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      lotteryOutOfDate_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$LotteryInfoResponse$Builder setLotteryOutOfDate(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    lotteryOutOfDate_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryInfoResponse$Builder clearLotteryOutOfDate() {
    bitField0_ = (bitField0_ & ~0x00000008);
    lotteryOutOfDate_ = TravelProcess$LotteryInfoResponse.getDefaultInstance().getLotteryOutOfDate();
    onChanged();
    return this;
  }

  public boolean hasYear() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  /**
   * Decodes and caches year_ on first read; the value is whatever string was set or parsed, with
   * no format check.
   */
  public String getYear() {
    Object ref = year_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      year_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$LotteryInfoResponse$Builder setYear(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000010;
    year_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryInfoResponse$Builder clearYear() {
    bitField0_ = (bitField0_ & ~0x00000010);
    year_ = TravelProcess$LotteryInfoResponse.getDefaultInstance().getYear();
    onChanged();
    return this;
  }

  public boolean hasMonth() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  /**
   * Decodes and caches month_ on first read, with no range or format check.
   */
  public String getMonth() {
    Object ref = month_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      month_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$LotteryInfoResponse$Builder setMonth(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
    month_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$LotteryInfoResponse$Builder clearMonth() {
    bitField0_ = (bitField0_ & ~0x00000020);
    month_ = TravelProcess$LotteryInfoResponse.getDefaultInstance().getMonth();
    onChanged();
    return this;
  }

  public boolean hasDay() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  /**
   * Decodes and caches day_ on first read, with no range or format check.
   */
  public String getDay() {
    Object ref = day_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      day_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Bit 0x40, the highest used here, is set only after the null check passes.
   */
  public TravelProcess$LotteryInfoResponse$Builder setDay(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000040;
    day_ = value;
    onChanged();
    return this;
  }

  /**
   * Drops bit 0x40 and restores day_ from the default instance.
   */
  public TravelProcess$LotteryInfoResponse$Builder clearDay() {
    bitField0_ = (bitField0_ & ~0x00000040);
    day_ = TravelProcess$LotteryInfoResponse.getDefaultInstance().getDay();
    onChanged();
    return this;
  }

}

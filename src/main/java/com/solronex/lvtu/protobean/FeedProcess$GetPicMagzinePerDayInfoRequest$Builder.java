/*
 * Builds GetPicMagzinePerDayInfoRequest messages, which hold one optional string field, date. A
 * value can come from setDate, from mergeFrom of another message, or from mergeFrom of a
 * CodedInputStream, whose loop reads tags until the input ends and keeps tags it does not handle
 * as unknown fields. The methods share the date value and its presence bit in bitField0_.
 * buildPartial hands both to a new message, and build adds the isInitialized check on top. Each
 * mutator returns the builder, so calls can be chained.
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
 * Builder of FeedProcess$GetPicMagzinePerDayInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$GetPicMagzinePerDayInfoRequest$Builder extends GeneratedMessage.Builder<FeedProcess$GetPicMagzinePerDayInfoRequest$Builder> implements FeedProcess$GetPicMagzinePerDayInfoRequestOrBuilder {
  /**
   * Presence bits. Bit 0x1 is set by setDate or by parsing tag 10 and cleared by clearDate or
   * clear. hasDate reads only this bit, not the value.
   */
  private int bitField0_;
  /**
   * Holds either a String or the raw ByteString read by mergeFields. getDate turns a ByteString
   * into a String on first read and stores that String back here.
   */
  private Object date_ = "";

  private FeedProcess$GetPicMagzinePerDayInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$GetPicMagzinePerDayInfoRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$GetPicMagzinePerDayInfoRequest$Builder create() {
    return new FeedProcess$GetPicMagzinePerDayInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_fieldAccessorTable;
  }

  /**
   * Resets the value and every presence bit, so hasDate is false afterwards.
   */
  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder clear() {
    super.clear();
    date_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Copies by building a partial message from this builder and merging it into a fresh builder, so
   * the set date and the unknown fields carry over.
   */
  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest getDefaultInstanceForType() {
    return FeedProcess$GetPicMagzinePerDayInfoRequest.getDefaultInstance();
  }

  /**
   * Differs from buildPartial only in checking the result with isInitialized and throwing an
   * UninitializedMessageException if that check fails.
   */
  public FeedProcess$GetPicMagzinePerDayInfoRequest build() {
    FeedProcess$GetPicMagzinePerDayInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$GetPicMagzinePerDayInfoRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$GetPicMagzinePerDayInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      // Same check as build, but the failure is turned into an InvalidProtocolBufferException, so
      // parse paths report a single exception type.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest buildPartial() {
    FeedProcess$GetPicMagzinePerDayInfoRequest result = new FeedProcess$GetPicMagzinePerDayInfoRequest(this);
    // Only bit 0x1 is copied into the message. For example, after setDate("day") the builder holds
    // 0x1 and the result gets 0x1; after clearDate the result gets 0.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // The value is copied even when unset, so the message reads the same String or ByteString
    // object the builder held.
    result.date_ = date_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$GetPicMagzinePerDayInfoRequest) {
      return mergeFrom((FeedProcess$GetPicMagzinePerDayInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFrom(FeedProcess$GetPicMagzinePerDayInfoRequest other) {
    // Merging the shared default instance changes nothing, so the method returns at once without
    // touching unknown fields.
    if (other == FeedProcess$GetPicMagzinePerDayInfoRequest.getDefaultInstance()) return this;
    // Only a date that other marks as present overwrites this one. An unset date in other leaves
    // the builder's value alone.
    if (other.hasDate()) {
      setDate(other.getDate());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * No field has to be set, so the builder counts as valid at any point.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$GetPicMagzinePerDayInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // readTag gives 0 at the end of the input, and that ends the loop after the collected
      // unknown fields are stored.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form of the date
        // string. The bytes stay undecoded until getDate reads them.
        case 10: {
          bitField0_ |= 0x00000001;
          date_ = input.readBytes();
          break;
        }
        default: {
          // Any other tag is kept in unknownFields. A false return ends parsing the same way tag 0
          // does.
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

  public boolean hasDate() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public String getDate() {
    Object ref = date_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      date_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * A null date is refused with a NullPointerException before any state changes.
   */
  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder setDate(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    date_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$GetPicMagzinePerDayInfoRequest$Builder clearDate() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Takes the default instance's value, so a cleared builder builds the same date as a builder
    // that was never set.
    date_ = FeedProcess$GetPicMagzinePerDayInfoRequest.getDefaultInstance().getDate();
    onChanged();
    return this;
  }

}

/*
 * Collects a subscribe response's two fields, a device id string and an int result status, and
 * turns them into FeedProcess$SubscribeResponse messages. Values arrive through the setters,
 * through mergeFrom of another message, or through mergeFrom of a stream, which ends in
 * mergeFields reading one wire tag at a time. bitField0_ is the state these paths share: every
 * setter, clearer and parser branch updates it, and buildPartial reads it to give the message its
 * has-bits.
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
 * Builder of FeedProcess$SubscribeResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$SubscribeResponse$Builder extends GeneratedMessage.Builder<FeedProcess$SubscribeResponse$Builder> implements FeedProcess$SubscribeResponseOrBuilder {
  /**
   * Presence bits: 0x1 for deviceId_ and 0x2 for resultStatus_. A cleared bit makes hasX false and
   * makes mergeFrom of this message skip the field, even though its value is still copied.
   */
  private int bitField0_;
  /**
   * Holds a String from setDeviceId or a ByteString from the parser; getDeviceId converts the
   * bytes once and stores the String back.
   */
  private Object deviceId_ = "";
  private int resultStatus_;

  private FeedProcess$SubscribeResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$SubscribeResponse$Builder(Object parent) {
    this();
  }

  static FeedProcess$SubscribeResponse$Builder create() {
    return new FeedProcess$SubscribeResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_fieldAccessorTable;
  }

  /**
   * The super call drops unknown fields, and the fields below go back to their defaults with all
   * presence bits cleared.
   */
  public FeedProcess$SubscribeResponse$Builder clear() {
    super.clear();
    deviceId_ = "";
    resultStatus_ = 0;
    bitField0_ = 0;
    return this;
  }

  /**
   * The copy goes through buildPartial and mergeFrom, so only fields whose bit is set are carried
   * over, along with the unknown fields; unset fields stay at their defaults in the clone.
   */
  public FeedProcess$SubscribeResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$SubscribeResponse getDefaultInstanceForType() {
    return FeedProcess$SubscribeResponse.getDefaultInstance();
  }

  public FeedProcess$SubscribeResponse build() {
    FeedProcess$SubscribeResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Same check as build, but a failure is reported as InvalidProtocolBufferException so parse
   * callers see a single exception type.
   */
  FeedProcess$SubscribeResponse buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$SubscribeResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  /**
   * Values are copied whether set or not; only the translated bits decide what the message reports
   * as present. Here each bit keeps its position, so builder bits 0x3 give message bits 0x3.
   */
  public FeedProcess$SubscribeResponse buildPartial() {
    FeedProcess$SubscribeResponse result = new FeedProcess$SubscribeResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.deviceId_ = deviceId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.resultStatus_ = resultStatus_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$SubscribeResponse$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$SubscribeResponse) {
      return mergeFrom((FeedProcess$SubscribeResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$SubscribeResponse$Builder mergeFrom(FeedProcess$SubscribeResponse other) {
    // Identity check against the default instance, which has nothing to merge.
    if (other == FeedProcess$SubscribeResponse.getDefaultInstance()) return this;
    // Only fields set on other overwrite this builder: if other has status 3 and no device id, the
    // status becomes 3 and the device id stays as it was.
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    if (other.hasResultStatus()) {
      setResultStatus(other.getResultStatus());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$SubscribeResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$SubscribeResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$SubscribeResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$SubscribeResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$SubscribeResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Seeded with the unknown fields already held so they survive, and written back only when the
    // loop ends; if a read throws midway, fields read so far stay set but unknown fields gathered
    // in this call are not kept.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of input.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1 with wire type 2 (1<<3|2, length-delimited). The raw bytes are kept
        // undecoded, and a repeated tag overwrites the earlier value.
        case 10: {
          bitField0_ |= 0x00000001;
          deviceId_ = input.readBytes();
          break;
        }
        // Tag 16 is field 2 as a varint (2<<3|0).
        case 16: {
          bitField0_ |= 0x00000002;
          resultStatus_ = input.readInt32();
          break;
        }
        default: {
          // Unrecognised tags are kept as unknown fields; a false return ends parsing the same way
          // as end of input.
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

  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Decodes a parsed ByteString as UTF-8 on first read and caches the String, so later calls skip
   * the conversion.
   */
  public String getDeviceId() {
    Object ref = deviceId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$SubscribeResponse$Builder setDeviceId(String value) {
    // A null is rejected before the presence bit or value changes.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeResponse$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Resets to the default instance's value rather than a literal.
    deviceId_ = FeedProcess$SubscribeResponse.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

  public boolean hasResultStatus() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getResultStatus() {
    return resultStatus_;
  }

  public FeedProcess$SubscribeResponse$Builder setResultStatus(int value) {
    bitField0_ |= 0x00000002;
    resultStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeResponse$Builder clearResultStatus() {
    bitField0_ = (bitField0_ & ~0x00000002);
    resultStatus_ = 0;
    onChanged();
    return this;
  }

}

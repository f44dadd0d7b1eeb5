/*
 * Assembles a SubscribeRequest from five string fields and two int fields and hands it out as an
 * immutable message. Setters, mergeFrom from another message and the stream parser all write the
 * same fields and the matching presence bit in bitField0_, and buildPartial copies both into a new
 * message. isInitialized here reports false until quid, qgid, qpid and qvid are all set, while
 * deviceId, type and cancerReason stay optional to it. String fields stay as a ByteString after
 * parsing until a getter decodes them.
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
 * Builder of FeedProcess$SubscribeRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$SubscribeRequest$Builder extends GeneratedMessage.Builder<FeedProcess$SubscribeRequest$Builder> implements FeedProcess$SubscribeRequestOrBuilder {
  /**
   * Presence bits in declaration order: deviceId 0x1, type 0x2, cancerReason 0x4, quid 0x8, qgid
   * 0x10, qpid 0x20, qvid 0x40.
   */
  private int bitField0_;
  /**
   * Each string field holds either a String, from a setter or the initializer, or a ByteString
   * from the parser; the getters convert a ByteString once and cache the result.
   */
  private Object deviceId_ = "";
  private int type_;
  private int cancerReason_;
  private Object quid_ = "";
  private Object qgid_ = "";
  private Object qpid_ = "";
  private Object qvid_ = "";

  private FeedProcess$SubscribeRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$SubscribeRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$SubscribeRequest$Builder create() {
    return new FeedProcess$SubscribeRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_fieldAccessorTable;
  }

  public FeedProcess$SubscribeRequest$Builder clear() {
    super.clear();
    deviceId_ = "";
    type_ = 0;
    cancerReason_ = 0;
    quid_ = "";
    qgid_ = "";
    qpid_ = "";
    qvid_ = "";
    // bitField0_ is reset along with the values, so every has method, and with it isInitialized,
    // reports unset after clear.
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clone() {
    // Uses buildPartial, not build, so a builder still missing quid or another checked field can
    // be cloned without an exception.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$SubscribeRequest getDefaultInstanceForType() {
    return FeedProcess$SubscribeRequest.getDefaultInstance();
  }

  public FeedProcess$SubscribeRequest build() {
    FeedProcess$SubscribeRequest result = buildPartial();
    if (!result.isInitialized()) {
      // The check is made on the built message; buildPartial never checks, so callers that want
      // the four fields enforced must go through build or buildParsed.
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$SubscribeRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$SubscribeRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$SubscribeRequest buildPartial() {
    FeedProcess$SubscribeRequest result = new FeedProcess$SubscribeRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Example: a request with only quid, qgid, qpid and qvid set has bitField0_ 0x78 (0x8 | 0x10 |
    // 0x20 | 0x40), and the same 0x78 is copied to the message.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // String fields are handed over as held, String or ByteString, without decoding here.
    result.deviceId_ = deviceId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.type_ = type_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.cancerReason_ = cancerReason_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.quid_ = quid_;
    if ((from_bitField0_ & 0x00000010) == 0x00000010) {
      to_bitField0_ |= 0x00000010;
    }
    result.qgid_ = qgid_;
    if ((from_bitField0_ & 0x00000020) == 0x00000020) {
      to_bitField0_ |= 0x00000020;
    }
    result.qpid_ = qpid_;
    if ((from_bitField0_ & 0x00000040) == 0x00000040) {
      to_bitField0_ |= 0x00000040;
    }
    result.qvid_ = qvid_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$SubscribeRequest$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$SubscribeRequest) {
      return mergeFrom((FeedProcess$SubscribeRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder mergeFrom(FeedProcess$SubscribeRequest other) {
    // Merging the shared default instance would change nothing, so the identity check returns
    // early.
    if (other == FeedProcess$SubscribeRequest.getDefaultInstance()) return this;
    // Each present field in other overwrites the one here through its setter, which also sets the
    // bit; absent fields are left untouched.
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    if (other.hasType()) {
      setType(other.getType());
    }
    if (other.hasCancerReason()) {
      setCancerReason(other.getCancerReason());
    }
    if (other.hasQuid()) {
      setQuid(other.getQuid());
    }
    if (other.hasQgid()) {
      setQgid(other.getQgid());
    }
    if (other.hasQpid()) {
      setQpid(other.getQpid());
    }
    if (other.hasQvid()) {
      setQvid(other.getQvid());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // Each check reads one presence bit (0x8, 0x10, 0x20, 0x40); an empty string set through
    // setQuid still counts as present.
    if (!hasQuid()) {
      return false;
    }
    if (!hasQgid()) {
      return false;
    }
    if (!hasQpid()) {
      return false;
    }
    if (!hasQvid()) {
      return false;
    }
    return true;
  }

  public FeedProcess$SubscribeRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$SubscribeRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$SubscribeRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$SubscribeRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      // Other IOExceptions keep only their message text; the cause is not attached to the new
      // exception.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$SubscribeRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so fields not handled below accumulate across
    // merges.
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
        // Length-delimited fields 1, 4, 5, 6 and 7 give tags 10, 34, 42, 50 and 58, and varint
        // fields 2 and 3 give 16 and 24, following (field number << 3) | wire type; a repeated tag
        // overwrites, so the last value wins.
        case 10: {
          bitField0_ |= 0x00000001;
          // Stored as a ByteString without UTF-8 decoding; getDeviceId decodes it on first use.
          deviceId_ = input.readBytes();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          type_ = input.readInt32();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          cancerReason_ = input.readInt32();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          quid_ = input.readBytes();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          qgid_ = input.readBytes();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          qpid_ = input.readBytes();
          break;
        }
        case 58: {
          bitField0_ |= 0x00000040;
          qvid_ = input.readBytes();
          break;
        }
        default: {
          // Any other tag, including a known field number sent with another wire type, is kept as
          // an unknown field; parseUnknownField returns false on an end-group tag, which ends this
          // message.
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

  public String getDeviceId() {
    // Reads the field once into ref; when it is a ByteString, as after parsing, it is decoded as
    // UTF-8 and the String replaces it, so later calls skip the conversion.
    Object ref = deviceId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$SubscribeRequest$Builder setDeviceId(String value) {
    // Null is rejected before the bit is touched, so a failed call leaves the presence bit and the
    // value unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Restores whatever the default instance reports rather than a literal, and clears only bit
    // 0x1.
    deviceId_ = FeedProcess$SubscribeRequest.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

  public boolean hasType() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getType() {
    return type_;
  }

  public FeedProcess$SubscribeRequest$Builder setType(int value) {
    // Setting 0 still marks type present, so hasType can tell an explicit 0 from an unset field.
    bitField0_ |= 0x00000002;
    type_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearType() {
    bitField0_ = (bitField0_ & ~0x00000002);
    type_ = 0;
    onChanged();
    return this;
  }

  public boolean hasCancerReason() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public int getCancerReason() {
    return cancerReason_;
  }

  public FeedProcess$SubscribeRequest$Builder setCancerReason(int value) {
    bitField0_ |= 0x00000004;
    cancerReason_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearCancerReason() {
    bitField0_ = (bitField0_ & ~0x00000004);
    cancerReason_ = 0;
    onChanged();
    return this;
  }

  public boolean hasQuid() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public String getQuid() {
    Object ref = quid_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      quid_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$SubscribeRequest$Builder setQuid(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Sets bit 0x8, one of the four bits that isInitialized needs.
    bitField0_ |= 0x00000008;
    quid_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearQuid() {
    // Dropping bit 0x8 makes isInitialized report false again until quid is set.
    bitField0_ = (bitField0_ & ~0x00000008);
    quid_ = FeedProcess$SubscribeRequest.getDefaultInstance().getQuid();
    onChanged();
    return this;
  }

  public boolean hasQgid() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public String getQgid() {
    Object ref = qgid_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      qgid_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$SubscribeRequest$Builder setQgid(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000010;
    qgid_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearQgid() {
    bitField0_ = (bitField0_ & ~0x00000010);
    qgid_ = FeedProcess$SubscribeRequest.getDefaultInstance().getQgid();
    onChanged();
    return this;
  }

  public boolean hasQpid() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  public String getQpid() {
    Object ref = qpid_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      qpid_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$SubscribeRequest$Builder setQpid(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
    qpid_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearQpid() {
    bitField0_ = (bitField0_ & ~0x00000020);
    qpid_ = FeedProcess$SubscribeRequest.getDefaultInstance().getQpid();
    onChanged();
    return this;
  }

  public boolean hasQvid() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  public String getQvid() {
    Object ref = qvid_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      qvid_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$SubscribeRequest$Builder setQvid(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000040;
    qvid_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$SubscribeRequest$Builder clearQvid() {
    bitField0_ = (bitField0_ & ~0x00000040);
    qvid_ = FeedProcess$SubscribeRequest.getDefaultInstance().getQvid();
    onChanged();
    return this;
  }

}

/*
 * Builds GetSubscribeInfoRequest messages carrying a single optional string, deviceId. The value
 * can be set directly, merged from another request, or parsed from a CodedInputStream, which
 * stores the raw bytes and keeps tags it does not handle as unknown fields. The value and its
 * presence bit in bitField0_ are the shared state. buildPartial copies both into a new message,
 * and build adds an isInitialized check.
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
 * Builder of FeedProcess$GetSubscribeInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$GetSubscribeInfoRequest$Builder extends GeneratedMessage.Builder<FeedProcess$GetSubscribeInfoRequest$Builder> implements FeedProcess$GetSubscribeInfoRequestOrBuilder {
  /**
   * Bit 0x1 records whether deviceId was set. It is what hasDeviceId reports and what buildPartial
   * passes on.
   */
  private int bitField0_;
  /**
   * Either a String or the ByteString left by parsing. getDeviceId decodes a ByteString as UTF-8
   * once and keeps the String.
   */
  private Object deviceId_ = "";

  private FeedProcess$GetSubscribeInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$GetSubscribeInfoRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$GetSubscribeInfoRequest$Builder create() {
    return new FeedProcess$GetSubscribeInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_fieldAccessorTable;
  }

  /**
   * Empties the value and every presence bit, so a cleared builder reports no deviceId.
   */
  public FeedProcess$GetSubscribeInfoRequest$Builder clear() {
    super.clear();
    deviceId_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Builds a partial message and merges it into a new builder, so the copy starts with the same
   * deviceId and unknown fields.
   */
  public FeedProcess$GetSubscribeInfoRequest$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$GetSubscribeInfoRequest getDefaultInstanceForType() {
    return FeedProcess$GetSubscribeInfoRequest.getDefaultInstance();
  }

  /**
   * Fails with UninitializedMessageException when the result's isInitialized check fails;
   * otherwise it is buildPartial's result.
   */
  public FeedProcess$GetSubscribeInfoRequest build() {
    FeedProcess$GetSubscribeInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$GetSubscribeInfoRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$GetSubscribeInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      // The parse-side form of build: the same check, reported as InvalidProtocolBufferException.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$GetSubscribeInfoRequest buildPartial() {
    FeedProcess$GetSubscribeInfoRequest result = new FeedProcess$GetSubscribeInfoRequest(this);
    // Translates presence into the message's own bits. A builder holding 0x1 yields a message
    // holding 0x1, and one holding 0 yields 0.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // Passed over whether set or not, as the same object, which may still be an undecoded
    // ByteString.
    result.deviceId_ = deviceId_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$GetSubscribeInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$GetSubscribeInfoRequest) {
      return mergeFrom((FeedProcess$GetSubscribeInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$GetSubscribeInfoRequest$Builder mergeFrom(FeedProcess$GetSubscribeInfoRequest other) {
    // The default instance carries nothing to merge, so the method returns right away.
    if (other == FeedProcess$GetSubscribeInfoRequest.getDefaultInstance()) return this;
    // Unset values in other are skipped, so they cannot erase a deviceId already in this builder.
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Nothing is required, so this is true in every state.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$GetSubscribeInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$GetSubscribeInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$GetSubscribeInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$GetSubscribeInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$GetSubscribeInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Unknown fields already in the builder are the starting point, and newly met ones are added
    // to them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag of 0 means the input has ended.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited (1 << 3 | 2). The bytes are stored as read and
        // decoded only when getDeviceId is called.
        case 10: {
          bitField0_ |= 0x00000001;
          deviceId_ = input.readBytes();
          break;
        }
        default: {
          // Unhandled tags go to unknownFields. A false return from parseUnknownField finishes
          // parsing like tag 0.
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
   * Decodes and caches on first call, so later calls return the same String without decoding
   * again.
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

  /**
   * Rejects null with NullPointerException, leaving the bit and the value untouched.
   */
  public FeedProcess$GetSubscribeInfoRequest$Builder setDeviceId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$GetSubscribeInfoRequest$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Reads the default instance's deviceId so a cleared builder matches an unset message.
    deviceId_ = FeedProcess$GetSubscribeInfoRequest.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

}

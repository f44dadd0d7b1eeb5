/*
 * Builds MessageInfoRequest messages with two optional fields: a string userId and an int32
 * messageStatus. Each field owns one presence bit in bitField0_, 0x1 for userId and 0x2 for
 * messageStatus, and the setters, the clear methods, mergeFrom and mergeFields keep each bit in
 * step with its value. buildPartial copies both values and their bits into a new message, and
 * build adds the isInitialized check.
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
 * Builder of FeedProcess$MessageInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$MessageInfoRequest$Builder extends GeneratedMessage.Builder<FeedProcess$MessageInfoRequest$Builder> implements FeedProcess$MessageInfoRequestOrBuilder {
  /**
   * Bit 0x1 marks userId as set and bit 0x2 marks messageStatus. For example, 0x3 means both are
   * set, and clearUserId turns 0x3 into 0x3 & ~0x1 = 0x2.
   */
  private int bitField0_;
  /**
   * Holds a String, or the ByteString read by mergeFields until getUserId decodes it.
   */
  private Object userId_ = "";
  /**
   * 0 until set. Only bit 0x2 shows whether a 0 here was set on purpose.
   */
  private int messageStatus_;

  private FeedProcess$MessageInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$MessageInfoRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$MessageInfoRequest$Builder create() {
    return new FeedProcess$MessageInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_fieldAccessorTable;
  }

  /**
   * Resets both values and both bits in one step.
   */
  public FeedProcess$MessageInfoRequest$Builder clear() {
    super.clear();
    userId_ = "";
    messageStatus_ = 0;
    bitField0_ = 0;
    return this;
  }

  /**
   * Copies through a partial build and a merge into a new builder, keeping both fields, their
   * presence and the unknown fields.
   */
  public FeedProcess$MessageInfoRequest$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$MessageInfoRequest getDefaultInstanceForType() {
    return FeedProcess$MessageInfoRequest.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException if the result fails its isInitialized check.
   */
  public FeedProcess$MessageInfoRequest build() {
    FeedProcess$MessageInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$MessageInfoRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$MessageInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      // Reports the same failure as build, but as InvalidProtocolBufferException.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$MessageInfoRequest buildPartial() {
    FeedProcess$MessageInfoRequest result = new FeedProcess$MessageInfoRequest(this);
    // Each bit is copied on its own. A builder holding only 0x2 yields a message with
    // messageStatus present and userId absent.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.messageStatus_ = messageStatus_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$MessageInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$MessageInfoRequest) {
      return mergeFrom((FeedProcess$MessageInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$MessageInfoRequest$Builder mergeFrom(FeedProcess$MessageInfoRequest other) {
    // The default instance brings no fields, so the method returns right away.
    if (other == FeedProcess$MessageInfoRequest.getDefaultInstance()) return this;
    // Each field is merged only if present in other. With other holding only messageStatus, this
    // builder's userId stays as it was.
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasMessageStatus()) {
      setMessageStatus(other.getMessageStatus());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Neither field is required, so this is true in every state.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$MessageInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$MessageInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$MessageInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$MessageInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$MessageInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Adds to the builder's existing unknown fields rather than starting empty.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited (1 << 3 | 2). userId is stored as raw bytes until
        // read.
        case 10: {
          bitField0_ |= 0x00000001;
          userId_ = input.readBytes();
          break;
        }
        // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint read as int32.
        case 16: {
          bitField0_ |= 0x00000002;
          messageStatus_ = input.readInt32();
          break;
        }
        default: {
          // Unhandled tags become unknown fields. A false return ends parsing as tag 0 does.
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

  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Decodes a stored ByteString as UTF-8 once and caches the String for later calls.
   */
  public String getUserId() {
    Object ref = userId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      userId_ = s;
      return s;
    }
    return (String) ref;
  }

  /**
   * Null is refused before the bit or the value changes.
   */
  public FeedProcess$MessageInfoRequest$Builder setUserId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  /**
   * Clears only bit 0x1, leaving messageStatus and its bit as they were.
   */
  public FeedProcess$MessageInfoRequest$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    userId_ = FeedProcess$MessageInfoRequest.getDefaultInstance().getUserId();
    onChanged();
    return this;
  }

  public boolean hasMessageStatus() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getMessageStatus() {
    return messageStatus_;
  }

  /**
   * Any int, 0 included, marks messageStatus present.
   */
  public FeedProcess$MessageInfoRequest$Builder setMessageStatus(int value) {
    bitField0_ |= 0x00000002;
    messageStatus_ = value;
    onChanged();
    return this;
  }

  /**
   * Clears bit 0x2 and sets the value to 0, leaving userId untouched.
   */
  public FeedProcess$MessageInfoRequest$Builder clearMessageStatus() {
    bitField0_ = (bitField0_ & ~0x00000002);
    messageStatus_ = 0;
    onChanged();
    return this;
  }

}

/*
 * Mutable builder for a protobuf message with a string user id (field 1) and two int32 statuses
 * (fields 2 and 3). Each setter stores a value and turns on its bit in bitField0_; mergeFields
 * fills the same fields from wire data, and mergeFrom copies only the fields set in another
 * message. buildPartial hands the values and the has-bits to a new message, and build adds the
 * initialization check.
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
 * Builder of FeedProcess$CommentOrPraiseRemindRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$CommentOrPraiseRemindRequest$Builder extends GeneratedMessage.Builder<FeedProcess$CommentOrPraiseRemindRequest$Builder> implements FeedProcess$CommentOrPraiseRemindRequestOrBuilder {
  /**
   * Has-bits: 0x1 user id, 0x2 comment status, 0x4 praise status; a set bit means the field was
   * given, even with its default value.
   */
  private int bitField0_;
  /**
   * Holds a String or, after parsing, a ByteString that getUserId decodes on first read.
   */
  private Object userId_ = "";
  private int commentStatus_;
  private int praiseStatus_;

  private FeedProcess$CommentOrPraiseRemindRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$CommentOrPraiseRemindRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$CommentOrPraiseRemindRequest$Builder create() {
    return new FeedProcess$CommentOrPraiseRemindRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_fieldAccessorTable;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder clear() {
    // The base clear drops the unknown fields; the fields and has-bits are reset here to the empty
    // state.
    super.clear();
    userId_ = "";
    commentStatus_ = 0;
    praiseStatus_ = 0;
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder clone() {
    // Copies through a built message, so only fields with their has-bit set are carried into the
    // new builder.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$CommentOrPraiseRemindRequest getDefaultInstanceForType() {
    return FeedProcess$CommentOrPraiseRemindRequest.getDefaultInstance();
  }

  public FeedProcess$CommentOrPraiseRemindRequest build() {
    FeedProcess$CommentOrPraiseRemindRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used on parse paths: an uninitialized result is reported as InvalidProtocolBufferException
   * instead of the unchecked exception build throws.
   */
  FeedProcess$CommentOrPraiseRemindRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$CommentOrPraiseRemindRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$CommentOrPraiseRemindRequest buildPartial() {
    FeedProcess$CommentOrPraiseRemindRequest result = new FeedProcess$CommentOrPraiseRemindRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Each value is copied as is; only the has-bit decides whether the message reports the field
    // as present.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.commentStatus_ = commentStatus_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.praiseStatus_ = praiseStatus_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$CommentOrPraiseRemindRequest) {
      return mergeFrom((FeedProcess$CommentOrPraiseRemindRequest) other);
    }
    // A message of another type is merged through the base class's descriptor-based path.
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFrom(FeedProcess$CommentOrPraiseRemindRequest other) {
    // The default instance has no fields set, so merging it would change nothing.
    if (other == FeedProcess$CommentOrPraiseRemindRequest.getDefaultInstance()) return this;
    // Only fields present in other overwrite; absent ones leave this builder's values as they are.
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasCommentStatus()) {
      setCommentStatus(other.getCommentStatus());
    }
    if (other.hasPraiseStatus()) {
      setPraiseStatus(other.getPraiseStatus());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Reports every state as initialized; no field is checked.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Rethrown unchanged because it is itself an IOException and would otherwise be caught by
      // the next clause and replaced, losing its type.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$CommentOrPraiseRemindRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so a merge adds to them instead of replacing
    // them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of the input; the collected unknown fields are saved before
        // returning.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1 with the length-delimited wire type; the raw bytes are kept and
        // decoded later. A repeated occurrence overwrites the earlier value.
        case 10: {
          bitField0_ |= 0x00000001;
          userId_ = input.readBytes();
          break;
        }
        // Tag 16 is field 2 as a varint; 24 below is field 3 as a varint.
        case 16: {
          bitField0_ |= 0x00000002;
          commentStatus_ = input.readInt32();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          praiseStatus_ = input.readInt32();
          break;
        }
        default: {
          // Other tags are kept as unknown fields; false means an end-group tag was read, which
          // ends this message.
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

  public String getUserId() {
    Object ref = userId_;
    // The decoded string replaces the ByteString, so later reads skip decoding.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      userId_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder setUserId(String value) {
    // A null user id is rejected; clearUserId is the way to unset it.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Resets to the default instance's value and drops the has-bit, so hasUserId is false
    // afterwards.
    userId_ = FeedProcess$CommentOrPraiseRemindRequest.getDefaultInstance().getUserId();
    onChanged();
    return this;
  }

  public boolean hasCommentStatus() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getCommentStatus() {
    return commentStatus_;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder setCommentStatus(int value) {
    bitField0_ |= 0x00000002;
    commentStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder clearCommentStatus() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Writes 0 and drops the bit, so a later merge or build treats the field as absent.
    commentStatus_ = 0;
    onChanged();
    return this;
  }

  public boolean hasPraiseStatus() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public int getPraiseStatus() {
    return praiseStatus_;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder setPraiseStatus(int value) {
    bitField0_ |= 0x00000004;
    praiseStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindRequest$Builder clearPraiseStatus() {
    bitField0_ = (bitField0_ & ~0x00000004);
    praiseStatus_ = 0;
    onChanged();
    return this;
  }

}

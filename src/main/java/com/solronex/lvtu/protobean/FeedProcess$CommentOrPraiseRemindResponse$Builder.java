/*
 * Mutable builder for the reply message: a string user id (field 1) with comment and praise result
 * codes as int32 (fields 2 and 3). Values arrive through the setters, through mergeFields reading
 * wire data, or through mergeFrom of another reply; each path sets the matching bit in bitField0_.
 * buildPartial passes values and bits to a new reply without checks, while build and buildParsed
 * add the initialization check and throw different exception types.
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
 * Builder of FeedProcess$CommentOrPraiseRemindResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$CommentOrPraiseRemindResponse$Builder extends GeneratedMessage.Builder<FeedProcess$CommentOrPraiseRemindResponse$Builder> implements FeedProcess$CommentOrPraiseRemindResponseOrBuilder {
  /**
   * Bit 0x1 user id, 0x2 comment result, 0x4 praise result; it records that a field was set, which
   * the value alone cannot show when it equals 0 or "".
   */
  private int bitField0_;
  /**
   * String when set through the API, ByteString when read from the wire; getUserId converts
   * lazily.
   */
  private Object userId_ = "";
  private int commentResultStatus_;
  private int praiseResultStatus_;

  private FeedProcess$CommentOrPraiseRemindResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$CommentOrPraiseRemindResponse$Builder(Object parent) {
    this();
  }

  static FeedProcess$CommentOrPraiseRemindResponse$Builder create() {
    return new FeedProcess$CommentOrPraiseRemindResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_fieldAccessorTable;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder clear() {
    // super.clear resets the unknown fields kept by the base builder; zeroing the has-bits here
    // means no field reports as present afterwards.
    super.clear();
    userId_ = "";
    commentResultStatus_ = 0;
    praiseResultStatus_ = 0;
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder clone() {
    // The copy goes through buildPartial, so it skips the initialization check and carries unset
    // fields as unset.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$CommentOrPraiseRemindResponse getDefaultInstanceForType() {
    return FeedProcess$CommentOrPraiseRemindResponse.getDefaultInstance();
  }

  public FeedProcess$CommentOrPraiseRemindResponse build() {
    FeedProcess$CommentOrPraiseRemindResponse result = buildPartial();
    // Throws the unchecked UninitializedMessageException when the reply reports itself
    // uninitialized.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$CommentOrPraiseRemindResponse buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$CommentOrPraiseRemindResponse result = buildPartial();
    if (!result.isInitialized()) {
      // Same check as build, turned into the checked parse exception for callers that parse.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$CommentOrPraiseRemindResponse buildPartial() {
    FeedProcess$CommentOrPraiseRemindResponse result = new FeedProcess$CommentOrPraiseRemindResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // The bit is carried only when set, while the value is copied either way, so an unset comment
    // result arrives as 0 with its bit clear.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.commentResultStatus_ = commentResultStatus_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.praiseResultStatus_ = praiseResultStatus_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFrom(Message other) {
    // A reply of this exact type goes to the typed overload, which reads has-bits directly.
    if (other instanceof FeedProcess$CommentOrPraiseRemindResponse) {
      return mergeFrom((FeedProcess$CommentOrPraiseRemindResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFrom(FeedProcess$CommentOrPraiseRemindResponse other) {
    // Identity check against the shared default instance; it has nothing set, so the merge is
    // skipped.
    if (other == FeedProcess$CommentOrPraiseRemindResponse.getDefaultInstance()) return this;
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasCommentResultStatus()) {
      setCommentResultStatus(other.getCommentResultStatus());
    }
    if (other.hasPraiseResultStatus()) {
      setPraiseResultStatus(other.getPraiseResultStatus());
    }
    // Unknown fields of other are added to this builder's rather than replacing them.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Always true: the builder does not inspect its fields.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // InvalidProtocolBufferException extends IOException, so without this clause it would be
      // caught below and replaced by a new exception.
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$CommentOrPraiseRemindResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Existing unknown fields are the starting point, so fields kept from an earlier merge survive
    // this one.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Zero marks the end of input; unknown fields are stored and onChanged signals the change
        // before returning.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1, length-delimited; the bytes stay undecoded until getUserId. If the
        // field appears twice, the last one wins.
        case 10: {
          bitField0_ |= 0x00000001;
          userId_ = input.readBytes();
          break;
        }
        // Tag 16 is field 2 as a varint; tag 24 below is field 3 as a varint.
        case 16: {
          bitField0_ |= 0x00000002;
          commentResultStatus_ = input.readInt32();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          praiseResultStatus_ = input.readInt32();
          break;
        }
        default: {
          // parseUnknownField records the field and returns true; it returns false on an end-group
          // tag, which ends the message like end of input.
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
    if (!(ref instanceof String)) {
      // Decoding replaces the stored ByteString with the String, so the work is done once.
      String s = ((ByteString) ref).toStringUtf8();
      userId_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder setUserId(String value) {
    // Null is refused with NullPointerException before any state changes.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Takes the default reply's user id, so after clearing the field reads as the default and
    // hasUserId is false.
    userId_ = FeedProcess$CommentOrPraiseRemindResponse.getDefaultInstance().getUserId();
    onChanged();
    return this;
  }

  public boolean hasCommentResultStatus() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getCommentResultStatus() {
    return commentResultStatus_;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder setCommentResultStatus(int value) {
    // Setting a value, even 0, turns the has-bit on, so the field counts as present in merges and
    // builds.
    bitField0_ |= 0x00000002;
    commentResultStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder clearCommentResultStatus() {
    bitField0_ = (bitField0_ & ~0x00000002);
    commentResultStatus_ = 0;
    onChanged();
    return this;
  }

  public boolean hasPraiseResultStatus() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public int getPraiseResultStatus() {
    return praiseResultStatus_;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder setPraiseResultStatus(int value) {
    bitField0_ |= 0x00000004;
    praiseResultStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$CommentOrPraiseRemindResponse$Builder clearPraiseResultStatus() {
    // Drops the has-bit and writes 0, leaving the field absent as if never set.
    bitField0_ = (bitField0_ & ~0x00000004);
    praiseResultStatus_ = 0;
    onChanged();
    return this;
  }

}

/*
 * Assembles GetCommentOrPraiseRemindInfoResponse values, which carry two optional int fields,
 * commentResultStatus and praiseResultStatus. Presence is tracked in bitField0_, with bit 0x1 for
 * the comment status and 0x2 for the praise status. Setters, merges from another message and
 * mergeFields, which reads a stream, all set these bits. buildPartial copies both values and the
 * bits into a new message. The message's parse methods are expected to use this builder and finish
 * with buildParsed, as the request side does.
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
 * Builder of FeedProcess$GetCommentOrPraiseRemindInfoResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder extends GeneratedMessage.Builder<FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder> implements FeedProcess$GetCommentOrPraiseRemindInfoResponseOrBuilder {
  /**
   * Bit 0x1 marks commentResultStatus as set and 0x2 marks praiseResultStatus; they are cleared
   * only by clear and the matching clear methods.
   */
  private int bitField0_;
  /**
   * Starts at 0 and is reset to 0 by clear, so a read without the presence bit gives 0.
   */
  private int commentResultStatus_;
  private int praiseResultStatus_;

  private FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder(Object parent) {
    this();
  }

  static FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder create() {
    return new FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_fieldAccessorTable;
  }

  /**
   * Zeroes both values and all presence bits.
   */
  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder clear() {
    super.clear();
    commentResultStatus_ = 0;
    praiseResultStatus_ = 0;
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder clone() {
    // Goes through buildPartial, so the copy keeps both presence bits and the unknown fields.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse getDefaultInstanceForType() {
    return FeedProcess$GetCommentOrPraiseRemindInfoResponse.getDefaultInstance();
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse build() {
    // isInitialized of this message type is not shown here, so build keeps the check that
    // buildPartial skips.
    FeedProcess$GetCommentOrPraiseRemindInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Reports a failed check as InvalidProtocolBufferException for use by parsing code.
   */
  FeedProcess$GetCommentOrPraiseRemindInfoResponse buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$GetCommentOrPraiseRemindInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse buildPartial() {
    // Values are copied whether or not they are set; only the bits decide presence. With
    // bitField0_ 0x2 and praiseResultStatus_ 5, the message reports only the praise status as set,
    // with value 5.
    FeedProcess$GetCommentOrPraiseRemindInfoResponse result = new FeedProcess$GetCommentOrPraiseRemindInfoResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.commentResultStatus_ = commentResultStatus_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.praiseResultStatus_ = praiseResultStatus_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$GetCommentOrPraiseRemindInfoResponse) {
      return mergeFrom((FeedProcess$GetCommentOrPraiseRemindInfoResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFrom(FeedProcess$GetCommentOrPraiseRemindInfoResponse other) {
    // The default instance has no fields set, so merging it would change nothing.
    if (other == FeedProcess$GetCommentOrPraiseRemindInfoResponse.getDefaultInstance()) return this;
    // Only fields set in the other message overwrite this one: if the other has only a comment
    // status of 3, the comment status becomes 3 and any praise status already here stays.
    if (other.hasCommentResultStatus()) {
      setCommentResultStatus(other.getCommentResultStatus());
    }
    if (other.hasPraiseResultStatus()) {
      setPraiseResultStatus(other.getPraiseResultStatus());
    }
    // Unknown fields of the other message are kept, so data this schema does not name survives a
    // merge.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Neither field is required, so a builder is always ready to build.
   */
  public final boolean isInitialized() {
    return true;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    // With an empty registry, extension fields are not recognised and fall through to the
    // unknown-field path.
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so repeated merges add to them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      // Tag 0 means the input ended; any other tag is the field number shifted left by three, ORed
      // with the wire type.
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // 8 is field 1 as a varint (1 << 3 | 0); if the field repeats, the last value read wins.
        case 8: {
          bitField0_ |= 0x00000001;
          commentResultStatus_ = input.readInt32();
          break;
        }
        // 16 is field 2 as a varint (2 << 3 | 0).
        case 16: {
          bitField0_ |= 0x00000002;
          praiseResultStatus_ = input.readInt32();
          break;
        }
        default: {
          // parseUnknownField returns false on an end-group tag, which ends this message the same
          // way tag 0 does.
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

  public boolean hasCommentResultStatus() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getCommentResultStatus() {
    // Gives 0 both when unset and when set to 0; hasCommentResultStatus tells the two apart.
    return commentResultStatus_;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder setCommentResultStatus(int value) {
    // Any int, including 0 or a negative number, counts as set.
    bitField0_ |= 0x00000001;
    commentResultStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder clearCommentResultStatus() {
    // Clears the bit and restores 0, so the field is left out of a later build.
    bitField0_ = (bitField0_ & ~0x00000001);
    commentResultStatus_ = 0;
    onChanged();
    return this;
  }

  public boolean hasPraiseResultStatus() {
    // Bit 0x2, separate from the comment status bit, so each field can be set or unset
    // independently.
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getPraiseResultStatus() {
    return praiseResultStatus_;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder setPraiseResultStatus(int value) {
    // Sets the presence bit as well as the value.
    bitField0_ |= 0x00000002;
    praiseResultStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder clearPraiseResultStatus() {
    // Clears only bit 0x2, leaving the comment status and its bit as they were.
    bitField0_ = (bitField0_ & ~0x00000002);
    praiseResultStatus_ = 0;
    onChanged();
    return this;
  }

}

/*
 * Assembles GetCommentOrPraiseRemindInfoRequest values, which carry one optional string field,
 * userId. Values come from setters, from another message through mergeFrom, or from a stream that
 * mergeFields decodes tag by tag. Bit 0x1 of bitField0_ records whether userId was set, and
 * buildPartial passes that bit to the message. The parseFrom methods of the message create a
 * builder, merge the input and finish with buildParsed.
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
 * Builder of FeedProcess$GetCommentOrPraiseRemindInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder extends GeneratedMessage.Builder<FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder> implements FeedProcess$GetCommentOrPraiseRemindInfoRequestOrBuilder {
  /**
   * Presence bits: 0x1 means userId was set by a setter, a merge or parsing.
   */
  private int bitField0_;
  /**
   * Holds either a String from setUserId or a ByteString from parsing, and getUserId turns the
   * latter into a String on first read.
   */
  private Object userId_ = "";

  private FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder create() {
    return new FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_fieldAccessorTable;
  }

  /**
   * Resets the value and the presence bit, so hasUserId reads false again after this.
   */
  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder clear() {
    super.clear();
    userId_ = "";
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder clone() {
    // Copies through a built message, so the presence bit and unknown fields carry over to the new
    // builder.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest getDefaultInstanceForType() {
    return FeedProcess$GetCommentOrPraiseRemindInfoRequest.getDefaultInstance();
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest build() {
    // The message's isInitialized always returns true, so for this type build never throws and
    // gives the same result as buildPartial.
    FeedProcess$GetCommentOrPraiseRemindInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used by the parseFrom methods so that a failed check surfaces as the parse exception they
   * declare.
   */
  FeedProcess$GetCommentOrPraiseRemindInfoRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$GetCommentOrPraiseRemindInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest buildPartial() {
    // userId_ is copied even when unset; only the presence bit decides whether it counts or is
    // written out.
    FeedProcess$GetCommentOrPraiseRemindInfoRequest result = new FeedProcess$GetCommentOrPraiseRemindInfoRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$GetCommentOrPraiseRemindInfoRequest) {
      return mergeFrom((FeedProcess$GetCommentOrPraiseRemindInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFrom(FeedProcess$GetCommentOrPraiseRemindInfoRequest other) {
    // The shared default instance has no fields set, so merging it would change nothing.
    if (other == FeedProcess$GetCommentOrPraiseRemindInfoRequest.getDefaultInstance()) return this;
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    // Unknown fields of the other message are kept, so data this schema does not name survives a
    // merge.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  /**
   * With an empty registry, extension fields are not recognised and fall through to the
   * unknown-field path.
   */
  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so repeated merges add to them instead of
    // replacing them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag is the field number shifted left by three, ORed with the wire type; readTag returns
      // 0 at the end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited value; if the field
        // repeats, the last copy wins.
        case 10: {
          bitField0_ |= 0x00000001;
          // Raw bytes are stored here and decoded only when getUserId is called.
          userId_ = input.readBytes();
          break;
        }
        default: {
          // parseUnknownField returns false when it reads an end-group tag, which ends this
          // message as tag 0 does.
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
    // Decodes the ByteString as UTF-8 and stores the String, so later reads skip the decoding.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      userId_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder setUserId(String value) {
    // Null is rejected; clearUserId is the way to unset the field.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder clearUserId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    // Takes the value from the default instance, which initFields set to an empty string.
    userId_ = FeedProcess$GetCommentOrPraiseRemindInfoRequest.getDefaultInstance().getUserId();
    onChanged();
    return this;
  }

}

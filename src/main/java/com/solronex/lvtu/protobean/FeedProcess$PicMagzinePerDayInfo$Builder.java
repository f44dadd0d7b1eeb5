/*
 * Collects the nine optional fields of a PicMagzinePerDayInfo, four ints and five strings, and
 * produces an immutable message from them. Setters, mergeFrom from another message and the stream
 * parser in mergeFields all write the same fields and set the matching bit in bitField0_.
 * buildPartial copies every value and all the bits into a new message. String fields are held as
 * Object, so that parsed bytes stay a ByteString until a getter first decodes them.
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
 * Builder of FeedProcess$PicMagzinePerDayInfo (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$PicMagzinePerDayInfo$Builder extends GeneratedMessage.Builder<FeedProcess$PicMagzinePerDayInfo$Builder> implements FeedProcess$PicMagzinePerDayInfoOrBuilder {
  /**
   * One presence bit per field in declaration order: id 0x1, title 0x2, content 0x4, url 0x8,
   * orderNum 0x10, openType 0x20, num 0x40, jumpUrl 0x80, titleColor 0x100.
   */
  private int bitField0_;
  private int id_;
  /**
   * Each string field holds either a String, from a setter or the initializer, or a ByteString
   * from the parser; the getters convert a ByteString once and cache the result.
   */
  private Object title_ = "";
  private Object content_ = "";
  private Object url_ = "";
  private int orderNum_;
  private int openType_;
  private int num_;
  private Object jumpUrl_ = "";
  private Object titleColor_ = "";

  private FeedProcess$PicMagzinePerDayInfo$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$PicMagzinePerDayInfo$Builder(Object parent) {
    this();
  }

  static FeedProcess$PicMagzinePerDayInfo$Builder create() {
    return new FeedProcess$PicMagzinePerDayInfo$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_fieldAccessorTable;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clear() {
    // super.clear() resets the state held by the base builder, such as unknown fields, before the
    // nine fields are reset here.
    super.clear();
    id_ = 0;
    title_ = "";
    content_ = "";
    url_ = "";
    orderNum_ = 0;
    openType_ = 0;
    num_ = 0;
    jumpUrl_ = "";
    titleColor_ = "";
    // bitField0_ is reset along with the values, so every has method reports false after clear.
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clone() {
    // Goes through buildPartial rather than build, so the copy holds exactly the present fields
    // and the unknown fields of this builder.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$PicMagzinePerDayInfo getDefaultInstanceForType() {
    return FeedProcess$PicMagzinePerDayInfo.getDefaultInstance();
  }

  public FeedProcess$PicMagzinePerDayInfo build() {
    FeedProcess$PicMagzinePerDayInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$PicMagzinePerDayInfo buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$PicMagzinePerDayInfo result = buildPartial();
    if (!result.isInitialized()) {
      // Applies the same check as build, with the failure turned into
      // InvalidProtocolBufferException for parsing callers.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$PicMagzinePerDayInfo buildPartial() {
    FeedProcess$PicMagzinePerDayInfo result = new FeedProcess$PicMagzinePerDayInfo(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Example: after setId and setContent, bitField0_ is 0x5, so to_bitField0_ also becomes 0x5;
    // all nine values are still copied, and the unset ones carry their defaults.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.id_ = id_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    // String fields are handed over as held, String or ByteString, without decoding here.
    result.title_ = title_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.content_ = content_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.url_ = url_;
    if ((from_bitField0_ & 0x00000010) == 0x00000010) {
      to_bitField0_ |= 0x00000010;
    }
    result.orderNum_ = orderNum_;
    if ((from_bitField0_ & 0x00000020) == 0x00000020) {
      to_bitField0_ |= 0x00000020;
    }
    result.openType_ = openType_;
    if ((from_bitField0_ & 0x00000040) == 0x00000040) {
      to_bitField0_ |= 0x00000040;
    }
    result.num_ = num_;
    if ((from_bitField0_ & 0x00000080) == 0x00000080) {
      to_bitField0_ |= 0x00000080;
    }
    result.jumpUrl_ = jumpUrl_;
    if ((from_bitField0_ & 0x00000100) == 0x00000100) {
      to_bitField0_ |= 0x00000100;
    }
    result.titleColor_ = titleColor_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$PicMagzinePerDayInfo) {
      return mergeFrom((FeedProcess$PicMagzinePerDayInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder mergeFrom(FeedProcess$PicMagzinePerDayInfo other) {
    // Merging the shared default instance would change nothing, so the identity check returns
    // early.
    if (other == FeedProcess$PicMagzinePerDayInfo.getDefaultInstance()) return this;
    // Each present field in other overwrites the one here through its setter, which also sets the
    // bit; absent fields are left untouched, so merging two partial records combines them.
    if (other.hasId()) {
      setId(other.getId());
    }
    if (other.hasTitle()) {
      setTitle(other.getTitle());
    }
    if (other.hasContent()) {
      setContent(other.getContent());
    }
    if (other.hasUrl()) {
      setUrl(other.getUrl());
    }
    if (other.hasOrderNum()) {
      setOrderNum(other.getOrderNum());
    }
    if (other.hasOpenType()) {
      setOpenType(other.getOpenType());
    }
    if (other.hasNum()) {
      setNum(other.getNum());
    }
    if (other.hasJumpUrl()) {
      setJumpUrl(other.getJumpUrl());
    }
    if (other.hasTitleColor()) {
      setTitleColor(other.getTitleColor());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // No field is checked here, so this builder counts as complete with any combination of fields
    // set.
    return true;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    // Wraps the raw stream in a CodedInputStream and parses with the empty extension registry.
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$PicMagzinePerDayInfo$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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

  private FeedProcess$PicMagzinePerDayInfo$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so fields not handled below accumulate across
    // merges instead of replacing earlier ones.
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
        // Tags follow (field number << 3) | wire type: varint fields 1, 5, 6 and 7 give 8, 40, 48
        // and 56, and length-delimited fields 2, 3, 4, 8 and 9 give 18, 26, 34, 66 and 74.
        case 8: {
          bitField0_ |= 0x00000001;
          id_ = input.readInt32();
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          break;
        }
        case 18: {
          bitField0_ |= 0x00000002;
          // Stored as a ByteString without UTF-8 decoding; getTitle decodes it on first use.
          title_ = input.readBytes();
          break;
        }
        case 26: {
          bitField0_ |= 0x00000004;
          content_ = input.readBytes();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          url_ = input.readBytes();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          orderNum_ = input.readInt32();
          break;
        }
        case 48: {
          bitField0_ |= 0x00000020;
          openType_ = input.readInt32();
          break;
        }
        case 56: {
          bitField0_ |= 0x00000040;
          num_ = input.readInt32();
          break;
        }
        case 66: {
          bitField0_ |= 0x00000080;
          jumpUrl_ = input.readBytes();
          break;
        }
        case 74: {
          bitField0_ |= 0x00000100;
          titleColor_ = input.readBytes();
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

  public boolean hasId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getId() {
    return id_;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setId(int value) {
    bitField0_ |= 0x00000001;
    id_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = 0;
    onChanged();
    return this;
  }

  public boolean hasTitle() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public String getTitle() {
    // Reads the field once into ref; when it is a ByteString, as after parsing, it is decoded as
    // UTF-8 and the String replaces it, so later calls skip the conversion.
    Object ref = title_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      title_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setTitle(String value) {
    // Null is rejected before the bit is touched, so a failed call leaves the presence bit and the
    // value unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    title_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearTitle() {
    bitField0_ = (bitField0_ & ~0x00000002);
    // Restores whatever the default instance reports rather than a literal, and clears only bit
    // 0x2.
    title_ = FeedProcess$PicMagzinePerDayInfo.getDefaultInstance().getTitle();
    onChanged();
    return this;
  }

  public boolean hasContent() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public String getContent() {
    Object ref = content_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      content_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setContent(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
    content_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearContent() {
    bitField0_ = (bitField0_ & ~0x00000004);
    content_ = FeedProcess$PicMagzinePerDayInfo.getDefaultInstance().getContent();
    onChanged();
    return this;
  }

  public boolean hasUrl() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public String getUrl() {
    Object ref = url_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      url_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setUrl(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    url_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearUrl() {
    bitField0_ = (bitField0_ & ~0x00000008);
    url_ = FeedProcess$PicMagzinePerDayInfo.getDefaultInstance().getUrl();
    onChanged();
    return this;
  }

  public boolean hasOrderNum() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public int getOrderNum() {
    return orderNum_;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setOrderNum(int value) {
    // Setting 0 still marks orderNum present, so hasOrderNum can tell an explicit 0 from an unset
    // field.
    bitField0_ |= 0x00000010;
    orderNum_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearOrderNum() {
    bitField0_ = (bitField0_ & ~0x00000010);
    orderNum_ = 0;
    onChanged();
    return this;
  }

  public boolean hasOpenType() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  public int getOpenType() {
    return openType_;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setOpenType(int value) {
    bitField0_ |= 0x00000020;
    openType_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearOpenType() {
    bitField0_ = (bitField0_ & ~0x00000020);
    openType_ = 0;
    onChanged();
    return this;
  }

  public boolean hasNum() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  public int getNum() {
    return num_;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setNum(int value) {
    bitField0_ |= 0x00000040;
    num_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearNum() {
    bitField0_ = (bitField0_ & ~0x00000040);
    num_ = 0;
    onChanged();
    return this;
  }

  public boolean hasJumpUrl() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }

  public String getJumpUrl() {
    Object ref = jumpUrl_;
    // Uses the same lazy decode as getTitle, caching the String in jumpUrl_.
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      jumpUrl_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setJumpUrl(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000080;
    jumpUrl_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearJumpUrl() {
    bitField0_ = (bitField0_ & ~0x00000080);
    jumpUrl_ = FeedProcess$PicMagzinePerDayInfo.getDefaultInstance().getJumpUrl();
    onChanged();
    return this;
  }

  public boolean hasTitleColor() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }

  public String getTitleColor() {
    Object ref = titleColor_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      titleColor_ = s;
      return s;
    }
    return (String) ref;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder setTitleColor(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000100;
    titleColor_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$PicMagzinePerDayInfo$Builder clearTitleColor() {
    // The mask ~0x100 drops only the titleColor bit; the other eight bits stay as they were.
    bitField0_ = (bitField0_ & ~0x00000100);
    titleColor_ = FeedProcess$PicMagzinePerDayInfo.getDefaultInstance().getTitleColor();
    onChanged();
    return this;
  }

}

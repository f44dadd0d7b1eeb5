/*
 * Holds a parsed or built GetCommentOrPraiseRemindInfoRequest, with one optional string, userId,
 * and a presence bit in bitField0_. Instances come from the builder's buildPartial, or from the
 * static parseFrom methods, which run a builder over the input. The first time userId is written,
 * its string is encoded to a ByteString, and both the encoding and the serialized size are stored
 * for later calls. A shared default instance, made in the static block, has no fields set and is
 * the value both builders and merges compare against.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message GetCommentOrPraiseRemindInfoRequest of FeedProcess (protobuf 2 generated form).
 */
public final class FeedProcess$GetCommentOrPraiseRemindInfoRequest extends GeneratedMessage implements FeedProcess$GetCommentOrPraiseRemindInfoRequestOrBuilder {
  /**
   * Takes over the builder's unknown fields through the superclass; buildPartial then fills
   * userId_ and bitField0_.
   */
  FeedProcess$GetCommentOrPraiseRemindInfoRequest(FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder builder) {
    super(builder);
  }

  /**
   * Used only by the static block to make the default instance, whose fields initFields then sets.
   */
  private FeedProcess$GetCommentOrPraiseRemindInfoRequest(boolean noInit) {
  }

  private static final FeedProcess$GetCommentOrPraiseRemindInfoRequest defaultInstance;

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest getDefaultInstance() {
    return defaultInstance;
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_descriptor;
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_fieldAccessorTable;
  }

  /**
   * Presence bits copied from the builder; 0x1 means userId is set.
   */
  int bitField0_;
  public static final int USERID_FIELD_NUMBER = 1;
  /**
   * Either a String or a ByteString; the two getters below swap the stored form as needed.
   */
  Object userId_;
  public boolean hasUserId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * The decoded String replaces the bytes only if they are valid UTF-8, so invalid input keeps its
   * original bytes for reserialization.
   */
  public String getUserId() {
    Object ref = userId_;
    if (ref instanceof String) {
      return (String) ref;
    }
    ByteString bs = (ByteString) ref;
    String s = bs.toStringUtf8();
    if (Internal.isValidUtf8(bs)) {
      userId_ = s;
    }
    return s;
  }

  /**
   * Encodes once and stores the ByteString, so getSerializedSize and writeTo share a single
   * encoding.
   */
  private ByteString getUserIdBytes() {
    Object ref = userId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      userId_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  private void initFields() {
    userId_ = "";
  }

  /**
   * -1 means not yet computed, 1 means initialized; with no required fields the answer is always
   * true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    memoizedIsInitialized = 1;
    return true;
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Called first so the size is stored before any bytes are written.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Written only when the presence bit is set, so an unset userId adds no bytes even though
      // userId_ holds an empty string.
      output.writeBytes(1, getUserIdBytes());
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * -1 until first computed. For userId "abc": 1 tag byte, 1 length byte and 3 data bytes give 5,
   * plus any unknown fields.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeBytesSize(1, getUserIdBytes());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    // Each parseFrom overload merges the input into a fresh builder, and buildParsed turns a
    // failed check into InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(InputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(CodedInputStream input) throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest parseDelimitedFrom(InputStream input) throws IOException {
    FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder builder = newBuilder();
    // mergeDelimitedFrom returns false when the stream is already at its end, and then this
    // returns null instead of a message.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder newBuilder() {
    return FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder.create();
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Starts a builder holding the set fields and unknown fields of the prototype.
   */
  public static FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder newBuilder(FeedProcess$GetCommentOrPraiseRemindInfoRequest prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder newBuilderForType(BuilderParent parent) {
    // The parent is passed on, but the builder's constructor ignores it.
    return new FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder(parent);
  }

  static {
    // Must run before any call to getDefaultInstance; bitField0_ stays 0, so the default has no
    // fields set.
    defaultInstance = new FeedProcess$GetCommentOrPraiseRemindInfoRequest(true);
    defaultInstance.initFields();
  }
}

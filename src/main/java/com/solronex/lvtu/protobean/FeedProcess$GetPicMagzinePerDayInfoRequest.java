/*
 * Represents a request carrying one optional string date and converts it to and from the protocol
 * buffer wire format. The date is stored in date_ as either a String or a UTF-8 ByteString:
 * getDate turns bytes into a String and caches it, while getDateBytes, which writeTo and
 * getSerializedSize use, caches the encoded bytes instead. Bit 0x1 of bitField0_ records whether
 * the date is present, and nothing is written for the field when that bit is clear. Parsing goes
 * through a fresh Builder that ends with buildParsed, and the encoded size and initialization
 * result are cached after their first computation.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class FeedProcess$GetPicMagzinePerDayInfoRequest extends
  GeneratedMessage implements FeedProcess$GetPicMagzinePerDayInfoRequestOrBuilder {
  // Use FeedProcess$GetPicMagzinePerDayInfoRequest.newBuilder() to construct.
  FeedProcess$GetPicMagzinePerDayInfoRequest(
      com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder builder) {
    super(builder);
  }
  private FeedProcess$GetPicMagzinePerDayInfoRequest(boolean noInit) {}
  
  private static final FeedProcess$GetPicMagzinePerDayInfoRequest defaultInstance;
  public static FeedProcess$GetPicMagzinePerDayInfoRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public final FeedProcess$GetPicMagzinePerDayInfoRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptor
      getDescriptor() {
    return com.solronex.lvtu.protobean.FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_descriptor;
  }
  
  protected final FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.solronex.lvtu.protobean.FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_fieldAccessorTable;
  }
  
  /**
   * Only bit 0x1 is used, and it marks date as present; this field is package-visible so other
   * classes in this package can set it.
   */
  int bitField0_;
  // optional string date = 1;
  public static final int DATE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString, and the getters replace one form with the other as they
   * convert, so code reading it directly must handle both types.
   */
  java.lang.Object date_;
  /**
   * <code>optional string date = 1;</code>
   *
   * <pre>
   * 日杂志日期
   * </pre>
   */
  public final boolean hasDate() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional string date = 1;</code>
   *
   * <pre>
   * 日杂志日期
   * </pre>
   */
  public final java.lang.String getDate() {
    java.lang.Object ref = date_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      // Any value that is not a String is assumed to be a ByteString; anything else would fail
      // this cast with a ClassCastException.
      ByteString bs = 
          (ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // The decoded String is cached only when the bytes are valid UTF-8. Valid bytes for "abc"
      // are replaced by the String "abc", but a lone 0xFF byte decodes with a replacement
      // character, so the original bytes are kept and can be written back unchanged.
      if (Internal.isValidUtf8(bs)) {
        date_ = s;
      }
      return s;
    }
  }
  /**
   * <code>optional string date = 1;</code>
   *
   * <pre>
   * 日杂志日期
   * </pre>
   */
  private ByteString getDateBytes() {
    java.lang.Object ref = date_;
    if (ref instanceof java.lang.String) {
      // Encodes the String once and stores the bytes in date_, so repeated writes or size checks
      // do not encode it again; a later getDate call decodes it back into a String.
      ByteString b = 
          ByteString.copyFromUtf8(
              (java.lang.String) ref);
      date_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  static {
    defaultInstance = new FeedProcess$GetPicMagzinePerDayInfoRequest(true);
    defaultInstance.initFields();
  }
  
  private void initFields() {
    // The default date is an empty String, but since bitField0_ stays zero hasDate is false, and
    // the field is not counted or written.
    date_ = "";
  }
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // No field is required, so after the first call this always returns true from the cached value
    // 1.
    if (isInitialized != -1) return isInitialized == 1;
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Runs the size computation first so its cache is filled; as a side effect this converts a
    // String date into bytes through getDateBytes.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // The date is written as a length-prefixed byte field using the cached bytes, so text
      // decoded from invalid UTF-8 is written back as the original bytes.
      output.writeBytes(1, getDateBytes());
    }
    getUnknownFields().writeTo(output);
  }
  
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A cached value other than -1 is returned as is, which assumes the date and its presence bit
    // do not change after the first call.
    if (size != -1) return size;
    
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Counts one tag byte, the varint length and the bytes themselves; a date of "abc" adds 1 +
      // 1 + 3 = 5 bytes.
      size += CodedOutputStream
        .computeBytesSize(1, getDateBytes());
    }
    // Unknown fields kept from parsing are added so the total matches what writeTo writes.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected final java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    // Java serialization is handed to the superclass's replacement object instead of writing date_
    // directly.
    return super.writeReplace();
  }
  
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data, extensionRegistry)
             .buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(InputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder builder = newBuilder();
    // A false result means no message was read from the stream, and the method then returns null
    // rather than throwing.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return newBuilder().mergeFrom(input).buildParsed();
  }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder newBuilder() { return com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder.create(); }
  public final com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder newBuilderForType() { return newBuilder(); }
  public static com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder newBuilder(com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest prototype) {
    // The returned builder starts as a copy of the prototype, so editing it leaves the prototype
    // as it was.
    return newBuilder().mergeFrom(prototype);
  }
  public final com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder toBuilder() { return newBuilder(this); }
  
  protected final com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder newBuilderForType(
      BuilderParent parent) {
    // The parent-linked builder reports its changes to that parent, as the protobuf library does
    // for nested builders.
    return new com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder(parent);
  }
  
}

/*
 * Holds an immutable wire message with three optional strings and a repeated list of
 * TravelProcess$LotteryInfo messages, read through has and get accessors and encoded with the
 * protobuf runtime. Parsing always goes through a fresh TravelProcess$TravelResponse$Builder: the
 * static parseFrom and parseDelimitedFrom overloads merge input into it and finish with
 * buildParsed. Each string field is stored as an Object that switches between String and
 * ByteString depending on which form a reader last asked for. writeTo computes and caches the size
 * first, then writes the fields in field-number order and appends any unknown fields. The static
 * block builds a shared default instance in which no field is present and every value is empty.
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
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.solronex.lvtu.protobean.travel.TravelResponse}
 */
public final class TravelProcess$TravelResponse extends
		      GeneratedMessage
		         implements TravelProcess$TravelResponseOrBuilder {
// Use TravelProcess$TravelResponse.newBuilder() to construct.
TravelProcess$TravelResponse(TravelProcess$TravelResponse$Builder builder) {
  		       super(builder);
}
/**
 * Only the static block calls this, to create the default instance without a builder; the flag
 * exists only to give this constructor its own signature.
 */
private TravelProcess$TravelResponse(boolean noInit) {
}

/**
 * Shared empty message returned by both default-instance getters; it is assigned once, in the
 * static block.
 */
private static final TravelProcess$TravelResponse defaultInstance;
public static TravelProcess$TravelResponse getDefaultInstance() {
  			 return defaultInstance;
}

public TravelProcess$TravelResponse getDefaultInstanceForType() {
  			 return defaultInstance;
}

public static final Descriptor
  			 getDescriptor() {
  		       		return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor;
  			 }

/**
 * The superclass uses this table, kept in TravelProcess beside the descriptor, for reflective
 * field get and has calls.
 */
protected FieldAccessorTable
  		       		internalGetFieldAccessorTable() {
  		       	  	return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_fieldAccessorTable;
  			 }

/**
 * Presence bits for the optional strings are 0x1 for userId, 0x2 for deviceId and 0x4 for
 * phoneNum; lotteryInfo has no bit and is written whenever its list has entries.
 */
int bitField0_;
// optional string userId = 1;
public static final int USERID_FIELD_NUMBER = 1;
/**
 * Holds either a String or a ByteString; the two accessors below convert between the forms and
 * cache the result.
 */
Object userId_;
/**
 * <code>optional string userId = 1;</code>
 */
public boolean hasUserId() {
  		  	return ((bitField0_ & 0x00000001) == 0x00000001);
}
/**
 * <code>optional string userId = 1;</code>
 */
public String getUserId() {
  		  	// A cached String is returned as is; otherwise the bytes are decoded and the String is
  		  	// cached only when they are valid UTF-8, so malformed bytes stay stored as bytes and
  		  	// are decoded again on every call.
  		  	Object ref = userId_;
  		  	if (ref instanceof String) {
  		  	  	return (String) ref;
  		  	} else {
  		  	  	ByteString bs = (ByteString) ref;
  		  	  	String s = bs.toStringUtf8();
  		  	  	if (Internal.isValidUtf8(bs)) {
  		  	  	  	userId_ = s;
  		  	  	}
  		  	  	return s;
  		  	}
  		  	}
/**
 * <code>optional string userId = 1;</code>
 */
private ByteString getUserIdBytes() {
  		  	// Encodes a cached String to UTF-8 and stores the ByteString in its place, so repeated
  		  	// serialization skips re-encoding; a later getUserId call converts it back.
  		  	Object ref = userId_;
  		  	if (ref instanceof String) {
  		  	  	ByteString b = 
  			  	      ByteString.copyFromUtf8((String) ref);
  		  	  	userId_= b;
  		  	  	return b;
  		  	} else {
  		  	  	return (ByteString) ref;
  		  	}
  		  	}

// optional string deviceId = 2;
public static final int DEVICEID_FIELD_NUMBER = 2;
/**
 * Uses the same String or ByteString caching as userId_, with presence on bit 0x2.
 */
Object deviceId_;
/**
 * <code>optional string deviceId = 2;</code>
 */
public boolean hasDeviceId() {
  		  	return ((bitField0_ & 0x00000002) == 0x00000002);
}
/**
 * <code>optional string deviceId = 2;</code>
 */
public String getDeviceId() {
  		  	Object ref = deviceId_;
  		  	if (ref instanceof String) {
  		  	  	return (String) ref;
  		  	} else {
  		  	  	ByteString bs = (ByteString) ref;
  		  	  	String s = bs.toStringUtf8();
  		  	  	if (Internal.isValidUtf8(bs)) {
  		  	  	  	deviceId_ = s;
  		  	  	}
  		  	  	return s;
  		  	}
  		  	}
/**
 * <code>optional string deviceId = 2;</code>
 */
private ByteString getDeviceIdBytes() {
  		  	Object ref = deviceId_;
  		  	if (ref instanceof String) {
  		  	  	ByteString b = 
  			  	      ByteString.copyFromUtf8((String) ref);
  		  	  	deviceId_= b;
  		  	  	return b;
  		  	} else {
  		  	  	return (ByteString) ref;
  		  	}
  		  	}

// optional string phoneNum = 3;
public static final int PHONENUM_FIELD_NUMBER = 3;
/**
 * Uses the same String or ByteString caching as userId_, with presence on bit 0x4.
 */
Object phoneNum_;
/**
 * <code>optional string phoneNum = 3;</code>
 */
public boolean hasPhoneNum() {
  		  	return ((bitField0_ & 0x00000004) == 0x00000004);
}
/**
 * <code>optional string phoneNum = 3;</code>
 */
public String getPhoneNum() {
  		  	Object ref = phoneNum_;
  		  	if (ref instanceof String) {
  		  	  	return (String) ref;
  		  	} else {
  		  	  	ByteString bs = (ByteString) ref;
  		  	  	String s = bs.toStringUtf8();
  		  	  	if (Internal.isValidUtf8(bs)) {
  		  	  	  	phoneNum_ = s;
  		  	  	}
  		  	  	return s;
  		  	}
  		  	}
/**
 * <code>optional string phoneNum = 3;</code>
 */
private ByteString getPhoneNumBytes() {
  		  	Object ref = phoneNum_;
  		  	if (ref instanceof String) {
  		  	  	ByteString b = 
  			  	      ByteString.copyFromUtf8((String) ref);
  		  	  	phoneNum_= b;
  		  	  	return b;
  		  	} else {
  		  	  	return (ByteString) ref;
  		  	}
  		  	}

// repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;
public static final int LOTTERYINFO_FIELD_NUMBER = 4;
/**
 * The list getters return this list itself rather than a copy; on the default instance it is
 * Collections.emptyList(), which rejects changes.
 */
List<TravelProcess$LotteryInfo> lotteryInfo_;
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
 */
public List<TravelProcess$LotteryInfo> getLotteryInfoList() {
  		  	return lotteryInfo_;
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
 */
public List<? extends TravelProcess$LotteryInfoOrBuilder> 
  		  	      getLotteryInfoOrBuilderList() {
  		  	return lotteryInfo_;
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
 */
public int getLotteryInfoCount() {
  		  	return lotteryInfo_.size();
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
 */
public TravelProcess$LotteryInfo getLotteryInfo(int index) {
  		  	// index must lie from 0 to getLotteryInfoCount() - 1, otherwise List.get throws
  		  	// IndexOutOfBoundsException.
  		  	return lotteryInfo_.get(index);
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.LotteryInfo lotteryInfo = 4;</code>
 */
public TravelProcess$LotteryInfoOrBuilder getLotteryInfoOrBuilder(
  		  	      	int index) {
  		  	return lotteryInfo_.get(index);
  		  	}

/**
 * Sets blank strings and an empty list; bitField0_ is left at 0, so on the default instance every
 * has method returns false.
 */
private void initFields() {
  		  	userId_ = "";
  		  	deviceId_ = "";
  		  	phoneNum_ = "";
  		  	lotteryInfo_ = Collections.emptyList();
  		  	}
/**
 * -1 means not yet checked; the message has no required fields, so the first call stores 1 and
 * every call returns true.
 */
private byte memoizedIsInitialized = -1;
public final boolean isInitialized() {
  		  	byte isInitialized = memoizedIsInitialized;
  		  	if (isInitialized != -1) return isInitialized == 1;

  		  	memoizedIsInitialized = 1;
  		  	return true;
  		  	}

public void writeTo(CodedOutputStream output)
                        throws IOException {
  		  	// Computes and caches the total size before any bytes are written.
  		  	getSerializedSize();
  		  	if (((bitField0_ & 0x00000001) == 0x00000001)) {
  		  	  	output.writeBytes(1, getUserIdBytes());
  		  	}
  		  	if (((bitField0_ & 0x00000002) == 0x00000002)) {
  		  	  	output.writeBytes(2, getDeviceIdBytes());
  		  	}
  		  	if (((bitField0_ & 0x00000004) == 0x00000004)) {
  		  	  	output.writeBytes(3, getPhoneNumBytes());
  		  	}
  		  	// Each list element is written as its own field-4 entry in list order; an empty list
  		  	// writes nothing.
  		  	for (int i = 0; i < lotteryInfo_.size(); i++) {
  		  	  	output.writeMessage(4, lotteryInfo_.get(i));
  		  	}
  		  	// Unknown fields carried by the message are appended after the known fields, so they
  		  	// are kept across a parse and a re-write.
  		  	getUnknownFields().writeTo(output);
  		  	}

/**
 * -1 marks the size as not yet computed; the cache assumes field values do not change after the
 * first size is taken.
 */
private int memoizedSerializedSize = -1;
public int getSerializedSize() {
  		  	int size = memoizedSerializedSize;
  		  	if (size != -1) return size;

  		  	size = 0;
  		  	// Example: userId "ab" with bit 0x1 set adds computeBytesSize(1, two bytes), which is
  		  	// 1 tag byte + 1 length byte + 2 data bytes = 4.
  		  	if (((bitField0_ & 0x00000001) == 0x00000001)) {
  		  	  	size += CodedOutputStream
  		  	  	  	.computeBytesSize(1, getUserIdBytes());
  		  	}
  		  	if (((bitField0_ & 0x00000002) == 0x00000002)) {
  		  	  	size += CodedOutputStream
  		  	  	  	.computeBytesSize(2, getDeviceIdBytes());
  		  	}
  		  	if (((bitField0_ & 0x00000004) == 0x00000004)) {
  		  	  	size += CodedOutputStream
  		  	  	  	.computeBytesSize(3, getPhoneNumBytes());
  		  	}
  		  	// Each entry costs one tag byte for field 4, the varint length of the nested message
  		  	// and the nested size; a 10-byte entry adds 1 + 1 + 10 = 12.
  		  	for (int i = 0; i < lotteryInfo_.size(); i++) {
  		  	  	size += CodedOutputStream
  		  	  	  	.computeMessageSize(4, lotteryInfo_.get(i));
  		  	}
  		  	size += getUnknownFields().getSerializedSize();
  		  	memoizedSerializedSize = size;
  		  	return size;
  		  	}

private static final long serialVersionUID = 0L;
@Override
protected Object writeReplace() throws java.io.ObjectStreamException {
  		  	// Java serialization writes whatever replacement object the superclass supplies, not
  		  	// these fields directly.
  		  	return super.writeReplace();
  		  	}

public static TravelProcess$TravelResponse parseFrom(
  		  	      ByteString data)
  		  	      throws InvalidProtocolBufferException {
  		  	// The cast narrows the inherited mergeFrom return type back to this builder so that
  		  	// buildParsed can be called on it.
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseFrom(
  		  	      ByteString data,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws InvalidProtocolBufferException {
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry))
  		  	         .buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseFrom(byte[] data)
  		  	      throws InvalidProtocolBufferException {
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseFrom(
  		  	      byte[] data,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws InvalidProtocolBufferException {
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry))
  		  	         .buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseFrom(InputStream input)
  		  	      throws IOException {
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseFrom(
  		  	      InputStream input,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws IOException {
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(input, extensionRegistry))
  		  	         .buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseDelimitedFrom(InputStream input)
  		  	      throws IOException {
  		  	TravelProcess$TravelResponse$Builder builder = newBuilder();
  		  	// mergeDelimitedFrom returns false when the stream ends before a length prefix is
  		  	// read, and that case yields null rather than an exception.
  		  	if (builder.mergeDelimitedFrom(input)) {
  		  	  	return builder.buildParsed();
  		  	} else {
  		  	  	return null;
  		  	}
  		  	}
public static TravelProcess$TravelResponse parseDelimitedFrom(
  		  	      InputStream input,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws IOException {
  		  	TravelProcess$TravelResponse$Builder builder = newBuilder();
  		  	if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
  		  	  	return builder.buildParsed();
  		  	} else {
  		  	  	return null;
  		  	}
  		  	}
public static TravelProcess$TravelResponse parseFrom(
  		  	      CodedInputStream input)
  		  	      throws IOException {
  		  	return ((TravelProcess$TravelResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
  		  	}
public static TravelProcess$TravelResponse parseFrom(
  		  	      CodedInputStream input,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws IOException {
  		  	// No cast is needed here because this mergeFrom overload already returns
  		  	// TravelProcess$TravelResponse$Builder.
  		  	return newBuilder().mergeFrom(input, extensionRegistry)
  		  	         .buildParsed();
  		  	}

public static TravelProcess$TravelResponse$Builder newBuilder() { return TravelProcess$TravelResponse$Builder.create(); }
public TravelProcess$TravelResponse$Builder newBuilderForType() { return newBuilder(); }
/**
 * Copies the prototype's fields into a new builder; toBuilder relies on this to start an editable
 * copy of the current message.
 */
public static TravelProcess$TravelResponse$Builder newBuilder(TravelProcess$TravelResponse prototype) {
  		  	return newBuilder().mergeFrom(prototype);
  		  	}
public TravelProcess$TravelResponse$Builder toBuilder() { return newBuilder(this); }

@Override
protected TravelProcess$TravelResponse$Builder newBuilderForType(
  		  	      BuilderParent parent) {
  		  	// The builder is tied to parent so that edits made through it can notify the enclosing
  		  	// builder.
  		  	TravelProcess$TravelResponse$Builder builder = new TravelProcess$TravelResponse$Builder(parent);
  		  	return builder;
  		  	}

static {
// The default instance skips the builder constructor, so initFields must run next to replace the
// null fields with empty values.
defaultInstance = new TravelProcess$TravelResponse(true);
defaultInstance.initFields();
}
}

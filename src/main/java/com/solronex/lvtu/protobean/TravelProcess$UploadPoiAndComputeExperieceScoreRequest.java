/*
 * Holds an immutable wire message with a repeated list of TravelProcess$PoiInfo entries and one
 * optional deviceId string, read through the accessors of its OrBuilder interface. Each static
 * parseFrom and parseDelimitedFrom overload merges input into a new
 * TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder and returns its buildParsed
 * result. deviceId is stored as an Object that switches between String and ByteString depending on
 * which form was last read. Serialization caches the total size first, then writes the poiInfo
 * entries as field 1, deviceId as field 2 and finally any unknown fields. The static block creates
 * the shared default instance with an empty list and a blank string.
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
 * Protobuf type {@code com.solronex.lvtu.protobean.travel.UploadPoiAndComputeExperieceScoreRequest}
 */
public final class TravelProcess$UploadPoiAndComputeExperieceScoreRequest extends
		      GeneratedMessage
		         implements TravelProcess$UploadPoiAndComputeExperieceScoreRequestOrBuilder {
// Use TravelProcess$UploadPoiAndComputeExperieceScoreRequest.newBuilder() to construct.
TravelProcess$UploadPoiAndComputeExperieceScoreRequest(TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder builder) {
  		       super(builder);
}
/**
 * Only the static block calls this, to create the default instance without a builder; the flag
 * serves only to tell the two constructors apart.
 */
private TravelProcess$UploadPoiAndComputeExperieceScoreRequest(boolean noInit) {
}

/**
 * Shared empty message returned by both default-instance getters, assigned once in the static
 * block.
 */
private static final TravelProcess$UploadPoiAndComputeExperieceScoreRequest defaultInstance;
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest getDefaultInstance() {
  			 return defaultInstance;
}

public TravelProcess$UploadPoiAndComputeExperieceScoreRequest getDefaultInstanceForType() {
  			 return defaultInstance;
}

public static final Descriptor
  			 getDescriptor() {
  		       		return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor;
  			 }

/**
 * The superclass reads this table, kept in TravelProcess, for reflective field access.
 */
protected FieldAccessorTable
  		       		internalGetFieldAccessorTable() {
  		       	  	return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_fieldAccessorTable;
  			 }

/**
 * Only bit 0x1 is used, and it marks deviceId even though deviceId is field 2; poiInfo is repeated
 * and needs no presence bit.
 */
int bitField0_;
// repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;
public static final int POIINFO_FIELD_NUMBER = 1;
/**
 * The list getters return this list itself rather than a copy; on the default instance it is an
 * immutable empty list.
 */
List<TravelProcess$PoiInfo> poiInfo_;
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
 */
public List<TravelProcess$PoiInfo> getPoiInfoList() {
  		  	return poiInfo_;
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
 */
public List<? extends TravelProcess$PoiInfoOrBuilder> 
  		  	      getPoiInfoOrBuilderList() {
  		  	return poiInfo_;
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
 */
public int getPoiInfoCount() {
  		  	return poiInfo_.size();
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
 */
public TravelProcess$PoiInfo getPoiInfo(int index) {
  		  	// index must lie from 0 to getPoiInfoCount() - 1, otherwise List.get throws
  		  	// IndexOutOfBoundsException.
  		  	return poiInfo_.get(index);
  		  	}
/**
 * <code>repeated .com.solronex.lvtu.protobean.travel.PoiInfo poiInfo = 1;</code>
 */
public TravelProcess$PoiInfoOrBuilder getPoiInfoOrBuilder(
  		  	      	int index) {
  		  	return poiInfo_.get(index);
  		  	}

// optional string deviceId = 2;
public static final int DEVICEID_FIELD_NUMBER = 2;
/**
 * Holds either a String or a ByteString, converted and cached by the two accessors below.
 */
Object deviceId_;
/**
 * <code>optional string deviceId = 2;</code>
 */
public boolean hasDeviceId() {
  		  	return ((bitField0_ & 0x00000001) == 0x00000001);
}
/**
 * <code>optional string deviceId = 2;</code>
 */
public String getDeviceId() {
  		  	// A cached String is returned directly; decoded bytes replace the stored value only if
  		  	// they are valid UTF-8, so malformed input is decoded afresh on every call.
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
  		  	// Encodes the String once and keeps the ByteString for later writes and size
  		  	// calculations; a later getDeviceId call converts it back.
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

/**
 * Sets an empty list and a blank deviceId; bitField0_ stays 0, so hasDeviceId is false on the
 * default instance.
 */
private void initFields() {
  		  	poiInfo_ = Collections.emptyList();
  		  	deviceId_ = "";
  		  	}
/**
 * -1 means not yet checked; there are no required fields, so the first call stores 1 and the
 * method always returns true.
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
  		  	// Computes and caches the size before anything is written to output.
  		  	getSerializedSize();
  		  	// poiInfo entries are written first, in list order, because field 1 precedes
  		  	// deviceId's field 2.
  		  	for (int i = 0; i < poiInfo_.size(); i++) {
  		  	  	output.writeMessage(1, poiInfo_.get(i));
  		  	}
  		  	if (((bitField0_ & 0x00000001) == 0x00000001)) {
  		  	  	output.writeBytes(2, getDeviceIdBytes());
  		  	}
  		  	// Unknown fields carried by the message are written last, so they are kept across a
  		  	// parse and a re-write.
  		  	getUnknownFields().writeTo(output);
  		  	}

/**
 * -1 marks the size as not computed; the cached value is reused on every later call.
 */
private int memoizedSerializedSize = -1;
public int getSerializedSize() {
  		  	int size = memoizedSerializedSize;
  		  	if (size != -1) return size;

  		  	size = 0;
  		  	// Each entry costs a one-byte tag for field 1, a varint length and the nested size; a
  		  	// 20-byte entry adds 1 + 1 + 20 = 22.
  		  	for (int i = 0; i < poiInfo_.size(); i++) {
  		  	  	size += CodedOutputStream
  		  	  	  	.computeMessageSize(1, poiInfo_.get(i));
  		  	}
  		  	// Example: deviceId "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5, so one
  		  	// 20-byte entry plus this gives 27.
  		  	if (((bitField0_ & 0x00000001) == 0x00000001)) {
  		  	  	size += CodedOutputStream
  		  	  	  	.computeBytesSize(2, getDeviceIdBytes());
  		  	}
  		  	size += getUnknownFields().getSerializedSize();
  		  	memoizedSerializedSize = size;
  		  	return size;
  		  	}

private static final long serialVersionUID = 0L;
@Override
protected Object writeReplace() throws java.io.ObjectStreamException {
  		  	// Java serialization writes the replacement object supplied by the superclass.
  		  	return super.writeReplace();
  		  	}

public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(
  		  	      ByteString data)
  		  	      throws InvalidProtocolBufferException {
  		  	// The cast restores this builder type from the inherited mergeFrom result so that
  		  	// buildParsed is reachable.
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(data)).buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(
  		  	      ByteString data,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws InvalidProtocolBufferException {
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(data, extensionRegistry))
  		  	         .buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(byte[] data)
  		  	      throws InvalidProtocolBufferException {
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(data)).buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(
  		  	      byte[] data,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws InvalidProtocolBufferException {
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(data, extensionRegistry))
  		  	         .buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(InputStream input)
  		  	      throws IOException {
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(input)).buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(
  		  	      InputStream input,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws IOException {
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(input, extensionRegistry))
  		  	         .buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseDelimitedFrom(InputStream input)
  		  	      throws IOException {
  		  	TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder builder = newBuilder();
  		  	// A false result means the stream ended before a length prefix was read, and the
  		  	// method then returns null.
  		  	if (builder.mergeDelimitedFrom(input)) {
  		  	  	return builder.buildParsed();
  		  	} else {
  		  	  	return null;
  		  	}
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseDelimitedFrom(
  		  	      InputStream input,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws IOException {
  		  	TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder builder = newBuilder();
  		  	if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
  		  	  	return builder.buildParsed();
  		  	} else {
  		  	  	return null;
  		  	}
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(
  		  	      CodedInputStream input)
  		  	      throws IOException {
  		  	return ((TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder) newBuilder().mergeFrom(input)).buildParsed();
  		  	}
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest parseFrom(
  		  	      CodedInputStream input,
  		  	      ExtensionRegistryLite extensionRegistry)
  		  	      throws IOException {
  		  	// This mergeFrom overload already returns the concrete builder, so no cast is needed.
  		  	return newBuilder().mergeFrom(input, extensionRegistry)
  		  	         .buildParsed();
  		  	}

public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder newBuilder() { return TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder.create(); }
public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder newBuilderForType() { return newBuilder(); }
/**
 * Copies the prototype's fields into a fresh builder; toBuilder uses this for an editable copy.
 */
public static TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder newBuilder(TravelProcess$UploadPoiAndComputeExperieceScoreRequest prototype) {
  		  	return newBuilder().mergeFrom(prototype);
  		  	}
public TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder toBuilder() { return newBuilder(this); }

@Override
protected TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder newBuilderForType(
  		  	      BuilderParent parent) {
  		  	// Creating the builder with parent lets edits made through it notify the enclosing
  		  	// builder.
  		  	TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder builder = new TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder(parent);
  		  	return builder;
  		  	}

static {
// The builder-free constructor leaves the fields null, so initFields must follow to give them
// empty values.
defaultInstance = new TravelProcess$UploadPoiAndComputeExperieceScoreRequest(true);
defaultInstance.initFields();
}
}

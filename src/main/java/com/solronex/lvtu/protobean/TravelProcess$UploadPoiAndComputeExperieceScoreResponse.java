/*
 * Protobuf message holding an optional experieceScore, an optional featRate and a repeated list of
 * SightInfo. Every parseFrom and parseDelimitedFrom variant creates a fresh builder, merges the
 * input into it and calls buildParsed. toBuilder and newBuilder(prototype) go the other way and
 * copy a message back into a builder. bitField0_ records which optional fields are present, and
 * getSerializedSize and writeTo both check it so absent fields are left out of the wire form.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class TravelProcess$UploadPoiAndComputeExperieceScoreResponse extends GeneratedMessage implements TravelProcess$UploadPoiAndComputeExperieceScoreResponseOrBuilder{
  // Use TravelProcess$UploadPoiAndComputeExperieceScoreResponse.newBuilder() to construct.
  TravelProcess$UploadPoiAndComputeExperieceScoreResponse(TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder builder) {
    super(builder);
  }
  /**
   * Used only for defaultInstance. It skips field setup, so sightInfo_ stays null until the static
   * block at the end calls initFields.
   */
  private TravelProcess$UploadPoiAndComputeExperieceScoreResponse(boolean noInit) {}
  
  /**
   * Shared empty message returned by both default-instance getters. The static block that fills
   * its fields runs after this initializer because it appears later in the class.
   */
  private static final TravelProcess$UploadPoiAndComputeExperieceScoreResponse defaultInstance = new TravelProcess$UploadPoiAndComputeExperieceScoreResponse(true);
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse getDefaultInstance() {
    return defaultInstance;
  }
  
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final Descriptor
      getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor;
  }
  
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_fieldAccessorTable;
  }
  
  /**
   * Presence bits for the optional fields: 0x1 marks experieceScore and 0x2 marks featRate. The
   * repeated field needs no bit, because an empty list simply writes nothing.
   */
  int bitField0_;
  // optional int32 experieceScore = 1;
  public static final int EXPERIECESCORE_FIELD_NUMBER = 1;
  int experieceScore_;
  public final boolean hasExperieceScore() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Returns the stored value even when hasExperieceScore is false, so 0 can mean an explicit 0 or
   * a missing field. Check the has-method to tell them apart.
   */
  public final int getExperieceScore() {
    return experieceScore_;
  }
  
  // optional int32 featRate = 2;
  public static final int FEATRATE_FIELD_NUMBER = 2;
  int featRate_;
  public final boolean hasFeatRate() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final int getFeatRate() {
    return featRate_;
  }
  
  // repeated .com.solronex.lvtu.protobean.travel.SightInfo sightInfo = 3;
  public static final int SIGHTINFO_FIELD_NUMBER = 3;
  List<TravelProcess$SightInfo> sightInfo_;
  /**
   * Returns the stored list object itself. For the default instance that is
   * Collections.emptyList(), so adding to it throws UnsupportedOperationException.
   */
  public final List<TravelProcess$SightInfo> getSightInfoList() {
    return sightInfo_;
  }
  public final List<? extends TravelProcess$SightInfoOrBuilder> 
      getSightInfoOrBuilderList() {
    return sightInfo_;
  }
  public final int getSightInfoCount() {
    return sightInfo_.size();
  }
  public final TravelProcess$SightInfo getSightInfo(int index) {
    return sightInfo_.get(index);
  }
  public final TravelProcess$SightInfoOrBuilder getSightInfoOrBuilder(
      int index) {
    return sightInfo_.get(index);
  }
  
  /**
   * Proto defaults: zero for both ints and an empty list. With these, the default instance answers
   * getSightInfoCount() with 0 instead of failing on a null list.
   */
  private void initFields() {
    experieceScore_ = 0;
    featRate_ = 0;
    sightInfo_ = Collections.emptyList();
  }
  /**
   * -1 means not yet checked and 1 means initialized. The message has no required fields, so the
   * check always ends in true and only caches that.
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
    // Fills the size cache before writing; the returned value is not used here.
    getSerializedSize();
    // Fields go out in field-number order, and an optional field is skipped when its bit is clear.
    // Each SightInfo becomes its own length-delimited field 3 entry, and unknown fields are
    // appended last.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, experieceScore_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, featRate_);
    }
    for (int i = 0; i < sightInfo_.size(); i++) {
      output.writeMessage(3, sightInfo_.get(i));
    }
    getUnknownFields().writeTo(output);
  }
  
  private int memoizedSerializedSize = -1;
  /**
   * Cached after the first call, with -1 meaning not computed. Example: with only experieceScore =
   * 5 set, computeInt32Size(1, 5) is 2 (one tag byte and one varint byte). featRate = -1 would add
   * 11, because a negative int32 is sign-extended to a 10-byte varint.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, experieceScore_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeInt32Size(2, featRate_);
    }
    for (int i = 0; i < sightInfo_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, sightInfo_.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected Object writeReplace()
      throws ObjectStreamException {
    return super.writeReplace();
  }
  
  /**
   * A fresh builder merges the input and buildParsed turns it into a message. Bytes that fail
   * protobuf decoding surface as InvalidProtocolBufferException.
   */
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(data, extensionRegistry))
             .buildParsed();
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(java.io.InputStream input)
      throws IOException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(input, extensionRegistry))
             .buildParsed();
  }
  /**
   * Reads a varint length prefix and then that many bytes, so several messages can share one
   * stream. Returns null when mergeDelimitedFrom reports the stream was already at its end.
   */
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return ((TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return newBuilder().mergeFrom(input, extensionRegistry)
             .buildParsed();
  }
  
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder newBuilder() { return TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder.create(); }
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder newBuilderForType() { return newBuilder(); }
  public static TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder newBuilder(TravelProcess$UploadPoiAndComputeExperieceScoreResponse prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder toBuilder() { return newBuilder(this); }
  
  /**
   * Called by the protobuf runtime when this message is edited as a nested field inside a parent
   * builder, so the child builder can notify that parent of changes.
   */
  @java.lang.Override
  protected TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder newBuilderForType(
      BuilderParent parent) {
    TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder builder = new TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder(parent);
    return builder;
  }
  
  static {
    defaultInstance.initFields();
  }
}

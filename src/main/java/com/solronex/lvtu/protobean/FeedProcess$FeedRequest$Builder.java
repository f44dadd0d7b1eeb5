/*
 * Collects the two optional values of a FeedRequest, a 64-bit time and a 32-bit expectWidth, in
 * mutable fields and copies them into a new FeedRequest in buildPartial. bitField0_ records which
 * values were explicitly set: bit 0x1 for time and bit 0x2 for expectWidth. Setters turn a bit on,
 * clear methods turn it off, and buildPartial carries the bits over to the message. Values come in
 * through the setters, through mergeFrom of another message, or through mergeFields, which decodes
 * protobuf wire tags until the input ends. build and buildParsed differ only in the exception they
 * throw when the result reports itself uninitialized.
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
 * Builder of FeedProcess$FeedRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$FeedRequest$Builder extends GeneratedMessage.Builder<FeedProcess$FeedRequest$Builder> implements FeedProcess$FeedRequestOrBuilder {
  /**
   * Presence bits. Only 0x1 (time) and 0x2 (expectWidth) are ever set; every other bit stays zero.
   */
  private int bitField0_;
  private long time_;
  private int expectWidth_;

  private FeedProcess$FeedRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$FeedRequest$Builder(Object parent) {
    this();
  }

  static FeedProcess$FeedRequest$Builder create() {
    return new FeedProcess$FeedRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_fieldAccessorTable;
  }

  public FeedProcess$FeedRequest$Builder clear() {
    super.clear();
    time_ = 0L;
    expectWidth_ = 0;
    // Dropping both bits makes hasTime and hasExpectWidth report false again, so a cleared builder
    // builds a message with no field present.
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$FeedRequest$Builder clone() {
    // The copy goes through a fresh partial message, so it receives the same values, bits and
    // unknown fields. buildPartial returns a new object, so the identity check against the default
    // instance in mergeFrom never skips it.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$FeedRequest getDefaultInstanceForType() {
    return FeedProcess$FeedRequest.getDefaultInstance();
  }

  public FeedProcess$FeedRequest build() {
    FeedProcess$FeedRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used by the static parse methods of FeedRequest, so an uninitialized result reaches parse
   * callers as InvalidProtocolBufferException rather than an unchecked exception.
   */
  FeedProcess$FeedRequest buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$FeedRequest result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$FeedRequest buildPartial() {
    FeedProcess$FeedRequest result = new FeedProcess$FeedRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Example: with bitField0_ = 0x2 and expectWidth_ = 640, to_bitField0_ ends as 0x2, so the
    // message reports no time and an expectWidth of 640. Values are copied whether or not their
    // bit is set.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.time_ = time_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.expectWidth_ = expectWidth_;
    result.bitField0_ = to_bitField0_;
    // Tells the GeneratedMessage.Builder base class that a message was built from the current
    // state.
    onBuilt();
    return result;
  }

  public FeedProcess$FeedRequest$Builder mergeFrom(Message other) {
    // A FeedRequest takes the typed path below. Any other message goes to the base class, which
    // copies fields through the descriptor.
    if (other instanceof FeedProcess$FeedRequest) {
      return mergeFrom((FeedProcess$FeedRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$FeedRequest$Builder mergeFrom(FeedProcess$FeedRequest other) {
    // Merging the shared default instance does nothing; it is detected by identity. Only fields
    // that the other message has set overwrite values here. Example: with time 5 here and the
    // other message holding only expectWidth 100, the result has time 5 and expectWidth 100.
    if (other == FeedProcess$FeedRequest.getDefaultInstance()) return this;
    if (other.hasTime()) {
      setTime(other.getTime());
    }
    if (other.hasExpectWidth()) {
      setExpectWidth(other.getExpectWidth());
    }
    // The other message's unknown fields are added to the ones this builder already holds.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // No presence check is made, so a builder with no field set still counts as initialized.
    return true;
  }

  public FeedProcess$FeedRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$FeedRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$FeedRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$FeedRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$FeedRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Starts from the unknown fields already held, so repeated merges add to them. They are stored
    // back only when the loop ends.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // Each tag is (field number << 3) | wire type. readTag returns 0 at the end of input, which
      // finishes the merge.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 8 is field 1 as a varint. If the same field appears again, it overwrites the earlier
        // value, so the last one wins.
        case 8: {
          bitField0_ |= 0x00000001;
          time_ = input.readInt64();
          break;
        }
        // Tag 16 is field 2 as a varint.
        case 16: {
          bitField0_ |= 0x00000002;
          expectWidth_ = input.readInt32();
          break;
        }
        default: {
          // Unrecognised tags are kept in unknownFields. parseUnknownField returns false on an
          // end-group tag, which also finishes the merge.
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

  public boolean hasTime() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public long getTime() {
    return time_;
  }

  /**
   * Sets bit 0x1 together with the value. onChanged tells the base class that the builder was
   * modified.
   */
  public FeedProcess$FeedRequest$Builder setTime(long value) {
    bitField0_ |= 0x00000001;
    time_ = value;
    onChanged();
    return this;
  }

  /**
   * Puts both the bit and the value back to their fresh-builder state, so getTime returns 0
   * afterwards.
   */
  public FeedProcess$FeedRequest$Builder clearTime() {
    bitField0_ = (bitField0_ & ~0x00000001);
    time_ = 0L;
    onChanged();
    return this;
  }

  public boolean hasExpectWidth() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getExpectWidth() {
    return expectWidth_;
  }

  /**
   * Sets bit 0x2 together with the value; any int is accepted, including negative ones.
   */
  public FeedProcess$FeedRequest$Builder setExpectWidth(int value) {
    bitField0_ |= 0x00000002;
    expectWidth_ = value;
    onChanged();
    return this;
  }

  /**
   * Clears bit 0x2 and zeroes expectWidth_, matching a fresh builder.
   */
  public FeedProcess$FeedRequest$Builder clearExpectWidth() {
    bitField0_ = (bitField0_ & ~0x00000002);
    expectWidth_ = 0;
    onChanged();
    return this;
  }

}

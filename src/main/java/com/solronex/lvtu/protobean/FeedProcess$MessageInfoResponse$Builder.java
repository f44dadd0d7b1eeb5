/*
 * Holds the one optional integer field of a MessageInfoResponse and turns it into an immutable
 * message. Values arrive through setResultStatus, through mergeFrom from another message, or
 * through the stream overloads, which all lead into mergeFields. buildPartial copies the value and
 * its presence bit into a new message, and build adds the initialization check. The builder's only
 * state is the value plus one presence bit in bitField0_, and every setter, clearer and parser
 * case updates the two together.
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
 * Builder of FeedProcess$MessageInfoResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class FeedProcess$MessageInfoResponse$Builder extends GeneratedMessage.Builder<FeedProcess$MessageInfoResponse$Builder> implements FeedProcess$MessageInfoResponseOrBuilder {
  /**
   * Presence bits: bit 0x1 is set once resultStatus is assigned by a setter, a merge or the
   * parser, and is cleared by clear and clearResultStatus.
   */
  private int bitField0_;
  private int resultStatus_;

  private FeedProcess$MessageInfoResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  FeedProcess$MessageInfoResponse$Builder(Object parent) {
    this();
  }

  static FeedProcess$MessageInfoResponse$Builder create() {
    return new FeedProcess$MessageInfoResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_fieldAccessorTable;
  }

  public FeedProcess$MessageInfoResponse$Builder clear() {
    // super.clear() resets the state held by the base builder, such as unknown fields, before this
    // class resets its own field and bits.
    super.clear();
    resultStatus_ = 0;
    bitField0_ = 0;
    return this;
  }

  public FeedProcess$MessageInfoResponse$Builder clone() {
    // Copies through a built snapshot, so the clone gets only the fields marked present plus the
    // unknown fields.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public FeedProcess$MessageInfoResponse getDefaultInstanceForType() {
    return FeedProcess$MessageInfoResponse.getDefaultInstance();
  }

  public FeedProcess$MessageInfoResponse build() {
    FeedProcess$MessageInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  FeedProcess$MessageInfoResponse buildParsed() throws InvalidProtocolBufferException {
    FeedProcess$MessageInfoResponse result = buildPartial();
    if (!result.isInitialized()) {
      // Applies the same check as build, but the failure is rethrown as
      // InvalidProtocolBufferException so that parsing callers see one exception type.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public FeedProcess$MessageInfoResponse buildPartial() {
    FeedProcess$MessageInfoResponse result = new FeedProcess$MessageInfoResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Only the presence bit is conditional; the value on the next line is copied even when unset,
    // and in that case it is 0 from the field default or from clearResultStatus.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.resultStatus_ = resultStatus_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public FeedProcess$MessageInfoResponse$Builder mergeFrom(Message other) {
    if (other instanceof FeedProcess$MessageInfoResponse) {
      return mergeFrom((FeedProcess$MessageInfoResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public FeedProcess$MessageInfoResponse$Builder mergeFrom(FeedProcess$MessageInfoResponse other) {
    if (other == FeedProcess$MessageInfoResponse.getDefaultInstance()) return this;
    // Only a present field overwrites, so a message whose resultStatus is unset leaves this
    // builder's value and bit as they were.
    if (other.hasResultStatus()) {
      setResultStatus(other.getResultStatus());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // No field is checked here, so this builder reports itself complete whatever is set.
    return true;
  }

  public FeedProcess$MessageInfoResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public FeedProcess$MessageInfoResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public FeedProcess$MessageInfoResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public FeedProcess$MessageInfoResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private FeedProcess$MessageInfoResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
        // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0. A repeated occurrence
        // overwrites the earlier value, so the last one wins.
        case 8: {
          bitField0_ |= 0x00000001;
          resultStatus_ = input.readInt32();
          break;
        }
        default: {
          // Any other tag, including field 1 sent with another wire type, is kept as an unknown
          // field; parseUnknownField returns false on an end-group tag, which ends this message.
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

  public boolean hasResultStatus() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getResultStatus() {
    return resultStatus_;
  }

  public FeedProcess$MessageInfoResponse$Builder setResultStatus(int value) {
    // Setting any int, 0 included, marks the field present, so hasResultStatus can tell an
    // explicit 0 from an unset field.
    bitField0_ |= 0x00000001;
    resultStatus_ = value;
    onChanged();
    return this;
  }

  public FeedProcess$MessageInfoResponse$Builder clearResultStatus() {
    bitField0_ = (bitField0_ & ~0x00000001);
    resultStatus_ = 0;
    onChanged();
    return this;
  }

}

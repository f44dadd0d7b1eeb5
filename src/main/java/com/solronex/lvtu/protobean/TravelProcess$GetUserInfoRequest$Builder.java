/*
 * Collects the single optional int64 userId of a GetUserInfoRequest, set directly or read from
 * wire-format input, and builds an immutable message from it. Bit 0x1 of bitField0_ records
 * whether userId was set. buildPartial carries it into the message and mergeFrom reads it back
 * out, so an explicit 0 stays distinguishable from an unset value. Every parse overload ends in
 * mergeFields, which reads tag 8 as the user id and keeps other fields as unknown.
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
 * Builder of TravelProcess$GetUserInfoRequest (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$GetUserInfoRequest$Builder extends GeneratedMessage.Builder<TravelProcess$GetUserInfoRequest$Builder> implements TravelProcess$GetUserInfoRequestOrBuilder {
  /**
   * Bit 0x1 is set once userId holds a value from setUserId, a merge or parsing.
   */
  private int bitField0_;
  /**
   * Stays 0L while unset, which is what getUserId then returns.
   */
  private long userId_;

  private TravelProcess$GetUserInfoRequest$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$GetUserInfoRequest$Builder(Object parent) {
    this();
  }

  static TravelProcess$GetUserInfoRequest$Builder create() {
    return new TravelProcess$GetUserInfoRequest$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_fieldAccessorTable;
  }

  public TravelProcess$GetUserInfoRequest$Builder clear() {
    super.clear();
    // Resets the value and presence bit after the base class has reset its own state.
    userId_ = 0L;
    bitField0_ = 0;
    return this;
  }

  public TravelProcess$GetUserInfoRequest$Builder clone() {
    // Builds a partial message and merges it into a new builder, so the presence bit and unknown
    // fields are copied too.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$GetUserInfoRequest getDefaultInstanceForType() {
    return TravelProcess$GetUserInfoRequest.getDefaultInstance();
  }

  public TravelProcess$GetUserInfoRequest build() {
    TravelProcess$GetUserInfoRequest result = buildPartial();
    // Throws UninitializedMessageException when the built message reports that it is not
    // initialized.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  TravelProcess$GetUserInfoRequest buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$GetUserInfoRequest result = buildPartial();
    if (!result.isInitialized()) {
      // Reports the same failure as InvalidProtocolBufferException for parse paths.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$GetUserInfoRequest buildPartial() {
    TravelProcess$GetUserInfoRequest result = new TravelProcess$GetUserInfoRequest(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Builder bit 0x1 maps straight to message bit 0x1. The value is copied even when unset, where
    // it is 0L.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.userId_ = userId_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$GetUserInfoRequest$Builder mergeFrom(Message other) {
    if (other instanceof TravelProcess$GetUserInfoRequest) {
      return mergeFrom((TravelProcess$GetUserInfoRequest) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$GetUserInfoRequest$Builder mergeFrom(TravelProcess$GetUserInfoRequest other) {
    // Merging the shared default instance, compared by reference, returns immediately.
    if (other == TravelProcess$GetUserInfoRequest.getDefaultInstance()) return this;
    // Only a set userId replaces the local one. An unset one leaves it unchanged, even when the
    // local value was set earlier.
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // No required fields exist, so this always returns true.
    return true;
  }

  public TravelProcess$GetUserInfoRequest$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public TravelProcess$GetUserInfoRequest$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$GetUserInfoRequest$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$GetUserInfoRequest$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private TravelProcess$GetUserInfoRequest$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Begins from the unknown fields already held, so earlier unknown data is not lost.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // End of input: store the unknown fields and return.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 8 is field 1, varint, since (1 << 3) | 0 = 8, and is read as int64. A later
        // occurrence overwrites an earlier one.
        case 8: {
          bitField0_ |= 0x00000001;
          userId_ = input.readInt64();
          break;
        }
        default: {
          // parseUnknownField keeps the field and returns false only on an end-group tag.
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

  public long getUserId() {
    return userId_;
  }

  public TravelProcess$GetUserInfoRequest$Builder setUserId(long value) {
    // Setting any value, including 0L, marks the field present.
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$GetUserInfoRequest$Builder clearUserId() {
    // Clearing drops bit 0x1 and restores 0L, so hasUserId returns false.
    bitField0_ = (bitField0_ & ~0x00000001);
    userId_ = 0L;
    onChanged();
    return this;
  }

}

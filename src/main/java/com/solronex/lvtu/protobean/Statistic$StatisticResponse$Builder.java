/*
 * Collects the single optional int32 status of a StatisticResponse and turns it into an immutable
 * message. The value can come from setStatus, from merging another message, or from reading
 * wire-format input. bitField0_ records whether status was set. buildPartial copies that presence
 * bit and the value into the message, and mergeFrom copies them back out, so a build followed by a
 * merge round-trips. Every parse overload ends in mergeFields, which fills status from tag 8 and
 * keeps all other fields as unknown fields.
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
 * Builder of Statistic$StatisticResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class Statistic$StatisticResponse$Builder extends GeneratedMessage.Builder<Statistic$StatisticResponse$Builder> implements Statistic$StatisticResponseOrBuilder {
  /**
   * Presence bits: bit 0x1 is set once status has a value, whether it came from setStatus, a merge
   * or parsing.
   */
  private int bitField0_;
  /**
   * Held at 0 while unset, so getStatus returns 0 when hasStatus is false.
   */
  private int status_;

  private Statistic$StatisticResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  Statistic$StatisticResponse$Builder(Object parent) {
    this();
  }

  static Statistic$StatisticResponse$Builder create() {
    return new Statistic$StatisticResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_fieldAccessorTable;
  }

  public Statistic$StatisticResponse$Builder clear() {
    // The base class resets the state it keeps, such as unknown fields. The local value and
    // presence bit are reset after it.
    super.clear();
    status_ = 0;
    bitField0_ = 0;
    return this;
  }

  public Statistic$StatisticResponse$Builder clone() {
    // Copies by building a partial message from the current state and merging it into a fresh
    // builder, so the presence bit and unknown fields carry over.
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public Statistic$StatisticResponse getDefaultInstanceForType() {
    return Statistic$StatisticResponse.getDefaultInstance();
  }

  public Statistic$StatisticResponse build() {
    Statistic$StatisticResponse result = buildPartial();
    // build differs from buildPartial only by this check. It throws UninitializedMessageException
    // when the message reports that it is not initialized.
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  Statistic$StatisticResponse buildParsed() throws InvalidProtocolBufferException {
    Statistic$StatisticResponse result = buildPartial();
    if (!result.isInitialized()) {
      // Same check as build, but the error becomes an InvalidProtocolBufferException, so parse
      // callers see a single exception type.
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public Statistic$StatisticResponse buildPartial() {
    Statistic$StatisticResponse result = new Statistic$StatisticResponse(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    // Builder bit 0x1 maps to message bit 0x1. status_ is copied even when unset, in which case it
    // holds 0.
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.status_ = status_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Statistic$StatisticResponse$Builder mergeFrom(Message other) {
    if (other instanceof Statistic$StatisticResponse) {
      return mergeFrom((Statistic$StatisticResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public Statistic$StatisticResponse$Builder mergeFrom(Statistic$StatisticResponse other) {
    // Reference check: merging the shared default instance returns at once and skips the field and
    // unknown-field work.
    if (other == Statistic$StatisticResponse.getDefaultInstance()) return this;
    // Only a set status overwrites this builder's value. Merging a message without status keeps a
    // status that was set earlier here.
    if (other.hasStatus()) {
      setStatus(other.getStatus());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    // The message has no required fields, so the builder always reports itself initialized.
    return true;
  }

  public Statistic$StatisticResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public Statistic$StatisticResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public Statistic$StatisticResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public Statistic$StatisticResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private Statistic$StatisticResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Seeded with the unknown fields already held, so fields from earlier merges survive and new
    // unknown tags are appended to them.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at end of input. The collected unknown fields are then stored and the
        // builder is returned.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 8 is field 1 with varint wire type, since (1 << 3) | 0 = 8. A repeated occurrence
        // overwrites the earlier value.
        case 8: {
          bitField0_ |= 0x00000001;
          status_ = input.readInt32();
          break;
        }
        default: {
          // parseUnknownField stores the field in unknownFields. It returns false only on an
          // end-group tag, which ends this message.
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

  public boolean hasStatus() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getStatus() {
    return status_;
  }

  public Statistic$StatisticResponse$Builder setStatus(int value) {
    bitField0_ |= 0x00000001;
    status_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticResponse$Builder clearStatus() {
    // Clears only bit 0x1 and resets the value to 0, so hasStatus turns false and getStatus
    // returns 0.
    bitField0_ = (bitField0_ & ~0x00000001);
    status_ = 0;
    onChanged();
    return this;
  }

}

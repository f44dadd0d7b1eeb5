/*
 * Collects the values for a TravelResponse message and turns them into that message through
 * buildPartial or build. The message has three text fields and a repeated list of LotteryInfo
 * entries. Values arrive through the setters, through mergeFrom of another message, or through
 * mergeFields, which reads wire-format tags from a CodedInputStream. One int, bitField0_, holds
 * the presence bits for the three strings and a fourth bit that marks the list as a private copy,
 * so each in-place list edit goes through ensureLotteryInfoIsMutable first. buildPartial hands the
 * list to the message frozen and drops that bit, so the builder stays usable and copies the list
 * again on its next edit.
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
 * Builder of TravelProcess$TravelResponse (protobuf 2 generated form, as a top-level class like the message).
 */
public final class TravelProcess$TravelResponse$Builder extends GeneratedMessage.Builder<TravelProcess$TravelResponse$Builder> implements TravelProcess$TravelResponseOrBuilder {
  /**
   * Bits 0x1, 0x2 and 0x4 record that userId_, deviceId_ and phoneNum_ were set. Bit 0x8 is not a
   * presence bit: it means lotteryInfo_ is an ArrayList this builder owns and may change in place.
   */
  private int bitField0_;
  /**
   * Holds either a String, from a setter or an earlier getter, or a ByteString read off the wire.
   * getUserId converts a ByteString to UTF-8 text the first time it is read.
   */
  private Object userId_ = "";
  private Object deviceId_ = "";
  private Object phoneNum_ = "";
  /**
   * Starts as the shared empty list, which cannot be changed. It is replaced by a private
   * ArrayList only when ensureLotteryInfoIsMutable sets bit 0x8.
   */
  private List<TravelProcess$LotteryInfo> lotteryInfo_ = Collections.emptyList();

  private TravelProcess$TravelResponse$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  TravelProcess$TravelResponse$Builder(Object parent) {
    this();
  }

  static TravelProcess$TravelResponse$Builder create() {
    return new TravelProcess$TravelResponse$Builder();
  }

  public static final Descriptor getDescriptor() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_fieldAccessorTable;
  }

  /**
   * Resets every field to its default and zeroes all four bits. The list goes back to the shared
   * empty list, so the next add copies it into a new ArrayList.
   */
  public TravelProcess$TravelResponse$Builder clear() {
    super.clear();
    userId_ = "";
    deviceId_ = "";
    phoneNum_ = "";
    lotteryInfo_ = Collections.emptyList();
    bitField0_ = 0;
    return this;
  }

  /**
   * Takes a snapshot through buildPartial and merges it into a new builder. As a side effect this
   * freezes lotteryInfo_ and clears bit 0x8 here, so this builder copies the list before its next
   * edit and the two builders never change one list.
   */
  public TravelProcess$TravelResponse$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public TravelProcess$TravelResponse getDefaultInstanceForType() {
    return TravelProcess$TravelResponse.getDefaultInstance();
  }

  /**
   * Works like buildPartial, but throws UninitializedMessageException when the built message
   * reports that it is not initialized.
   */
  public TravelProcess$TravelResponse build() {
    TravelProcess$TravelResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used on parsing paths: the same check is raised as InvalidProtocolBufferException, the checked
   * type the parse methods declare.
   */
  TravelProcess$TravelResponse buildParsed() throws InvalidProtocolBufferException {
    TravelProcess$TravelResponse result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  public TravelProcess$TravelResponse buildPartial() {
    TravelProcess$TravelResponse result = new TravelProcess$TravelResponse(this);
    // Presence bits pass over unchanged because the message uses the same 0x1/0x2/0x4 layout. For
    // example, bitField0_ = 0b1101 (userId, phoneNum, mutable list) gives to_bitField0_ = 0b0101,
    // since bit 0x8 is never copied.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    // Each value is copied whether or not its bit is set, so an unset field passes its default
    // along.
    result.userId_ = userId_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.deviceId_ = deviceId_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.phoneNum_ = phoneNum_;
    // Wraps the list read-only and drops bit 0x8. The message and this builder then share one list
    // object that neither can change, and a later add on the builder copies it into a fresh
    // ArrayList first.
    if ((bitField0_ & 0x00000008) == 0x00000008) {
      lotteryInfo_ = Collections.unmodifiableList(lotteryInfo_);
      bitField0_ = (bitField0_ & ~0x00000008);
    }
    result.lotteryInfo_ = lotteryInfo_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public TravelProcess$TravelResponse$Builder mergeFrom(Message other) {
    // A message of this exact type takes the typed path below. Any other Message goes to the base
    // class merge, which works field by field through descriptors.
    if (other instanceof TravelProcess$TravelResponse) {
      return mergeFrom((TravelProcess$TravelResponse) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public TravelProcess$TravelResponse$Builder mergeFrom(TravelProcess$TravelResponse other) {
    // Merging the default instance would change nothing, so an identity check returns at once.
    if (other == TravelProcess$TravelResponse.getDefaultInstance()) return this;
    // Only fields the other message marks as present overwrite ours. Each goes through its setter,
    // so our presence bit is set as well.
    if (other.hasUserId()) {
      setUserId(other.getUserId());
    }
    if (other.hasDeviceId()) {
      setDeviceId(other.getDeviceId());
    }
    if (other.hasPhoneNum()) {
      setPhoneNum(other.getPhoneNum());
    }
    // Repeated entries are appended, never replaced. If our list is empty, the other message's
    // list is adopted as it is and bit 0x8 cleared, so it is shared without copying until our next
    // edit. Otherwise our list is made private and the new entries follow ours, so 2 local entries
    // plus 3 incoming give 5.
    if (!other.lotteryInfo_.isEmpty()) {
      if (lotteryInfo_.isEmpty()) {
        lotteryInfo_ = other.lotteryInfo_;
        bitField0_ = (bitField0_ & ~0x00000008);
      } else {
        ensureLotteryInfoIsMutable();
        lotteryInfo_.addAll(other.lotteryInfo_);
      }
      onChanged();
    }
    // Fields the other message kept as unknown are carried over too.
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  /**
   * Reports the builder as initialized whatever fields are set or missing.
   */
  public final boolean isInitialized() {
    return true;
  }

  public TravelProcess$TravelResponse$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Reads fields up to the end of the stream and merges them into what the builder already holds,
   * rather than replacing it.
   */
  public TravelProcess$TravelResponse$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public TravelProcess$TravelResponse$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public TravelProcess$TravelResponse$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  /**
   * Starts from the unknown fields already held, so repeated merges add to them. It then reads tag
   * by tag until the input ends.
   */
  private TravelProcess$TravelResponse$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      // A tag packs the field number and wire type as number * 8 + type. readTag returns 0 at the
      // end of input, which ends the loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Tag 10 is field 1 with wire type 2 (length-delimited). The raw bytes are stored and
        // decoded to text only when getUserId is called.
        case 10: {
          bitField0_ |= 0x00000001;
          userId_ = input.readBytes();
          break;
        }
        // Tag 18 is field 2, length-delimited; it is stored as raw bytes like field 1.
        case 18: {
          bitField0_ |= 0x00000002;
          deviceId_ = input.readBytes();
          break;
        }
        // Tag 26 is field 3, length-delimited.
        case 26: {
          bitField0_ |= 0x00000004;
          phoneNum_ = input.readBytes();
          break;
        }
        // Tag 34 is field 4. Each occurrence is parsed into its own LotteryInfo and appended, so
        // repeated tags build the list in wire order. buildPartial means no initialization check
        // runs on the entry.
        case 34: {
          TravelProcess$LotteryInfo$Builder subBuilder = TravelProcess$LotteryInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          addLotteryInfo(subBuilder.buildPartial());
          break;
        }
        // Tags that are not recognised are kept in unknownFields. parseUnknownField returns false
        // on an end-group tag, which ends this message's parse the same way tag 0 does.
        default: {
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

  public String getUserId() {
    // Decodes a ByteString value as UTF-8 on first read and stores the String back, so later calls
    // skip the decode.
    Object ref = userId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      userId_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$TravelResponse$Builder setUserId(String value) {
    // Null is refused with NullPointerException before any state changes, so a failed call leaves
    // the bit and the value as they were.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    userId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$TravelResponse$Builder clearUserId() {
    // Drops the presence bit and restores the default instance's value, so hasUserId turns false
    // and getUserId returns that default.
    bitField0_ = (bitField0_ & ~0x00000001);
    userId_ = TravelProcess$TravelResponse.getDefaultInstance().getUserId();
    onChanged();
    return this;
  }

  public boolean hasDeviceId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public String getDeviceId() {
    // Same lazy UTF-8 decode and caching as getUserId.
    Object ref = deviceId_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      deviceId_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$TravelResponse$Builder setDeviceId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    deviceId_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$TravelResponse$Builder clearDeviceId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    deviceId_ = TravelProcess$TravelResponse.getDefaultInstance().getDeviceId();
    onChanged();
    return this;
  }

  public boolean hasPhoneNum() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public String getPhoneNum() {
    Object ref = phoneNum_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      phoneNum_ = s;
      return s;
    }
    return (String) ref;
  }

  public TravelProcess$TravelResponse$Builder setPhoneNum(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
    phoneNum_ = value;
    onChanged();
    return this;
  }

  public TravelProcess$TravelResponse$Builder clearPhoneNum() {
    bitField0_ = (bitField0_ & ~0x00000004);
    phoneNum_ = TravelProcess$TravelResponse.getDefaultInstance().getPhoneNum();
    onChanged();
    return this;
  }

  /**
   * Copy-on-write guard. Without bit 0x8 the list may be the shared empty list, a list adopted in
   * mergeFrom, or one already handed to a built message, so it is copied into a new ArrayList
   * before any in-place change. With the bit set, it does nothing.
   */
  private void ensureLotteryInfoIsMutable() {
    if ((bitField0_ & 0x00000008) != 0x00000008) {
      lotteryInfo_ = new ArrayList<TravelProcess$LotteryInfo>(lotteryInfo_);
      bitField0_ |= 0x00000008;
    }
  }

  /**
   * Returns a read-only view of the list object held at call time, so callers cannot change the
   * builder through it.
   */
  public List<TravelProcess$LotteryInfo> getLotteryInfoList() {
    return Collections.unmodifiableList(lotteryInfo_);
  }

  public int getLotteryInfoCount() {
    return lotteryInfo_.size();
  }

  /**
   * List.get throws IndexOutOfBoundsException for an index outside 0 to count - 1.
   */
  public TravelProcess$LotteryInfo getLotteryInfo(int index) {
    return lotteryInfo_.get(index);
  }

  public List<? extends TravelProcess$LotteryInfoOrBuilder> getLotteryInfoOrBuilderList() {
    return Collections.unmodifiableList(lotteryInfo_);
  }

  public TravelProcess$LotteryInfoOrBuilder getLotteryInfoOrBuilder(int index) {
    return lotteryInfo_.get(index);
  }

  /**
   * Replaces an existing entry. The index must already exist, because List.set does not grow the
   * list.
   */
  public TravelProcess$TravelResponse$Builder setLotteryInfo(int index, TravelProcess$LotteryInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLotteryInfoIsMutable();
    lotteryInfo_.set(index, value);
    onChanged();
    return this;
  }

  public TravelProcess$TravelResponse$Builder setLotteryInfo(int index, TravelProcess$LotteryInfo$Builder builderForValue) {
    return setLotteryInfo(index, builderForValue.build());
  }

  public TravelProcess$TravelResponse$Builder addLotteryInfo(TravelProcess$LotteryInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureLotteryInfoIsMutable();
    lotteryInfo_.add(value);
    onChanged();
    return this;
  }

  public TravelProcess$TravelResponse$Builder addLotteryInfo(TravelProcess$LotteryInfo$Builder builderForValue) {
    return addLotteryInfo(builderForValue.build());
  }

  /**
   * Makes the list private once, then appends the values in iteration order.
   */
  public TravelProcess$TravelResponse$Builder addAllLotteryInfo(Iterable<? extends TravelProcess$LotteryInfo> values) {
    ensureLotteryInfoIsMutable();
    for (TravelProcess$LotteryInfo value : values) {
      lotteryInfo_.add(value);
    }
    onChanged();
    return this;
  }

  /**
   * Switches back to the shared empty list instead of clearing in place, because the current list
   * may be shared with a built message.
   */
  public TravelProcess$TravelResponse$Builder clearLotteryInfo() {
    lotteryInfo_ = Collections.emptyList();
    bitField0_ = (bitField0_ & ~0x00000008);
    onChanged();
    return this;
  }

  /**
   * Removes by position and shifts later entries down one place. The list is made private first.
   */
  public TravelProcess$TravelResponse$Builder removeLotteryInfo(int index) {
    ensureLotteryInfoIsMutable();
    lotteryInfo_.remove(index);
    onChanged();
    return this;
  }

}

/*
 * Collects the nine fields of a statistic entry, four ints (platform, editor, order, count) and
 * five strings (module, name, format, info, description), and turns them into
 * Statistic$StatisticInfo messages. Data arrives through the setters, through mergeFrom of another
 * message, or through mergeFrom of a stream, which ends in mergeFields matching each wire tag to
 * one field. bitField0_ is shared by all paths: each field owns one presence bit that setters and
 * parser branches raise, clearers lower, and buildPartial copies into the message. String fields
 * may hold raw bytes from the parser until a getter decodes them.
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
 * Builder of Statistic$StatisticInfo (protobuf 2 generated form, as a top-level class like the message).
 */
public final class Statistic$StatisticInfo$Builder extends GeneratedMessage.Builder<Statistic$StatisticInfo$Builder> implements Statistic$StatisticInfoOrBuilder {
  /**
   * One presence bit per field in declaration order: 0x1 platform, 0x2 editor, 0x4 order, 0x8
   * module, 0x10 name, 0x20 format, 0x40 info, 0x80 count, 0x100 description.
   */
  private int bitField0_;
  private int platform_;
  private int editor_;
  private int order_;
  /**
   * Each of the five Object fields holds either a String from its setter or a ByteString from the
   * parser; the getter decodes and caches.
   */
  private Object module_ = "";
  private Object name_ = "";
  private Object format_ = "";
  private Object info_ = "";
  private int count_;
  private Object description_ = "";

  private Statistic$StatisticInfo$Builder() {
  }

  // The parent is only used by nested field builders, which this builder does not keep.
  Statistic$StatisticInfo$Builder(Object parent) {
    this();
  }

  static Statistic$StatisticInfo$Builder create() {
    return new Statistic$StatisticInfo$Builder();
  }

  public static final Descriptor getDescriptor() {
    return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_fieldAccessorTable;
  }

  /**
   * The super call drops unknown fields; each value returns to its default and all nine presence
   * bits are cleared together.
   */
  public Statistic$StatisticInfo$Builder clear() {
    super.clear();
    platform_ = 0;
    editor_ = 0;
    order_ = 0;
    module_ = "";
    name_ = "";
    format_ = "";
    info_ = "";
    count_ = 0;
    description_ = "";
    bitField0_ = 0;
    return this;
  }

  /**
   * Only fields whose bit is set are copied by mergeFrom, so an unset field keeps its default in
   * the clone even if a value was stored.
   */
  public Statistic$StatisticInfo$Builder clone() {
    return create().mergeFrom(buildPartial());
  }

  public Descriptor getDescriptorForType() {
    return getDescriptor();
  }

  public Statistic$StatisticInfo getDefaultInstanceForType() {
    return Statistic$StatisticInfo.getDefaultInstance();
  }

  public Statistic$StatisticInfo build() {
    Statistic$StatisticInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  /**
   * Used on the parse path: an uninitialized result is turned into InvalidProtocolBufferException
   * instead of the unchecked exception build throws.
   */
  Statistic$StatisticInfo buildParsed() throws InvalidProtocolBufferException {
    Statistic$StatisticInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
    }
    return result;
  }

  /**
   * Every value is copied regardless of its bit, and each bit keeps its position: a builder with
   * platform and count set (0x1 | 0x80 = 0x81) gives a message whose bits are 0x81.
   */
  public Statistic$StatisticInfo buildPartial() {
    Statistic$StatisticInfo result = new Statistic$StatisticInfo(this);
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if ((from_bitField0_ & 0x00000001) == 0x00000001) {
      to_bitField0_ |= 0x00000001;
    }
    result.platform_ = platform_;
    if ((from_bitField0_ & 0x00000002) == 0x00000002) {
      to_bitField0_ |= 0x00000002;
    }
    result.editor_ = editor_;
    if ((from_bitField0_ & 0x00000004) == 0x00000004) {
      to_bitField0_ |= 0x00000004;
    }
    result.order_ = order_;
    if ((from_bitField0_ & 0x00000008) == 0x00000008) {
      to_bitField0_ |= 0x00000008;
    }
    result.module_ = module_;
    if ((from_bitField0_ & 0x00000010) == 0x00000010) {
      to_bitField0_ |= 0x00000010;
    }
    result.name_ = name_;
    if ((from_bitField0_ & 0x00000020) == 0x00000020) {
      to_bitField0_ |= 0x00000020;
    }
    result.format_ = format_;
    if ((from_bitField0_ & 0x00000040) == 0x00000040) {
      to_bitField0_ |= 0x00000040;
    }
    result.info_ = info_;
    if ((from_bitField0_ & 0x00000080) == 0x00000080) {
      to_bitField0_ |= 0x00000080;
    }
    result.count_ = count_;
    if ((from_bitField0_ & 0x00000100) == 0x00000100) {
      to_bitField0_ |= 0x00000100;
    }
    result.description_ = description_;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  public Statistic$StatisticInfo$Builder mergeFrom(Message other) {
    // Another message of this type takes the typed merge below; any other message falls back to
    // the library's generic merge.
    if (other instanceof Statistic$StatisticInfo) {
      return mergeFrom((Statistic$StatisticInfo) other);
    }
    super.mergeFrom(other);
    return this;
  }

  public Statistic$StatisticInfo$Builder mergeFrom(Statistic$StatisticInfo other) {
    // Identity check against the default instance, which has nothing to merge.
    if (other == Statistic$StatisticInfo.getDefaultInstance()) return this;
    // Each field set on other overwrites this builder's value through its setter, which also
    // raises the presence bit; fields unset on other are left alone, and its unknown fields are
    // merged in last.
    if (other.hasPlatform()) {
      setPlatform(other.getPlatform());
    }
    if (other.hasEditor()) {
      setEditor(other.getEditor());
    }
    if (other.hasOrder()) {
      setOrder(other.getOrder());
    }
    if (other.hasModule()) {
      setModule(other.getModule());
    }
    if (other.hasName()) {
      setName(other.getName());
    }
    if (other.hasFormat()) {
      setFormat(other.getFormat());
    }
    if (other.hasInfo()) {
      setInfo(other.getInfo());
    }
    if (other.hasCount()) {
      setCount(other.getCount());
    }
    if (other.hasDescription()) {
      setDescription(other.getDescription());
    }
    mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  public final boolean isInitialized() {
    return true;
  }

  public Statistic$StatisticInfo$Builder mergeFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
  }

  public Statistic$StatisticInfo$Builder mergeFrom(InputStream input) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input));
  }

  public Statistic$StatisticInfo$Builder mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return mergeFrom(CodedInputStream.newInstance(input), extensionRegistry);
  }

  // Read errors of the stream are reported as InvalidProtocolBufferException, as the parse methods declare.
  public Statistic$StatisticInfo$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    try {
      return mergeFields(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }

  private Statistic$StatisticInfo$Builder mergeFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // Seeded with the unknown fields already held so they survive this parse; they are stored back
    // only when the loop ends.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 once the input is exhausted.
        case 0:
          setUnknownFields(unknownFields.build());
          onChanged();
          return this;
        // Each tag is field number shifted left by 3 plus wire type: 8 is field 1 as a varint
        // (1<<3|0). A tag seen twice keeps the last value.
        case 8: {
          bitField0_ |= 0x00000001;
          platform_ = input.readInt32();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          editor_ = input.readInt32();
          break;
        }
        // Tag 24 is field 3 as a varint (3<<3|0).
        case 24: {
          bitField0_ |= 0x00000004;
          order_ = input.readInt32();
          break;
        }
        // Tag 34 is field 4 with wire type 2 (4<<3|2); the bytes stay undecoded until getModule.
        case 34: {
          bitField0_ |= 0x00000008;
          module_ = input.readBytes();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          name_ = input.readBytes();
          break;
        }
        case 50: {
          bitField0_ |= 0x00000020;
          format_ = input.readBytes();
          break;
        }
        // Tag 58 is field 7, length-delimited (7<<3|2).
        case 58: {
          bitField0_ |= 0x00000040;
          info_ = input.readBytes();
          break;
        }
        // Tag 64 is field 8 as a varint (8<<3|0).
        case 64: {
          bitField0_ |= 0x00000080;
          count_ = input.readInt32();
          break;
        }
        // Tag 74 is field 9, length-delimited (9<<3|2).
        case 74: {
          bitField0_ |= 0x00000100;
          description_ = input.readBytes();
          break;
        }
        default: {
          // Tags not listed above become unknown fields; a false return ends the parse like end of
          // input.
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

  public boolean hasPlatform() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  /**
   * Returns 0 when the field was never set, so use hasPlatform to tell an explicit 0 from an unset
   * field.
   */
  public int getPlatform() {
    return platform_;
  }

  /**
   * Any int is accepted, including negatives and 0; setting 0 still marks the field present.
   */
  public Statistic$StatisticInfo$Builder setPlatform(int value) {
    bitField0_ |= 0x00000001;
    platform_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearPlatform() {
    bitField0_ = (bitField0_ & ~0x00000001);
    platform_ = 0;
    onChanged();
    return this;
  }

  public boolean hasEditor() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getEditor() {
    return editor_;
  }

  public Statistic$StatisticInfo$Builder setEditor(int value) {
    bitField0_ |= 0x00000002;
    editor_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearEditor() {
    bitField0_ = (bitField0_ & ~0x00000002);
    editor_ = 0;
    onChanged();
    return this;
  }

  public boolean hasOrder() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public int getOrder() {
    return order_;
  }

  public Statistic$StatisticInfo$Builder setOrder(int value) {
    bitField0_ |= 0x00000004;
    order_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearOrder() {
    bitField0_ = (bitField0_ & ~0x00000004);
    order_ = 0;
    onChanged();
    return this;
  }

  public boolean hasModule() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public String getModule() {
    // First read after parsing converts the ByteString with UTF-8 and stores the String back, so
    // later reads return it directly.
    Object ref = module_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      module_ = s;
      return s;
    }
    return (String) ref;
  }

  public Statistic$StatisticInfo$Builder setModule(String value) {
    // A null is rejected before the presence bit or stored value changes.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
    module_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearModule() {
    bitField0_ = (bitField0_ & ~0x00000008);
    // Resets to the default instance's value rather than a literal, and lowers bit 0x8 so
    // hasModule is false again.
    module_ = Statistic$StatisticInfo.getDefaultInstance().getModule();
    onChanged();
    return this;
  }

  public boolean hasName() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public String getName() {
    Object ref = name_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      name_ = s;
      return s;
    }
    return (String) ref;
  }

  public Statistic$StatisticInfo$Builder setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000010;
    name_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearName() {
    bitField0_ = (bitField0_ & ~0x00000010);
    name_ = Statistic$StatisticInfo.getDefaultInstance().getName();
    onChanged();
    return this;
  }

  public boolean hasFormat() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  public String getFormat() {
    Object ref = format_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      format_ = s;
      return s;
    }
    return (String) ref;
  }

  public Statistic$StatisticInfo$Builder setFormat(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
    format_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearFormat() {
    bitField0_ = (bitField0_ & ~0x00000020);
    format_ = Statistic$StatisticInfo.getDefaultInstance().getFormat();
    onChanged();
    return this;
  }

  public boolean hasInfo() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  public String getInfo() {
    Object ref = info_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      info_ = s;
      return s;
    }
    return (String) ref;
  }

  public Statistic$StatisticInfo$Builder setInfo(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000040;
    info_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearInfo() {
    bitField0_ = (bitField0_ & ~0x00000040);
    info_ = Statistic$StatisticInfo.getDefaultInstance().getInfo();
    onChanged();
    return this;
  }

  public boolean hasCount() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }

  public int getCount() {
    return count_;
  }

  public Statistic$StatisticInfo$Builder setCount(int value) {
    bitField0_ |= 0x00000080;
    count_ = value;
    onChanged();
    return this;
  }

  /**
   * Lowers bit 0x80 and sets the value back to 0, so the next buildPartial marks count as absent.
   */
  public Statistic$StatisticInfo$Builder clearCount() {
    bitField0_ = (bitField0_ & ~0x00000080);
    count_ = 0;
    onChanged();
    return this;
  }

  public boolean hasDescription() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }

  public String getDescription() {
    // Same lazy UTF-8 decoding and caching as the other string getters.
    Object ref = description_;
    if (!(ref instanceof String)) {
      String s = ((ByteString) ref).toStringUtf8();
      description_ = s;
      return s;
    }
    return (String) ref;
  }

  public Statistic$StatisticInfo$Builder setDescription(String value) {
    // A null is rejected before bit 0x100 or the stored value changes.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000100;
    description_ = value;
    onChanged();
    return this;
  }

  public Statistic$StatisticInfo$Builder clearDescription() {
    bitField0_ = (bitField0_ & ~0x00000100);
    // Resets to the default instance's value and lowers bit 0x100.
    description_ = Statistic$StatisticInfo.getDefaultInstance().getDescription();
    onChanged();
    return this;
  }

}

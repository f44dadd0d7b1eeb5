package com.solronex.lvtu.protobean.common;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ProtobufMethod
{
  static Descriptors.FileDescriptor descriptor;
  static Descriptors.Descriptor internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_fieldAccessorTable;
  static Descriptors.Descriptor internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_fieldAccessorTable;

  // Builds the file descriptor from its serialized form and wires up the message descriptors.
  static
  {
    String[] descriptorData = {
        "\n\u000cmethod.proto\u0012\"com.solronex" +
        ".lvtu.protobean.common\"\u00a9\u0001\n\u0015" +
        "ProtobufMethodRequest\u0012\u0012\n\u0003" +
        "cid\u0018\u0001 \u0002(\t:\u0005Debug\u0012" +
        "\u000e\n\u0006method\u0018\u0002 \u0002(" +
        "\u0005\u0012\u000b\n\u0003did\u0018\u0003" +
        " \u0002(\t\u0012\u000b\n\u0003vid\u0018\u0004" +
        " \u0002(\u0005\u0012\u0012\n\u0003pid\u0018" +
        "\u0005 \u0002(\u0005:\u000510010\u0012\u0012" +
        "\n\nbodyLength\u0018\u0006 \u0002(\u0005" +
        "\u0012\u0013\n\u0008sourceId\u0018\u0007" +
        " \u0002(\u0005:\u00010\u0012\u0015\n\nse" +
        "quenceId\u0018\u0008 \u0002(\u0005:\u0001" +
        "0\"\u0080\u0001\n\u0016ProtobufMethodRes" +
        "ponse\u0012\u0012\n\nstatusCode\u0018\u0001" +
        " \u0002(\u0005\u0012\u0012\n\nstatusDesc" +
        "\u0018\u0002 \u0002(\t\u0012\u0012\n\nbo" +
        "dyLength\u0018\u0003 \u0002(\u0005\u0012" +
        "\u0015\n\nsequenceId\u0018\u0004 \u0002(" +
        "\u0005:\u00010\u0012\u0013\n\u0008source" +
        "Id\u0018\u0005 \u0001(\u0005:\u00010B4\n" +
        "\"com.solronex.lvtu.protobean.commonB\u000e" +
        "ProtobufMethod"
      };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
      {
        ProtobufMethod.descriptor = root;
        ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_descriptor = ProtobufMethod.getDescriptor().getMessageTypes().get(0);
        ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_descriptor,
            new String[] { "Cid", "Method", "Did", "Vid", "Pid", "BodyLength", "SourceId", "SequenceId" },
            ProtobufMethodRequest.class, ProtobufMethodRequest.Builder.class);
        ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_descriptor = ProtobufMethod.getDescriptor().getMessageTypes().get(1);
        ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_descriptor,
            new String[] { "StatusCode", "StatusDesc", "BodyLength", "SequenceId", "SourceId" },
            ProtobufMethodResponse.class, ProtobufMethodResponse.Builder.class);
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
  }

  private ProtobufMethod()
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static final class ProtobufMethodRequest extends GeneratedMessage
    implements ProtobufMethod.ProtobufMethodRequestOrBuilder
  {
    public static final int BODYLENGTH_FIELD_NUMBER = 6;
    public static final int CID_FIELD_NUMBER = 1;
    public static final int DID_FIELD_NUMBER = 3;
    public static final int METHOD_FIELD_NUMBER = 2;
    public static final int PID_FIELD_NUMBER = 5;
    public static final int SEQUENCEID_FIELD_NUMBER = 8;
    public static final int SOURCEID_FIELD_NUMBER = 7;
    public static final int VID_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    private static final ProtobufMethodRequest defaultInstance = new ProtobufMethodRequest(true);
    int bitField0_;
    int bodyLength_;
    Object cid_;
    Object did_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int method_;
    int pid_;
    int sequenceId_;
    int sourceId_;
    int vid_;

    static
    {
      defaultInstance.initFields();
    }

    private ProtobufMethodRequest(Builder builder)
    {
      super(builder);
    }

    private ProtobufMethodRequest(boolean noInit)
    {
    }

    private ByteString getCidBytes()
    {
      Object value = this.cid_;
      if ((value instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)value);
        this.cid_ = bytes;
        return bytes;
      }
      return (ByteString)value;
    }

    public static ProtobufMethodRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_descriptor;
    }

    private ByteString getDidBytes()
    {
      Object value = this.did_;
      if ((value instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)value);
        this.did_ = bytes;
        return bytes;
      }
      return (ByteString)value;
    }

    private void initFields()
    {
      this.cid_ = "Debug";
      this.method_ = 0;
      this.did_ = "";
      this.vid_ = 0;
      this.pid_ = 10010;
      this.bodyLength_ = 0;
      this.sourceId_ = 0;
      this.sequenceId_ = 0;
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(ProtobufMethodRequest request)
    {
      return newBuilder().mergeFrom(request);
    }

    public static ProtobufMethodRequest parseDelimitedFrom(InputStream stream)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(stream))
        return builder.buildParsed();
      return null;
    }

    public static ProtobufMethodRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(stream, registry))
        return builder.buildParsed();
      return null;
    }

    public static ProtobufMethodRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data, registry)).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(CodedInputStream stream)
      throws IOException
    {
      return (newBuilder().mergeFrom(stream)).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
      throws IOException
    {
      return newBuilder().mergeFrom(stream, registry).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(InputStream stream)
      throws IOException
    {
      return (newBuilder().mergeFrom(stream)).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws IOException
    {
      return (newBuilder().mergeFrom(stream, registry)).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtobufMethodRequest parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data, registry)).buildParsed();
    }

    public final int getBodyLength()
    {
      return this.bodyLength_;
    }

    public final String getCid()
    {
      Object value = this.cid_;
      if ((value instanceof String))
        return (String)value;
      ByteString bytes = (ByteString)value;
      String str = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.cid_ = str;
      return str;
    }

    public final ProtobufMethodRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public final String getDid()
    {
      Object value = this.did_;
      if ((value instanceof String))
        return (String)value;
      ByteString bytes = (ByteString)value;
      String str = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.did_ = str;
      return str;
    }

    public final int getMethod()
    {
      return this.method_;
    }

    public final int getPid()
    {
      return this.pid_;
    }

    public final int getSequenceId()
    {
      return this.sequenceId_;
    }

    public final int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1)
        return cached;
      int size = 0;
      if ((0x1 & this.bitField0_) == 1)
        size = 0 + CodedOutputStream.computeBytesSize(1, getCidBytes());
      if ((0x2 & this.bitField0_) == 2)
        size += CodedOutputStream.computeInt32Size(2, this.method_);
      if ((0x4 & this.bitField0_) == 4)
        size += CodedOutputStream.computeBytesSize(3, getDidBytes());
      if ((0x8 & this.bitField0_) == 8)
        size += CodedOutputStream.computeInt32Size(4, this.vid_);
      if ((0x10 & this.bitField0_) == 16)
        size += CodedOutputStream.computeInt32Size(5, this.pid_);
      if ((0x20 & this.bitField0_) == 32)
        size += CodedOutputStream.computeInt32Size(6, this.bodyLength_);
      if ((0x40 & this.bitField0_) == 64)
        size += CodedOutputStream.computeInt32Size(7, this.sourceId_);
      if ((0x80 & this.bitField0_) == 128)
        size += CodedOutputStream.computeInt32Size(8, this.sequenceId_);
      int total = size + getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = total;
      return total;
    }

    public final int getSourceId()
    {
      return this.sourceId_;
    }

    public final int getVid()
    {
      return this.vid_;
    }

    public final boolean hasBodyLength()
    {
      return (0x20 & this.bitField0_) == 32;
    }

    public final boolean hasCid()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public final boolean hasDid()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public final boolean hasMethod()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public final boolean hasPid()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    public final boolean hasSequenceId()
    {
      return (0x80 & this.bitField0_) == 128;
    }

    public final boolean hasSourceId()
    {
      return (0x40 & this.bitField0_) == 64;
    }

    public final boolean hasVid()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_fieldAccessorTable;
    }

    public final boolean isInitialized()
    {
      byte initialized = this.memoizedIsInitialized;
      if (initialized != -1)
        return initialized == 1;
      if (!hasCid())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMethod())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasDid())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVid())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPid())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasBodyLength())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSourceId())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSequenceId())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public final Builder newBuilderForType()
    {
      return newBuilder();
    }

    protected final Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    public final Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected final Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, getCidBytes());
      if ((0x2 & this.bitField0_) == 2)
        output.writeInt32(2, this.method_);
      if ((0x4 & this.bitField0_) == 4)
        output.writeBytes(3, getDidBytes());
      if ((0x8 & this.bitField0_) == 8)
        output.writeInt32(4, this.vid_);
      if ((0x10 & this.bitField0_) == 16)
        output.writeInt32(5, this.pid_);
      if ((0x20 & this.bitField0_) == 32)
        output.writeInt32(6, this.bodyLength_);
      if ((0x40 & this.bitField0_) == 64)
        output.writeInt32(7, this.sourceId_);
      if ((0x80 & this.bitField0_) == 128)
        output.writeInt32(8, this.sequenceId_);
      getUnknownFields().writeTo(output);
    }

    public static final class Builder extends GeneratedMessage.Builder<ProtobufMethod.ProtobufMethodRequest.Builder>
      implements ProtobufMethod.ProtobufMethodRequestOrBuilder
    {
      private int bitField0_;
      private int bodyLength_;
      private Object cid_ = "Debug";
      private Object did_ = "";
      private int method_;
      private int pid_ = 10010;
      private int sequenceId_;
      private int sourceId_;
      private int vid_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private ProtobufMethod.ProtobufMethodRequest buildParsed()
        throws InvalidProtocolBufferException
      {
        ProtobufMethod.ProtobufMethodRequest request = buildPartial();
        if (!request.isInitialized())
          throw newUninitializedMessageException(request).asInvalidProtocolBufferException();
        return request;
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
        if (GeneratedMessage.alwaysUseFieldBuilders)
        {
        }
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
      {
        return (Builder)super.addRepeatedField(field, value);
      }

      public ProtobufMethod.ProtobufMethodRequest build()
      {
        ProtobufMethod.ProtobufMethodRequest request = buildPartial();
        if (!request.isInitialized())
          throw newUninitializedMessageException(request);
        return request;
      }

      public ProtobufMethod.ProtobufMethodRequest buildPartial()
      {
        ProtobufMethod.ProtobufMethodRequest request = new ProtobufMethod.ProtobufMethodRequest(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits = 0 + 1;
        request.cid_ = this.cid_;
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        request.method_ = this.method_;
        if ((fromBits & 0x4) == 4)
          toBits |= 4;
        request.did_ = this.did_;
        if ((fromBits & 0x8) == 8)
          toBits |= 8;
        request.vid_ = this.vid_;
        if ((fromBits & 0x10) == 16)
          toBits |= 16;
        request.pid_ = this.pid_;
        if ((fromBits & 0x20) == 32)
          toBits |= 32;
        request.bodyLength_ = this.bodyLength_;
        if ((fromBits & 0x40) == 64)
          toBits |= 64;
        request.sourceId_ = this.sourceId_;
        if ((fromBits & 0x80) == 128)
          toBits |= 128;
        request.sequenceId_ = this.sequenceId_;
        request.bitField0_ = toBits;
        onBuilt();
        return request;
      }

      public Builder clear()
      {
        super.clear();
        this.cid_ = "Debug";
        this.bitField0_ = (0xFFFFFFFE & this.bitField0_);
        this.method_ = 0;
        this.bitField0_ = (0xFFFFFFFD & this.bitField0_);
        this.did_ = "";
        this.bitField0_ = (0xFFFFFFFB & this.bitField0_);
        this.vid_ = 0;
        this.bitField0_ = (0xFFFFFFF7 & this.bitField0_);
        this.pid_ = 10010;
        this.bitField0_ = (0xFFFFFFEF & this.bitField0_);
        this.bodyLength_ = 0;
        this.bitField0_ = (0xFFFFFFDF & this.bitField0_);
        this.sourceId_ = 0;
        this.bitField0_ = (0xFFFFFFBF & this.bitField0_);
        this.sequenceId_ = 0;
        this.bitField0_ = (0xFFFFFF7F & this.bitField0_);
        return this;
      }

      public Builder clearBodyLength()
      {
        this.bitField0_ = (0xFFFFFFDF & this.bitField0_);
        this.bodyLength_ = 0;
        onChanged();
        return this;
      }

      public Builder clearCid()
      {
        this.bitField0_ = (0xFFFFFFFE & this.bitField0_);
        this.cid_ = ProtobufMethod.ProtobufMethodRequest.getDefaultInstance().getCid();
        onChanged();
        return this;
      }

      public Builder clearDid()
      {
        this.bitField0_ = (0xFFFFFFFB & this.bitField0_);
        this.did_ = ProtobufMethod.ProtobufMethodRequest.getDefaultInstance().getDid();
        onChanged();
        return this;
      }

      public Builder clearMethod()
      {
        this.bitField0_ = (0xFFFFFFFD & this.bitField0_);
        this.method_ = 0;
        onChanged();
        return this;
      }

      public Builder clearPid()
      {
        this.bitField0_ = (0xFFFFFFEF & this.bitField0_);
        this.pid_ = 10010;
        onChanged();
        return this;
      }

      public Builder clearSequenceId()
      {
        this.bitField0_ = (0xFFFFFF7F & this.bitField0_);
        this.sequenceId_ = 0;
        onChanged();
        return this;
      }

      public Builder clearSourceId()
      {
        this.bitField0_ = (0xFFFFFFBF & this.bitField0_);
        this.sourceId_ = 0;
        onChanged();
        return this;
      }

      public Builder clearVid()
      {
        this.bitField0_ = (0xFFFFFFF7 & this.bitField0_);
        this.vid_ = 0;
        onChanged();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public int getBodyLength()
      {
        return this.bodyLength_;
      }

      public String getCid()
      {
        Object value = this.cid_;
        if (!(value instanceof String))
        {
          String str = ((ByteString)value).toStringUtf8();
          this.cid_ = str;
          return str;
        }
        return (String)value;
      }

      public ProtobufMethod.ProtobufMethodRequest getDefaultInstanceForType()
      {
        return ProtobufMethod.ProtobufMethodRequest.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_descriptor;
      }

      public String getDid()
      {
        Object value = this.did_;
        if (!(value instanceof String))
        {
          String str = ((ByteString)value).toStringUtf8();
          this.did_ = str;
          return str;
        }
        return (String)value;
      }

      public int getMethod()
      {
        return this.method_;
      }

      public int getPid()
      {
        return this.pid_;
      }

      public int getSequenceId()
      {
        return this.sequenceId_;
      }

      public int getSourceId()
      {
        return this.sourceId_;
      }

      public int getVid()
      {
        return this.vid_;
      }

      public boolean hasBodyLength()
      {
        return (0x20 & this.bitField0_) == 32;
      }

      public boolean hasCid()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasDid()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasMethod()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public boolean hasPid()
      {
        return (0x10 & this.bitField0_) == 16;
      }

      public boolean hasSequenceId()
      {
        return (0x80 & this.bitField0_) == 128;
      }

      public boolean hasSourceId()
      {
        return (0x40 & this.bitField0_) == 64;
      }

      public boolean hasVid()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodRequest_fieldAccessorTable;
      }

      public final boolean isInitialized()
      {
        if (!hasCid())
          return false;
        if (!hasMethod())
          return false;
        if (!hasDid())
          return false;
        if (!hasVid())
          return false;
        if (!hasPid())
          return false;
        if (!hasBodyLength())
          return false;
        if (!hasSourceId())
          return false;
        if (!hasSequenceId())
          return false;
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          // Tags are (field number << 3) | wire type.
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          default:
            if (!parseUnknownField(input, unknownFields, registry, tag))
            {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
            break;
          case 10:
            this.bitField0_ = (0x1 | this.bitField0_);
            this.cid_ = input.readBytes();
            break;
          case 16:
            this.bitField0_ = (0x2 | this.bitField0_);
            this.method_ = input.readInt32();
            break;
          case 26:
            this.bitField0_ = (0x4 | this.bitField0_);
            this.did_ = input.readBytes();
            break;
          case 32:
            this.bitField0_ = (0x8 | this.bitField0_);
            this.vid_ = input.readInt32();
            break;
          case 40:
            this.bitField0_ = (0x10 | this.bitField0_);
            this.pid_ = input.readInt32();
            break;
          case 48:
            this.bitField0_ = (0x20 | this.bitField0_);
            this.bodyLength_ = input.readInt32();
            break;
          case 56:
            this.bitField0_ = (0x40 | this.bitField0_);
            this.sourceId_ = input.readInt32();
            break;
          case 64:
            this.bitField0_ = (0x80 | this.bitField0_);
            this.sequenceId_ = input.readInt32();
            break;
          }
        }
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof ProtobufMethod.ProtobufMethodRequest))
          return mergeFrom((ProtobufMethod.ProtobufMethodRequest)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(ProtobufMethod.ProtobufMethodRequest other)
      {
        if (other == ProtobufMethod.ProtobufMethodRequest.getDefaultInstance())
          return this;
        if (other.hasCid())
          setCid(other.getCid());
        if (other.hasMethod())
          setMethod(other.getMethod());
        if (other.hasDid())
          setDid(other.getDid());
        if (other.hasVid())
          setVid(other.getVid());
        if (other.hasPid())
          setPid(other.getPid());
        if (other.hasBodyLength())
          setBodyLength(other.getBodyLength());
        if (other.hasSourceId())
          setSourceId(other.getSourceId());
        if (other.hasSequenceId())
          setSequenceId(other.getSequenceId());
        return this;
      }

      public Builder setBodyLength(int value)
      {
        this.bitField0_ = (0x20 | this.bitField0_);
        this.bodyLength_ = value;
        onChanged();
        return this;
      }

      public Builder setCid(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x1 | this.bitField0_);
        this.cid_ = value;
        onChanged();
        return this;
      }

      void setCid(ByteString value)
      {
        this.bitField0_ = (0x1 | this.bitField0_);
        this.cid_ = value;
        onChanged();
      }

      public Builder setDid(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x4 | this.bitField0_);
        this.did_ = value;
        onChanged();
        return this;
      }

      void setDid(ByteString value)
      {
        this.bitField0_ = (0x4 | this.bitField0_);
        this.did_ = value;
        onChanged();
      }

      public Builder setMethod(int value)
      {
        this.bitField0_ = (0x2 | this.bitField0_);
        this.method_ = value;
        onChanged();
        return this;
      }

      public Builder setPid(int value)
      {
        this.bitField0_ = (0x10 | this.bitField0_);
        this.pid_ = value;
        onChanged();
        return this;
      }

      public Builder setSequenceId(int value)
      {
        this.bitField0_ = (0x80 | this.bitField0_);
        this.sequenceId_ = value;
        onChanged();
        return this;
      }

      public Builder setSourceId(int value)
      {
        this.bitField0_ = (0x40 | this.bitField0_);
        this.sourceId_ = value;
        onChanged();
        return this;
      }

      public Builder setVid(int value)
      {
        this.bitField0_ = (0x8 | this.bitField0_);
        this.vid_ = value;
        onChanged();
        return this;
      }
    }
  }

  public static abstract interface ProtobufMethodRequestOrBuilder extends MessageOrBuilder
  {
    public abstract int getBodyLength();

    public abstract String getCid();

    public abstract String getDid();

    public abstract int getMethod();

    public abstract int getPid();

    public abstract int getSequenceId();

    public abstract int getSourceId();

    public abstract int getVid();

    public abstract boolean hasBodyLength();

    public abstract boolean hasCid();

    public abstract boolean hasDid();

    public abstract boolean hasMethod();

    public abstract boolean hasPid();

    public abstract boolean hasSequenceId();

    public abstract boolean hasSourceId();

    public abstract boolean hasVid();
  }

  public static final class ProtobufMethodResponse extends GeneratedMessage
    implements ProtobufMethod.ProtobufMethodResponseOrBuilder
  {
    public static final int BODYLENGTH_FIELD_NUMBER = 3;
    public static final int SEQUENCEID_FIELD_NUMBER = 4;
    public static final int SOURCEID_FIELD_NUMBER = 5;
    public static final int STATUSCODE_FIELD_NUMBER = 1;
    public static final int STATUSDESC_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    private static final ProtobufMethodResponse defaultInstance = new ProtobufMethodResponse(true);
    int bitField0_;
    int bodyLength_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int sequenceId_;
    int sourceId_;
    int statusCode_;
    Object statusDesc_;

    static
    {
      defaultInstance.initFields();
    }

    private ProtobufMethodResponse(Builder builder)
    {
      super(builder);
    }

    private ProtobufMethodResponse(boolean noInit)
    {
    }

    public static ProtobufMethodResponse getDefaultInstance()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_descriptor;
    }

    private ByteString getStatusDescBytes()
    {
      Object value = this.statusDesc_;
      if ((value instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)value);
        this.statusDesc_ = bytes;
        return bytes;
      }
      return (ByteString)value;
    }

    private void initFields()
    {
      this.statusCode_ = 0;
      this.statusDesc_ = "";
      this.bodyLength_ = 0;
      this.sequenceId_ = 0;
      this.sourceId_ = 0;
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(ProtobufMethodResponse response)
    {
      return newBuilder().mergeFrom(response);
    }

    public static ProtobufMethodResponse parseDelimitedFrom(InputStream stream)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(stream))
        return builder.buildParsed();
      return null;
    }

    public static ProtobufMethodResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(stream, registry))
        return builder.buildParsed();
      return null;
    }

    public static ProtobufMethodResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data, registry)).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(CodedInputStream stream)
      throws IOException
    {
      return (newBuilder().mergeFrom(stream)).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
      throws IOException
    {
      return newBuilder().mergeFrom(stream, registry).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(InputStream stream)
      throws IOException
    {
      return (newBuilder().mergeFrom(stream)).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws IOException
    {
      return (newBuilder().mergeFrom(stream, registry)).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtobufMethodResponse parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException
    {
      return (newBuilder().mergeFrom(data, registry)).buildParsed();
    }

    public final int getBodyLength()
    {
      return this.bodyLength_;
    }

    public final ProtobufMethodResponse getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public final int getSequenceId()
    {
      return this.sequenceId_;
    }

    public final int getSerializedSize()
    {
      int cached = this.memoizedSerializedSize;
      if (cached != -1)
        return cached;
      int size = 0;
      if ((0x1 & this.bitField0_) == 1)
        size = 0 + CodedOutputStream.computeInt32Size(1, this.statusCode_);
      if ((0x2 & this.bitField0_) == 2)
        size += CodedOutputStream.computeBytesSize(2, getStatusDescBytes());
      if ((0x4 & this.bitField0_) == 4)
        size += CodedOutputStream.computeInt32Size(3, this.bodyLength_);
      if ((0x8 & this.bitField0_) == 8)
        size += CodedOutputStream.computeInt32Size(4, this.sequenceId_);
      if ((0x10 & this.bitField0_) == 16)
        size += CodedOutputStream.computeInt32Size(5, this.sourceId_);
      int total = size + getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = total;
      return total;
    }

    public final int getSourceId()
    {
      return this.sourceId_;
    }

    public final int getStatusCode()
    {
      return this.statusCode_;
    }

    public final String getStatusDesc()
    {
      Object value = this.statusDesc_;
      if ((value instanceof String))
        return (String)value;
      ByteString bytes = (ByteString)value;
      String str = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.statusDesc_ = str;
      return str;
    }

    public final boolean hasBodyLength()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public final boolean hasSequenceId()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public final boolean hasSourceId()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    public final boolean hasStatusCode()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public final boolean hasStatusDesc()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_fieldAccessorTable;
    }

    public final boolean isInitialized()
    {
      byte initialized = this.memoizedIsInitialized;
      if (initialized != -1)
        return initialized == 1;
      if (!hasStatusCode())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasStatusDesc())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasBodyLength())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSequenceId())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public final Builder newBuilderForType()
    {
      return newBuilder();
    }

    protected final Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    public final Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected final Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeInt32(1, this.statusCode_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeBytes(2, getStatusDescBytes());
      if ((0x4 & this.bitField0_) == 4)
        output.writeInt32(3, this.bodyLength_);
      if ((0x8 & this.bitField0_) == 8)
        output.writeInt32(4, this.sequenceId_);
      if ((0x10 & this.bitField0_) == 16)
        output.writeInt32(5, this.sourceId_);
      getUnknownFields().writeTo(output);
    }

    public static final class Builder extends GeneratedMessage.Builder<ProtobufMethod.ProtobufMethodResponse.Builder>
      implements ProtobufMethod.ProtobufMethodResponseOrBuilder
    {
      private int bitField0_;
      private int bodyLength_;
      private int sequenceId_;
      private int sourceId_;
      private int statusCode_;
      private Object statusDesc_ = "";

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private ProtobufMethod.ProtobufMethodResponse buildParsed()
        throws InvalidProtocolBufferException
      {
        ProtobufMethod.ProtobufMethodResponse response = buildPartial();
        if (!response.isInitialized())
          throw newUninitializedMessageException(response).asInvalidProtocolBufferException();
        return response;
      }

      private static Builder create()
      {
        return new Builder();
      }

      private void maybeForceBuilderInitialization()
      {
        if (GeneratedMessage.alwaysUseFieldBuilders)
        {
        }
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
      {
        return (Builder)super.addRepeatedField(field, value);
      }

      public ProtobufMethod.ProtobufMethodResponse build()
      {
        ProtobufMethod.ProtobufMethodResponse response = buildPartial();
        if (!response.isInitialized())
          throw newUninitializedMessageException(response);
        return response;
      }

      public ProtobufMethod.ProtobufMethodResponse buildPartial()
      {
        ProtobufMethod.ProtobufMethodResponse response = new ProtobufMethod.ProtobufMethodResponse(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits = 0 + 1;
        response.statusCode_ = this.statusCode_;
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        response.statusDesc_ = this.statusDesc_;
        if ((fromBits & 0x4) == 4)
          toBits |= 4;
        response.bodyLength_ = this.bodyLength_;
        if ((fromBits & 0x8) == 8)
          toBits |= 8;
        response.sequenceId_ = this.sequenceId_;
        if ((fromBits & 0x10) == 16)
          toBits |= 16;
        response.sourceId_ = this.sourceId_;
        response.bitField0_ = toBits;
        onBuilt();
        return response;
      }

      public Builder clear()
      {
        super.clear();
        this.statusCode_ = 0;
        this.bitField0_ = (0xFFFFFFFE & this.bitField0_);
        this.statusDesc_ = "";
        this.bitField0_ = (0xFFFFFFFD & this.bitField0_);
        this.bodyLength_ = 0;
        this.bitField0_ = (0xFFFFFFFB & this.bitField0_);
        this.sequenceId_ = 0;
        this.bitField0_ = (0xFFFFFFF7 & this.bitField0_);
        this.sourceId_ = 0;
        this.bitField0_ = (0xFFFFFFEF & this.bitField0_);
        return this;
      }

      public Builder clearBodyLength()
      {
        this.bitField0_ = (0xFFFFFFFB & this.bitField0_);
        this.bodyLength_ = 0;
        onChanged();
        return this;
      }

      public Builder clearSequenceId()
      {
        this.bitField0_ = (0xFFFFFFF7 & this.bitField0_);
        this.sequenceId_ = 0;
        onChanged();
        return this;
      }

      public Builder clearSourceId()
      {
        this.bitField0_ = (0xFFFFFFEF & this.bitField0_);
        this.sourceId_ = 0;
        onChanged();
        return this;
      }

      public Builder clearStatusCode()
      {
        this.bitField0_ = (0xFFFFFFFE & this.bitField0_);
        this.statusCode_ = 0;
        onChanged();
        return this;
      }

      public Builder clearStatusDesc()
      {
        this.bitField0_ = (0xFFFFFFFD & this.bitField0_);
        this.statusDesc_ = ProtobufMethod.ProtobufMethodResponse.getDefaultInstance().getStatusDesc();
        onChanged();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public int getBodyLength()
      {
        return this.bodyLength_;
      }

      public ProtobufMethod.ProtobufMethodResponse getDefaultInstanceForType()
      {
        return ProtobufMethod.ProtobufMethodResponse.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_descriptor;
      }

      public int getSequenceId()
      {
        return this.sequenceId_;
      }

      public int getSourceId()
      {
        return this.sourceId_;
      }

      public int getStatusCode()
      {
        return this.statusCode_;
      }

      public String getStatusDesc()
      {
        Object value = this.statusDesc_;
        if (!(value instanceof String))
        {
          String str = ((ByteString)value).toStringUtf8();
          this.statusDesc_ = str;
          return str;
        }
        return (String)value;
      }

      public boolean hasBodyLength()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasSequenceId()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public boolean hasSourceId()
      {
        return (0x10 & this.bitField0_) == 16;
      }

      public boolean hasStatusCode()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasStatusDesc()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return ProtobufMethod.internal_static_com_qunar_wireless_ugc_protobean_common_ProtobufMethodResponse_fieldAccessorTable;
      }

      public final boolean isInitialized()
      {
        if (!hasStatusCode())
          return false;
        if (!hasStatusDesc())
          return false;
        if (!hasBodyLength())
          return false;
        if (!hasSequenceId())
          return false;
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          // Tags are (field number << 3) | wire type.
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          default:
            if (!parseUnknownField(input, unknownFields, registry, tag))
            {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
            break;
          case 8:
            this.bitField0_ = (0x1 | this.bitField0_);
            this.statusCode_ = input.readInt32();
            break;
          case 18:
            this.bitField0_ = (0x2 | this.bitField0_);
            this.statusDesc_ = input.readBytes();
            break;
          case 24:
            this.bitField0_ = (0x4 | this.bitField0_);
            this.bodyLength_ = input.readInt32();
            break;
          case 32:
            this.bitField0_ = (0x8 | this.bitField0_);
            this.sequenceId_ = input.readInt32();
            break;
          case 40:
            this.bitField0_ = (0x10 | this.bitField0_);
            this.sourceId_ = input.readInt32();
            break;
          }
        }
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof ProtobufMethod.ProtobufMethodResponse))
          return mergeFrom((ProtobufMethod.ProtobufMethodResponse)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(ProtobufMethod.ProtobufMethodResponse other)
      {
        if (other == ProtobufMethod.ProtobufMethodResponse.getDefaultInstance())
          return this;
        if (other.hasStatusCode())
          setStatusCode(other.getStatusCode());
        if (other.hasStatusDesc())
          setStatusDesc(other.getStatusDesc());
        if (other.hasBodyLength())
          setBodyLength(other.getBodyLength());
        if (other.hasSequenceId())
          setSequenceId(other.getSequenceId());
        if (other.hasSourceId())
          setSourceId(other.getSourceId());
        return this;
      }

      public Builder setBodyLength(int value)
      {
        this.bitField0_ = (0x4 | this.bitField0_);
        this.bodyLength_ = value;
        onChanged();
        return this;
      }

      public Builder setSequenceId(int value)
      {
        this.bitField0_ = (0x8 | this.bitField0_);
        this.sequenceId_ = value;
        onChanged();
        return this;
      }

      public Builder setSourceId(int value)
      {
        this.bitField0_ = (0x10 | this.bitField0_);
        this.sourceId_ = value;
        onChanged();
        return this;
      }

      public Builder setStatusCode(int value)
      {
        this.bitField0_ = (0x1 | this.bitField0_);
        this.statusCode_ = value;
        onChanged();
        return this;
      }

      public Builder setStatusDesc(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x2 | this.bitField0_);
        this.statusDesc_ = value;
        onChanged();
        return this;
      }

      void setStatusDesc(ByteString value)
      {
        this.bitField0_ = (0x2 | this.bitField0_);
        this.statusDesc_ = value;
        onChanged();
      }
    }
  }

  public static abstract interface ProtobufMethodResponseOrBuilder extends MessageOrBuilder
  {
    public abstract int getBodyLength();

    public abstract int getSequenceId();

    public abstract int getSourceId();

    public abstract int getStatusCode();

    public abstract String getStatusDesc();

    public abstract boolean hasBodyLength();

    public abstract boolean hasSequenceId();

    public abstract boolean hasSourceId();

    public abstract boolean hasStatusCode();

    public abstract boolean hasStatusDesc();
  }
}

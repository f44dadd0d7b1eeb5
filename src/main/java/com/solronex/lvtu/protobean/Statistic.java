package com.solronex.lvtu.protobean;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class Statistic {
    static FileDescriptor descriptor;
    static Descriptor internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_fieldAccessorTable;

    private Statistic() {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    static {
        // Serialized form of statistic.proto
        String[] descriptorData = new String[]{"\n\u000fstatistic.proto\u0012'com.qunarglory.lvtu.protobean.statistic\"s\n\u0010StatisticRequest\u0012\u0010\n\bdeviceId\u0018\u0001 \u0001(\t\u0012M\n\rstatisticInfo\u0018\u0002 \u0003(\u000b26.com.qunarglory.lvtu.protobean.statistic.StatisticInfo\"\u00a0\u0001\n\rStatisticInfo\u0012\u0010\n\bplatform\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006editor\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005order\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006module\u0018\u0004 \u0001(\t\u0012\f\n\u0004name\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006format\u0018\u0006 \u0001(\t\u0012\f\n\u0004info\u0018\u0007 \u0001(\t\u0012\r\n\u0005count\u0018\b \u0001(\u0005\u0012\u0013\n\u000bdescription\u0018\t \u0001(\t\"#\n\u0011StatisticResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0001(\u0005B*\n\u001dcom.qunarglory.lvtu.protobeanB\tStatistic"};
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                Statistic.descriptor = root;
                Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_descriptor = (Descriptor) Statistic.getDescriptor().getMessageTypes().get(0);
                Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_fieldAccessorTable = new FieldAccessorTable(Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticRequest_descriptor, new String[]{"DeviceId", "StatisticInfo"}, Statistic$StatisticRequest.class, Statistic$StatisticRequest$Builder.class);
                Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_descriptor = (Descriptor) Statistic.getDescriptor().getMessageTypes().get(1);
                Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_fieldAccessorTable = new FieldAccessorTable(Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticInfo_descriptor, new String[]{"Platform", "Editor", "Order", "Module", "Name", "Format", "Info", "Count", "Description"}, Statistic$StatisticInfo.class, Statistic$StatisticInfo$Builder.class);
                Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_descriptor = (Descriptor) Statistic.getDescriptor().getMessageTypes().get(2);
                Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_fieldAccessorTable = new FieldAccessorTable(Statistic.internal_static_com_solronex_lvtu_protobean_statistic_StatisticResponse_descriptor, new String[]{"Status"}, Statistic$StatisticResponse.class, Statistic$StatisticResponse$Builder.class);
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }
}

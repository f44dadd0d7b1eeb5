package com.solronex.lvtu.protobean;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class FeedProcess {

    private FeedProcess() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    static FileDescriptor descriptor;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_fieldAccessorTable;
    static Descriptor internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_descriptor;
    static FieldAccessorTable internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_fieldAccessorTable;

    // Serialized feed.proto descriptor, built once when the class loads
    static {
        java.lang.String[] descriptorData = {
                "\n\nfeed.proto\u0012\"com.solronex.lvtu.proto" +
                        "bean.feed\"0\n\u000bFeedRequest\u0012\f\n\u0004time\u0018" +
                        "\u0001 \u0001(\u0003\u0012\u0013\n\u000bexpectWidth\u0018\u0002 \u0001(\u0005\"\u00ac" +
                        "\u0003\n\fFeedResponse\u0012\u0011\n\tlivePicId\u0018\u0001 \u0001(\u0003\u0012\u000f" +
                        "\n\u0007headUrl\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006userId\u0018\u0003 \u0001(\u0003" +
                        "\u0012\u0010\n\bnickName\u0018\u0004 \u0001(\t\u0012\u000b\n\u0003url\u0018\u0005 \u0001" +
                        "(\t\u0012\u000e\n\u0006minUrl\u0018\u0006 \u0001(\t\u0012\u000b\n\u0003lng\u0018\u0007" +
                        " \u0001(\u0001\u0012\u000b\n\u0003lat\u0018\b \u0001(\u0001\u0012\u0011\n\taddressId\u0018\t" +
                        " \u0001(\u0003\u0012\u0013\n\u000baddressName\u0018\n \u0001(\t\u0012\u0013\n\u000baddre" +
                        "ssType\u0018\u000b \u0001(\u0005\u0012\u0013\n\u000bcontinentId\u0018\f \u0001(\u0003\u0012" +
                        "\u0015\n\rcontinentName\u0018\r \u0001(\t\u0012\u0011\n\tcountryId\u0018" +
                        "\u000e \u0001(\u0003\u0012\u0013\n\u000bcountryName\u0018\u000f \u0001(\t\u0012\u0012\n\n" +
                        "provinceId\u0018",

                "\u0010 \u0001(\u0003\u0012\u0014\n\fprovinceName\u0018\u0011 \u0001(\t\u0012\u000e\n" +
                        "\u0006cityId\u0018\u0012 \u0001(\u0003\u0012\u0010\n\bcityName\u0018\u0013 \u0001(" +
                        "\t\u0012\u000e\n\u0006status\u0018\u0014 \u0001(\u0005\u0012\u0012\n\nshotTimeMs\u0018\u0015 \u0001(" +
                        "\u0003\u0012\f\n\u0004desc\u0018\u0016 \u0001(\t\u0012\u0010\n\bfeed_url\u0018\u0017 \u0001(" +
                        "\t\"\u0080\u0001\n\u0010SubscribeRequest\u0012\u0010\n\bdeviceId\u0018\u0001 \u0001(" +
                        "\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u0014\n\fcancerReason\u0018\u0003 \u0001(" +
                        "\u0005\u0012\f\n\u0004quid\u0018\u0004 \u0002(\t\u0012\f\n\u0004qgid\u0018\u0005 \u0002(\t\u0012\f\n\u0004qpid\u0018\u0006 " +
                        "\u0002(\t\u0012\f\n\u0004qvid\u0018\u0007 \u0002(\t\";\n\u0011SubscribeResponse\u0012\u0010\n\b" +
                        "deviceId\u0018\u0001 \u0001(\t\u0012\u0014\n\fresultStatus\u0018\u0002 \u0001(\u0005\"+" +
                        "\n\u0017GetSubscribeInfoRequest\u0012\u0010\n\bdeviceId\u0018\u0001 \u0001(\t\"0\n\u0018" +
                        "GetSubscribeInfoResponse\u0012\u0014\n\fre",

                "sultStatus\u0018\u0001 \u0001(\u0005\"[\n\u001cCommentOrPraiseRemindRequ" +
                        "est\u0012\u000e\n\u0006userId\u0018\u0001 \u0001(\t\u0012\u0015\n\rcommentStatus\u0018" +
                        "\u0002 \u0001(\u0005\u0012\u0014\n\fpraiseStatus\u0018\u0003 \u0001(\u0005\"h\n\u001dCo" +
                        "mmentOrPraiseRemindResponse\u0012\u000e\n\u0006userId\u0018\u0001 \u0001(" +
                        "\t\u0012\u001b\n\u0013commentResultStatus\u0018\u0002 \u0001(\u0005\u0012\u001a\n\u0012pra" +
                        "iseResultStatus\u0018\u0003 \u0001(\u0005\"5\n#GetCommentOrPraiseRem" +
                        "indInfoRequest\u0012\u000e\n\u0006userId\u0018\u0001 \u0001(\t\"_\n$GetCommentOr" +
                        "PraiseRemindInfoResponse\u0012\u001b\n\u0013commentResultS" +
                        "tatus\u0018\u0001 \u0001(\u0005\u0012\u001a\n\u0012praiseResultStatus\u0018\u0002 \u0001(\u0005\"" +
                        ".\n\u001eGetPicMagzinePerDayInfoReques",

                "t\u0012\f\n\u0004date\u0018\u0001 \u0001(\t\"y\n\u001fGetPicMagzinePerDayInfoR" +
                        "esponse\u0012V\n\u0014picMagzinePerDayInfo\u0018\u0001 \u0003(\u000b2" +
                        "8.com.solronex.lvtu.protobean.feed.Pic" +
                        "MagzinePerDayInfo\"\u00a5\u0001\n\u0014PicMagzinePerDayInfo\u0012" +
                        "\n\n\u0002id\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005title\u0018\u0002 \u0001(\t\u0012" +
                        "\u000f\n\u0007content\u0018\u0003 \u0001(\t\u0012\u000b\n\u0003url\u0018\u0004 \u0001(" +
                        "\t\u0012\u0010\n\borderNum\u0018\u0005 \u0001(\u0005\u0012\u0010\n\bopenType\u0018\u0006" +
                        " \u0001(\u0005\u0012\u000b\n\u0003num\u0018\u0007 \u0001(\u0005\u0012\u000f\n\u0007" +
                        "jumpUrl\u0018\b \u0001(\t\u0012\u0012\n\ntitleColor\u0018\t \u0001(" +
                        "\t\";\n\u0012MessageInfoRequest\u0012\u000e\n\u0006userId\u0018\u0001" +
                        " \u0001(\t\u0012\u0015\n\rmessageStatus\u0018\u0002 \u0001(\u0005\"+\n\u0013Messag",

                "eInfoResponse\u0012\u0014\n\fresultStatus\u0018\u0001 \u0001(\u0005B" +
                        ",\n\u001dcom.solronex.lvtu.protobeanB\u000bFeedProc" +
                        "ess"
        };
        InternalDescriptorAssigner assigner = new FeedDescriptorAssigner();
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new FileDescriptor[]{
                }, assigner);
    }
}

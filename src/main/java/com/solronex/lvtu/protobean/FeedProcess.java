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
                "\n\nfeed.proto\u0012 com.solronex.lvtu.p" +
                "rotobean.feed\"0\n\u000bFeedRequest\u0012" +
                "\u000c\n\u0004time\u0018\u0001 \u0001(\u0003" +
                "\u0012\u0013\n\u000bexpectWidth\u0018\u0002" +
                " \u0001(\u0005\"\u00ac\u0003\n\u000cFeed" +
                "Response\u0012\u0011\n\tlivePicId\u0018\u0001" +
                " \u0001(\u0003\u0012\u000f\n\u0007headUr" +
                "l\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006" +
                "userId\u0018\u0003 \u0001(\u0003\u0012\u0010" +
                "\n\u0008nickName\u0018\u0004 \u0001(\t\u0012" +
                "\u000b\n\u0003url\u0018\u0005 \u0001(\t\u0012" +
                "\u000e\n\u0006minUrl\u0018\u0006 \u0001(" +
                "\t\u0012\u000b\n\u0003lng\u0018\u0007 \u0001" +
                "(\u0001\u0012\u000b\n\u0003lat\u0018\u0008" +
                " \u0001(\u0001\u0012\u0011\n\taddressId\u0018" +
                "\t \u0001(\u0003\u0012\u0013\n\u000baddr" +
                "essName\u0018\n \u0001(\t\u0012\u0013\n\u000b" +
                "addressType\u0018\u000b \u0001(\u0005\u0012" +
                "\u0013\n\u000bcontinentId\u0018\u000c \u0001" +
                "(\u0003\u0012\u0015\n\rcontinentName\u0018" +
                "\r \u0001(\t\u0012\u0011\n\tcountryId\u0018" +
                "\u000e \u0001(\u0003\u0012\u0013\n\u000b" +
                "countryName\u0018\u000f \u0001(\t\u0012\u0012" +
                "\n\nprovinceId\u0018\u0010 \u0001(\u0003" +
                "\u0012\u0014\n\u000cprovinceName\u0018\u0011" +
                " \u0001(\t\u0012\u000e\n\u0006cityId\u0018" +
                "\u0012 \u0001(\u0003\u0012\u0010\n\u0008" +
                "cityName\u0018\u0013 \u0001(\t\u0012\u000e" +
                "\n\u0006status\u0018\u0014 \u0001(\u0005" +
                "\u0012\u0012\n\nshotTimeMs\u0018\u0015 \u0001" +
                "(\u0003\u0012\u000c\n\u0004desc\u0018\u0016" +
                " \u0001(\t\u0012\u0010\n\u0008feed_url\u0018" +
                "\u0017 \u0001(\t\"\u0080\u0001\n\u0010Su" +
                "bscribeRequest\u0012\u0010\n\u0008device" +
                "Id\u0018\u0001 \u0001(\t\u0012\u000c\n\u0004" +
                "type\u0018\u0002 \u0001(\u0005\u0012\u0014" +
                "\n\u000ccancerReason\u0018\u0003 \u0001(" +
                "\u0005\u0012\u000c\n\u0004quid\u0018\u0004" +
                " \u0002(\t\u0012\u000c\n\u0004qgid\u0018" +
                "\u0005 \u0002(\t\u0012\u000c\n\u0004qpid" +
                "\u0018\u0006 \u0002(\t\u0012\u000c\n\u0004" +
                "qvid\u0018\u0007 \u0002(\t\";\n\u0011Sub" +
                "scribeResponse\u0012\u0010\n\u0008device" +
                "Id\u0018\u0001 \u0001(\t\u0012\u0014\n\u000c" +
                "resultStatus\u0018\u0002 \u0001(\u0005\"" +
                "+\n\u0017GetSubscribeInfoRequest\u0012\u0010" +
                "\n\u0008deviceId\u0018\u0001 \u0001(\t\"" +
                "0\n\u0018GetSubscribeInfoResponse\u0012\u0014" +
                "\n\u000cresultStatus\u0018\u0001 \u0001(" +
                "\u0005\"[\n\u001cCommentOrPraiseRemindRe" +
                "quest\u0012\u000e\n\u0006userId\u0018\u0001" +
                " \u0001(\t\u0012\u0015\n\rcommentStatus\u0018" +
                "\u0002 \u0001(\u0005\u0012\u0014\n\u000c" +
                "praiseStatus\u0018\u0003 \u0001(\u0005\"" +
                "h\n\u001dCommentOrPraiseRemindResponse\u0012" +
                "\u000e\n\u0006userId\u0018\u0001 \u0001(" +
                "\t\u0012\u001b\n\u0013commentResultStatu" +
                "s\u0018\u0002 \u0001(\u0005\u0012\u001a\n" +
                "\u0012praiseResultStatus\u0018\u0003 \u0001" +
                "(\u0005\"5\n#GetCommentOrPraiseRemindInf" +
                "oRequest\u0012\u000e\n\u0006userId\u0018" +
                "\u0001 \u0001(\t\"_\n$GetCommentOrPraise" +
                "RemindInfoResponse\u0012\u001b\n\u0013co" +
                "mmentResultStatus\u0018\u0001 \u0001(\u0005" +
                "\u0012\u001a\n\u0012praiseResultStatus\u0018" +
                "\u0002 \u0001(\u0005\".\n\u001eGetPicMag" +
                "zinePerDayInfoRequest\u0012\u000c\n\u0004" +
                "date\u0018\u0001 \u0001(\t\"w\n\u001fGet" +
                "PicMagzinePerDayInfoResponse\u0012T\n\u0014" +
                "picMagzinePerDayInfo\u0018\u0001 \u0003(" +
                "\u000b26.com.solronex.lvtu.protobean.fee" +
                "d.PicMagzinePerDayInfo\"\u00a5\u0001\n\u0014" +
                "PicMagzinePerDayInfo\u0012\n\n\u0002id\u0018" +
                "\u0001 \u0001(\u0005\u0012\r\n\u0005titl" +
                "e\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007" +
                "content\u0018\u0003 \u0001(\t\u0012\u000b" +
                "\n\u0003url\u0018\u0004 \u0001(\t\u0012\u0010" +
                "\n\u0008orderNum\u0018\u0005 \u0001(\u0005" +
                "\u0012\u0010\n\u0008openType\u0018\u0006" +
                " \u0001(\u0005\u0012\u000b\n\u0003num\u0018" +
                "\u0007 \u0001(\u0005\u0012\u000f\n\u0007" +
                "jumpUrl\u0018\u0008 \u0001(\t\u0012\u0012" +
                "\n\ntitleColor\u0018\t \u0001(\t\";\n\u0012" +
                "MessageInfoRequest\u0012\u000e\n\u0006us" +
                "erId\u0018\u0001 \u0001(\t\u0012\u0015\n" +
                "\rmessageStatus\u0018\u0002 \u0001(\u0005" +
                "\"+\n\u0013MessageInfoResponse\u0012\u0014" +
                "\n\u000cresultStatus\u0018\u0001 \u0001(" +
                "\u0005B*\n\u001bcom.solronex.lvtu.protob" +
                "eanB\u000bFeedProcess"
              };
        InternalDescriptorAssigner assigner = new FeedDescriptorAssigner();
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new FileDescriptor[]{
                }, assigner);
    }
}

/*
 * Receives the file descriptor that FeedProcess's static initializer builds from its serialized
 * data, and fills FeedProcess's package-private static fields from it. Its one method runs as a
 * callback inside FileDescriptor.internalBuildGeneratedFileFrom, so those fields are set before
 * that static initializer finishes. It first stores the root descriptor. Then, for each of fifteen
 * message types, it takes the top-level descriptor at a fixed index and builds a
 * FieldAccessorTable that ties that descriptor to a message class and its builder class. Each
 * index and each field-name list must stay in step with the message and field order of the
 * serialized descriptor.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

// Stores the built file descriptor and sets up each message's descriptor and accessor table
final class FeedDescriptorAssigner implements InternalDescriptorAssigner {

    /**
     * The protobuf runtime calls this with the descriptor it has just built. The method only reads
     * root and writes FeedProcess statics, so it keeps no state of its own.
     */
    @Override
    public final ExtensionRegistry assignDescriptors(FileDescriptor root) {
        // This must come first. Every later step reaches the descriptor through
        // FeedProcess.getDescriptor(), which returns this field, so moving this line down would
        // make those calls read null and throw a NullPointerException.
        FeedProcess.descriptor = root;
        // getMessageTypes lists top-level messages in the order they are declared, so index 0 must
        // be the message meant for the FeedRequest class below. A wrong index would attach these
        // accessors to another message's fields.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(0);
        // The table takes one camel-case name per field, matched to the descriptor's fields by
        // position. It uses each name to find the getter and setter methods on the message and
        // builder classes by reflection. Here there are two names, so this message is expected to
        // have exactly two fields.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedRequest_descriptor,
                new String[]{"Time", "ExpectWidth",},
                FeedProcess$FeedRequest.class, FeedProcess$FeedRequest$Builder.class);
        // Index 1. From here on, every message repeats the same two steps with the next index,
        // from 1 through 14.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(1);
        // Twenty-three names, matched by position to this message's fields. Adding, removing or
        // reordering a field in the serialized descriptor means changing this list in the same
        // way, or accessors would point at the wrong fields.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_descriptor,
                new String[]{"LivePicId", "HeadUrl", "UserId", "NickName", "Url", "MinUrl", "Lng", "Lat", "AddressId", "AddressName", "AddressType", "ContinentId",
                        "ContinentName", "CountryId", "CountryName", "ProvinceId", "ProvinceName", "CityId",
                        "CityName", "Status", "ShotTimeMs", "Desc", "FeedUrl",},
                FeedProcess$FeedResponse.class, FeedProcess$FeedResponse$Builder.class);
        // Index 2. Its table below must name the SubscribeRequest class pair, not the response
        // that follows at index 3.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(2);
        // Seven names, one per field of the message at index 2, in field order.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeRequest_descriptor,
                new String[]{"DeviceId", "Type", "CancerReason", "Quid", "Qgid", "Qpid", "Qvid",},
                FeedProcess$SubscribeRequest.class, FeedProcess$SubscribeRequest$Builder.class);
        // Index 3 pairs with SubscribeResponse, whose table lists two fields.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(3);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_SubscribeResponse_descriptor,
                new String[]{"DeviceId", "ResultStatus",},
                FeedProcess$SubscribeResponse.class, FeedProcess$SubscribeResponse$Builder.class);
        // Index 4, a message whose table lists one field.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(4);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoRequest_descriptor,
                new String[]{"DeviceId",},
                FeedProcess$GetSubscribeInfoRequest.class, FeedProcess$GetSubscribeInfoRequest$Builder.class);
        // Index 5, paired with the GetSubscribeInfoResponse classes.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(5);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetSubscribeInfoResponse_descriptor,
                new String[]{"ResultStatus",},
                FeedProcess$GetSubscribeInfoResponse.class, FeedProcess$GetSubscribeInfoResponse$Builder.class);
        // Index 6. The request and response pairs continue to alternate in the serialized order.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(6);
        // Three names. Their order must follow the field order of the message at index 6.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindRequest_descriptor,
                new String[]{"UserId", "CommentStatus", "PraiseStatus",},
                FeedProcess$CommentOrPraiseRemindRequest.class, FeedProcess$CommentOrPraiseRemindRequest$Builder.class);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(7);
        // Three names, matched by position to the fields of the response at index 7.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_CommentOrPraiseRemindResponse_descriptor,
                new String[]{"UserId", "CommentResultStatus", "PraiseResultStatus",},
                FeedProcess$CommentOrPraiseRemindResponse.class, FeedProcess$CommentOrPraiseRemindResponse$Builder.class);
        // Index 8 takes a single-field message, paired with the
        // GetCommentOrPraiseRemindInfoRequest classes.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(8);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoRequest_descriptor,
                new String[]{"UserId",},
                FeedProcess$GetCommentOrPraiseRemindInfoRequest.class, FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder.class);
        // Index 9, whose table names two fields.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(9);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetCommentOrPraiseRemindInfoResponse_descriptor,
                new String[]{"CommentResultStatus", "PraiseResultStatus",},
                FeedProcess$GetCommentOrPraiseRemindInfoResponse.class, FeedProcess$GetCommentOrPraiseRemindInfoResponse$Builder.class);
        // Index 10, paired with the GetPicMagzinePerDayInfoRequest classes.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(10);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoRequest_descriptor,
                new String[]{"Date",},
                FeedProcess$GetPicMagzinePerDayInfoRequest.class, FeedProcess$GetPicMagzinePerDayInfoRequest$Builder.class);
        // Index 11, one field. The name is matched to that field by position like the others.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(11);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_GetPicMagzinePerDayInfoResponse_descriptor,
                new String[]{"PicMagzinePerDayInfo",},
                FeedProcess$GetPicMagzinePerDayInfoResponse.class, FeedProcess$GetPicMagzinePerDayInfoResponse$Builder.class);
        // Index 12 follows index 11 because of declaration order, not because the two names are
        // related. The index alone decides which descriptor is read.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(12);
        // Nine names, one per field of the message at index 12.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_PicMagzinePerDayInfo_descriptor,
                new String[]{"Id", "Title", "Content", "Url", "OrderNum", "OpenType", "Num", "JumpUrl", "TitleColor",},
                FeedProcess$PicMagzinePerDayInfo.class, FeedProcess$PicMagzinePerDayInfo$Builder.class);
        // Index 13, paired with the MessageInfoRequest classes.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(13);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoRequest_descriptor,
                new String[]{"UserId", "MessageStatus",},
                FeedProcess$MessageInfoRequest.class, FeedProcess$MessageInfoRequest$Builder.class);
        // Index 14 is the last message type read here. A message added to the serialized
        // descriptor would need a new index, new FeedProcess fields and a new table here.
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_descriptor = FeedProcess.getDescriptor()
                .getMessageTypes().get(14);
        FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_fieldAccessorTable = new FieldAccessorTable(
                FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_MessageInfoResponse_descriptor,
                new String[]{"ResultStatus",},
                FeedProcess$MessageInfoResponse.class, FeedProcess$MessageInfoResponse$Builder.class);
        // Returning null tells the runtime that no extension registry is needed to reparse the
        // descriptor. This fits FeedProcess.registerAllExtensions, which registers nothing.
        return null;
    }
}

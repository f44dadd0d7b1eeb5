/*
 * Fills in the static descriptor fields of TravelProcess once the protobuf library has built the
 * file descriptor for the travel schema. The library calls assignDescriptors with the finished
 * FileDescriptor. The method stores it, then walks the file's message types by position, 0 through
 * 16. For each one it saves the Descriptor and a FieldAccessorTable that ties that descriptor to
 * its message and builder classes. Message classes such as BatchLocatePoiRequest later read these
 * static fields from getDescriptor and internalGetFieldAccessorTable, so they work only after this
 * assignment has run.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Callback handed to the protobuf library while it builds the descriptor; it holds no state of its
 * own and writes only into static fields of TravelProcess.
 */
final class TravelProcess$1
  implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
  /**
   * Each pair of statements below must keep the index, the field-name array and the two classes in
   * step with one message; a shifted index would give a message class the descriptor of its
   * neighbour.
   */
  public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor)
  {
    // Stored first because every later statement reaches the message list through
    // TravelProcess.getDescriptor(), which reads this field; moving this line down would make
    // those calls read the old value.
    TravelProcess.descriptor = fileDescriptor;
    // Index 0 is the first message type declared in the file, since getMessageTypes keeps
    // declaration order; reordering messages in the schema shifts every index here.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(0);
    // The camel-case names are matched against accessor methods of the message and builder
    // classes, so 'UserId' stands for getUserId, hasUserId and the like. There must be one name
    // per field, in the descriptor's field order, which here means four names.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor, new String[] { "UserId", "DeviceId", "PhoneNum", "LotteryType" }, TravelProcess$TravelRequest.class, TravelProcess$TravelRequest$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(1);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor, new String[] { "UserId", "DeviceId", "PhoneNum", "LotteryInfo" }, TravelProcess$TravelResponse.class, TravelProcess$TravelResponse$Builder.class);
    // LotteryInfo at index 2 has two fields, so its array holds two names: LotteryNum resolves to
    // getLotteryNum and LotteryType to getLotteryType.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(2);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor, new String[] { "LotteryNum", "LotteryType" }, TravelProcess$LotteryInfo.class, TravelProcess$LotteryInfo$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(3);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor, new String[] { "LotteryId" }, TravelProcess$LotteryInfoRequest.class, TravelProcess$LotteryInfoRequest$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(4);
    // Seven names, which must cover the seven fields of this message in the order the descriptor
    // lists them.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor, new String[] { "LotteryId", "LotteryDesc", "LotteryStartOfDate", "LotteryOutOfDate", "Year", "Month", "Day" }, TravelProcess$LotteryInfoResponse.class, TravelProcess$LotteryInfoResponse$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(5);
    // 'PoiInfo' here names a field of the upload request and resolves to that request's accessors;
    // it is separate from the PoiInfo message type bound at index 6 just below.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor, new String[] { "PoiInfo", "DeviceId" }, TravelProcess$UploadPoiAndComputeExperieceScoreRequest.class, TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(6);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor, new String[] { "Lng", "Lat", "ShotTime", "RecordKey" }, TravelProcess$PoiInfo.class, TravelProcess$PoiInfo$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(7);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor, new String[] { "ExperieceScore", "FeatRate", "SightInfo" }, TravelProcess$UploadPoiAndComputeExperieceScoreResponse.class, TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_SightInfo_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(8);
    // SightInfo and MatchPoiInfo at index 12 share the same eight location names, but MatchPoiInfo
    // adds a ninth, Key, so their arrays differ in length and cannot be swapped.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_SightInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_SightInfo_descriptor, new String[] { "AddressId", "Name", "CountryId", "CountryName", "CityId", "CityName", "AreaId", "AreaName" }, TravelProcess$SightInfo.class, TravelProcess$SightInfo$Builder.class);
    // Bound to the BatchLocatePoiRequest class: its getDescriptor and
    // internalGetFieldAccessorTable return these two fields, and the names LocateInfo and DeviceId
    // match its getLocateInfo and getDeviceId accessors.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(9);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor, new String[] { "LocateInfo", "DeviceId" }, TravelProcess$BatchLocatePoiRequest.class, TravelProcess$BatchLocatePoiRequest$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(10);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor, new String[] { "Key", "Lng", "Lat" }, TravelProcess$LocateInfo.class, TravelProcess$LocateInfo$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(11);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor, new String[] { "MatchPoiInfo" }, TravelProcess$BatchLocatePoiResponse.class, TravelProcess$BatchLocatePoiResponse$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(12);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor, new String[] { "AddressId", "Name", "CountryId", "CountryName", "CityId", "CityName", "AreaId", "AreaName", "Key" }, TravelProcess$MatchPoiInfo.class, TravelProcess$MatchPoiInfo$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(13);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor, new String[] { "Time" }, TravelProcess$LotteryActivityInfoRequest.class, TravelProcess$LotteryActivityInfoRequest$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(14);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor, new String[] { "LotteryActivityId", "LotteryActivityName" }, TravelProcess$LotteryActivityInfoResponse.class, TravelProcess$LotteryActivityInfoResponse$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(15);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor, new String[] { "UserId" }, TravelProcess$GetUserInfoRequest.class, TravelProcess$GetUserInfoRequest$Builder.class);
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor = (Descriptors.Descriptor)TravelProcess.getDescriptor().getMessageTypes().get(16);
    // Index 16 is the last message type assigned; any further message in the schema would need
    // another pair after this one.
    TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(TravelProcess.internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor, new String[] { "UserIdStr" }, TravelProcess$GetUserInfoResponse.class, TravelProcess$GetUserInfoResponse$Builder.class);
    // Null tells the library that this file has no extensions to register.
    return null;
  }
}

/*
 * Builds the runtime protobuf schema for the travel messages once, when the class loads, and
 * shares it with the message classes that read it. The static block passes the serialized
 * descriptor text to the protobuf library, which parses it and then calls an anonymous assigner.
 * That callback stores the resulting file descriptor. For each of the seventeen message types, it
 * then caches the type's Descriptor by position and builds a FieldAccessorTable that binds the
 * field names to the matching nested message and builder classes. All of these are static fields
 * shared by every user of the class, and none of them hold values until the static block has
 * finished.
 */
package com.solronex.lvtu.protobean;

/**
 * The class has only static members, so it works as a holder for the shared schema objects and is
 * not a message type itself.
 */
public final class TravelProcess {
  /**
   * The constructor is private and empty, so no instance can be created; everything is reached
   * through static members.
   */
  private TravelProcess() {}
  /**
   * The body is empty, so the registry passed in is left untouched, and calling this in any order,
   * or not at all, changes no state here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Holds the schema of the message at position 0 in the parsed file. It stays null until the
   * assigner callback fills it, so code that runs before the static block completes must not read
   * it.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor;
  /**
   * Reflection table that pairs each field of this message with accessor methods on the
   * TravelProcess$TravelRequest message class and its builder. It is built right after its
   * descriptor because the table's constructor takes that descriptor.
   */
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_fieldAccessorTable;
  /**
   * Descriptor for position 1. Each descriptor/table pair below follows the same pattern, with its
   * index fixed by where the message sits in descriptorData.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_fieldAccessorTable;
  /**
   * Position 2. TravelResponse's LotteryInfo field refers to this type by its full name.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_fieldAccessorTable;
  /**
   * Position 4. Its table is the widest of the lottery-related types, with seven field names.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_fieldAccessorTable;
  /**
   * Position 5. This request type's schema refers to PoiInfo by full name, and the library
   * resolves that reference inside this same file.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_fieldAccessorTable;
  /**
   * Position 7. Its schema refers to SightInfo, which is declared right after it at position 8.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_SightInfo_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_SightInfo_fieldAccessorTable;
  /**
   * Position 9. Its schema refers to LocateInfo at position 10 in the same way the upload request
   * refers to PoiInfo.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_fieldAccessorTable;
  /**
   * Position 12. This type shares SightInfo's field names but has its own descriptor and table.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_fieldAccessorTable;
  /**
   * Positions 15 and 16, the last two entries, hold the user-info request and response pair.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_fieldAccessorTable;

  /**
   * Returns the parsed file descriptor. A call from outside the class first triggers the static
   * initializer, so such callers see the value stored by the assigner.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is written from inside the anonymous assigner rather than by a direct
   * assignment in the static block.
   */
  static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of travel.proto
    String[] descriptorData = {
      "\n\014travel.proto\022\"com.solronex.lvt" +
      "u.protobean.travel\"X\n\rTravelRequest\022" +
      "\016\n\006userId\030\001 \001(\t\022\020" +
      "\n\010deviceId\030\002 \001(\t\022\020\n" +
      "\010phoneNum\030\003 \001(\t\022\023\n\013" +
      "lotteryType\030\004 \001(\005\"\212\001\n" +
      "\016TravelResponse\022\016\n\006userId\030" +
      "\001 \001(\t\022\020\n\010deviceId\030\002" +
      " \001(\t\022\020\n\010phoneNum\030\003 \001" +
      "(\t\022D\n\013lotteryInfo\030\004 \003(\013" +
      "2/.com.solronex.lvtu.protobean.travel.Lo" +
      "tteryInfo\"6\n\013LotteryInfo\022\022\n\n" +
      "lotteryNum\030\001 \001(\005\022\023\n\013" +
      "lotteryType\030\002 \001(\005\"\'\n\022L" +
      "otteryInfoRequest\022\021\n\tlotteryId\030" +
      "\001 \001(\t\"\235\001\n\023LotteryInfoR" +
      "esponse\022\021\n\tlotteryId\030\001 \001" +
      "(\003\022\023\n\013lotteryDesc\030\002 \001" +
      "(\t\022\032\n\022lotteryStartOfDate\030\003" +
      " \001(\t\022\030\n\020lotteryOutOfDate\030" +
      "\004 \001(\t\022\014\n\004year\030\005 \001" +
      "(\t\022\r\n\005month\030\006 \001(\t\022" +
      "\013\n\003day\030\007 \001(\t\"z\n(Uploa" +
      "dPoiAndComputeExperieceScoreRequest\022<" +
      "\n\007poiInfo\030\001 \003(\0132+.com.so" +
      "lronex.lvtu.protobean.travel.PoiInfo\022" +
      "\020\n\010deviceId\030\002 \001(\t\"H\n\007" +
      "PoiInfo\022\013\n\003lng\030\001 \001(\001" +
      "\022\013\n\003lat\030\002 \001(\001\022\020" +
      "\n\010shotTime\030\003 \001(\003\022\021" +
      "\n\trecordKey\030\004 \001(\t\"\227\001\n" +
      ")UploadPoiAndComputeExperieceScoreRespon" +
      "se\022\026\n\016experieceScore\030\001 \001" +
      "(\005\022\020\n\010featRate\030\002 \001" +
      "(\005\022@\n\tsightInfo\030\003 \003(\013" +
      "2-.com.solronex.lvtu.protobean.travel.Si" +
      "ghtInfo\"\230\001\n\tSightInfo\022\021\n" +
      "\taddressId\030\001 \001(\003\022\014\n\004" +
      "name\030\002 \001(\t\022\021\n\tcountryI" +
      "d\030\003 \001(\003\022\023\n\013country" +
      "Name\030\004 \001(\t\022\016\n\006cityId" +
      "\030\005 \001(\003\022\020\n\010cityName" +
      "\030\006 \001(\t\022\016\n\006areaId\030" +
      "\007 \001(\003\022\020\n\010areaName\030" +
      "\010 \001(\t\"m\n\025BatchLocatePoiReque" +
      "st\022B\n\nlocateInfo\030\001 \003(\0132" +
      "..com.solronex.lvtu.protobean.travel.Loc" +
      "ateInfo\022\020\n\010deviceId\030\002 \001" +
      "(\t\"3\n\nLocateInfo\022\013\n\003key\030" +
      "\001 \001(\005\022\013\n\003lng\030\002 " +
      "\001(\001\022\013\n\003lat\030\003 \001(" +
      "\001\"`\n\026BatchLocatePoiResponse\022F" +
      "\n\014matchPoiInfo\030\001 \003(\01320.c" +
      "om.solronex.lvtu.protobean.travel.MatchP" +
      "oiInfo\"\250\001\n\014MatchPoiInfo\022\021" +
      "\n\taddressId\030\001 \001(\003\022\014\n" +
      "\004name\030\002 \001(\t\022\021\n\tcoun" +
      "tryId\030\003 \001(\003\022\023\n\013cou" +
      "ntryName\030\004 \001(\t\022\016\n\006ci" +
      "tyId\030\005 \001(\003\022\020\n\010city" +
      "Name\030\006 \001(\t\022\016\n\006areaId" +
      "\030\007 \001(\003\022\020\n\010areaName" +
      "\030\010 \001(\t\022\013\n\003key\030\t " +
      "\001(\005\"*\n\032LotteryActivityInfoReq" +
      "uest\022\014\n\004time\030\001 \001(\t\"" +
      "U\n\033LotteryActivityInfoResponse\022\031" +
      "\n\021lotteryActivityId\030\001 \001(\005" +
      "\022\033\n\023lotteryActivityName\030\002" +
      " \001(\t\"$\n\022GetUserInfoRequest\022\016" +
      "\n\006userId\030\001 \001(\003\"(\n\023G" +
      "etUserInfoResponse\022\021\n\tuserIdStr\030" +
      "\001 \001(\tB,\n\033com.solronex.lvtu.pr" +
      "otobeanB\rTravelProcess"
    };
    // Callback object handed to the library. The library invokes it once parsing of descriptorData
    // succeeds and passes in the built root descriptor, and the static fields above are filled
    // only during that call.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        // Runs during class initialization. Every step indexes getMessageTypes() by position, so
        // inserting or reordering a message in descriptorData shifts every later index and binds
        // descriptors to the wrong classes. The indices 0 to 16 here must follow the order in
        // which the messages are declared.
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          // Must come first: every later step reaches the root through getDescriptor(), which
          // reads this field, so moving this assignment down would make those calls run on a null
          // descriptor and throw.
          descriptor = root;
          // Position 0 is the first message declared in the serialized schema, TravelRequest.
          internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The name array is matched to the message's fields by index, so its length and order
          // must agree with the field list. For example, entry 0, UserId, makes the table look up
          // getUserId on the message class and setUserId on the builder by reflection, and entry
          // 3, LotteryType, binds the fourth field the same way.
          internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_TravelRequest_descriptor,
              new String[] { "UserId", "DeviceId", "PhoneNum", "LotteryType", }, TravelProcess$TravelRequest.class, TravelProcess$TravelRequest$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor =
            getDescriptor().getMessageTypes().get(1);
          // TravelResponse's LotteryInfo field points at the type read at position 2. The library
          // links such cross-references while it builds the whole file, so declaration order
          // matters for these indices but not for resolving the references.
          internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_TravelResponse_descriptor,
              new String[] { "UserId", "DeviceId", "PhoneNum", "LotteryInfo", }, TravelProcess$TravelResponse.class, TravelProcess$TravelResponse$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor =
            getDescriptor().getMessageTypes().get(2);
          // Two names, bound to the message's two fields in order: LotteryNum first, then
          // LotteryType.
          internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_LotteryInfo_descriptor,
              new String[] { "LotteryNum", "LotteryType", }, TravelProcess$LotteryInfo.class, TravelProcess$LotteryInfo$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor =
            getDescriptor().getMessageTypes().get(3);
          internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoRequest_descriptor,
              new String[] { "LotteryId", }, TravelProcess$LotteryInfoRequest.class, TravelProcess$LotteryInfoRequest$Builder.class);
          // Seven names, one per field, from LotteryId through Day. Dropping one would shift each
          // later name onto the wrong field.
          internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor =
            getDescriptor().getMessageTypes().get(4);
          internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_LotteryInfoResponse_descriptor,
              new String[] { "LotteryId", "LotteryDesc", "LotteryStartOfDate", "LotteryOutOfDate", "Year", "Month", "Day", }, TravelProcess$LotteryInfoResponse.class, TravelProcess$LotteryInfoResponse$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor =
            getDescriptor().getMessageTypes().get(5);
          // PoiInfo comes first in this array, so the nested list of points is bound to field
          // index 0 and DeviceId to index 1.
          internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreRequest_descriptor,
              new String[] { "PoiInfo", "DeviceId", }, TravelProcess$UploadPoiAndComputeExperieceScoreRequest.class, TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor =
            getDescriptor().getMessageTypes().get(6);
          // The four names bind in order to this message's four fields: Lng, Lat, ShotTime,
          // RecordKey.
          internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_PoiInfo_descriptor,
              new String[] { "Lng", "Lat", "ShotTime", "RecordKey", }, TravelProcess$PoiInfo.class, TravelProcess$PoiInfo$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor =
            getDescriptor().getMessageTypes().get(7);
          // ExperieceScore and FeatRate take the first two field slots, and SightInfo binds the
          // nested sight entries as the third.
          internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_UploadPoiAndComputeExperieceScoreResponse_descriptor,
              new String[] { "ExperieceScore", "FeatRate", "SightInfo", }, TravelProcess$UploadPoiAndComputeExperieceScoreResponse.class, TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_SightInfo_descriptor =
            getDescriptor().getMessageTypes().get(8);
          // Eight names from AddressId to AreaName. MatchPoiInfo repeats this exact sequence, so
          // any change to one list usually has to be mirrored in the other.
          internal_static_com_solronex_lvtu_protobean_travel_SightInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_SightInfo_descriptor,
              new String[] { "AddressId", "Name", "CountryId", "CountryName", "CityId", "CityName", "AreaId", "AreaName", }, TravelProcess$SightInfo.class, TravelProcess$SightInfo$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor =
            getDescriptor().getMessageTypes().get(9);
          // Same shape as the upload request: the nested list, LocateInfo, takes field index 0 and
          // DeviceId index 1.
          internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiRequest_descriptor,
              new String[] { "LocateInfo", "DeviceId", }, TravelProcess$BatchLocatePoiRequest.class, TravelProcess$BatchLocatePoiRequest$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor =
            getDescriptor().getMessageTypes().get(10);
          // Key comes before Lng and Lat here, unlike PoiInfo, where the coordinates lead. Each
          // array must follow its own message's field order.
          internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_LocateInfo_descriptor,
              new String[] { "Key", "Lng", "Lat", }, TravelProcess$LocateInfo.class, TravelProcess$LocateInfo$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor =
            getDescriptor().getMessageTypes().get(11);
          // A single name, so this table binds only the message's one MatchPoiInfo field.
          internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_BatchLocatePoiResponse_descriptor,
              new String[] { "MatchPoiInfo", }, TravelProcess$BatchLocatePoiResponse.class, TravelProcess$BatchLocatePoiResponse$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor =
            getDescriptor().getMessageTypes().get(12);
          // The same eight names as SightInfo plus Key as a ninth. Key must stay last, because the
          // names are matched to field positions.
          internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_MatchPoiInfo_descriptor,
              new String[] { "AddressId", "Name", "CountryId", "CountryName", "CityId", "CityName", "AreaId", "AreaName", "Key", }, TravelProcess$MatchPoiInfo.class, TravelProcess$MatchPoiInfo$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor =
            getDescriptor().getMessageTypes().get(13);
          // One name, Time, for the request's single field.
          internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoRequest_descriptor,
              new String[] { "Time", }, TravelProcess$LotteryActivityInfoRequest.class, TravelProcess$LotteryActivityInfoRequest$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor =
            getDescriptor().getMessageTypes().get(14);
          // The activity id and name bind, in that order, to the response's two fields.
          internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_LotteryActivityInfoResponse_descriptor,
              new String[] { "LotteryActivityId", "LotteryActivityName", }, TravelProcess$LotteryActivityInfoResponse.class, TravelProcess$LotteryActivityInfoResponse$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor =
            getDescriptor().getMessageTypes().get(15);
          // UserId is the only field of this request.
          internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoRequest_descriptor,
              new String[] { "UserId", }, TravelProcess$GetUserInfoRequest.class, TravelProcess$GetUserInfoRequest$Builder.class);
          internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor =
            getDescriptor().getMessageTypes().get(16);
          // The response's single field is named UserIdStr, so reflection looks for getUserIdStr
          // rather than getUserId.
          internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_solronex_lvtu_protobean_travel_GetUserInfoResponse_descriptor,
              new String[] { "UserIdStr", }, TravelProcess$GetUserInfoResponse.class, TravelProcess$GetUserInfoResponse$Builder.class);
          // Returning null tells the library there is no extension registry for re-reading the
          // file's options, so the descriptor is used as built.
          return null;
        }
      };
    // Parses descriptorData and links it against the dependency array, which is empty, so every
    // type referenced must be declared in this same file. The library then invokes the assigner.
    // If the data cannot be parsed, the failure aborts this class's initialization, and later
    // attempts to use the class fail as well.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
}

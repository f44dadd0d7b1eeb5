/*
 * Pairs each remote request with a type string, a response class bounded by BaseResult and an
 * integer task code, all fixed per enum constant. Every constant goes through the three-argument
 * constructor, either directly or through the two-argument one that supplies code 0. The three
 * final fields are read back only through the IServiceMap getters. getProgressMessage picks
 * loading text by switching on the constant passed to it, not on the receiver. Several constants
 * share a type string, a response class or both, so only the constant itself tells them apart.
 */
package com.solronex.net;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.DeliveryAddressResult;
import com.solronex.model.response.FlightCitysUpdateResult;
import com.solronex.model.response.HolidaysResult;
import com.solronex.model.response.HomeLocalLifeResult;
import com.solronex.model.response.HomeRecommendResult;
import com.solronex.model.response.HotCitysResult;
import com.solronex.model.response.HotelCitysUpdateResult;
import com.solronex.model.response.LocalLifeOrderListResult;
import com.solronex.model.response.LocationResult;
import com.solronex.model.response.LoginResult;
import com.solronex.model.response.QunarRecommendResult;
import com.solronex.model.response.WeatherResult;
import com.solronex.model.response.car.CarAddressInfoResult;
import com.solronex.model.response.car.CarAddressSuggestResult;
import com.solronex.model.response.car.CarChaufOrderBookResult;
import com.solronex.model.response.car.CarChaufOrderCancelResult;
import com.solronex.model.response.car.CarChaufOrderComfirmCancelResult;
import com.solronex.model.response.car.CarChaufOrderComfirmPayResult;
import com.solronex.model.response.car.CarChaufOrderPayResult;
import com.solronex.model.response.car.CarChaufReceiptInfoResult;
import com.solronex.model.response.car.CarDjCarServiceDetailResult;
import com.solronex.model.response.car.CarDjCarServiceListResult;
import com.solronex.model.response.car.CarDjChargingInstructionResult;
import com.solronex.model.response.car.CarDjFixedPriceRegionResult;
import com.solronex.model.response.car.CarDjMinPriceResult;
import com.solronex.model.response.car.CarEventListResult;
import com.solronex.model.response.car.CarFlightDetailResult;
import com.solronex.model.response.car.CarOrderBookResult;
import com.solronex.model.response.car.CarOrderCheckVerifyCodeResult;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.car.CarOrderListResult;
import com.solronex.model.response.car.CarOrderMergeResult;
import com.solronex.model.response.car.CarOrderOperateResult;
import com.solronex.model.response.car.CarOrderStatusResult;
import com.solronex.model.response.car.CarRsapiCitylistResult;
import com.solronex.model.response.car.CarTerminalListResult;
import com.solronex.model.response.checkin.LuaResult;
import com.solronex.model.response.flight.FlightAirlinePhoneListResult;
import com.solronex.model.response.flight.FlightAirportListResult;
import com.solronex.model.response.flight.FlightAirportPhoneListResult;
import com.solronex.model.response.flight.FlightAirportTrafficListResult;
import com.solronex.model.response.flight.FlightAirportWeatherListResult;
import com.solronex.model.response.flight.FlightInterOrderSubmitResult;
import com.solronex.model.response.flight.FlightInterTTSAVResult;
import com.solronex.model.response.flight.FlightMixwayListResult;
import com.solronex.model.response.flight.FlightMultiwayQAListResult;
import com.solronex.model.response.flight.FlightMwDetailResult;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightOrderLinkResult;
import com.solronex.model.response.flight.FlightOrderListResult;
import com.solronex.model.response.flight.FlightOrderSubmitResult;
import com.solronex.model.response.flight.FlightOrderTGQ2WapResult;
import com.solronex.model.response.flight.FlightOwDetailResult;
import com.solronex.model.response.flight.FlightPassengerCountryResult;
import com.solronex.model.response.flight.FlightReserveCountResult;
import com.solronex.model.response.flight.FlightReserveDetailResult;
import com.solronex.model.response.flight.FlightReserveEditResult;
import com.solronex.model.response.flight.FlightReservePreCreateDiscountResult;
import com.solronex.model.response.flight.FlightReservePreCreateResult;
import com.solronex.model.response.flight.FlightReserveVerifyCodeResult;
import com.solronex.model.response.flight.FlightReserverListResult;
import com.solronex.model.response.flight.FlightRoundOrderSubmitResult;
import com.solronex.model.response.flight.FlightRoundTTSAVResult;
import com.solronex.model.response.flight.FlightRoundwayListResult;
import com.solronex.model.response.flight.FlightRwDetailResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusDetailResult;
import com.solronex.model.response.flight.FlightStatusListResult;
import com.solronex.model.response.flight.FlightStatusRegisterResult;
import com.solronex.model.response.flight.FlightStatusSMSRegistResult;
import com.solronex.model.response.flight.FlightTTSAVResult;
import com.solronex.model.response.flight.FlightTgqInfoResult;
import com.solronex.model.response.flight.FlightTrendResult;
import com.solronex.model.response.flight.SpecialListResult;
import com.solronex.model.response.gb.GroupbuyBranchesResult;
import com.solronex.model.response.gb.GroupbuyCityResult;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.model.response.gb.GroupbuyHelpInfoResult;
import com.solronex.model.response.gb.GroupbuyHotKeywordResult;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderListResult;
import com.solronex.model.response.gb.GroupbuyOrderOperationResult;
import com.solronex.model.response.gb.GroupbuyOrderRefundBeforeResult;
import com.solronex.model.response.gb.GroupbuyOrderRefundResult;
import com.solronex.model.response.gb.GroupbuyOrderResult;
import com.solronex.model.response.gb.GroupbuyPreOrderResult;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult;
import com.solronex.model.response.gb.GroupbuyRoomStatesResult;
import com.solronex.model.response.gb.GroupbuySuggestionResult;
import com.solronex.model.response.gb.GroupbuyTTSPreOrderResult;
import com.solronex.model.response.gb.GroupbuyVoucherListResult;
import com.solronex.model.response.hotel.FavoriteHotelListResult;
import com.solronex.model.response.hotel.HotelAddFavorResult;
import com.solronex.model.response.hotel.HotelBookResult;
import com.solronex.model.response.hotel.HotelCommentEditResult;
import com.solronex.model.response.hotel.HotelCommentImageUploadResult;
import com.solronex.model.response.hotel.HotelCommentListResult;
import com.solronex.model.response.hotel.HotelCommentPublishResult;
import com.solronex.model.response.hotel.HotelDetailCommentTagResult;
import com.solronex.model.response.hotel.HotelDetailPriceResult;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelHotKeywordsResult;
import com.solronex.model.response.hotel.HotelImageResult;
import com.solronex.model.response.hotel.HotelKeywordsResult;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.model.response.hotel.HotelOTADocsResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.hotel.HotelOrderLinkResult;
import com.solronex.model.response.hotel.HotelOrderListResult;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.model.response.hotel.HotelPriceCheckResult;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.model.response.hotel.HotelRedEnvelopeQueryResult;
import com.solronex.model.response.hotel.LMListResult;
import com.solronex.model.response.hotel.LastMinCitysResult;
import com.solronex.model.response.hotel.LastMinTimeResult;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.misc.UserGuideResult;
import com.solronex.model.response.open.LocalifeCategoryResult;
import com.solronex.model.response.open.LocalifeCityFeaturesResult;
import com.solronex.model.response.open.LocalifeCityListResult;
import com.solronex.model.response.open.LocalifeListResult;
import com.solronex.model.response.open.LocalifeNearSearchResult;
import com.solronex.model.response.open.LocalifeRecomResult;
import com.solronex.model.response.open.LocalifeSelectUpdateResult;
import com.solronex.model.response.open.LocalifeSuggestionListResult;
import com.solronex.model.response.open.LocalifeSuggestionResult;
import com.solronex.model.response.open.LocalifeTabResult;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.CardBinResult;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.pay.TTSBalanceAccountVerifyCodeResult;
import com.solronex.model.response.pay.TTSBalanceCreatePswResult;
import com.solronex.model.response.pay.TTSBalanceInfoResult;
import com.solronex.model.response.pay.TTSBalanceRechargeStatusResult;
import com.solronex.model.response.pay.TTSBankListResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.pay.TTSPostPayResult;
import com.solronex.model.response.pay.TTSPrePayResult;
import com.solronex.model.response.push.PushMsgBoxResult;
import com.solronex.model.response.push.PushMsgByIdResult;
import com.solronex.model.response.push.PushMsgCountResult;
import com.solronex.model.response.push.PushMsgDeleteResult;
import com.solronex.model.response.railway.RailwayDetailResult;
import com.solronex.model.response.railway.RailwayFaqResult;
import com.solronex.model.response.railway.RailwayOrderBookingResult;
import com.solronex.model.response.railway.RailwayOrderDealResult;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderLinkResult;
import com.solronex.model.response.railway.RailwayOrderListResult;
import com.solronex.model.response.railway.RailwayOrderRefundResult;
import com.solronex.model.response.railway.RailwayOrderRefundSuccessResult;
import com.solronex.model.response.railway.RailwayOrderSubmitResult;
import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.model.response.railway.RecommendFlightResult;
import com.solronex.model.response.railway.TrainLineResult;
import com.solronex.model.response.railway.TrainSta2StaResult;
import com.solronex.model.response.railway.TrainStaResult;
import com.solronex.model.response.uc.AddOrModifyPassengerResult;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.model.response.uc.UCCardBinResult;
import com.solronex.model.response.uc.UserResult;

/**
 * Constants are grouped by feature, but declaration order fixes each constant's ordinal, so
 * inserting one mid-list shifts the ordinals of every later constant. The getters are final, so no
 * constant body can override them.
 */
public enum ServiceMap implements IServiceMap {
    /**
     * Uses the string "LASTMIN_TIME" with the base result class, while the LASTMIN_TIME constant
     * further down uses "lastmintime" and LastMinTimeResult, so the two return different values
     * from getDesc and getClazz.
     */
    BLANK("LASTMIN_TIME", BaseResult.class),

    ///////////// Loading
    LOGIN("login", LoginResult.class),
    /**
     * Like every constant built with two arguments, this one gets task code 0 from the delegating
     * constructor; only the constants that pass a third argument carry 1, 2 or 3.
     */
    UPDATE_FLIGHT_CITY("updateFlightCity", FlightCitysUpdateResult.class),//国内航班城市更新
    UPDATE_HOTEL_CITY("updateHotelCity", HotelCitysUpdateResult.class),//酒店城市更新
    UPDATE_HOLIDAYS("updateHolidays", HolidaysResult.class),//节假日信息
    UPDATE_HOTCITYS("updateHotCity", HotCitysResult.class),//热门城市更新
    /**
     * getDesc returns "noticeDbt" here, not any form of the constant name, so the type string
     * cannot be derived from the name and must be read from the constructor argument.
     */
    UPDATE_DBT("noticeDbt", DbtResult.class),//dbtips

    ///////////// Misc
    LOCATION("location", LocationResult.class),//位置信息
    DELIVERY_ADDRESS("getAddressCode", DeliveryAddressResult.class),//发货地址
    APP_RECOM("appRecom", QunarRecommendResult.class),//去哪儿荐

    ///////////// Home
    BANNER("homeRecommend", HomeRecommendResult.class), //首页轮播图
    BIZRECOMMEND("bizRecommend", BizRecommendResult.class), //首页buzi模块
    /**
     * LOGGER, ANDROIDERROR and UE_LOG all map to BaseResult itself rather than a subclass, so
     * getClazz gives nothing beyond the base type for them.
     */
    LOGGER("logger", BaseResult.class),
    ANDROIDERROR("androiderror", BaseResult.class),
    UE_LOG("behaviors", BaseResult.class),
    HOME_LOCAL_LIFE("homeLocalLife", HomeLocalLifeResult.class),//本地化服务
    HOME_WEATHERINFO("weatherInfo", WeatherResult.class),//首页天气

    ///////////// fstatus
    FLIGHT_STATUS_REGISTER("hregistadfstatus", FlightStatusRegisterResult.class),//注册航段
    /**
     * FLIGHT_STATUS_LIST and FLIGHT_STATUS_DETAIL have separate result classes although both
     * strings start with "fstatus"; the match is on the whole string, not a prefix.
     */
    FLIGHT_STATUS_LIST("fstatus", FlightStatusListResult.class),//动态列表
    FLIGHT_STATUS_DETAIL("fStatusDetail", FlightStatusDetailResult.class),//动态详情

    FLIGHT_STATUS_ATTENTION_LIST("fstatusAttentionList", FlightStatusAttentionListResult.class),//注册列表
    FLIGHT_STATUS_SMS_REGIST("hregistfstatus", FlightStatusSMSRegistResult.class),
    /**
     * Shares "hlogoutfstatus" with FLIGHT_HLOGOUT_FSTATUS, which pairs it with
     * FlightStatusRegisterResult instead; the constant chosen decides the response class, so a
     * lookup by type string alone would find two candidates.
     */
    FLIGHT_STATUS_SMS_CANCEL("hlogoutfstatus", BaseResult.class),

    ////////////国内航班
    FLIGHT_MIXWAY_LIST("fmixwaylist", FlightMixwayListResult.class),//混合列表
    FLIGHT_ROUNDWAY_LIST("froundwaylist", FlightRoundwayListResult.class),//往返列表
    FLIGHT_OW_DETAIL("fowdetail", FlightOwDetailResult.class),//单程详情return
    FLIGHT_RW_DETAIL("frwdetail", FlightRwDetailResult.class),//往返详情return
    FLIGHT_MW_DETAIL("fmwdetail", FlightMwDetailResult.class),//联程详情return

    /**
     * The international detail constants reuse the domestic result classes and differ from them
     * only in type string; FLIGHT_INTER_FRW_DETAIL, the last of the four, takes
     * FlightMwDetailResult rather than FlightRwDetailResult.
     */
    FLIGHT_INTER_OW_DETAIL("interfowdetail", FlightOwDetailResult.class),//国际单程航班详情{出、归,分开请求详情}
    FLIGHT_INTER_MW_DETAIL("interfmwdetail", FlightMwDetailResult.class),//国际联程航班详情(北美)
    FLIGHT_INTER_RW_DETAIL("interfrwdetail", FlightRwDetailResult.class),//国际往返航班详情
    FLIGHT_INTER_FRW_DETAIL("intermixfrwdetail", FlightMwDetailResult.class),//国际往返航班详情-同程FRW
    /////////////国内订单
    FLIGHT_TTS_AV("ttsav", FlightTTSAVResult.class),//提交前的信息
    FLIGHT_TTS_SUBMIT("ttsSubmitBanks", FlightOrderSubmitResult.class),//订单提交(单程,往返去程,国际往返归程,国际联程)
    FLIGHT_ORDER_LIST("omOrders", FlightOrderListResult.class),//订单列表
    /**
     * Maps to the same FlightOrderListResult as FLIGHT_ORDER_LIST and FLIGHT_ORDER_TGQ, so one
     * response class serves three type strings.
     */
    FLIGHT_PHONE_ORDER_LIST("omOrdersByVCode", FlightOrderListResult.class),//验证码登录订单列表
    FLIGHT_ORDER_LINK("ucLinklocalorder", FlightOrderLinkResult.class),//订单关联
    FLIGHT_ORDER_TGQ("omOrderTgq", FlightOrderListResult.class),//同程券查询列表
    /**
     * The online and local order detail constants share FlightOrderDetailResult and differ only in
     * type string.
     */
    FLIGHT_OM_ORDER_DETAIL_ONLINE("omOrderDetailOnline", FlightOrderDetailResult.class),//在线单
    FLIGHT_OM_ORDER_DETAIL_LOCAL("omOrderDetailLocale", FlightOrderDetailResult.class),//本地单
    ///////////国内价格
    FLIGHT_PRICE_TREND("ftrend", FlightTrendResult.class),///价格走势接口
    FLIGHT_SPECIAL("flightlowprice", SpecialListResult.class),//特价机票
    /**
     * Same type string as FLIGHT_STATUS_SMS_CANCEL but a different response class; changing one
     * string without the other splits them apart.
     */
    FLIGHT_HLOGOUT_FSTATUS("hlogoutfstatus", FlightStatusRegisterResult.class),//取消动态追踪订阅

    ////////////国内航班通工具
    FLIGHT_AIRLINE_PHONE("airlinePhones", FlightAirlinePhoneListResult.class),//航空公司信息
    FLIGHT_AIRPORT_LIST("airportList", FlightAirportListResult.class),//城市机场信息
    FLIGHT_AIRPORT_PHONE_LIST("airportPhones", FlightAirportPhoneListResult.class),//机场服务电话
    FLIGHT_AIRPORT_WEATHER("airportWeather", FlightAirportWeatherListResult.class),//机场天气信息
    FLIGHT_TRAFFIC_LIST("airportTrafficList", FlightAirportTrafficListResult.class),//机场交通信息
    FLIGHT_GET_CHECKCODE("uSendVCode", BaseResult.class),//接收短信验证码

    FLIGHT_GET_TEXT_INFO("flightTextInfo", FlightMultiwayQAListResult.class),//获取订票须知
    FLIGHT_ORDER_TGQ_WAP("order2Wap", FlightOrderTGQ2WapResult.class),//获取wap同程券地址


    /**
     * Of the reserve entries from here to FLIGHT_RESERVE_EDIT_SUBMIT, the create, delete and
     * edit-submit ones map to BaseResult alone, while the others each have their own result class.
     */
    FLIGHT_RESERVE_INPUT("fReserveAddUI", FlightReservePreCreateResult.class),
    FLIGHT_GET_OTA_TGQ_MSG("getOtaTgqMsg", FlightTgqInfoResult.class),
    FLIGHT_RESERVE_EDIT("fReserveEditUI", FlightReserveEditResult.class),

    FLIGHT_RESERVE_GET_VERIFY_CODE("fReserveGetcaptcha", FlightReserveVerifyCodeResult.class),
    FLIGHT_RESERVE_CREATE("fReserveAdd", BaseResult.class),

    FLIGHT_GET_RESERVE_LIST("fReserveList", FlightReserverListResult.class),
    FLIGHT_GET_DISCOUNT_LIST("fReserveDiscount", FlightReservePreCreateDiscountResult.class),
    FLIGHT_GET_RESERVE_COUNT("fReserveCount", FlightReserveCountResult.class),
    FLIGHT_RESERVE_DELETE("fReserveDel", BaseResult.class),
    FLIGHT_RESERVE_DETAIL("fReserveDetail", FlightReserveDetailResult.class),

    FLIGHT_RESERVE_EDIT_SUBMIT("fReserveEdit", BaseResult.class),
    /////////////国内订单
    FLIGHT_ROUND_TTS_AV("ttsav4package", FlightRoundTTSAVResult.class),//提交前的信息
    FLIGHT_ROUND_TTS_SUBMIT("ttsSubmitBanks4package", FlightRoundOrderSubmitResult.class),//订单提交(往返)

    FLIGHT_INTER_TTS_AV("interTtsAv", FlightInterTTSAVResult.class),//提交前的信息(国际单程归程)(国际往返)(国际联程)
    FLIGHT_INTER_TTS_SUBMIT("interTtsSubmit", FlightInterOrderSubmitResult.class),//订单提交(国际单程,国际入册)(国际往返)(国际联程)
    FLIGHT_PASSENGER_INTER_COUNTRY("interCountry", FlightPassengerCountryResult.class),//国籍
    ///////////// Hotel
    HOTEL_LIST("hlist", HotelListResult.class), //酒店列表
    HOTEL_DETAIL("hdetail", HotelDetailResult.class), //酒店详情
    /**
     * LASTMIN_DETAIL shares HotelDetailResult with HOTEL_DETAIL and HOTEL_DETAIL_AROUND, so three
     * type strings yield one response class.
     */
    LASTMIN_DETAIL("lastmindetail", HotelDetailResult.class),
    HOTEL_DETAIL_PRICE("hdetailprice", HotelDetailPriceResult.class),//房型信息
    /**
     * Shares HotelDetailPriceResult with HOTEL_DETAIL_PRICE; only the type string differs.
     */
    LASTMIN_DETAIL_PRICE("lastmindetailprice", HotelDetailPriceResult.class),
    HOTEL_DETAIL_COMMENT_TAG("hdetailcommentTag", HotelDetailCommentTagResult.class),
    HOTEL_DETAIL_AROUND("hdetailaround", HotelDetailResult.class),//周边酒店
    HOTEL_IMAGE("himgs", HotelImageResult.class),
    HOTEL_COMMENT_EDIT("hotelcommentedit", HotelCommentEditResult.class),
    HOTEL_COMMENT_PUBLISH("hotelcommentcreate", HotelCommentPublishResult.class),
    HOTEL_PRE_BOOK("hOrderBooking", HotelPreBookResult.class), //订单填写
    HOTEL_BOOK("hOrderBook", HotelBookResult.class), //订单提交及获得支持的银行列表
    /**
     * Identical in type string, response class and code to HOTEL_BOOK; getDesc, getClazz and
     * getCode return the same values for both, and only comparing the constants themselves
     * distinguishes them.
     */
    HOTEL_BOOK_VOUCH("hOrderBook", HotelBookResult.class),
    HOTEL_ORDER_LIST("hOrderList", HotelOrderListResult.class),
    HOTEL_ORDER_DETAIL("hOrderDetail", HotelOrderDetailResult.class),
    HOTEL_ORDER_LINK("hOrderLink", HotelOrderLinkResult.class),//关联订单
    HOTEL_HOT_KEYWORDS("hhotkey2", HotelHotKeywordsResult.class),
    HOTEL_KEYWORD("hkeysg", HotelKeywordsResult.class),
    /**
     * Maps to HotelOrderListResult, the same class as HOTEL_ORDER_LIST, not a separate deal
     * result.
     */
    HOTEL_ORDER_DEAL("hOrderDeal", HotelOrderListResult.class),//关联订单
    HOTEL_ORDER_DELETE("hOrderDelete", BaseResult.class),//删除订单
    HOTEL_ORDER_CASHBACK("hOrderCashBack", BaseResult.class),   //取消返现
    HOTEL_ORDER_APPLY_CASHBACK("hOrderApplyCashBack", BaseResult.class),//申请返现
    LASTMIN_CITY_LIST("lastmincity", LastMinCitysResult.class),
    LASTMIN_LIST("lastminlist", LMListResult.class),
    LASTMIN_TIME("lastmintime", LastMinTimeResult.class),//检查lastmin时间
    HOTEL_ERROR_REPORT("hcorrect", BaseResult.class),
    /**
     * HOTEL_ADD_FAVOR and HOTEL_DEL_FAVOR both map to HotelAddFavorResult and differ only in type
     * string.
     */
    HOTEL_ADD_FAVOR("hcoll", HotelAddFavorResult.class),//增加关注
    HOTEL_DEL_FAVOR("hdcoll", HotelAddFavorResult.class),//取消关注
    HOTEL_FAVOR_LIST("hcitycolls", FavoriteHotelListResult.class),
    HOTEL_MVOUCH("hMppbCpcVouch", BaseResult.class),
    HOTEL_OTA_DOCS("otaDocs", HotelOTADocsResult.class),
    HOTEL_PRICE_CHECK("hOrderCheckPrice", HotelPriceCheckResult.class),//查询酒店支付金额
    HOTEL_REDENVELOPE_QUERY("hRedEnvelopeQuery", HotelRedEnvelopeQueryResult.class),
    HOTEL_RECOMMEND("hotelRecommend", HotelRecommendResult.class),//酒店nearRecommend
    HOTEL_COMMENT_LIST_NEW("hCommentList", HotelCommentListResult.class),//酒店评论列表
    HOTEL_ORDER_QUERY_CODE("hOrderQueryCode", BaseResult.class),
    /**
     * The only constant passing 3, so getCode returns 3 for this upload entry and for no other
     * constant.
     */
    HOTEL_COMMENT_IMAGE_UPLOAD("hotelcommentupload", HotelCommentImageUploadResult.class, 3), //上传图片

    //团购new api
    GROUPBUY_PRODUCT_AND_SEARCH_LIST("gp_productlistAndSearch", GroupbuyProductAndSearchListResult.class),//团购商品列表--包含搜索列表
    GROUPBUY_DETAIL("gp_productdetail", GroupbuyDetailResult.class),//团购详情
    GROUPBUY_ROOM_STATES("gp_redundancy", GroupbuyRoomStatesResult.class),//房间余量
    GROUPBUY_VOUCHER_LIST("gp_myvoucher", GroupbuyVoucherListResult.class),//我的代金券列表
    GROUPBUY_ORDER_LIST("gp_orderlist", GroupbuyOrderListResult.class),//秒杀单列表
    GROUPBUY_ORDER_DETAIL("gp_orderdetail", GroupbuyOrderDetailResult.class),//秒杀单详情
    /**
     * Maps to BaseResult alone, unlike the other groupbuy entries around it.
     */
    GROUPBUY_2CODE("gp_z2code", BaseResult.class),// 计算二维码图片内容
    GROUPBUY_CITY("gp_citychoose", GroupbuyCityResult.class),//团购城市列表
    GROUPBUY_HOT_WORD("gp_hotkey", GroupbuyHotKeywordResult.class),
    GROUPBUY_SUGGESTION("gp_productsuggest", GroupbuySuggestionResult.class),
    GROUPBUY_PRE_ORDER("gp_bforder", GroupbuyPreOrderResult.class),//订单填写
    /**
     * GROUPBUY_CREATE_ORDER and GROUPBUY_TTS_CREATE_ORDER share GroupbuyOrderResult, while their
     * pre-order counterparts use two different classes.
     */
    GROUPBUY_CREATE_ORDER("gp_createorder", GroupbuyOrderResult.class),//新版代金券支付
    GROUPBUY_TTS_CREATE_ORDER("gp_tts_createorder", GroupbuyOrderResult.class),//通天塔
    GROUPBUY_TTS_PRE_ORDER("gp_tts_bforder", GroupbuyTTSPreOrderResult.class),//通天塔list

    GROUPBUY_HELP("gp_pushprofile", GroupbuyHelpInfoResult.class),

    GROUPBUY_ORDER_OPERATION("gp_orderoperation", GroupbuyOrderOperationResult.class),//订单操作按钮显示
    GROUPBUY_ORDER_BEFORE_REFUND("gp_beforeRefund", GroupbuyOrderRefundBeforeResult.class),//退款页面相关文案
    GROUPBUY_ORDER_REFUND("gp_refund", GroupbuyOrderRefundResult.class),

    GROUPBUY_BRANCHES("gp_subInfo", GroupbuyBranchesResult.class),//商家分店列表

    USER_GUIDE("faqs", UserGuideResult.class),
    FEEDBACK("advice", BaseResult.class),

    //机票转火车
    RAILWAY_LOWER_PRICE_FLIGHT("flightlowprice4Train", RecommendFlightResult.class),


    /////////飞机票-火车票 统一
    RAILWAY_SEARCH_STATION_TO_STATION("tSearchSationToStation", TrainSta2StaResult.class),//请求列车
    RAILWAY_TRAIN_DETAIL("trainline", TrainLineResult.class),//车次详情
    /**
     * Shares TrainLineResult with RAILWAY_TRAIN_DETAIL; the two differ only in type string.
     */
    RAILWAY_TRAIN_NUMBER("tSearchNumber", TrainLineResult.class),//车次详情_C2C
    RAILWAY_STATION_LIST("tSearchStation", TrainStaResult.class),//车站列表
    RAILWAY_SUGGESTION_STATION("sgtrainsta", RailwaySuggestionResult.class),//（车次+出发地+目的地）提示
    /**
     * Same response class as RAILWAY_SUGGESTION_STATION with a different type string, so getClazz
     * cannot tell them apart.
     */
    RAILWAY_SUGGESTION_NUMBER("sgtrainnum", RailwaySuggestionResult.class),//（车次+出发地+目的地）提示
    RAILWAY_DETAIL("tOtaPriceList", RailwayDetailResult.class),//火车详情
    RAILWAY_ORDER_LINK("tTrainOrderBindUser", RailwayOrderLinkResult.class),//访客订单关联
    RAILWAY_ORDER_LIST("tOrderList", RailwayOrderListResult.class),//火车票支付列表
    RAILWAY_ORDER_DETAIL("tOrderDetail", RailwayOrderDetailResult.class),//火车支付详情
    RAILWAY_ORDER_DEAL("tTrainOrderDeal", RailwayOrderDealResult.class),//领票方式
    RAILWAY_ORDER_BOOKING("tOrderBooking", RailwayOrderBookingResult.class),//火车订单确认
    RAILWAY_ORDER_SUBMIT("tTrainOrderSave", RailwayOrderSubmitResult.class),//火车订单提交
    RAILWAY_ORDER_REFUND("tTrainOrderApplyRefunding", RailwayOrderRefundResult.class),
    /**
     * Maps to BaseResult, while the two refund entries on either side have their own result
     * classes.
     */
    RAILWAY_ORDER_VERIFY_CODE("tTrainOrderListSendMobileCode", BaseResult.class),
    RAILWAY_ORDER_SUBMIT_REFUND("tTrainOrderApplyRefund", RailwayOrderRefundSuccessResult.class),
    RAILWAY_FAQ("tfaq", RailwayFaqResult.class),

    /**
     * Six pre-pay constants, one per business line, share TTSPrePayResult and differ only in type
     * string; HOTEL_TTS_PRE_PAY and RAILWAY_TTS_PRE_PAY follow another naming pattern for their
     * strings.
     */
    GROUPBUY_TTS_PRE_PAY("gp_valbefpay", TTSPrePayResult.class),//通天塔支付前
    FLIGHT_TTS_PRE_PAY("ttsprepay", TTSPrePayResult.class),////机票订单之后，通天塔支付前的处理
    HOTEL_TTS_PRE_PAY("hOrderBeforePaymentCheck", TTSPrePayResult.class),//通天塔支付前
    SIGHT_TTS_PRE_PAY("ticket_valbefpay", TTSPrePayResult.class),
    RAILWAY_TTS_PRE_PAY("tOrderBeforePaymentCheck", TTSPrePayResult.class),//机票转高铁支持通天塔
    CAR_TTS_PRE_PAY("car_chauf_payParam_app", TTSPrePayResult.class),

    /**
     * The six post-pay constants mirror the pre-pay group, all mapping to TTSPostPayResult with
     * code 0.
     */
    CAR_TTS_POST_PAY("car_chauf_afterPayCheck", TTSPostPayResult.class),
    FLIGHT_TTS_POST_PAY("ttspostpay", TTSPostPayResult.class),//机票订单之后，通天塔支付后的处理
    HOTEL_TTS_POST_PAY("hOrderAfterPaymentCheck", TTSPostPayResult.class),//通天塔支付后
    /**
     * Its string "ticket_valaftpay" is also used by TTS_PAY and TTS_GUARANTEE, which carry code 1
     * and TTSPayResult; getDesc alone therefore cannot separate these three.
     */
    SIGHT_TTS_POST_PAY("ticket_valaftpay", TTSPostPayResult.class),
    GROUPBUY_TTS_POST_PAY("gp_valaftpay", TTSPostPayResult.class),//通天塔支付后
    RAILWAY_TTS_POST_PAY("tOrderAfterPaymentCheck", TTSPostPayResult.class),//机票转高铁支持通天塔


    /**
     * Passes code 1 explicitly; every other code-1 constant in this list has an empty type string,
     * so this one and TTS_GUARANTEE are the only code-1 entries with a non-empty string.
     */
    TTS_PAY("ticket_valaftpay", TTSPayResult.class, 1), //统一支付
    /**
     * Same type string, class and code as TTS_PAY; only the constant identity differs.
     */
    TTS_GUARANTEE("ticket_valaftpay", TTSPayResult.class, 1), //担保支付
    /**
     * Passes an empty type string with code 1, as do TTS_BALANCE_CREATE_PASSWORD,
     * RECHARGE_BALANCE, TTS_CARD_BIN, UC_CARD_BIN and UC_CARD_BIN_ADD; getDesc returns that empty
     * string unchanged, so these six cannot be told apart by it.
     */
    TTS_BALANCE_PAY("", TTSPayResult.class, 1), //去哪儿钱包支付
    TTS_ACCOUNT_BALANCE("accountBalance", TTSBalanceInfoResult.class),//通天塔-去哪儿钱包
    TTS_ACCOUNT_GET_ITEM("accountGetItem", TTSAccountGetItemResult.class),
    TTS_ACCOUNT_GET_VERIFY_CODE("accountCode", TTSBalanceAccountVerifyCodeResult.class),
    TTS_BALANCE_CREATE_PASSWORD("", TTSBalanceCreatePswResult.class, 1),
    /**
     * Same empty string, class and code as TTS_BALANCE_PAY, so all three getters return equal
     * values for the two.
     */
    RECHARGE_BALANCE("", TTSPayResult.class, 1), //充值去哪儿钱包
    TTS_BALANCE_RECHARGE_STATUS("getRechargeStatus", TTSBalanceRechargeStatusResult.class),//获取充值认证状态
    TTS_BANK_LIST("payInfo", TTSBankListResult.class),
    TTS_CARD_BIN("", CardBinResult.class, 1),//通天塔-银行卡CardBin
    TTS_BIND_CARD("bandCardAfterPay", BindCardResult.class),

    MY_BANK_CARDS("myBankCards", UCBankListResult.class),  //我的-银行卡
    /**
     * Maps to BaseResult, like the other verification-code senders in this enum.
     */
    GET_VERIFY_CODE_FOR_PAY("getCode4Pay", BaseResult.class),////通天塔绑定银行卡获取验证码

    ////// UC
    UC_LOGIN("ucLogin", UserResult.class),
    /**
     * Twelve UC entries, from UC_LOGIN through UC_AUTOLOGIN, map to UserResult; the passenger,
     * contact, card and send-code entries use other classes.
     */
    UC_VERIFY("ucVerify", UserResult.class),
    UC_VERIFYCODE_AGAIN("ucGetVerifyCodeAgain", UserResult.class),
    UC_MODIFY_PWD("ucModifyPwd", UserResult.class),
    UC_MODIFY_OR_ADD_PHONE("ucAddOrUpdatePhone", UserResult.class),
    UC_MODIFY_OR_PHONE_INPUT_CODE("ucAddOrUpdatePhoneInputVC", UserResult.class),
    UC_RESEND_PWD("ucResendPwdMessage", UserResult.class),
    UC_FAST_LOGIN("ucQuickLogin", UserResult.class),
    UC_REGISTER("ucQuickRegister", UserResult.class),
    /**
     * Listed among the cases in getProgressMessage, whereas UC_MODIFY_PASSENGER is not and falls
     * to the default text.
     */
    UC_ADD_PASSENGER("omAddPassenger", AddOrModifyPassengerResult.class),
    UC_FIND_PWD("ucFindPwd", UserResult.class),
    UC_FIND_PWD_INPUT_VERIFY_CODE("ucFindPwdInputCheckcode", UserResult.class),
    UC_MODIFY_PASSENGER("omUpdPassenger", AddOrModifyPassengerResult.class),
    UC_CONTACT_LIST("omContacts", ContactListResult.class),
    /**
     * Add, modify and delete contact all map to ContactListResult, the same class as
     * UC_CONTACT_LIST.
     */
    UC_ADD_CONTACT("addContacts", ContactListResult.class),//添加联系人
    UC_MODIFY_CONTACT("updateContacts", ContactListResult.class),//修改联系人
    UC_DEL_CONTACT("delContacts", ContactListResult.class),//删除联系人
    UC_PASSENGER_LIST("omPassengers", PassengerListResult.class),
    /**
     * Deleting a passenger maps to PassengerListResult, the list class, not
     * AddOrModifyPassengerResult.
     */
    UC_DEL_PAEENEGER("omDelPassenger", PassengerListResult.class),
    /**
     * UC_CARD_BIN and UC_CARD_BIN_ADD both pass an empty string with code 1 and differ only in
     * response class.
     */
    UC_CARD_BIN("", UCCardBinResult.class, 1),//UC-银行卡CardBin
    UC_CARD_BIN_ADD("", BaseResult.class, 1),//UC-保存银行卡
    UC_GETBANDCARDCODE("getBandCardCode", BaseResult.class),//UC-获取绑卡验证码
    UC_DEL_BANK_CARD("delBankCard", BaseResult.class),//UC-删除银行卡
    UC_AUTOLOGIN("ucAutoLogin", UserResult.class),
    UC_SENDCODE("ucSendCode", BaseResult.class),//获取短信验证码
    UC_REGISTSENDCODE("ucRegistSendCode", BaseResult.class), //获取注册验证码
    UC_CHECK_PHONE_REG("checkPhoneReg", BaseResult.class), //检查手机是否被注册

    ///////车
    CAR_TERMINAL_LIST("car_terminallist", CarTerminalListResult.class),
    CAR_ADDRESS_INFO("car_addressinfo", CarAddressInfoResult.class),
    CAR_ADDRESS_SUGGEST("car_addresssuggest", CarAddressSuggestResult.class),
    CAR_ORDER_BOOK("car_orderbook", CarOrderBookResult.class),
    CAR_ORDER_LIST("car_orderlist", CarOrderListResult.class),
    /**
     * The only constant passing 2, so getCode returns 2 for order status and for nothing else.
     */
    CAR_ORDER_STATUS("car_orderstatus", CarOrderStatusResult.class, 2),
    CAR_ORDER_DETAIL("car_orderdetail", CarOrderDetailResult.class),
    CAR_ORDER_OPERATE("car_orderoperate", CarOrderOperateResult.class),
    CAR_ORDER_EVAL("car_ordereval", BaseResult.class),
    CAR_ORDER_MERGE("car_ordermerge", CarOrderMergeResult.class),
    /**
     * Same type string, class and code as CAR_ORDER_MERGE; the two are distinct only as constants.
     */
    UT_ORDER_MERGE("car_ordermerge", CarOrderMergeResult.class),
    CAR_SENDVCODE("car_sendvcode", BaseResult.class),
    CAR_SENDORDERCODE("car_sendordercode", BaseResult.class),

    CAR_CHECKORDERCODE("car_checkordercode", CarOrderCheckVerifyCodeResult.class),
    /**
     * Reuses CarOrderBookResult, the class of CAR_ORDER_BOOK, under another type string.
     */
    CAR_GETVENDORLIST("car_getvendorlist", CarOrderBookResult.class),

    CAR_RSAPI_CITYLIST("car_rsapi_citylist", CarRsapiCitylistResult.class),
    CAR_DJ_CAR_SERVICE_LIST("car_dj_carservicelist", CarDjCarServiceListResult.class),
    CAR_DJ_CHARGING_INSTRUCTION("car_dj_chargingInstruction", CarDjChargingInstructionResult.class),
    CAR_DJ_CAR_SERVICE_DETAIL("car_dj_carservicedetail", CarDjCarServiceDetailResult.class),

    CAR_CHAUF_ORDERBOOK("car_chauf_orderBook", CarChaufOrderBookResult.class),
    /**
     * CAR_CHAUF_ORDER_PAY and CAR_TTS_PRE_PAY both have strings ending in "_app", while the other
     * car entries do not.
     */
    CAR_CHAUF_ORDER_PAY("car_chauf_orderPay_app", CarChaufOrderPayResult.class),
    CAR_CHAUF_ORDER_CANCEL("car_chauf_orderCancel", CarChaufOrderCancelResult.class),
    CAR_CHAUF_ORDER_COMFIRM_CANCEL("car_chauf_orderComfirmCancel", CarChaufOrderComfirmCancelResult.class),
    CAR_CHAUF_ORDER_COMFIRM_PAY("car_chauf_orderComfirmPay", CarChaufOrderComfirmPayResult.class),
    CAR_CHAUF_RECEIPT_INFO("car_chauf_receiptInfo", CarChaufReceiptInfoResult.class),
    CAR_EVENTLIST("car_eventlist", CarEventListResult.class),
    CAR_DJ_MINPRICE("car_dj_minprice", CarDjMinPriceResult.class),
    CAR_FLIGHT_DETAIL("car_flightdetail", CarFlightDetailResult.class),
    CAR_DJ_FIXEDPRICEREGION("car_rsapi-daijia_fixedPriceRegion", CarDjFixedPriceRegionResult.class),
    //////push
    PUSH_RTOKEN("rtoken", BaseResult.class),
    PUSH_MSGBYID("hiosmsgbyid", PushMsgByIdResult.class),
    /**
     * Register and cancel both map to BaseResult and differ only in type string.
     */
    PUSH_RLASTMIN("rpushlm", BaseResult.class),// 注册城市lastmin
    PUSH_CLASTMIN("cancelpushlm", BaseResult.class),// 取消注册城市lastmin

    // push msg list
    PUSH_MSG_BOX("hiosmsg", PushMsgBoxResult.class),
    /**
     * Each push-message entry except PUSH_MSG_READ has its own result class; the read marker maps
     * to BaseResult.
     */
    PUSH_MSG_DELETE("hdeleteiosmsg", PushMsgDeleteResult.class),
    PUSH_MSG_COUNT("hunreadmessageinfo", PushMsgCountResult.class),
    PUSH_MSG_READ("changemsgreadedbyid", BaseResult.class),

    /**
     * Both check-in entries belong to one flow; only the Lua fetch has its own result class.
     */
    CHECKIN_GETLUA("getLua4OnelineCheckIn", LuaResult.class),
    CHECKIN_LOG("log4OnelineCheckIn", BaseResult.class),

    //本地化服务订单列表
    LOCAL_LIFE_ORDER_LIST("localLifeOrderList", LocalLifeOrderListResult.class),
    /**
     * Binding shares LocalLifeOrderListResult with the order list entry.
     */
    LOCAL_LIFE_ORDER_BIND("localLifeOrderBind", LocalLifeOrderListResult.class),

    //本地化服务
    LOCAL_LIFE_FETCH_TABS("open_getTabInfo", LocalifeTabResult.class),
    /**
     * Each "open_" entry maps to its own result class, so none of these type strings shares a
     * response type.
     */
    LOCAL_LIFE_NEAR_SEARCH("open_nearSearch", LocalifeNearSearchResult.class),
    LOCAL_LIFE_RECOM("open_recom", LocalifeRecomResult.class),
    LOCAL_LIFE_SELECT_UPDATE("open_selectUpdate", LocalifeSelectUpdateResult.class),
    LOCAL_LIFE_CITY_FEATURES("open_cityfeatures", LocalifeCityFeaturesResult.class),
    LOCAL_LIFE_CATEGORY("open_category", LocalifeCategoryResult.class),
    LOCAL_LIFE_LIST("open_list", LocalifeListResult.class),
    LOCAL_LIFE_CITY_LIST("open_cityList", LocalifeCityListResult.class),
    LOCAL_LIFE_SUGGEST("open_suggest", LocalifeSuggestionResult.class),
    LOCAL_LIFE_SUGGEST_LIST("open_searchList", LocalifeSuggestionListResult.class),


    /**
     * This semicolon closes the constant list; new constants go above it, each followed by a
     * comma, and fields and methods must come after it.
     */
    ;

    /**
     * Response class paired with the constant; its bound limits it to BaseResult or a subclass,
     * and getClazz returns it.
     */
    private final Class<? extends BaseResult> mClazz;
    /**
     * Type string from the first constructor argument, returned by getDesc; it may be empty and is
     * not unique across constants.
     */
    private final String mType;
    /**
     * Task code returned by getCode; it is 0 unless the constant passes a third argument, and only
     * 1, 2 and 3 appear above.
     */
    private final int mTaskType;

    /**
     * Delegates with code 0, so two-argument constants need no explicit code.
     */
    ServiceMap(final String type, final Class<? extends BaseResult> clazz) {
        this(type, clazz, 0);
    }

    /**
     * Stores the arguments without checks; an empty type string is kept as given, and the final
     * fields cannot change after this.
     */
    ServiceMap(final String type, final Class<? extends BaseResult> clazz, final int taskType) {
        mType = type;
        mClazz = clazz;
        mTaskType = taskType;
    }

    @Override
    public final Class<? extends BaseResult> getClazz() {
        return mClazz;
    }

    @Override
    public final int getCode() {
        // Despite its name, returns the task code, not any code tied to the type string.
        return mTaskType;
    }

    @Override
    public final String getDesc() {
        // Returns the type string, not a human-readable description; it is empty for the code-1
        // constants with an empty first argument.
        return mType;
    }

    @Override
    public final String getProgressMessage(final IServiceMap type) {
        String message;
        switch ((ServiceMap) type) {
            // LOCATION is the only case that yields an empty message.
            case LOCATION:
                message = "";
                break;
            // These ten constants share one text; for example, getProgressMessage(UC_LOGIN) takes
            // this branch, while UC_AUTOLOGIN, not listed, does not.
            case HOTEL_PRE_BOOK:
            case UC_LOGIN:
            case UC_RESEND_PWD:
            case UC_FAST_LOGIN:
            case UC_REGISTER:
            case UC_FIND_PWD:
            case UC_FIND_PWD_INPUT_VERIFY_CODE:
            case UC_ADD_PASSENGER:
            case UC_VERIFY:
            case UC_VERIFYCODE_AGAIN:
                message = "正在获取数据……";
                break;
            // Every unlisted constant, HOTEL_BOOK and UC_MODIFY_PASSENGER among them, gets this
            // text, so a new constant gets it too unless a case is added above.
            default:
                message = "努力加载中……";
                break;
        }
        // Each branch assigns message before its break, which Java's definite-assignment rule
        // needs for this return to compile.
        return message;
    }

}

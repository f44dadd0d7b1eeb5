/*
 * Lists the remote services used by the vacation, visa and contact screens, each pairing a service
 * name string with the BaseResult subclass its response is parsed into. Through IServiceMap, a
 * caller reads the name from getDesc, the result class from getClazz, a code from getCode and a
 * loading message from getProgressMessage. Several constants share one name string and differ only
 * in result class, so the same service can be read into different result shapes. getCode is 0 for
 * every constant, so it cannot tell the constants apart.
 */
package com.solronex.vacation.net;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.TTSPrePayResult;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.PassengerListResult;
import com.solronex.net.IServiceMap;
import com.solronex.vacation.response.VacationChannelResult;
import com.solronex.vacation.response.VacationCityResult;
import com.solronex.vacation.response.VacationIndexListResult;
import com.solronex.vacation.response.VacationOrderDetailResult;
import com.solronex.vacation.response.VacationOrderPayInfoResult;
import com.solronex.vacation.response.VacationSuggestionResult;
import com.solronex.vacation.result.VacationOrderLinkResult;
import com.solronex.vacation.result.VacationOrderListResult;
import com.solronex.vacation.result.VacationOrderSaveResult;
import com.solronex.vacation.result.VacationProductDetail4ConfrimOrderResult;
import com.solronex.vacation.result.VacationProductDetailResult;
import com.solronex.vacation.result.VacationProductListFilterResult;
import com.solronex.vacation.result.VacationProductListPlayResult;
import com.solronex.vacation.result.VacationProductListResult;
import com.solronex.vacation.result.VacationProductSuggestListResult;
import com.solronex.vacation.result.VacationProductTeamListResult;
import com.solronex.visa.result.VisaCountryResult;
import com.solronex.visa.result.VisaIndexListResult;
import com.solronex.visa.result.VisaSuggestListResult;
import com.solronex.visa.result.VisaTypeListResult;

/**
 * djb2c
 */
public enum VacationServiceMap implements IServiceMap {

    /**
     * Constants sharing a name, such as the three "djb2c_list" and three "djb2c_suggest" entries,
     * are told apart only by their result class, so picking the constant picks how the response is
     * parsed.
     */
    VACATION_INDEX_LIST("djb2c_index", VacationIndexListResult.class), VACATION_INDEX_SUGGEST("djb2c_suggest",
            VacationSuggestionResult.class), VACATION_ORDER_DETAIL("djb2c_order", VacationOrderDetailResult.class), VACATION_ORDER_PAYINFO("djb2c_payinfo",
                    VacationOrderPayInfoResult.class), VACATION_ORDER_PRE_PAY("djb2c_prepay", TTSPrePayResult.class), VACATION_ORDER_POST_PAY("djb2c_postpay",
                            BaseResult.class), VACATION_CITY_SUGGEST("djb2c_cities", VacationCityResult.class), VACATION_CHANNEL_LIST("djb2c_channel",
                                    VacationChannelResult.class), VACATION_PRODUCT_LIST("djb2c_list", VacationProductListResult.class), VACATION_PRODUCT_LIST_PLAY("djb2c_list",
                                            VacationProductListPlayResult.class), VACATION_PRODUCT_LIST_FILTER("djb2c_list",
                                                    VacationProductListFilterResult.class), VACATION_ORDER_LINK("djb2c_orderLink",
                                                            VacationOrderLinkResult.class), VACATION_ORDER_LIST("djb2c_orders",
                                                                    VacationOrderListResult.class), VACATION_SUGGESTION("djb2c_suggest",
                                                                            VacationProductSuggestListResult.class), VACATION_PRODUCT_DETAIL("djb2c_product",
                                                                                    VacationProductDetailResult.class), VACATION_CONFIRM_ORDER_PRODUCT("djb2c_fillorder",
                                                                                            VacationProductDetail4ConfrimOrderResult.class), VACATION_PRODUCT_TEAM_INFO(
                                                                                                    "djb2c_productteaminfo", VacationProductTeamListResult.class), VACATION_PRODUCT_TYPE_INFO("djb2c_producttypeinfo",
                                                                                                            VacationProductTeamListResult.class), VACATION_ORDER_SAVE(
                                                                                                                    "djb2c_saveorder", VacationOrderSaveResult.class), VACATION_ORDER_CANCEL("djb2c_cancel_order",
                                                                                                                            VacationOrderPayInfoResult.class),
    // visa
    VISA_INDEX_LIST("djb2c_visaIndex", VisaIndexListResult.class), VISA_COUNTRY_SUGGEST("djb2c_visaCountries", VisaCountryResult.class), VISA_TYPE_LIST("djb2c_visaCheapestProductByTypes",
            VisaTypeListResult.class), VACATION_PRODUCT_DETAIL_VISA_PROFILE("djb2c_visa_profile", VacationProductDetailResult.class), VISA_SUGGESTION("djb2c_suggest",
                    VisaSuggestListResult.class),

    /**
     * These two use names without the prefix that the vacation and visa entries share.
     */
    UC_PASSENGER_LIST("omPassengers", PassengerListResult.class), UC_CONTACT_LIST("omContacts", ContactListResult.class),

    ;

    /**
     * The service name given first in each constant's declaration and returned by getDesc.
     */
    private final String mType;

    @Override
    public final Class<? extends BaseResult> getClazz() {
        return mClazz;
    }

    /**
     * Always set to 0 by the constructor, whatever the declaration passes.
     */
    private final int mTaskType;

    @Override
    public final int getCode() {
        return mTaskType;
    }

    @Override
    public final String getDesc() {
        return mType;
    }

    /**
     * Returns the same loading text for every constant and ignores the taskType argument.
     */
    @Override
    public final String getProgressMessage(IServiceMap taskType) {
        String result = "努力加载中……";
        return result;
    }

    /**
     * Class that the response for this service is parsed into, returned by getClazz.
     */
    private final Class<? extends BaseResult> mClazz;

    /**
     * Every constant goes through this two-argument form, which delegates with a byte of 0.
     */
    private VacationServiceMap(String string, Class<? extends BaseResult> class1) {
        this(string, class1, (byte) 0);
    }

    /**
     * Stores the name and result class; the byte argument does not reach any field, and the code
     * is fixed at 0.
     */
    private VacationServiceMap(String string, Class<? extends BaseResult> class1, byte b) {
        mType = string;
        mClazz = class1;
        mTaskType = 0;
    }

}

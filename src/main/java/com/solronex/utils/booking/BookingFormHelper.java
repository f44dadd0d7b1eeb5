/*
 * Builds preference keys for saved hotel booking contact fields and checks whether a pre-book
 * result has input that can be saved. When the contact name must be in English, the key gets an
 * extra segment, so the English name and the ordinary name are saved under different keys.
 */
package com.solronex.utils.booking;

import android.text.TextUtils;

import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.utils.PreferenceUtils;

/**
 * 酒店填单时联系人信息的保存与回填：各字段存在设置里的键；英文姓名另用一个键，
 * 以免与中文姓名互相覆盖。
 */
public final class BookingFormHelper {

    private static final String PREFIX = "hotel_booking_";

    private BookingFormHelper() {
    }

    /** 字段在设置里的键；alternate为true时（英文姓名）用另一个键 */
    public static String getKey(boolean alternate, String field) {
        // For example, field "name" gives hotel_booking_name, or hotel_booking_en_name when
        // alternate is true.
        return PREFIX + (alternate ? "en_" : "") + field;
    }

    public static String getPrefKey(boolean alternate, String field) {
        return getKey(alternate, field);
    }

    /** 有填单信息可保存（预订结果正常） */
    public static boolean isSupported(HotelPreBookResult result) {
        return result != null && result.data != null && result.data.inputInfo != null;
    }

    /** 联系人姓名要求英文 */
    public static boolean isInternational(HotelPreBookResult result) {
        return isSupported(result) && result.data.inputInfo.needEnglishContactName;
    }

    public static boolean useAlternateKey(HotelPreBookResult result) {
        return isInternational(result);
    }

    /** 之前保存过联系人（姓名或电话） */
    public static boolean hasSavedInput(HotelPreBookResult result) {
        if (!isSupported(result)) {
            return false;
        }
        // The name is read under the key chosen by the result's English-name rule, while the phone
        // always uses the plain key.
        return !TextUtils.isEmpty(PreferenceUtils.getString(getKey(isInternational(result), "name"), ""))
                || !TextUtils.isEmpty(PreferenceUtils.getString(getKey(false, "phone"), ""));
    }
}

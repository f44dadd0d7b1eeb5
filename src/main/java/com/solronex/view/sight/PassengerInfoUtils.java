/*
 * Collects order fields from the passenger input views. Each getter joins one field across the
 * views in list order, trimming each value and separating them with commas. join returns null when
 * the product does not need the field or the view list is null. getPassengers instead builds one
 * Passenger object per view for display.
 */
package com.solronex.view.sight;

import android.text.TextUtils;

import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.model.response.sight.SightPreOrderResult;
import com.solronex.utils.sight.SightEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 从各出行人输入框取下单所需的信息：每项按出行人顺序以逗号连接；产品不要求的项为 null。
 */
public final class PassengerInfoUtils {
    private PassengerInfoUtils() {
    }

    /** 拼音：字母，可有空格或 "/"。 */
    public static boolean isValidPinyin(String pinyin) {
        // The value must start with a letter after trimming. Examples: "ZHANG/SAN" and "Zhang San"
        // pass. "1abc" fails. A string of only spaces is not empty for TextUtils, but it trims to
        // "" and fails the regex.
        return !TextUtils.isEmpty(pinyin) && pinyin.trim().matches("[A-Za-z][A-Za-z /]*");
    }

    /**
     * Reads one field from an input view, so join can stay the same for every field.
     */
    private interface Field {
        String get(SightOrderPassengerInputView view);
    }

    /**
     * Example: two views with names "Li " and "Wang" give "Li,Wang". An empty, non-null list gives
     * "" rather than null.
     */
    private static String join(boolean needed, List<SightOrderPassengerInputView> views, Field field) {
        if (!needed || views == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(field.get(views.get(i)).trim());
        }
        return sb.toString();
    }

    /**
     * An ID is required exactly when the product lists at least one ID type; the ID number and ID
     * type strings both depend on this.
     */
    private static boolean needsId(SightPreOrderResult.SightPreOrderData data) {
        return data.idTypes != null && data.idTypes.length > 0;
    }

    public static String getPassengerNames(SightPreOrderResult.SightPreOrderData data, List<SightOrderPassengerInputView> views) {
        return join(data.needPassengerName, views, new Field() {
            public String get(SightOrderPassengerInputView v) {
                return v.getPassengerName();
            }
        });
    }

    public static String getPassengerPinyins(SightPreOrderResult.SightPreOrderData data, List<SightOrderPassengerInputView> views) {
        return join(data.needPassengerPinyin, views, new Field() {
            public String get(SightOrderPassengerInputView v) {
                return v.getPinyin();
            }
        });
    }

    public static String getPassengerIdCards(SightPreOrderResult.SightPreOrderData data, List<SightOrderPassengerInputView> views) {
        return join(needsId(data), views, new Field() {
            public String get(SightOrderPassengerInputView v) {
                return v.getIdCard();
            }
        });
    }

    public static String getIdTypes(SightPreOrderResult.SightPreOrderData data, List<SightOrderPassengerInputView> views) {
        return join(needsId(data), views, new Field() {
            public String get(SightOrderPassengerInputView v) {
                // Sends the numeric type code, not its display name.
                return String.valueOf(v.getIdType());
            }
        });
    }

    public static String getUserDefineI(SightPreOrderResult.SightPreOrderData data, List<SightOrderPassengerInputView> views) {
        return join(data.needPassengerUserDefinedItemI, views, new Field() {
            public String get(SightOrderPassengerInputView v) {
                return v.getDef1();
            }
        });
    }

    public static String getUserDefineII(SightPreOrderResult.SightPreOrderData data, List<SightOrderPassengerInputView> views) {
        return join(data.needPassengerUserDefinedItemII, views, new Field() {
            public String get(SightOrderPassengerInputView v) {
                return v.getDef2();
            }
        });
    }

    /** 出行人列表，供支付结果等页面显示。 */
    public static ArrayList<SightOrderDetailResult.Passenger> getPassengers(SightPreOrderResult.SightPreOrderData data,
                                                                             List<SightOrderPassengerInputView> views) {
        // Unlike join, a null view list gives an empty list, not null.
        ArrayList<SightOrderDetailResult.Passenger> list = new ArrayList<SightOrderDetailResult.Passenger>();
        if (views == null) {
            return list;
        }
        for (SightOrderPassengerInputView v : views) {
            SightOrderDetailResult.Passenger p = new SightOrderDetailResult.Passenger();
            // Name and pinyin are always filled, whatever the need flags say.
            p.name = v.getPassengerName().trim();
            p.namePinyin = v.getPinyin().trim();
            if (needsId(data)) {
                // When fromType finds no match, idType is left null.
                SightEnum.IDType type = SightEnum.IDType.fromType(v.getIdType());
                p.idType = type == null ? null : type.name;
                p.idCard = v.getIdCard().trim();
            }
            if (data.needPassengerUserDefinedItemI) {
                // The item's label comes from the product data and its value from the view.
                p.userDefineiKey = data.passengerUserDefinedItemI;
                p.userDefineiValue = v.getDef1().trim();
            }
            if (data.needPassengerUserDefinedItemII) {
                p.userDefineiiKey = data.passengerUserDefinedItemII;
                p.userDefineiiValue = v.getDef2().trim();
            }
            list.add(p);
        }
        return list;
    }
}

/*
 * Holds one traveller (name, adult flag, card type code and number, chosen flag) and offers static
 * helpers over a list of them. The helpers count or filter only entries whose chosen flag is set
 * and split them by the adult flag, so callers must set chosen on the entries before asking for
 * type options, a default type or chosen subsets. travellerFromPassenger builds an unchosen
 * Traveller from a Passenger's first cert that has both a type and a number. Equality and hash use
 * only card number and card type, so two entries for the same document compare equal whatever
 * their names.
 */
package com.solronex.vacation.model;

import android.annotation.SuppressLint;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;
import com.solronex.vacation.AgeType;
import com.solronex.vacation.util.StringUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Traveller extends BaseResult {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "Traveler";
    public static final String LIST_TAG = "Travelers";
    public static final String SELECTED_TRAVELLER_TAG = "selTravlerType";
    public static final String TYPES_TAG = "travelerTypeTag";
    public static final String NEED_ABROAD_RECORD = "NeedTravellerRecord";
    public static final String CHILD_NUM_TAG = "ChildNum";
    public static final String ADULT_NUM_TAG = "AdultNum";

    public static final String GENDER_UNKNOWN = "0";
    public static final String GENDER_TYPE_MALE = "1";
    public static final String GENDER_TYPE_FEMALE = "2";

    /**
     * The values below are what getCardType produces and what the cardType field holds; the cert
     * code itself is kept separately in cardTypeStr.
     */
    public static final String CARD_TYPE_ID = "0"; // 身份证
    public static final String CARD_TYPE_PASSPORT = "1"; // 护照
    public static final String CARD_TYPE_SOLDIER = "2"; // 军人证
    public static final String CARD_TYPE_RETURN = "3"; // 回乡证
    public static final String CARD_TYPE_TAI = "4"; // 台胞证
    public static final String CARD_TYPE_SEAMAN = "5"; // 海员证
    public static final String CARD_TYPE_FOREIGNER = "6"; // 外国人永久居留证
    public static final String CARD_TYPE_OTHER = "7"; // 其它
    private String name;
    private boolean isAdult;
    /**
     * One of the CARD_TYPE_* codes; together with cardId it is the whole identity used by equals
     * and hashCode.
     */
    private String cardType;
    private String gender;
    private String cardId;
    private String travellerId;
    /**
     * Raw cert code as received, such as "NI" or "PP", before it is mapped into cardType and
     * cardTypeName.
     */
    private String cardTypeStr;
    private String cardTypeName;

    private int abroadRecord;
    private String abroadRecordStr;
    /**
     * Selection flag read by every static helper that counts or filters; entries built by
     * travellerFromPassenger start with it false.
     */
    private boolean chosen;

    /**
     * 获取类型列表
     * 
     * @param maxAdultNum
     * @param maxChildNum
     */
    public static ArrayList<String> getTypeList(List<Traveller> list, int maxAdultNum, int maxChildNum) {
        // Counts chosen adults and children, then offers each type only while its count is below
        // its limit. Example: limits 2 adults and 1 child with 2 adults chosen gives just "儿童". A
        // null list counts as zero of each, and a limit of 0 or less never offers that type.
        int adultNum = 0;
        int childNum = 0;
        ArrayList<String> typeList = new ArrayList<String>();
        if (null != list) {
            for (Traveller traveller : list) {
                if (traveller.isChosen()) {
                    if (traveller.isAdult()) {
                        ++adultNum;
                    }
                    else {
                        ++childNum;
                    }
                }
            }
        }
        if (adultNum < maxAdultNum) {
            typeList.add("成人");
        }
        if (childNum < maxChildNum) {
            typeList.add("儿童");
        }
        return typeList;
    }

    /**
     * 获取 默认选中类型
     * 
     * @param maxAdultNum
     * @param maxChildNum
     */
    public static int getDefaultTypeValue(List<Traveller> list, int maxAdultNum, int maxChildNum) {
        // Returns 1 only when the adult limit is reached and a child slot remains. Example: limits
        // 2 and 1 with 2 adults chosen gives 1. Every other case gives 0, including when both
        // limits are reached.
        int type = 0;
        int adultNum = 0;
        int childNum = 0;

        if (null != list) {
            for (Traveller map : list) {
                if (map.isChosen()) {
                    if (map.isAdult()) {
                        ++adultNum;
                    }
                    else {
                        ++childNum;
                    }
                }
            }
        }
        if (adultNum >= maxAdultNum && childNum < maxChildNum) {
            type = 1;
        }
        return type;
    }

    /**
     * Returns a pair whose key holds the chosen adults and whose value holds the chosen children,
     * each in list order. A null or empty list gives two empty lists, never null.
     */
    @SuppressLint("NewApi")
    public static Map.Entry<List<Traveller>, List<Traveller>> getChosenTravellers(List<Traveller> list) {

        List<Traveller> adultList = new ArrayList<Traveller>();
        List<Traveller> childList = new ArrayList<Traveller>();
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Traveller traveller = list.get(i);
                // 如果被选取了则加入相应列表中
                if (traveller.isChosen()) {
                    if (traveller.isAdult) {
                        adultList.add(traveller);
                    }
                    else {
                        childList.add(traveller);
                    }
                }

            }
        }
        Map.Entry<List<Traveller>, List<Traveller>> travellersEntry = new AbstractMap.SimpleEntry<List<Traveller>, List<Traveller>>(adultList, childList);
        return travellersEntry;
    }

    public static List<Traveller> getChosenTravellers(List<Traveller> list, AgeType type) {

        // The result keeps list order. NOLIMIT takes every chosen entry, ADULT and CHILD also test
        // the adult flag, and any other AgeType matches nothing. Because type is switched on, it
        // must not be null.
        List<Traveller> entryList = new ArrayList<Traveller>();
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Traveller traveller = list.get(i);

                boolean choosen = false;
                switch (type) {
                    case NOLIMIT:
                        choosen = traveller.isChosen();
                        break;
                    case ADULT:
                        choosen = traveller.isChosen() && traveller.isAdult;
                        break;
                    case CHILD:
                        choosen = traveller.isChosen() && !traveller.isAdult;
                        break;
                    default:
                        break;
                }

                // 如果被选取了则加入相应列表中
                if (choosen) {
                    entryList.add(traveller);
                }

            }
        }
        return entryList;
    }

    /**
     * 从有效的联系人证件信息中选择一个，记住<b>有效!<b>
     */
    public static Cert getFirstValidCert(Passenger contact) {
        // contact must not be null, since its certs field is read directly. Returns the first cert
        // whose type and number both pass StringUtils.isNotEmpty, or null when there is none or
        // certs is null or empty.
        Cert firstValidCert = null;

        if (contact.certs != null && !contact.certs.isEmpty()) {
            for (int i = 0; i < contact.certs.size(); i++) {
                Cert cert = contact.certs.get(i);
                if (StringUtils.isNotEmpty(cert.type) && StringUtils.isNotEmpty(cert.number)) {
                    firstValidCert = cert;
                    break;
                }
            }
        }
        return firstValidCert;
    }

    /**
     * Compares only cardId and cardType through StringUtils.isEqual, so list lookups such as
     * contains or remove match by document, not by name or chosen state.
     */
    @Override
    public boolean equals(Object o) {
        boolean out = false;
        if (o instanceof Traveller) {
            Traveller trav = (Traveller) o;
            out = StringUtils.isEqual(trav.cardId, cardId) && StringUtils.isEqual(trav.cardType, cardType);
        }
        return out;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, with a null field counting as 0, so equal
        // travellers always share a hash.
        int result = cardId == null ? 0 : cardId.hashCode();
        result = 31 * result + (cardType == null ? 0 : cardType.hashCode());
        return result;
    }

    /**
     * Returns null when the contact has no usable cert or an empty name. Otherwise cardType and
     * cardTypeName are both derived from cert.type, the adult flag is the inverse of
     * contact.isChild, and chosen starts false. Example: cert type "PP" gives cardType "1" and
     * name 护照.
     */
    public static Traveller travellerFromPassenger(Passenger contact) {

        Traveller traveller = null;

        Cert cert = getFirstValidCert(contact);
        if (cert != null && !StringUtils.isEmpty(cert.number) && !StringUtils.isEmpty(contact.name) && !StringUtils.isEmpty(cert.type)) {
            traveller = new Traveller();
            traveller.setCardId(cert.number);
            traveller.setCardTypeStr(cert.type);
            traveller.setCardType(getCardType(cert.type));
            traveller.setCardTypeName(getCardTypeName(cert.type));
            traveller.setName(contact.name);
            traveller.setAdult(!contact.isChild);
            traveller.setChosen(false);
            traveller.setTravellerId(contact.id);
        }
        return traveller;
    }

    private static String getCardType(String nodeType) {
        // "NI" maps to CARD_TYPE_ID, "PP" to CARD_TYPE_PASSPORT, and anything else, null included,
        // to CARD_TYPE_OTHER.
        return "NI".equals(nodeType) ? "0" : "PP".equals(nodeType) ? "1" : "7";
    }

    private static String getCardTypeName(String nodeName) {
        // Uses the same code test as getCardType, so a code that falls to "7" there gets 其他 here.
        return "NI".equals(nodeName) ? "身份证" : ("PP".equals(nodeName) ? "护照" : "其他");
    }

    public static ArrayList<String> getNoLimitTypeList() {

        // Offers both types in the same order getTypeList uses, with no limit check.
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add("成人");
        typeList.add("儿童");
        return typeList;

    }

    public int getAbroadRecord() {
        return abroadRecord;
    }

    public String getAbroadRecordStr() {
        return abroadRecordStr;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getTravellerId() {
        return travellerId;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setAbroadRecord(int abroadRecord) {
        this.abroadRecord = abroadRecord;
    }

    public void setAbroadRecordStr(String abroadRecrdStr) {
        this.abroadRecordStr = abroadRecrdStr;
    }

    public void setAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setCardTypeStr(String cardTypeStr) {
        this.cardTypeStr = cardTypeStr;
    }

    /**
     * Changing this flag changes which entries the static counting and filtering helpers see.
     */
    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTravellerId(String travellerId) {
        this.travellerId = travellerId;
    }

    public Traveller() {
        super();
    }

    /**
     * Leaves cardTypeStr, cardTypeName, travellerId and gender null and chosen false, so only
     * equality and the adult split are fully usable on such an instance.
     */
    public Traveller(String name, boolean isAdult, String cardType, String cardId) {
        super();
        this.name = name;
        this.isAdult = isAdult;
        this.cardType = cardType;
        this.cardId = cardId;
    }
}

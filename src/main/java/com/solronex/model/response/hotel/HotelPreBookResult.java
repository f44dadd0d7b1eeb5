/*
 * Response model for hotel pre-booking: data carries room, price, policy and invoice settings,
 * InputInfo holds need* switches and option lists for contact and guest input, and priceInfos
 * lists prices per bookNum. getPriceInfo picks the PriceInfo whose bookNum matches a requested
 * value, and InputInfo.getDefaultGuestInfo builds a starting GuestInfo from InputInfo's allowed
 * adult counts and bed preferences. Both methods cope with null inputs by returning null or
 * defaults rather than throwing.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.hotel.HotelPreBookParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.Table;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;

import java.util.ArrayList;

public class HotelPreBookResult extends BaseResult {
    
    /**
     * titleBarType is a raw int code; this class maps it to nothing.
     */
    public static class ViewInfo implements JsonParseable{
        private static final long serialVersionUID = 1L;
        public int titleBarType;
        public String titleLogo;
    }
    
    
    public static class BedType implements JsonParseable{
        private static final long serialVersionUID = -1127370692527064298L;
        public String key;
        public String desc;
        
        /**
         * Two BedType objects are equal when both key and desc match, with null equal only to
         * null; getClass() rather than instanceof means a subclass never equals a BedType.
         * Example: {key "K", desc null} equals another {key "K", desc null} but not {key "K", desc
         * ""}.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            BedType other = (BedType) obj;
            if (desc == null) {
                if (other.desc != null)
                    return false;
            } else if (!desc.equals(other.desc))
                return false;
            if (key == null) {
                if (other.key != null)
                    return false;
            } else if (!key.equals(other.key))
                return false;
            return true;
        }
        
        
    }
    
    
    public static class InputInfo implements JsonParseable{
        private static final long serialVersionUID = 1L;
        /**
         * getSimpleName() yields "InputInfo", so the tag follows any rename of the class.
         */
        public static final String TAG = InputInfo.class.getSimpleName();
        public int maxPersonsPreRoom;

        public ArrayList<Table> contactCountryList;

        // ------需要实名验证------
        public int needContactCountry; // 是否需要选择国籍 (1 需要)
        public int needContactCity; // 是否需要输入城市
        public int needContactAddress; // 是否需要填写地址 (1 需要)
        public int needContactZipCode; // 是否需要填写邮编 (1 需要)
        // 是否需要输入邮箱. 0/无字段 - 不需要; 1 - 联系人邮箱为空不弹框, 否则弹出信息确认框; 2 - 直接需要输入联系人邮箱
        public int needContactEmail;
        // ------需要实名验证------
        public boolean needEnglishContactName; // 联系人姓名是否需要输入英文
        public boolean needEnglishGuestName; // 入住人姓名是否需要输入英文
        public boolean needTwoContactNameInput;
        public String contactNameTips; // 联系人姓名输入提示
        public boolean needBookingEmail; // 是否需要器而提供预订通知给实际使用人
        public String bookingEmailTitle; // 预订邮件提示标题
        public String contactEmailTips;

        /**
         * Read by getDefaultGuestInfo: 2 is kept as the default adult count if listed, otherwise
         * the first entry is used.
         */
        public int[] adultsNumPreRoom; // 可选成人数量

        public String otherRequireTips;
        public String[] otherRequireOpts;
        public String defaultOtherRequire;
        public boolean needOtherRequire;
        public boolean needEnglishOtherRequire;

        public boolean needChildrenInfo;
        public int contactPhoneType;
        public int[] childrensNumPreRoom; // 可选儿童数量
        public ArrayList<Table> childrenAgeOpts; // 可选儿童年龄列表

        /**
         * getDefaultGuestInfo takes the first entry as the default bed, so the order of this list
         * matters.
         */
        public ArrayList<Table> bedTypePreferOpts;

        // 信息确认的时候，需要重新去验证下价格
        public String checkPriceParam;

        /**
         * 获取默认的联系人和入住人信息
         * 
         * @param inputInfo
         * @return
         */
        public static HotelBookParam.GuestInfo getDefaultGuestInfo(final InputInfo inputInfo) {
            // Starts from fixed defaults: one empty adult-name slot, two adults, no children and
            // no child ages; a null inputInfo returns these unchanged and leaves bed untouched.
            final HotelBookParam.GuestInfo guestInfo = new HotelBookParam.GuestInfo();
            guestInfo.adultNames = new String[1];
            guestInfo.adultsNum = 2;
            guestInfo.cAges = null;
            guestInfo.childrenNum = 0;
            if (inputInfo != null) {
                int index = 0;
                // Scans for the value 2; finding it stops the loop and keeps the default, while
                // reaching the last entry without a 2 switches to the first entry. Example: [1, 3]
                // gives 1, [1, 2, 3] keeps 2, and a null or empty array skips the loop and keeps
                // 2.
                while (null != inputInfo.adultsNumPreRoom && index < inputInfo.adultsNumPreRoom.length) {
                    if (2 == inputInfo.adultsNumPreRoom[index]) {
                        break;
                    } else if (index == inputInfo.adultsNumPreRoom.length - 1) {
                        guestInfo.adultsNum = inputInfo.adultsNumPreRoom[0];
                    }
                    index++;
                }
               
                // Default bed is the first preferred option, or null when
                // QArrays.isEmptyCollection reports the list empty.
                guestInfo.bed = QArrays.isEmptyCollection(inputInfo.bedTypePreferOpts) ? null :  inputInfo.bedTypePreferOpts.get(0);
            }
            return guestInfo;
        }

        
        public String  getTag() {
            return null;
        }
    }
    
    public static class PriceInfo implements JsonParseable{
        private static final long serialVersionUID = -6283658845044744759L;
        public String overagePrice; // ￥12 支付余款
        public String prepayAmount; // ￥15 预付款
        public String totalPrice;
        public String totalPrize;
        public String referTotalPrice;
        public int bookNum;
        
        /**
         * Equal only when bookNum and all five price strings match, each string compared
         * null-safely; this is full value equality, unlike getPriceInfo, which matches on bookNum
         * alone.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            PriceInfo other = (PriceInfo) obj;
            if (bookNum != other.bookNum)
                return false;
            if (overagePrice == null) {
                if (other.overagePrice != null)
                    return false;
            } else if (!overagePrice.equals(other.overagePrice))
                return false;
            if (prepayAmount == null) {
                if (other.prepayAmount != null)
                    return false;
            } else if (!prepayAmount.equals(other.prepayAmount))
                return false;
            if (referTotalPrice == null) {
                if (other.referTotalPrice != null)
                    return false;
            } else if (!referTotalPrice.equals(other.referTotalPrice))
                return false;
            if (totalPrice == null) {
                if (other.totalPrice != null)
                    return false;
            } else if (!totalPrice.equals(other.totalPrice))
                return false;
            if (totalPrize == null) {
                if (other.totalPrize != null)
                    return false;
            } else if (!totalPrize.equals(other.totalPrize))
                return false;
            return true;
        }
    }
    
    /**
     * Body of the pre-book response; because it extends BaseResult, it inherits BaseResult's
     * members alongside these fields.
     */
    public static class HotelPreBookData extends BaseResult {
        private static final long serialVersionUID = 1L;
        public String hotelName;
        public String hotelAddress;
        public String roomName;
        /**
         * Looked up by bookNum through HotelPreBookResult.getPriceInfo, which skips null entries.
         */
        public ArrayList<PriceInfo> priceInfos;                             // 酒店预定价格列表
        public String unitPrice;

        public String currencySign;
        public String referCurrencySign;
        public ArriveTimes arriveTimes;
        public ArrayList<HotelPreBookResult.BedType> bedTypeOpts;

        /**
         * needIdCard starts as false and supportCompensate as true, so an instance never given
         * these values keeps those defaults.
         */
        public boolean needIdCard = false;
        public RedEnvelopeInfo redEnvelopeInfo;
        public HotelPreBookResult.InputInfo inputInfo;

        public InvoiceInfo invoiceInfo; // 发票信息
        public BookVouchInfo vouchInfo; // 代金券信息
        public String bookingUrl;

        public String guestNameTips; // 入住人姓名输入提示
        public String bedType;
        public String breakfast; // 含早餐, e.g.: '不含早','含三份早餐','双早'
        public String preferRule;
        public String cancellation;
        public String bookInfo;
        public String staydays;
        public String bookTimeWarn;
        public String payTypeDesc; // 先付，现付
        public int payType;
        public int ptType;// ptType 0-免费，1-优惠券，2-返现，3-抵用卷 4-礼包 5-红包（null则不用更改使用专享图片）
        public String ptTypeDesc;
        public String warmTips;
        public String aheadWarmTips;
        public String morningBookWarmTips;
        public String specialNotes; // 不符合预订条件时的提示信息 为空的话表示可预定
        public boolean supportCompensate = true;
        public String depositDes;
        public int onlineType;// 包含onlineType字段 ，仅为1时启用在线预约次结
        public String depositPayTips;
        public String depositPayDes;
        public String otaName;
        public String otaLogo;
        public String webFree;
        public String activityDesc; // 房型活动
        /**
         * Carries the pre-book request parameter type back inside the response.
         */
        public HotelPreBookParam param;
        public ViewInfo viewInfo;
        public String extra;
    }
    private static final long serialVersionUID = 1L;
    /**
     * logger
     */
    public static final String TAG = "HotelPreBookResult";
    /** hotel pre book result */

    public HotelPreBookResult.HotelPreBookData       data;

    /** hotel price info fromType=web/report to ota */
    public String                               fromType;

    /**
     * 方便获取priceinfo
     * 
     * @param bookNum
     * @return
     */
    public PriceInfo getPriceInfo(final int bookNum) {
        // Linear scan that returns the first non-null PriceInfo whose bookNum equals the argument,
        // or null when data or priceInfos is null or nothing matches. Example: with bookNums [1,
        // 2, 2] and an argument of 2, the element at index 1 is returned, so the earlier duplicate
        // wins.
        PriceInfo returnPriceInfo = null;
        if (null != data && null != data.priceInfos) {
            int index = 0;
            while (index < data.priceInfos.size()) {
                final PriceInfo priceInfo = data.priceInfos.get(index);
                if (null != priceInfo && priceInfo.bookNum == bookNum) {
                    returnPriceInfo = priceInfo;
                    break;
                }
                index++;
            }
        }
        return returnPriceInfo;
    }

}

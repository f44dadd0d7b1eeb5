/*
 * Holds the parameters needed to pay for an order: amount, contact phone, card-bin redirect and
 * the list of offered payment methods. The list holds concrete subclasses of the abstract
 * PayTypeInfo. setPayTypeList builds it from a JSON array by reading each element's type code and
 * parsing the element into the subclass mapped to that code, and removePayType later drops a
 * method by code. PayTypeInfo equality depends on runtime class and type code, which is what lets
 * list removal match on the code. Nested classes describe stored bank cards and the form inputs
 * each method needs.
 */
package com.solronex.model.response.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solronex.model.response.WarmTip;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支付所需要的基本参数
 * 
 */
public class PayInfo implements JsonParseable {

    private static final long serialVersionUID = 1L;

 // 支付金额
    public String payAmount;

    /**
     * 域名
     */
    public String domain;

    /** 乱序数字 */
    public String validPic;

    /** 匹配内容 */
    public String cvv2Pic;

    /**
     * 付款方式，普通支付
     */
    public ArrayList<PayTypeInfo> payTypeList;

    /**
     * 支付方式调整后的json对象 payTypeList 可能没有了
     */
    public String payInfoExtra;

 /** 是否支持保险. */
    public boolean insurance;

    /**
     * wrapperId
     */
    public String payWrapperId;

    /**
     * 联系电话
     */
    public String contactPhone;

    /**
     * bin卡返回支持 bin应跳转地址
     */
    public CardBin cardBin;

    /**
     * Base of every payment-method entry. Because it is abstract, a JSON element cannot be parsed
     * into it directly, so setPayTypeList picks a concrete subclass from the type code.
     */
    public abstract static class PayTypeInfo implements JsonParseable {

        private static final long serialVersionUID = 1L;

        /**
         * 支付类型: 1 --绑定银行卡支付 3 --普通银行卡 4--账户余额 5 --支付宝支付 6--银行担保 7--
         * 普通银行卡担保 8--微信
         */
        public static final int TYPE_PAY_BANK_CARD = 1;
        public static final int TYPE_PAY_COMMON_CARD = 3;
        public static final int TYPE_PAY_ACCOUNT_BALANCE = 4;
        public static final int TYPE_PAY_ALIPAY = 5;
        /**
         * Codes 1 and 6 share BankCardPayTypeInfo, and codes 3 and 7 share CommonCardPayTypeInfo,
         * so the subclass alone does not tell normal payment from guarantee; read type.
         */
        public static final int TYPE_GUARANTEE_CREDIT = 6;
        public static final int TYPE_GUARANTEE_COMMON_CARD = 7;
        public static final int TYPE_PAY_WEIXIN = 8;

        /**
         * 支付类型
         */
        public int type;

        /**
         * 保函:支持的银行列表
         */
        public String payType;

        /**
         * 直接展示给用户即可
         */
        public String menu;

        /** 活动标题 */
        public String activityTitle;

        /** Vender Id */
        public String venderId;

        /**
         * Hashes only type, consistent with equals. For type 5 the result is 31 * 1 + 5 = 36, so
         * entries with the same code hash alike whatever their other fields.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + type;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Compares runtime classes, so an AlipayPayTypeInfo never equals a BankCardPayTypeInfo
            // even if both carry the same type.
            if (getClass() != obj.getClass())
                return false;
            PayTypeInfo other = (PayTypeInfo) obj;
            // Only the type code decides equality, and menu, venderId and the subclass fields are
            // ignored.
            if (type != other.type)
                return false;
            return true;
        }

    }

    /**
     * Removes the first entry whose code equals type. The list is left unchanged when nothing
     * matches or when QArrays.isEmptyCollection reports it empty.
     */
    public void removePayType(int type) {
        if (QArrays.isEmptyCollection(payTypeList)) {
            return;
        }
        Iterator<PayTypeInfo> iterator = payTypeList.iterator();
        while (iterator.hasNext()) {
            PayTypeInfo payTypeInfo = iterator.next();
            if (payTypeInfo.type == type) {
                // Removal goes through the list, not the iterator. The break right after it stops
                // the iterator from advancing over the modified list, which would throw
                // ConcurrentModificationException. Since equals matches on class and type,
                // remove(Object) finds this same element first.
                payTypeList.remove(payTypeInfo);
                break;
            }
        }
    }

    /**
     * Rebuilds payTypeList from a JSON array. A null or empty array returns early and keeps any
     * existing list. Otherwise a new list replaces the old one, discarding its entries.
     */
    public void setPayTypeList(JSONArray payTypesArray) {
        if (payTypesArray == null || payTypesArray.size() == 0) {
            return;
        }
        payTypeList = new ArrayList<PayTypeInfo>();
        for(int i = 0 ; i < payTypesArray.size() ; i ++){
        	PayTypeInfo tmp;
            // Each element is cast to JSONObject, so an element that is not an object throws
            // ClassCastException and stops the loop.
            JSONObject pTypeObj = (JSONObject) payTypesArray.get(i);
            // getIntValue gives 0 when type is absent, and 0 matches no case below, so such an
            // element is skipped.
            int type=pTypeObj.getIntValue("type");
        	
            // There is no default branch, so any code other than 1, 3, 4, 5, 6, 7 or 8 is silently
            // left out, while array order is kept. Example: [{type:3},{type:9},{type:5}] yields
            // two entries, CommonCardPayTypeInfo then AlipayPayTypeInfo.
            switch (type) {
                case PayTypeInfo.TYPE_PAY_BANK_CARD:
                case PayTypeInfo.TYPE_GUARANTEE_CREDIT:
                    // The element is turned back into a JSON string and parsed into the chosen
                    // class, so type and the base fields are filled from the same JSON as the
                    // subclass fields.
                    tmp = JSON.parseObject(pTypeObj.toJSONString(), PayInfo.BankCardPayTypeInfo.class);
                    payTypeList.add(tmp);
                    break;
                case PayTypeInfo.TYPE_PAY_COMMON_CARD:
                case PayTypeInfo.TYPE_GUARANTEE_COMMON_CARD:
                    tmp = JSON.parseObject(pTypeObj.toJSONString(), PayInfo.CommonCardPayTypeInfo.class);
                    payTypeList.add(tmp);
                    break;
                case PayTypeInfo.TYPE_PAY_ALIPAY:
                    tmp = JSON.parseObject(pTypeObj.toJSONString(), PayInfo.AlipayPayTypeInfo.class);
                    payTypeList.add(tmp);
                    break;
                case PayTypeInfo.TYPE_PAY_ACCOUNT_BALANCE:
                    tmp = JSON.parseObject(pTypeObj.toJSONString(), PayInfo.AccountBalancePayTypeInfo.class);
                    payTypeList.add(tmp);
                    break;
                case PayTypeInfo.TYPE_PAY_WEIXIN:
                    tmp = JSON.parseObject(pTypeObj.toJSONString(), PayInfo.WeiXinPayTypeInfo.class);
                    payTypeList.add(tmp);
                    break;

            }
        	
        }


    }

    /**
     * 跳转支付宝客户端的payInfo
     *
     *
     */
    public static class AlipayPayTypeInfo extends PayTypeInfo {

        private static final long serialVersionUID = 1L;

        /** 支付宝跳转支付的商家标示. */
        public String pluginId;

        /** 支付宝跳转支付返回的订单号. */
        public String extra;

    }

    /**
     * 微信支付的payInfo
     */
    public static class WeiXinPayTypeInfo extends PayTypeInfo {
        private static final long serialVersionUID = 1L;

    }

    /**
     * 账户余额支付方式的对象，继承自普通支付的对象
     * 
     */
    public static class AccountBalancePayTypeInfo extends PayTypeInfo {

        private static final long serialVersionUID = 1L;

        // 账户余额支付的账户ID
        public String userId;

        // 余额
        public double balance = 0;

        /**
         * 支付url. -1代表forbid ，0 代表不需要，1代表需要
         * 
         */
        public String payUrl;

        /** 账户手机号码. */
        public String accountPhone;

        /**
         * Inputs the balance payment may ask for, namely a password and a phone-based password.
         */
        public AccountBalancePayNeedItems payNeedItems;

        public static final String TAG = "AccountBalancePayTypeInfo";

    }

    /**
     * 普通银行卡的支付方式
     * 
     */
    public static class CommonCardPayTypeInfo extends PayTypeInfo {
        /**
         * Card list for ordinary bank-card payment, and also for guarantee code 7.
         */
        private static final long serialVersionUID = 1L;

        // 普通银行卡支付需要的信息
        /**
         * 普通银行卡支付列表 --- 当有>1的个数的时候需要见面FoldView
         */
        public ArrayList<BankCard> bankCards;

    }

    /**
     * 跳转支付链接或者提示信息的BaseData
     * 
     */
    public static class CardBin implements JsonParseable {

        /**
         * 跳转地址
         */
        public String appUrl;

        private static final long serialVersionUID = 1L;

    }

    /** 支持bin的BaseData */
    public static class BankCardPayTypeInfo extends PayTypeInfo {

        private static final long serialVersionUID = 1L;

        /**
         * 银行卡支付的 -- 列表text. 可以包括信用卡相关信息.
         * 
         */
        public ArrayList<WarmTip> payLimitTips;

        public static final String TAG = "BankCardPayTypeInfo";

    }

    /**
     * One stored or selectable card. Flags such as status ("1" usable, "0" not) and payType ("-1"
     * bind-card payment) are kept as strings and not parsed here.
     */
    public static class BankCard implements JsonParseable {

        private static final long serialVersionUID = 1L;

        // 绑定银行卡支付的明细
        /** 银行卡ID / Q卡的卡片号码. */
        public String bankCard;

        /** 银行卡号的简称. */
        public String bankCardTail;

        /** 银行卡号类型. */
        public String bandCardType;

        /** 银行ID. */
        public String bankId;

        /** 绑定时间. */
        public String openTime;

        /** 最后一次使用时间. */
        public String lastUseTime;

        /** pbankID. */
        public String pbankId;

        /** 是否可用1 是 0否. */
        public String status;

        /** 账单信息. */
        public String credit;

        /** 手机号码. */
        public String mobile;

        /** 银行名称，普通银行卡支付返回银行名称 */
        public String bankName;

        /** 有效期，格式为mm/yy */
        public String validate;
        
        /** 支付地址，绑卡支付活动需要返回绑卡地址 */
        public String appHttpsPayURL;
        
        /** 服务商ID **/
        public String venderId;
        
        /** 支付类型，绑卡支付：-1 **/
        public String payType;
        
        /**
         * Per-card inputs the payment asks for, where each PayNeedItem may carry options looked up
         * by getListItemValueByName.
         */
        public BankCardPayNeedItems payNeedItems;

    }

    /**
     * One optional PayNeedItem per input a card payment may request. The fields have no
     * initializer, so an input that is not assigned stays null.
     */
    public static class BankCardPayNeedItems implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public PayNeedItem password;
        public PayNeedItem phone;
        public PayNeedItem cardHolderName;
        public PayNeedItem cardHolderId;
        public PayNeedItem idType;
        public PayNeedItem expiredDate;
        public PayNeedItem cvv2;
        public PayNeedItem telCode;

    }

    /** 账户余额支付项目 */
    public static class AccountBalancePayNeedItems implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public PayNeedItem password;
        public PayNeedItem phonepwd;
    }

}

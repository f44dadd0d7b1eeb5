/*
 * Returns what a verified user needs to open the account-setup page: an HTTPS page address plus a
 * CreateItem listing the form inputs. Those inputs are phone, ID number, ID type, bank card,
 * agreement and payment password. Each input is a FormItemInfo giving its title, visibility, sort
 * key, agreement URL and optional choice values.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 消费者实名后获取信息
 * 
 *
 */
public class TTSAccountGetItemResult extends BaseResult {

    private static final long serialVersionUID = 1L;
    /**
     * 获取打开页面，设置账户密码等待而已的result
     * 
     */
    public static class CreateItemData implements BaseData {
        private static final long serialVersionUID = 1L;
        /** 地址 ***/
        public String createHttpsURL = "";

        /**
         * Stays null until assigned, so callers must check it before reading the form inputs.
         */
        public CreateItem createItem = null;

    }

    public static class CreateItem implements JsonParseable {
        private static final long serialVersionUID = 1L;
        /** 手机号 ***/
        public FormItemInfo phoneNum = null;
        /** 身份证号码 ***/
        public FormItemInfo identitycode = null;
        /** 绑定银行卡 ***/
        public FormItemInfo cardNo = null;
        /** 协议 ***/
        public FormItemInfo readContent = null;
        /** 支付密码 ***/
        public FormItemInfo payPassword = null;
        /** 消费者证件类型 ***/
        public FormItemInfo identitytype = null;
    }

    /**
     * String fields default to "" and valid to false, so an unassigned input reads as hidden with
     * empty text rather than null. values alone defaults to null.
     */
    public static class FormItemInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        /** 服务标签 ***/
        public String title = "";
        /** 是否显示 ***/
        public boolean valid = false;
        /** 显示排序参数 ***/
        public String orderNum = "";
        /** 协与地址 ***/
        public String readURL = "";

        public ArrayList<FormItemInfoValue> values = null;
    }

    /**
     * In each option, title is the text shown and name is the value submitted, per the field
     * comments.
     */
    public static class FormItemInfoValue implements JsonParseable {
        private static final long serialVersionUID = 1L;
        /** 选项值名称 ***/
        public String title = "";
        /** 选项值 ***/
        public String name = "";
    }

    public CreateItemData data;
    
    public static final String TAG="TTSAccountGetItemResult";
}

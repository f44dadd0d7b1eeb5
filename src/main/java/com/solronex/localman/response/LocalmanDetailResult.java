/*
 * Parsed detail response. data holds userInfo for the profile, serviceInfo for the service content
 * and time, and serviceList, whose ServiceItem rows ServiceListAdapter displays.
 */
package com.solronex.localman.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

/** 一位当地人的资料、服务说明与服务项目 */
public class LocalmanDetailResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalmanDetailData data;

    public static class LocalmanDetailData implements JsonParseable.BaseData {
        private static final long serialVersionUID = 1L;
        public UserInfo userInfo;
        public ServiceInfo serviceInfo;
        /**
         * May be null. ServiceListAdapter treats a null list as empty.
         */
        public List<ServiceItem> serviceList;
    }

    public static class UserInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String productId;
        public String cityCode;
        public int serviceCategory;
        public String serviceCategoryName;
        public String nickname;
        public String topImg;
        public String headUrl;
        /** 1: 诚信认证 */
        public int authTag;
        /**
         * A separate flag from authTag. The list rows' item has a field of the same name, which
         * toggles their localman_id view.
         */
        public boolean bRealAuth;
        /** 1: 学生认证 */
        public int authType;
        public String satisfiedRate;
        public String phoneRate;
        public List<String> characteristic;
        public String summaryInOneWord;
        public int newsCount;
        /** 号码, 或 "总机-分机" */
        public String mobile;
    }

    public static class ServiceInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String serviceContent;
        public String serviceTime;
    }

    /**
     * All three fields are plain strings, so price formatting and currency come from the response
     * unchanged.
     */
    public static class ServiceItem implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String price;
        public String desc;
    }
}

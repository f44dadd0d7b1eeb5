/*
 * Parsed location response. data wraps ipInfo, which carries a city name and that city's code.
 */
package com.solronex.localman.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

/** 按请求来源定出的城市 */
public class LocalmanLocationResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public LocalmanLocationData data;

    public static class LocalmanLocationData implements JsonParseable.BaseData {
        private static final long serialVersionUID = 1L;
        public IpInfo ipInfo;
    }

    public static class IpInfo implements JsonParseable {
        private static final long serialVersionUID = 1L;
        public String city;
        /**
         * A String, like the cityCode fields of the request params.
         */
        public String cityCode;
    }
}

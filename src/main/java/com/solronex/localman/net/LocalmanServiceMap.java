/*
 * Pairs each localman request's service name with the BaseResult subclass its response is parsed
 * into, and exposes both through IServiceMap.
 */
package com.solronex.localman.net;

import com.solronex.localman.response.LocalmanCityResult;
import com.solronex.localman.response.LocalmanDetailResult;
import com.solronex.localman.response.LocalmanHomeResult;
import com.solronex.localman.response.LocalmanListResult;
import com.solronex.localman.response.LocalmanLocationResult;
import com.solronex.localman.response.LocalmanYaoheResult;
import com.solronex.model.response.BaseResult;
import com.solronex.net.IServiceMap;

/**
 * 当地人服务: 服务名与结果类.
 */
public enum LocalmanServiceMap implements IServiceMap {

    LOCALMAN_LOCATION("localman_location", LocalmanLocationResult.class),
    LOCALMAN_HOME("localman_home", LocalmanHomeResult.class),
    LOCALMAN_CITY("localman_city", LocalmanCityResult.class),
    LOCALMAN_SEARCH("localman_search", LocalmanListResult.class),
    LOCALMAN_DETAIL("localman_detail", LocalmanDetailResult.class),
    LOCALMAN_YAOHE("localman_yaohe", LocalmanYaoheResult.class),
    /**
     * LOCALMAN_TELLOG maps to plain BaseResult, so its response has no data field of its own here.
     */
    LOCALMAN_TELLOG("localman_tellog", BaseResult.class);

    private final String mType;

    private final Class<? extends BaseResult> mClazz;

    /**
     * This is 0 for every constant, since the one constructor sets no other value.
     */
    private final int mTaskType;

    LocalmanServiceMap(String type, Class<? extends BaseResult> clazz) {
        this.mType = type;
        this.mClazz = clazz;
        this.mTaskType = 0;
    }

    @Override
    public final Class<? extends BaseResult> getClazz() {
        return mClazz;
    }

    @Override
    public final int getCode() {
        return mTaskType;
    }

    @Override
    public final String getDesc() {
        return mType;
    }

    @Override
    public final String getProgressMessage(IServiceMap key) {
        // The same text for every key, so the argument goes unused.
        return "努力加载中……";
    }
}

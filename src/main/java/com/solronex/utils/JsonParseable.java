package com.solronex.utils;

import java.io.Serializable;

/**
 * 可与 JSON 互转、可放进 Bundle 的数据对象.
 */
public interface JsonParseable extends Serializable {

    /**
     * 结果数据. 继承 BaseResult.BaseData, 不加任何东西.
     */
    interface BaseData extends com.solronex.model.response.BaseResult.BaseData {
    }
}

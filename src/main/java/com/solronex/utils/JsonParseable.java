package com.solronex.utils;

import java.io.Serializable;

/**
 * 可与 JSON 互转、可放进 Bundle 的数据对象.
 */
public interface JsonParseable extends Serializable {

    /**
     * 结果数据. BaseResult 实现本接口, 因此写作 BaseResult.BaseData (文件 BaseResult$BaseData
     * 占用了嵌套类的类名, 所以接口放在这里并继承它).
     */
    interface BaseData extends com.solronex.model.response.BaseResult$BaseData {
    }
}

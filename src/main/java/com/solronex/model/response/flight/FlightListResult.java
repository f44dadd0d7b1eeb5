package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 航班列表结果：单程、往返、联程列表共用，子类各自声明 data 并由 getData 返回。
 */
public abstract class FlightListResult<T extends FlightListData> extends BaseResult {
    private static final long serialVersionUID = 1L;

    public abstract T getData();
}

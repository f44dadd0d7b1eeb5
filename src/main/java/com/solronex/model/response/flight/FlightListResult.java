/*
 * Base for flight list results that is generic over the data type T, so getData returns each
 * subclass's payload already typed.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 航班列表结果：单程、往返、联程列表共用，子类各自声明 data 并由 getData 返回。
 */
public abstract class FlightListResult<T extends FlightListData> extends BaseResult implements Cloneable {
    private static final long serialVersionUID = 1L;

    public abstract T getData();

    /** 浅拷贝：加载更多时用新一页的结果承载合并后的航班 */
    @Override
    @SuppressWarnings("unchecked")
    public FlightListResult<T> clone() {
        try {
            // Object.clone copies field references only, so the clone shares its data and lists
            // with this result.
            return (FlightListResult<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

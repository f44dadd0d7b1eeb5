/*
 * Paged order list request: orderType picks the set, start is the offset, and count defaults to
 * 10.
 */
package com.solronex.model.param.sight;

/** 门票订单列表：orderType 2 有效，1 无效。 */
public class SightOrderListParam extends SightBaseParam {
    private static final long serialVersionUID = 1L;
    public int orderType;
    public int start;
    public int count = 10;
}

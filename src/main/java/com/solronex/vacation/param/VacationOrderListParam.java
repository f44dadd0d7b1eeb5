/*
 * Order-list request with status filters, paging and a yyyyMMdd date window; its empty constructor
 * leaves userName and uuid for the caller to fill.
 */
package com.solronex.vacation.param;

/**
 * 订单列表请求参数
 */
public class VacationOrderListParam extends VacationBaseParam {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String uuid;
    public int orderType;
    public String orderStatusStr;//逗号分隔的订单状态列表
    public String orderListEnum;//all,ongoing,history
    public int pageIndex;
    public int pageSize;
    public String fromDate;//yyyyMMdd
    public String toDate;//yyyyMMdd

    public VacationOrderListParam(){}

}

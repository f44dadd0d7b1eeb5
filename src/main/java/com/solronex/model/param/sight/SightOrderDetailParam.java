/*
 * Order detail request with login fields inherited: the order id, a user id, a mobile number and
 * an image size string. TAG holds the class name.
 */
package com.solronex.model.param.sight;

/** 门票订单详情。 */
public class SightOrderDetailParam extends SightBaseParam {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "SightOrderDetailParam";
    public String orderId;
    public String userId;
    public String mobile;
    public String imgSize;
}

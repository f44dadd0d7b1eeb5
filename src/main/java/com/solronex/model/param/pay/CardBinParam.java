/*
 * Card request. fastjson writes its keys in the order given in @JSONType orders, so keep that list
 * in step whenever a field is added.
 */
package com.solronex.model.param.pay;

import com.alibaba.fastjson.annotation.JSONType;
import com.solronex.model.param.BaseParam;

@JSONType(orders = { "cardNo", "venderList", "amount", "orderNo", "wrapperId", "domain", "insurance",
        "userId" })
public class CardBinParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**按照JSON的Fields顺序进行排序**/

    public String cardNo;//卡号
    public String venderList;
    public String amount;//金额
    public String orderNo;//订单号
    public String wrapperId;//天增接口字段
    public String domain;//天增接口字段
    public String insurance;//天增接口字段
    public String userId;//当前用户ID
}

/*
 * Car post-pay request that holds only the order id and its signed pay message.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseParam;

public class CarTTSPostPayParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String orderId;

    // 对于不支持从客户端支付的发起支付报文body（base64编码存储）
    public String orderSign;

}

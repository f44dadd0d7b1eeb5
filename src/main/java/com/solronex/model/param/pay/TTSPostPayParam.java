/*
 * Parameters sent to TTS when a payment starts. They carry the OTA order id, the contact and user
 * identity (an empty uuid marks an anonymous user), the hotel wrapper id and otaType, with every
 * String defaulting to "".
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

/**
 * 发起支付时传给TTS的参数模型封装
 */
public class TTSPostPayParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;
    /**
     * ota订单ID
     */
    public String orderNo = "";
    /**
     * 手机号码
     */
    public String mobile = "";
    /**
     * 用户名/邮箱
     */
    public String uname = "";
    /**
     * 用户Uuid [用来判断是注册用户还是匿名用户]
     */
    public String uuid = "";

    /**
     * 酒店订单需要这个参数
     */
    public String wrapperID = "";

    /**
     * ota类型
     */
    public int otaType;
}

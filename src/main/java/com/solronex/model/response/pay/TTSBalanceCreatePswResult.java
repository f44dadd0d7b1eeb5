/*
 * Reports creating or enabling a balance-payment password, where createStatus "1" means success.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;

/**
 * 用户余额支付 免密相关
 * 
 *
 */
public class TTSBalanceCreatePswResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    /** 用户id */
    public String userId = "";
    /** 是否创建成功 value: 1==创建或启用成功 ***/
    public String createStatus = "";

}

/*
 * Bank list request. Every string field starts null and insurance starts false until the caller
 * sets them.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

public class TTSBankListParam extends BaseCommonParam {

    private static final long serialVersionUID = 3865265495438859324L;

    public final static String TAG = "TTSBankListParam";

    public String payInfoExtra;// 扩展信息,json string

    public String venderId;// 类型

    public boolean insurance;// 是否有保险

    public String amount;// 订单总金额

    public String domain;// 用户Cookie

    public String imgSize;// 图片尺寸1:85*20 2:70*15 3:73*11 4:115*50 默认57*40
}

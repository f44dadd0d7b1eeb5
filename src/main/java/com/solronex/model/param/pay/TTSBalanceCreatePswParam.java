package com.solronex.model.param.pay;

import com.alibaba.fastjson.annotation.JSONType;
import com.solronex.model.param.BaseParam;

/**
 * fastjson writes fields in this order rather than declaration order. All eleven fields are
 * listed, so new fields must be added here too.
 */
@JSONType(orders = { "userId", "loginName", "telNo", "identityType", "identityCode", "password",
        "authCode", "domain", "qcookie", "vcookie", "tcookie" })
public class TTSBalanceCreatePswParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public String userId;// Tts会员Id

    public String loginName;// 登录名

    public String telNo;// 联系方式

    public String identityType;// 证件类型 1:身份证 2:护照 3:港澳通行证 4:台胞证 5:学生证 6:军官证

    public String identityCode;// 证件号码

    public String password;// 密码

    public String authCode;// 授权码

    public String domain;// TTs的Cookie

    public String qcookie;// cookie信息

    public String vcookie;// cookie信息

    public String tcookie;// cookie信息
}

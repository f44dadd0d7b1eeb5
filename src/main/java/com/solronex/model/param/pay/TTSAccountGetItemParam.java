/*
 * Account item request. userid and uuid default to empty strings and uname to "1", so none of them
 * is null.
 */
package com.solronex.model.param.pay;

import com.solronex.model.param.BaseCommonParam;

public class TTSAccountGetItemParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    // 用户id
    public String userid = "";

    // 用户名
    public String uname = "1";

    public String uuid = "";
}

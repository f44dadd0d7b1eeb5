/*
 * Guide request whose type is a string code, with the values listed on the field.
 */
package com.solronex.model.param.misc;

import com.solronex.model.param.BaseCommonParam;

public class UserGuiderParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    /**
     * 1：降价通知引导去列表 3:查看全部提醒 4:提醒弹层
     */
    public String type;
}

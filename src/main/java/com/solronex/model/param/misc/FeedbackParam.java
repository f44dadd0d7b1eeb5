/*
 * Feedback request. content, name and phone default to empty strings rather than null, and typeStr
 * defaults to "1".
 */
package com.solronex.model.param.misc;

import com.solronex.model.param.BaseCommonParam;

public class FeedbackParam extends BaseCommonParam {

    private static final long serialVersionUID = -1795731368712492591L;
    public String content = "";
    public String name = "";
    public String phone = "";
    public String typeStr = "1";
}

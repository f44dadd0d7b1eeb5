/*
 * Base for ticket requests that must carry the signed-in user. Call setLoginInfo before sending:
 * it copies the user name and uuid from the UserSession singleton into uname and uuid.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.session.UserSession;

/** 门票参数：带登录用户信息。 */
public class SightBaseParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String uname;
    public String uuid;

    /** 填入当前登录用户。 */
    public void setLoginInfo() {
        uname = UserSession.getInstance().getUserName();
        uuid = UserSession.getInstance().getUuid();
    }
}

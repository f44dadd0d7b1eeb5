/*
 * Carries a type code, a luaName and its luaParam string as one request parameter.
 */
package com.solronex.model.param.checkin;

import com.solronex.model.param.BaseParam;

public class LuaParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    public int type;
    public String luaName;
    public String luaParam;

}

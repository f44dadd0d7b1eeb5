/*
 * Bundles a runtime value, a type code, the luaName and luaValue pair, request and response
 * strings and a BaseCheckInResult.LuaLogger into one parameter object for reporting a problem.
 */
package com.solronex.model.param.checkin;

import com.solronex.model.param.BaseParam;
import com.solronex.model.response.checkin.BaseCheckInResult;

/**
 * 线上问题记录
 */
public class LuaLogParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    public long runtime;
    public int type;
    public String luaName;
    public String luaValue;
    public String req;
    public String res;
    public BaseCheckInResult.LuaLogger logs;

    @Override
    public String toString() {
        // Builds space-separated label and value pairs for every field except runtime. A null
        // field prints as the text null, and logs is rendered by LuaLogger's own toString.
        StringBuilder sb = new StringBuilder();
        sb.append(" type ").append(type)
                .append(" luaName ").append(luaName)
                .append(" luaValue ").append(luaValue)
                .append(" req ").append(req)
                .append(" res ").append(res)
                .append(" logs ").append(logs);
        return sb.toString();
    }
}

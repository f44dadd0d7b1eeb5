/*
 * Holds one check-in log entry: the luaName and luaValue pair, a success flag, and the req and res
 * strings.
 */
package com.solronex.model.param.checkin;

import com.solronex.model.param.BaseParam;

public class CheckInLogParam extends BaseParam {

    private static final long serialVersionUID = 1L;
    public String luaName;
    public String luaValue;
    public boolean success;
    public String req;
    public String res;
}

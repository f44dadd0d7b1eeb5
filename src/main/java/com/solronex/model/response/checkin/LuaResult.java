/*
 * Response listing LuaBean entries in LuaData.luaArray beside a desc string. Each entry pairs
 * luaName and luaValue with carrier details: airCompanyName, airCompanyEName, wapSite, iconUrl,
 * airFlag and phone.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class LuaResult extends BaseCheckInResult {
    
    private static final long serialVersionUID = 1L;
    
    public LuaData data;

    public static class LuaBean implements JsonParseable {
        public String airCompanyName;
        public String wapSite;
        public String iconUrl;
        public String luaName;
        public String airCompanyEName;
        public String luaValue;
        public String airFlag;
        public String phone;
        private static final long serialVersionUID = 1L;
    
    }

    public static class LuaData implements BaseResult.BaseData {
        public String desc;
        public List<LuaBean> luaArray;
        private static final long serialVersionUID = 1L;
    
    }
}

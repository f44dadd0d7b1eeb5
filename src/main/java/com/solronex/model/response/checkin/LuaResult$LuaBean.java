package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

/**
 * One airline entry pairing luaName and luaValue with the airline's names, icon, site and phone.
 */
public class LuaResult$LuaBean implements JsonParseable {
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

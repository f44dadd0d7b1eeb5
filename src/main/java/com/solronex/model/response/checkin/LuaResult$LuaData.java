package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;

import java.util.List;

public class LuaResult$LuaData implements BaseResult.BaseData {
        public String desc;
        /**
         * No default list is set, so luaArray stays null unless filled.
         */
        public List<LuaResult$LuaBean> luaArray;
        private static final long serialVersionUID = 1L;
    
    }

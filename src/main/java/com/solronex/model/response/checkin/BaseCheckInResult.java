/*
 * Common base for the check-in response models. It adds to BaseResult a logInfo record of type
 * LuaLogger, which each subclass inherits beside its own data field.
 */
package com.solronex.model.response.checkin;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

public class BaseCheckInResult extends BaseResult {
    
    private static final long serialVersionUID = 1L;
    
    public LuaLogger logInfo;

    public static class LuaLogger implements JsonParseable {
        public long size;
        public String cprsModel;
        public String content;
        public boolean success;
        
        @Override
        public String toString() {
            // Appends label and value pairs in a fixed order, and a null prints as "null": size 3
            // and content "x" with the rest unset give "size 3 cprsModel null content x success
            // false".
            StringBuilder sb = new StringBuilder();
            sb.append("size ").append(size)
              .append(" cprsModel ").append(cprsModel)
              .append(" content ").append(content)
              .append(" success ").append(success);
            return sb.toString();
        }

        private static final long serialVersionUID = 1L;
    }
}

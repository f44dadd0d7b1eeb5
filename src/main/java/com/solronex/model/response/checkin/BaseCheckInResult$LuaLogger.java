package com.solronex.model.response.checkin;

import com.solronex.utils.JsonParseable;

public class BaseCheckInResult$LuaLogger implements JsonParseable {
        public long size;
        public String cprsModel;
        public String content;
        public boolean success;
        
        /**
         * Prints every field, with content in full, so the text grows with content; null strings
         * print as "null".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("size ").append(size)
              .append(" cprsModel ").append(cprsModel)
              .append(" content ").append(content)
              .append(" success ").append(success);
            return sb.toString();
        }

        private static final long serialVersionUID = 1L;
    }

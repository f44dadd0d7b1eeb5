package com.solronex.utils.sight;

public enum SightEnum$TeamType  {
        /**
         * Codes are strings, not ints; UNKNOWN carries "-1".
         */
        DATE("0"), CLASSIFY("1"), UNKNOWN("-1");
        public String code;

        private SightEnum$TeamType(String str) {
            code = str;
        }
    }

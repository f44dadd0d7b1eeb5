package com.solronex.utils.sight;

public enum SightEnum$PayWay {
        CASHPAY, PREPAY;

        /**
         * Exact, case-sensitive match on enum names; null or unknown input yields an empty string.
         */
        public static String getDisplayName(String str) {
            return CASHPAY.name().equals(str) ? "景区付款" : PREPAY.name().equals(str) ? "在线支付" : "";
        }

    }

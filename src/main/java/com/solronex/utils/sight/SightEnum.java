/*
 * Collects several small enums as nested types: ID document kinds that carry a numeric type code,
 * a label and a length; payment and ticket kinds that turn a constant's name into a display label;
 * and refund poundage and team kinds, where each team kind carries a string code.
 */
package com.solronex.utils.sight;

/**
 * Holder class for the sight enums.
 */
public final class SightEnum {
    public SightEnum() {
    }

    public static enum IDType  {
            ID_CARD(0, "身份证", 18),
            PASSPORT(1, "护照", 26),
            TAIWAN_PERMIT(1 << 2, "台胞证", 11),
            HK_MACAU_PERMIT(1 << 3, "港澳通行证", 9);
            public int type;
            public String name;
            public int length;

            private IDType(int i, String s, int i2) {
                this.type = i;
                this.name = s;
                this.length = i2;
            }

            /**
             * Scans the constants in declaration order and returns the first whose type equals the
             * argument, or null if none does. fromType(4) gives TAIWAN_PERMIT, while fromType(2)
             * gives null because no constant uses 2.
             */
            public static IDType fromType(int i) {
                IDType[] idTypes = values();
                for (IDType idType : idTypes) {
                    if (idType.type == i) {
                        return idType;
                    }
                }
                return null;
            }
        }

    public static enum PayWay {
            CASHPAY, PREPAY;

            /**
             * Compares the argument case-sensitively with the constant names; null or any other
             * string yields the empty string, not an error.
             */
            public static String getDisplayName(String str) {
                return CASHPAY.name().equals(str) ? "景区付款" : PREPAY.name().equals(str) ? "在线支付" : "";
            }

        }

    public static enum RefundPoundageType {
            ORDER, TICKET
        }

    public static enum TeamType  {
            DATE("0"), CLASSIFY("1"), UNKNOWN("-1");
            public String code;

            private TeamType(String str) {
                code = str;
            }
        }

    public static enum TicketType {
        ETICKET, PAPERBACK;

        public static String getDisplayName(String str) {
            return ETICKET.name().equals(str) ? "电子票" : PAPERBACK.name().equals(str) ? "纸质票" : "";
        }
    }
}

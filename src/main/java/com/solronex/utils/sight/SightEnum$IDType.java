package com.solronex.utils.sight;

public enum SightEnum$IDType  {
        ID_CARD(0, "身份证", 18),
        PASSPORT(1, "护照", 26),
        TAIWAN_PERMIT(1 << 2, "台胞证", 11),
        HK_MACAU_PERMIT(1 << 3, "港澳通行证", 9);
        public int type;
        public String name;
        public int length;

        private SightEnum$IDType(int i, String s, int i2) {
            this.type = i;
            this.name = s;
            this.length = i2;
        }

        /**
         * Linear search on the type code. Returns null when nothing matches. For example, 2
         * returns null, since the codes are 0, 1, 4 and 8.
         */
        public static SightEnum$IDType fromType(int i) {
            SightEnum$IDType[] idTypes = values();
            for (SightEnum$IDType idType : idTypes) {
                if (idType.type == i) {
                    return idType;
                }
            }
            return null;
        }
    }

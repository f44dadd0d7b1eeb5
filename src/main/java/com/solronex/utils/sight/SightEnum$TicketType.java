package com.solronex.utils.sight;

public enum SightEnum$TicketType {
    ETICKET, PAPERBACK;

    /**
     * Exact, case-sensitive match on enum names; null or unknown input yields an empty string.
     */
    public static String getDisplayName(String str) {
        return ETICKET.name().equals(str) ? "电子票" : PAPERBACK.name().equals(str) ? "纸质票" : "";
    }
}

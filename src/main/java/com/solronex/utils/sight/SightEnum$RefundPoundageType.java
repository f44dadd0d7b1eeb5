package com.solronex.utils.sight;

/**
 * Plain constants with no fields, identified only by name or ordinal.
 */
public enum SightEnum$RefundPoundageType {
        ORDER, TICKET
    }

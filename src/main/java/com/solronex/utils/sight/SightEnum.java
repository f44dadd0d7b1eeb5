package com.solronex.utils.sight;

/**
 * Empty holder class; each sight enum is declared in its own file.
 */
public final class SightEnum {
    public SightEnum() {
    }
}

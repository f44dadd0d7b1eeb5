/*
 * Maps a row index and row count to a position: with 3 rows, 0 is TOP, 1 is CENTER and 2 is
 * BOTTOM; a count of 1 or less gives SINGLE.
 */
package com.solronex.utils;

/**
 * 一组行中某行的位置，决定它的背景（圆角在上、下、都有或都没有）
 */
public enum ViewPosition {
    SINGLE, TOP, CENTER, BOTTOM;

    public static ViewPosition of(int index, int count) {
        if (count <= 1) {
            return SINGLE;
        }
        if (index == 0) {
            return TOP;
        }
        // An index past the end counts as CENTER.
        return index == count - 1 ? BOTTOM : CENTER;
    }
}

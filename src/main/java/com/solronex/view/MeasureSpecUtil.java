/*
 * Gives package code a static helper that hands size resolution straight to
 * View.resolveSizeAndState; the private constructor keeps it static-only.
 */
package com.solronex.view;

import android.view.View;

/**
 * 测量工具（与View.resolveSizeAndState相同）
 */
final class MeasureSpecUtil {

    private MeasureSpecUtil() {
    }

    static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }
}

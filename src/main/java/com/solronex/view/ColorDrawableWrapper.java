/*
 * ColorDrawable for dividers whose intrinsic size follows its current bounds. It reports 1 pixel
 * for any side whose bounds are still empty, so a divider is never measured as zero.
 */
package com.solronex.view;

import android.graphics.drawable.ColorDrawable;

/**
 * 纯色分隔线：有边界尺寸的ColorDrawable，宽高取分隔线的尺寸
 */
class ColorDrawableWrapper extends ColorDrawable {
    ColorDrawableWrapper(ColorDrawable drawable) {
        super(drawable.getColor());
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width() > 0 ? getBounds().width() : 1;
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height() > 0 ? getBounds().height() : 1;
    }
}

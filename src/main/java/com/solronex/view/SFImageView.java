/*
 * Tints an image with a color filter that follows the view's state and can overlay a white radial
 * highlight while the view is enabled and pressed. The constructor turns optional attribute colors
 * into SRC_ATOP filters. If both a gradient ratio and an image exist, it wraps the image in a
 * StateListDrawable. drawableStateChanged keeps a pressed flag that onDraw reads to pick the
 * filter, and onLayout sizes the highlight to the view.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solronex.Styleable;

public class SFImageView extends ImageView {

    /**
     * 正常状态的图片颜色处理
     */
    private PorterDuffColorFilter normalFilter;
    /**
     * 按下状态的图片颜色处理
     */
    private PorterDuffColorFilter pressedFilter;
    /**
     * 禁用状态的图片颜色处理
     */
    private PorterDuffColorFilter disabledFilter;
    /**
     * 按下状态的图片渐变比例
     */
    private float gradientRatio = -1;
    private GradientDrawable gradient;
    /**
     * 是否按下
     */
    private boolean pressed;

    public SFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.SFImageView);
        if (typedArray != null) {

            //gradient
            gradientRatio = typedArray.getFloat(0, -1);

            //filter color
            int normalColor = typedArray.getColor(1, -1);
            // -1 is the "no color" default, so an opaque white attribute (0xFFFFFFFF, also -1)
            // counts as unset. SRC_ATOP paints the color over the image's visible pixels and keeps
            // their alpha.
            if (normalColor != -1) {
                normalFilter = new PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP);
            }
            int pressedColor = typedArray.getColor(2, -1);
            if (pressedColor != -1) {
                pressedFilter = new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
            }
            int disableColor = typedArray.getColor(3, -1);
            if (disableColor != -1) {
                disabledFilter = new PorterDuffColorFilter(disableColor, PorterDuff.Mode.SRC_ATOP);
            }
        }


        // Only the drawable present at inflation is wrapped; an image set later gets no highlight.
        if (getDrawable() != null) {
            if (gradientRatio != -1) {
                // White whose alpha fades from 0xcc at the center to 0x00 at the edge.
                gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xccffffff, 0x66ffffff, 0x00ffffff});
                gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                gradient.setGradientCenter(0.5f, 0.5f);
                StateListDrawable stateListDrawable = new StateListDrawable();
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{getDrawable(), gradient});
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);
                layerDrawable.setLayerInset(1, 0, 0, 0, 0);
                // StateListDrawable uses the first matching entry, so enabled-and-pressed must
                // come before enabled-only. The empty state set matches anything and covers the
                // disabled case.
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, layerDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, getDrawable());
                stateListDrawable.addState(new int[]{}, getDrawable());
                setImageDrawable(stateListDrawable);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] stateSets = getDrawableState();
        boolean isTuan = false;
        for (int stateSet : stateSets) {
            if (stateSet == android.R.attr.state_pressed) {
                isTuan = true;
                break;
            }
        }
        if (isTuan) {
            pressed = true;
            invalidate();
        } else {
            pressed = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // 保证显示的图片的颜色是正常的
            if ((!isEnabled()) && disabledFilter != null) {
                getDrawable().setColorFilter(disabledFilter);
            } else if (pressed && pressedFilter != null) {
                getDrawable().setColorFilter(pressedFilter);
            } else {
                getDrawable().setColorFilter(normalFilter);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is the ratio times the smaller side; 200x100 with ratio 0.5 gives min(100,
        // 50) = 50.
        float x = getMeasuredWidth();
        float y = getMeasuredHeight() * gradientRatio;
        x = gradientRatio * x;
        float r = x;
        if (r >= y) {
            r = y;
        }
        if (gradient != null) {
            gradient.setGradientRadius(r);
        }
    }

}

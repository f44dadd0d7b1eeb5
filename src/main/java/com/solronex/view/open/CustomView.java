/*
 * A TextView whose whole look is fixed at construction from a CustomViewParams. Its type decides
 * whether a drawable is attached on the left or the top, and the text is centred over a background
 * built from a single colour. When both ratio values are non-zero, onMeasure derives the height
 * from the measured width.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.solronex.utils.ViewUtils;

public class CustomView extends TextView {
    private final Custom type;
    private final CharSequence text;
    private final Drawable drawable;
    private final int backgroundColor;
    private final int textColor;
    private final boolean drawableOnRight;
    private final boolean singleLine;
    private final boolean scaleByDensity;
    private final int ratioWidth;
    private final int ratioHeight;

    public CustomView(Context context, CustomViewParams params) {
        super(context);
        this.type = params.type;
        this.text = params.text;
        this.drawable = params.drawable;
        this.backgroundColor = params.backgroundColor;
        this.textColor = params.textColor;
        this.drawableOnRight = params.drawableOnRight;
        this.singleLine = params.singleLine;
        this.scaleByDensity = params.scaleByDensity;
        this.ratioWidth = params.ratioWidth;
        this.ratioHeight = params.ratioHeight;

        // For any type other than Text, params.drawable must be non-null, because its intrinsic
        // size is read without a check.
        if (this.type != Custom.Text) {
            int w;
            int h;
            if (this.scaleByDensity) {
                // Converts the drawable's intrinsic size by the screen density: a 24-pixel icon at
                // density 2.0 becomes 48 by 48.
                w = ((int) (this.drawable.getIntrinsicWidth()*this.getResources().getDisplayMetrics().density));
                h = ((int) (this.drawable.getIntrinsicHeight()*this.getResources().getDisplayMetrics().density));
            } else {
                w = this.drawable.getIntrinsicWidth();
                h = this.drawable.getIntrinsicHeight();
            }
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds must
            // be set first or the icon may have no size.
            this.drawable.setBounds(0, 0, w, h);
            if (this.type == Custom.LIRT) {
                setCompoundDrawables(drawable, null, null, null);
            } else if (this.type == Custom.TIBT) {
                setCompoundDrawables(null, drawable, null, null);
            }
        }
        setTextColor(this.textColor);
        setBackgroundDrawable(ViewUtils.createDrawable(backgroundColor));
        setText(this.text);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Requiring both values to be non-zero keeps the division below from dividing by zero and
        // leaves normal measuring in place when no ratio is given.
        final boolean ratioEnabled = (this.ratioWidth != 0 && this.ratioHeight != 0);
        if (ratioEnabled) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // A width size of 0 keeps the size the superclass measured.
            if (widthSize != 0) {
                double ratio = (double) this.ratioHeight / (double) this.ratioWidth;
                // With a width size of 300 and a 4:3 ratio (ratioWidth 4, ratioHeight 3), the
                // ratio is 0.75 and heightSize becomes 225; the incoming modes are kept for both
                // sides.
                heightSize = (int) (widthSize * ratio);
                super.setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                                           MeasureSpec.makeMeasureSpec(heightSize, heightMode));
            }
        }
    }

    /**
     * Chooses which compound-drawable slot the constructor fills.
     */
    public enum Custom {
      //文字： Drawable始终无论有没有都会被忽略
      Text,
      //左右布局
      LIRT,
      //上下布局
      TIBT,
    }
}

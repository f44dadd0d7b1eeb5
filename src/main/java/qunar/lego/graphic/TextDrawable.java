/*
 * Draws a string on a rounded rectangle filled with a background colour, sized to the measured
 * text plus padding on every side. Constructors pass defaults down to the six-argument one, which
 * sets up the paint and measures the text; setTextSize re-measures, so the intrinsic size follows
 * the current text size.
 */
package qunar.lego.graphic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.FloatMath;

import com.solronex.QunarApp;

import qunar.lego.compat.BitmapHelper;

public class TextDrawable extends ColorDrawable {
    private final TextPaint mPaint;
    private final int mColor, mPadding, mTextColor;
    private final String mString;
    private float mBaseLine;
    private final float mCorner;

    public TextDrawable(int color, String txt) {
        // defaultTextSize is read when this constructor runs, so changing it only affects
        // instances created afterwards.
        this(color, txt, BitmapHelper.dip2px(QunarApp.getContext(), defaultTextSize));
    }

    public TextDrawable(int color, String txt, float textSize) {
        this(color, txt, textSize, Color.WHITE);
    }

    public TextDrawable(int color, String txt, float textSize, int textColor) {
        this(color, txt, textSize, textColor, BitmapHelper.dip2px(QunarApp.getContext(), 4));
    }

    public TextDrawable(int color, String txt, float textSize, int textColor, float corner) {
        this(color, txt, textSize, textColor, corner,
                BitmapHelper.dip2px(QunarApp.getContext(), 2));
    }

    public TextDrawable(int color, String txt, float textSize, int textColor, float corner, int padding) {
        super(color);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mColor = color;
        // Null or empty text becomes an empty string, which still measures to a box of line height
        // plus padding.
        mString = TextUtils.isEmpty(txt) ? "" : txt;
        mCorner = corner;
        mPadding = padding;
        mTextColor = textColor;
        setTextSize(textSize);
    }

    private void calcBounds(String txt) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mBaseLine = -fm.ascent;
        // Example: ascent -14, descent 4 and padding 2 give baseline 14 and height 22; a measured
        // text width of 30.5 gives width 34.5.
        height = fm.descent - fm.ascent + mPadding * 2;
        width = mPaint.measureText(txt) + mPadding * 2;
    }

    @Override
    public void draw(Canvas canvas) {
        // One paint serves both the fill and the text, so its colour is reset before each of the
        // two drawing steps.
        mPaint.setColor(this.mColor);
        canvas.drawRoundRect(new RectF(getBounds()), mCorner, mCorner, mPaint);

        mPaint.setColor(mTextColor);
        canvas.drawText(mString, mPadding + getBounds().left, mPadding + mBaseLine + getBounds().top, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Rounds up, so the example above reports 22 high and 35 wide.
        return (int)FloatMath.ceil(height);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int)FloatMath.ceil(width);
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        calcBounds(mString);
    }

    private float width = 0, height = 0;
    public static int defaultTextSize = 15;
}

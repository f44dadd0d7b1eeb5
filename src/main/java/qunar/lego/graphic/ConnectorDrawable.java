/*
 * Draws a list of child drawables in a row or a column, each at its intrinsic size, with a fixed
 * gap between neighbours. The intrinsic width and height are derived from the children and the
 * orientation, so a host can size this drawable before draw lays the children out.
 */
package qunar.lego.graphic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.solronex.QunarApp;
import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import qunar.lego.compat.BitmapHelper;

public class ConnectorDrawable extends Drawable {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final ArrayList<Drawable> mDrawables = new ArrayList<Drawable>();
    /**
     * Gap between neighbouring children, in pixels; starts as BitmapHelper.dip2px of 4 for the app
     * context and can be changed with setDividePadding.
     */
    private float mDividePadding = BitmapHelper.dip2px(QunarApp.getContext(), 4);

    public ConnectorDrawable() {
    }

    public ConnectorDrawable(Drawable ... drawables) {
        this();
        mDrawables.addAll(QArrays.newArrayList(drawables));
    }

    public ConnectorDrawable(Collection<Drawable> drawables) {
        this();
        mDrawables.addAll(drawables);
    }

    public void addDrawable(Drawable drawable) {
        mDrawables.add(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are placed from the canvas origin, not from this drawable's own bounds; the
        // compound assignments below truncate the float gap into these ints.
        int left = 0, top = 0;
        for (int i = 0; i < mDrawables.size(); ++i) {
            Drawable item = mDrawables.get(i);
            item.setBounds(left, top, left + item.getIntrinsicWidth(), top + item.getIntrinsicHeight());
            if (mOrientation == HORIZONTAL) {
                // Example: widths 40 and 60 with a gap of 8 put the second child at left 48.
                left += item.getIntrinsicWidth() + mDividePadding;
            } else {
                top += item.getIntrinsicHeight() + mDividePadding;
            }
            item.draw(canvas);
        }

    }

    public float getDividePadding() {
        return mDividePadding;
    }

    @Override
    public int getIntrinsicHeight() {
        final ArrayList<Integer> hs = new ArrayList<Integer>(mDrawables.size());
        for (Drawable d : mDrawables) {
            hs.add(d.getIntrinsicHeight());
        }
        int max = 0;
        if (mOrientation == HORIZONTAL) {
            // Yields 0 when no drawable has been added; the same holds for the width.
            max = hs.isEmpty() ? 0 : Collections.max(hs);
        } else {
            for (int i : hs) {
                max += i;
            }
            // Gaps fall only between children, so n items add n-1 gaps; heights 20 and 30 with a
            // gap of 8 give 58.
            max += mDividePadding * (mDrawables.size() - 1);
        }
        return max;
    }

    @Override
    public int getIntrinsicWidth() {
        final ArrayList<Integer> widths = new ArrayList<Integer>(mDrawables.size());
        for (Drawable d : mDrawables) {
            widths.add(d.getIntrinsicWidth());
        }
        int max = 0;
        // A column is as wide as its widest child, while a row sums widths plus gaps, as height
        // does for a column.
        if (mOrientation == VERTICAL) {
            max = widths.isEmpty() ? 0 : Collections.max(widths);
        } else {
            for (int i : widths) {
                max += i;
            }
            max += mDividePadding * (mDrawables.size() - 1);
        }
        return max;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public Drawable removeDrawable(int index) {
        return mDrawables.remove(index);
    }

    public boolean removeDrawable(Drawable drawable) {
        return mDrawables.remove(drawable);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only children present now are changed; drawables added later keep their own alpha, and
        // the same holds for the colour filter.
        for (Drawable d : mDrawables) {
            d.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        for (Drawable d : mDrawables) {
            d.setColorFilter(cf);
        }
    }

    public void setDividePadding(float dividePadding) {
        this.mDividePadding = dividePadding;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    /**
     * Defaults to 0, so a new instance lays out as HORIZONTAL.
     */
    private int mOrientation;
}

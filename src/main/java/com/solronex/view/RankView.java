/*
 * Draws a row of numStars copies of one drawable as a rating display and turns a finger lift into
 * a new rating. The constructor reads the attributes and clamps the rating into 0..numStars.
 * onMeasure then sizes the view, spreads the stars across the resolved width and caches one Rect
 * per star, which onDraw relies on. If the drawable is a LayerDrawable, each star draws its
 * progress, secondaryProgress or background layer depending on the rating; otherwise the whole
 * drawable is drawn for every star. Rating, step size, star count, gap and the touch flag survive
 * recreation through RankViewSavedState.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solronex.Styleable;

import java.util.ArrayList;
import java.util.List;

public class RankView extends View {

    /**
     * 当前评分显示
     */
    private float rating;
    /**
     * 最大等级数目
     */
    private int numStars;
    /**
     * 评分步长
     */
    private float stepSize;
    /**
     * Full width from the last measure pass. onTouchEvent divides by it to turn a touch x into a
     * rating, so it is 0 until the first measure.
     */
    private float measuredWidth;
    private float measuredHeight;
    /**
     * 等级间的空隙宽度
     */
    private float padding;
    /**
     * Shared by every star and has no default. It must come from attribute index 1 or setDrawable
     * before the first measure, which reads its intrinsic size.
     */
    private Drawable drawable;
    private OnRankChangeListener onRankChangeListener;
    /**
     * 所有的等级实际绘制点
     */
    private final List<Rect> rects;
    /**
     * 是否禁止触摸，1为禁止
     */
    private int invalidTouch;

    public RankView(final Context context) {
        this(context, null);
    }

    public RankView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indices: 0 gap, 1 drawable, 2 star count (default 5), 3 rating (default 0), 4
        // step size (default 1).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.RankView, defStyle, 0);
        numStars = typedArray.getInt(2, 5);
        rating = typedArray.getFloat(3, 0);
        stepSize = typedArray.getFloat(4, 1);
        drawable = typedArray.getDrawable(1);
        padding = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        // Applies the same 0..numStars range that setRating enforces; a rating attribute of 7 with
        // 5 stars becomes 5.
        if (rating > numStars) {
            rating = numStars;
        }
        if (rating < 0) {
            rating = 0;
        }
        rects = new ArrayList<>(numStars);
    }

    /**
     * Rounds up to the next multiple of stepSize, capped at numStars. Rating 2.3 with step 0.5
     * gives ceil(4.6) = 5, so 2.5; rating 4.9 with step 2 gives 6, which is capped to 5.
     */
    public final float getCeilRating() {
        return (float) Math.min(numStars, Math.ceil(rating / stepSize) * stepSize);
    }

    public final float getRoundedRating() {
        double x = (Math.round(2 * rating) - 1) / 2;
        float v = rating < 0.25 ? (float) (Math.floor(x) * stepSize)
                : (float) ((Math.floor(x) + 1.0) * stepSize);
        return Math.min(numStars, v);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        for (int i = 0; i < numStars; i++) {
            // Moving the one drawable's bounds before each draw lets it paint every star position.
            drawable.setBounds(rects.get(i));
            if (drawable instanceof LayerDrawable) {
                // Doubling and rounding the rating makes halves exact. Rating 2.5 gives 5: stars 0
                // and 1 (differences 5 and 3) draw progress, star 2 (difference 1) draws
                // secondaryProgress, and star 3 (difference -1) draws background.
                if (1 < (Math.round(rating * 2) - i * 2)) {
                    ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.progress).draw(canvas);
                } else if (1 > (Math.round(rating * 2) - i * 2)) {
                    ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.background).draw(canvas);
                } else {
                    ((LayerDrawable) drawable).findDrawableByLayerId(android.R.id.secondaryProgress).draw(canvas);
                }
            } else {
                drawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Desired size is every star at intrinsic size plus numStars-1 gaps plus view padding; 5
        // stars of 20px with a 4px gap and no padding want 116px.
        measuredWidth = drawable.getIntrinsicWidth() * numStars + padding * (numStars - 1) + getPaddingLeft() + getPaddingRight();
        measuredHeight = drawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();

        int viewWidth = resolveSize((int) measuredWidth, widthMeasureSpec);
        int viewHeight = resolveSize((int) measuredHeight, heightMeasureSpec);

        viewWidth = Math.max(viewWidth, getSuggestedMinimumWidth());
        viewHeight = Math.max(viewHeight, getSuggestedMinimumHeight());

        measuredWidth = viewWidth;
        // Re-derives the gap so the stars fill the resolved width exactly; the stored gap only
        // feeds the desired size above. Five 20px stars in 200px get (200-100)/4 = 25, starting at
        // 0, 45, 90, 135 and 180. A width below the stars' total makes the gap negative, and the
        // stars overlap.
        padding = (measuredWidth - getPaddingLeft() - getPaddingRight() - drawable.getIntrinsicWidth() * numStars) / (numStars - 1);

        // Clearing first leaves exactly numStars rects after each measure, including after
        // setNumStars.
        rects.clear();
        for (int i = 0; i < numStars; i++) {
            final int left = (int) (i * (drawable.getIntrinsicWidth() + padding)) + getPaddingLeft();
            final int top = getPaddingTop();
            final int right = left + drawable.getIntrinsicWidth();
            final int bottom = top + drawable.getIntrinsicHeight();
            rects.add(new Rect(left, top, right, bottom));
        }
        invalidate();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final RankViewSavedState state1 = (RankViewSavedState) state;
        super.onRestoreInstanceState(state1.getSuperState());
        // Star count comes first because setStepSize checks against numStars and setRating clamps
        // to it.
        setNumStars(state1.max);
        setStepSize(state1.stepSize);
        setRating(state1.rating);
        // This gap only changes the desired width; the measure the setter requests recomputes it
        // from the resolved width.
        setPadding(state1.padding);
        setInvalidTouch(state1.invalidTouch == 1);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final RankViewSavedState state = new RankViewSavedState(superState);
        state.rating = rating;
        state.stepSize = stepSize;
        state.max = numStars;
        state.padding = padding;
        state.invalidTouch = invalidTouch;
        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Returning true while touch is enabled claims ACTION_DOWN, which is what delivers the
        // later ACTION_UP here.
        if (invalidTouch != 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Maps the lift position linearly over the whole measured width, padding
                    // included, with no step snapping. In a 200px view with 5 stars, x = 130 gives
                    // 3.25.
                    setRating(event.getX() * numStars / measuredWidth);
                    invalidate();
                    break;
                default:
                    break;
            }
            handled = true;
        }
        return handled;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        requestLayout();
    }

    public void setInvalidTouch(boolean invalidTouch) {
        // Stored as 1 or 0 so it can go into the parcel as an int.
        this.invalidTouch = invalidTouch ? 1 : 0;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        requestLayout();
    }

    public void setOnRankChangeListener(OnRankChangeListener onRankChangeListener) {
        this.onRankChangeListener = onRankChangeListener;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        requestLayout();
    }

    public void setRating(float rating) {
        // An unchanged value returns early, with no listener call and no redraw.
        if (this.rating != rating) {
            this.rating = rating;
            if (this.rating > numStars) {
                this.rating = numStars;
            }
            if (this.rating < 0) {
                this.rating = 0;
            }
            if (onRankChangeListener != null) {
                onRankChangeListener.onRankChanged(this, rating);
            }
            invalidate();
        }
    }

    public void setStepSize(final float stepSize) {
        // Only 0 < stepSize <= numStars is accepted. Anything else, 0 included, throws and keeps
        // the old step.
        if (stepSize > 0 && stepSize <= numStars) {
            this.stepSize = stepSize;
        } else {
            throw new IllegalArgumentException("step size must between 0 and numStars");
        }
    }

}

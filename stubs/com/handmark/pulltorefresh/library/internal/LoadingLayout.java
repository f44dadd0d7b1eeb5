// Stand-in for Handmark Android-PullToRefresh internal.LoadingLayout: the header
// shown while pulling/refreshing; image mHeaderImage, a state label, and the per-state hooks subclasses fill in.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public abstract class LoadingLayout extends FrameLayout {

    protected final ImageView mHeaderImage;
    private final TextView label;

    /**
     * The TypedArray is ignored; the library reads header background, text colours and image from
     * it, falling back to the default drawable.
     */
    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(scrollDirection == Orientation.HORIZONTAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        mHeaderImage = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        inner.addView(mHeaderImage, new LinearLayout.LayoutParams(size, size));
        label = new TextView(context);
        label.setPadding(size / 4, 0, 0, 0);
        inner.addView(label);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        Drawable d = context.getResources().getDrawable(getDefaultDrawableResId());
        mHeaderImage.setImageDrawable(d);
        onLoadingDrawableSet(d);
        reset();
    }

    /**
     * Labels are fixed Chinese texts here; the library loads them from string resources and lets
     * callers replace them.
     */
    public final void pullToRefresh() {
        label.setText("下拉刷新");
        pullToRefreshImpl();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void releaseToRefresh() {
        label.setText("松开刷新");
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        label.setText("正在加载...");
        refreshingImpl();
    }

    public final void reset() {
        label.setText("下拉刷新");
        resetImpl();
    }

    protected abstract void pullToRefreshImpl();

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    protected abstract int getDefaultDrawableResId();
}

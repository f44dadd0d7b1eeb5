// Stand-in for Handmark Android-PullToRefresh internal.LoadingLayout (obfuscated copy): the header
// shown while pulling/refreshing; image b, a state label, and the per-state hooks subclasses fill in.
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

    protected final ImageView b;
    private final TextView label;

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(scrollDirection == Orientation.HORIZONTAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        b = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        inner.addView(b, new LinearLayout.LayoutParams(size, size));
        label = new TextView(context);
        label.setPadding(size / 4, 0, 0, 0);
        inner.addView(label);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        Drawable d = context.getResources().getDrawable(e());
        b.setImageDrawable(d);
        a(d);
        reset();
    }

    public final void pullToRefresh() {
        label.setText("下拉刷新");
        a();
    }

    public final void onPull(float scaleOfLayout) {
        a(scaleOfLayout);
    }

    public final void releaseToRefresh() {
        label.setText("松开刷新");
        c();
    }

    public final void refreshing() {
        label.setText("正在加载...");
        b();
    }

    public final void reset() {
        label.setText("下拉刷新");
        d();
    }

    /** pullToRefreshImpl */
    protected abstract void a();

    /** onPullImpl */
    protected abstract void a(float scaleOfLayout);

    /** onLoadingDrawableSet */
    protected abstract void a(Drawable imageDrawable);

    /** refreshingImpl */
    protected abstract void b();

    /** releaseToRefreshImpl */
    protected abstract void c();

    /** resetImpl */
    protected abstract void d();

    /** getDefaultDrawableResId */
    protected abstract int e();
}

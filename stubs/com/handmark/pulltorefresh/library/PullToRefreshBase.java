// Stand-in for Handmark Android-PullToRefresh PullToRefreshBase (small working replacement):
// a header loading layout above the refreshable view; a pull at the top or setRefreshing starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.AnimationDrawableLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes; the library also has PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY.
     */
    public enum Mode { DISABLED, PULL_FROM_START }

    public enum Orientation { VERTICAL, HORIZONTAL }

    /**
     * The library's State also has MANUAL_REFRESHING and OVERSCROLLING.
     */
    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    protected final FrameLayout wrapper;
    private final T refreshableView;
    private final LoadingLayout header;
    private final int headerSize;
    private final int touchSlop;
    private State state = State.RESET;
    private boolean pullRefresh = true;
    private boolean dragging;
    private float downY;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The header gets a null TypedArray and a fixed PULL_FROM_START; the library passes it the
        // view's XML attributes and current mode.
        header = new AnimationDrawableLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        wrapper = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content at the top. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setPullRefresh(boolean enable) {
        pullRefresh = enable;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> l) {
        onRefreshListener = l;
    }

    /**
     * Resets from any non-RESET state and drops the header at once; the library resets only while
     * refreshing and scrolls the header away.
     */
    public final void onRefreshComplete() {
        if (state != State.RESET) {
            state = State.RESET;
            setHeaderHeight(0);
            header.reset();
        }
    }

    public final void setRefreshing() {
        if (isRefreshing()) {
            return;
        }
        state = State.REFRESHING;
        setHeaderHeight(headerSize);
        header.refreshing();
        post(new Runnable() {
            @Override
            public void run() {
                if (state != State.REFRESHING) {
                    return;
                }
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /**
     * Shows the header by changing its height, where the library hides it behind negative padding
     * and scrolls the view.
     */
    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            header.setLayoutParams(lp);
        }
    }

    private boolean canPull() {
        return pullRefresh && isEnabled() && !isRefreshing() && isReadyForPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                dragging = true;
                downY += touchSlop;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            return canPull();
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                if (ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY += touchSlop;
                } else {
                    return false;
                }
            }
            int pulled = Math.max(0, Math.round((ev.getY() - downY) / FRICTION));
            setHeaderHeight(pulled);
            header.onPull(pulled / (float) headerSize);
            State next = pulled >= headerSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != state) {
                state = next;
                if (next == State.RELEASE_TO_REFRESH) {
                    header.releaseToRefresh();
                } else {
                    header.pullToRefresh();
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            return false;
        }
        return false;
    }
}

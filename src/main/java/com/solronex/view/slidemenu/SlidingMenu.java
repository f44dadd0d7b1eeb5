/*
 * A FrameLayout that stacks three children in order: the content frame, a dim overlay and the menu
 * frame. The menu opens and closes only by switching the visibility of the overlay and menu frame.
 * showMenu tints the overlay from fadeDegree and brings the menu to the front. showContent clears
 * the showing flag at once and hides the views in a posted runnable, and a tap on the overlay
 * calls it. The menu's layout is worked out again from mode, behindWidth and behindOffset whenever
 * any of them changes.
 */
package com.solronex.view.slidemenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：内容视图之上，可从左或右侧拉出菜单视图（覆盖内容，内容露出behindOffset宽的一条，
 * 其上蒙一层半透明）。点露出的内容或再次toggle即收起。
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Only RIGHT is handled on its own when placing the menu; LEFT and LEFT_RIGHT both put it on
     * the left.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnClosedListener {
        void onClosed();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout contentFrame;
    private final View dimView;
    private final FrameLayout menuFrame;
    /**
     * Stays null until setMenu runs, and showMenu does nothing while it is null.
     */
    private View menu;
    private int mode = LEFT;
    private int behindOffset;
    /**
     * A value of zero or less means no fixed width: the menu fills the parent minus a behindOffset
     * margin.
     */
    private int behindWidth = -1;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.5f;
    private float behindScrollScale;
    /**
     * Changes as soon as the menu is opened or closed, before the views catch up.
     */
    private boolean showing;
    private OnClosedListener closedListener;
    private OnOpenedListener openedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: 60 dp at density 2.0 is 120 px.
        behindOffset = (int) (60 * getResources().getDisplayMetrics().density);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dimView = new View(context);
        dimView.setVisibility(GONE);
        // Being clickable, the overlay takes taps on the visible content strip so they do not
        // reach the content, and each tap closes the menu.
        dimView.setClickable(true);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(GONE);
        // The frame is not clickable, so a tap on its margin area falls through to the dim overlay
        // underneath. setMenu makes the menu view itself clickable so that taps on the menu stay
        // there.
        menuFrame.setClickable(false);
        addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        contentFrame.removeAllViews();
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        contentFrame.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        // Returns null when no content has been set.
        return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        menu = view;
        view.setClickable(true);
        menuFrame.addView(view, menuParams());
    }

    public void setMenu(int layoutRes) {
        // Inflating with a null root drops the layout parameters of the XML root; menuParams
        // supplies them instead.
        setMenu(View.inflate(getContext(), layoutRes, null));
    }

    public View getMenu() {
        return menu;
    }

    private LayoutParams menuParams() {
        // Example: behindWidth -1, mode LEFT and offset 120 give full width, left gravity and
        // rightMargin 120, so a 120 px strip of content stays visible on the right. behindWidth
        // 300 gives a 300 px menu with no margin.
        int width = behindWidth > 0 ? behindWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        LayoutParams lp = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        if (behindWidth <= 0) {
            if (mode == RIGHT) {
                lp.leftMargin = behindOffset;
            } else {
                lp.rightMargin = behindOffset;
            }
        }
        return lp;
    }

    private void relayoutMenu() {
        if (menu != null) {
            // Applies new settings to a menu that is already attached, so changes made after
            // setMenu take effect.
            menu.setLayoutParams(menuParams());
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        relayoutMenu();
    }

    public int getMode() {
        return mode;
    }

    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        relayoutMenu();
    }

    public void setBehindOffsetRes(int res) {
        // Converts the dimension resource to pixels.
        setBehindOffset(getResources().getDimensionPixelSize(res));
    }

    public void setBehindWidth(int width) {
        this.behindWidth = width;
        relayoutMenu();
    }

    public void setBehindWidthRes(int res) {
        setBehindWidth(getResources().getDimensionPixelSize(res));
    }

    public void setBehindScrollScale(float scale) {
        this.behindScrollScale = scale;
    }

    public void setTouchModeAbove(int mode) {
        this.touchModeAbove = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setShadowWidth(int width) {
        this.shadowWidth = width;
    }

    public void setShadowWidthRes(int res) {
        setShadowWidth(getResources().getDimensionPixelSize(res));
    }

    public void setShadowDrawable(int res) {
        // The frame matches the parent size, so this background covers the whole area while the
        // menu is shown, not only the menu.
        menuFrame.setBackgroundResource(res);
    }

    public void setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.openedListener = listener;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void showMenu() {
        if (showing || menu == null) {
            return;
        }
        showing = true;
        // fadeDegree is clamped to the range 0 to 1. Example: 0.5 gives alpha 127. With fading
        // disabled the overlay is fully transparent but still catches taps.
        int alpha = fadeEnabled ? (int) (255 * Math.max(0f, Math.min(1f, fadeDegree))) : 0;
        dimView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        dimView.setVisibility(VISIBLE);
        menuFrame.setVisibility(VISIBLE);
        // Keeps the menu frame above the overlay in drawing and touch order.
        menuFrame.bringToFront();
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        if (!showing) {
            return;
        }
        // isMenuShowing and toggle see the closed state at once. If showMenu runs before the
        // posted code, showing becomes true again, and the check inside the runnable skips hiding.
        showing = false;
        // the menu closes after the current click, and then tells its listener
        post(new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    return;
                }
                menuFrame.setVisibility(GONE);
                dimView.setVisibility(GONE);
                if (closedListener != null) {
                    closedListener.onClosed();
                }
            }
        });
    }

    public void toggle() {
        if (showing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch is passed to the children.
        return false;
    }
}

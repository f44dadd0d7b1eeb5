/*
 * Wraps an Activity's content in a SlidingMenu created lazily by init(). The menu view goes onto
 * the SlidingMenu as soon as it is given, while the page content is moved in only by attach(),
 * which onPostCreate runs after restoring state. Whether the menu was open is saved under one
 * Bundle key and reopened once attach runs. Several public methods are aliases that forward to one
 * another.
 */
package com.solronex.utils.slidemenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.view.slidemenu.SlidingMenu;

/**
 * 给页面装上侧滑菜单：页面内容（setAboveContentView/setContentView）放进SlidingMenu，
 * 菜单视图由setBehindContentView给出；onPostCreate时SlidingMenu替换页面的内容视图。
 */
public class SlideMenuManager {

    private static final String KEY_SHOWING = "sliding_menu_showing";

    protected final Activity activity;
    private SlidingMenu slidingMenu;
    private View aboveView;
    private View behindView;
    /**
     * Makes attach() move the content only once.
     */
    private boolean attached;
    /**
     * Holds the restored open flag until attach() can act on it.
     */
    private boolean showOnAttach;

    public SlideMenuManager(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(activity);
        }
    }

    public void onCreate() {
        init();
    }

    public void onCreate(Bundle state) {
        init();
        restoreState(state);
    }

    public SlidingMenu getSlidingMenu() {
        init();
        return slidingMenu;
    }

    public SlidingMenu getMenu() {
        return getSlidingMenu();
    }

    public void setAboveContentView(View view) {
        aboveView = view;
    }

    public void setContentView(View view) {
        setAboveContentView(view);
    }

    public void attachContent(View view) {
        setAboveContentView(view);
    }

    public void setBehindContentView(View view) {
        behindView = view;
        // getSlidingMenu creates the menu if needed, so this works before onCreate.
        getSlidingMenu().setMenu(view);
    }

    public void setBehindView(View view) {
        setBehindContentView(view);
    }

    /** 把页面的内容视图挪进侧滑菜单 */
    public void attach() {
        if (attached) {
            return;
        }
        // With no content frame yet it returns without setting attached, so a later call can try
        // again.
        ViewGroup content = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        init();
        // A view already set on the Activity wins; aboveView is used only when the frame is empty.
        // The root is removed first because a view can have only one parent.
        if (content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            content.removeView(root);
            slidingMenu.setContent(root);
        } else if (aboveView != null) {
            slidingMenu.setContent(aboveView);
        }
        // The SlidingMenu then fills the frame in place of the old root.
        content.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        attached = true;
        if (showOnAttach) {
            slidingMenu.showMenu();
        }
    }

    public void onPostCreate(Bundle state) {
        // Restoring first lets attach reopen a menu that was open when state was saved.
        restoreState(state);
        attach();
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            showOnAttach = state.getBoolean(KEY_SHOWING, false);
        }
    }

    public void saveState(Bundle out) {
        // Saves false when the menu was never created.
        out.putBoolean(KEY_SHOWING, slidingMenu != null && slidingMenu.isMenuShowing());
    }

    public void onSaveInstanceState(Bundle out) {
        saveState(out);
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }

    public View findMenuViewById(int id) {
        return behindView == null ? null : behindView.findViewById(id);
    }

    public View findMenuView(int id) {
        return findMenuViewById(id);
    }

    public View findViewById(int id) {
        return findMenuViewById(id);
    }

    /** 返回键：菜单开着时收起菜单并吃掉按键 */
    public boolean onKeyUp(int keyCode) {
        // Only Back with the menu open is consumed; before init slidingMenu is null and every key
        // passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }

    public boolean handleKeyUp(int keyCode) {
        return onKeyUp(keyCode);
    }

    /** 返回键：菜单开着时收起，否则关闭页面 */
    public void handleBackKey() {
        if (!onKeyUp(KeyEvent.KEYCODE_BACK)) {
            activity.finish();
        }
    }
}

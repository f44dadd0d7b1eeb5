/*
 * Base page that joins its map base with a right-side sliding menu and a swipe-back helper. The
 * menu manager is built before super.onCreate and then receives the post-create, save-state and
 * key-up events; findViewById falls back to the menu's views, so subclasses look up menu children
 * the same way as page children.
 */
package com.solronex.utils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.solronex.utils.slidemenu.SlideMenuManager;
import com.solronex.view.slidemenu.SlidingMenu;

/**
 * 列表与地图可切换、带侧滑筛选菜单的页面基类。菜单由setBehindContentRes给出，
 * 页面上找不到的视图再到菜单里找；横滑返回由swipeBackHelper处理（子类决定何时启用）。
 */
public abstract class BaseMapListActivity extends BaseMapActivity {

    public SlidingMenu slidingMenu;
    public SwipeBackHelper swipeBackHelper;
    private SlideMenuManager menuManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that findViewById, if called during the base setup, can
        // already reach the menu.
        menuManager = new SlideMenuManager(this);
        menuManager.init();
        slidingMenu = menuManager.getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.RIGHT);
        swipeBackHelper = new SwipeBackHelper(this);
        super.onCreate(savedInstanceState);
        // Reads myBundle only after super.onCreate has returned.
        swipeBackHelper.restoreState(myBundle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        menuManager.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Menu and swipe state are written into the same bundle after the base state.
        super.onSaveInstanceState(outState);
        menuManager.onSaveInstanceState(outState);
        swipeBackHelper.saveState(outState);
    }

    public void setBehindContentRes(int layoutRes) {
        // Inflated without a parent, so the root's layout_ attributes are not turned into layout
        // params here.
        menuManager.setBehindContentView(getLayoutInflater().inflate(layoutRes, null));
    }

    public void setBehindContentView(View view) {
        menuManager.setBehindContentView(view);
    }

    public void toggleMenu() {
        menuManager.toggle();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The null check covers calls made before onCreate sets menuManager; a view absent from
        // the page is whatever the menu lookup returns.
        return v != null || menuManager == null ? v : menuManager.findMenuViewById(id);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // If the menu consumes the key, the base onKeyUp is not called.
        return menuManager.onKeyUp(keyCode) || super.onKeyUp(keyCode, event);
    }
}

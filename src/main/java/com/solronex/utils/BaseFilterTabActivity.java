/*
 * Base for screens built on the platform TabHost, with all touch handling routed through a
 * SwipeBackHelper. The tab host is set up after every setContentView, and tabs are added and
 * selected by tag or index. On save, the current tag is written into myBundle, and onPostCreate
 * reselects it from there. tabHelper is created in onCreate, so touch dispatch and disableFlipping
 * depend on onCreate having run.
 */
package com.solronex.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;

public abstract class BaseFilterTabActivity extends BaseActivity {

    @ViewInject(id = android.R.id.tabhost) protected TabHost tabHost;
    public SwipeBackHelper tabHelper;

    public final void disableFlipping() {
        tabHelper.setEnabled(false);
    }

    public final void selectTabByTag(String tagname) {
        if (tabHost != null) tabHost.setCurrentTabByTag(tagname);
    }

    public final void addTabWithView(String tagname, View tabView, int id) {
        TabHost.TabSpec tab;
        // An id of 0 adds a tab that has only an indicator and no content. Any other id goes to
        // setContent as the view the tab shows.
        if (id == 0) {
            tab = tabHost.newTabSpec(tagname).setIndicator(tabView);
        } else {
            tab = tabHost.newTabSpec(tagname).setIndicator(tabView).setContent(id);
        }
        tabHost.addTab(tab);
    }

    public final void selectTabByIndex(int idx) {
        if (tabHost != null) tabHost.setCurrentTab(idx);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return tabHelper.handleTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The fragment back stack is popped first. Only when nothing was popped does the activity
        // finish, with no enter animation and a slide-out exit.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabHelper = new SwipeBackHelper(this);
        tabHelper.restoreState(myBundle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String tabId = "";
        // Falls back to the empty tag when no non-empty tag was saved.
        if (myBundle != null && !TextUtils.isEmpty(myBundle.getString("tab"))) {
            tabId = myBundle.getString("tab");
        }

        tabHost.setCurrentTabByTag(tabId);

        findViewById(android.R.id.tabs);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tag goes into myBundle, which onPostCreate reads, while the helper writes its own
        // state into outState.
        myBundle.putString("tab", tabHost.getCurrentTabTag());
        tabHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // TabHost.setup must run before tabs are added, so it follows every content change;
        // tabHost must be non-null by then.
        tabHost.setup();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        tabHost.setup();
    }
}

/*
 * Abstract tab host activity that keeps one fragment per registered tab in the R.id.fl container
 * and switches tabs by showing that tab's fragment and hiding the others. Subclasses register tabs
 * with addTab. onPostCreate then picks the start tab from the saved "tab" value or getDefaultTab,
 * wires the TabIndicator with an adapter that reads the tabs list live and a change listener, and
 * selects that tab. currentTab follows every switch and is written to the saved state under "tab".
 */
package com.solronex.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.solronex.R;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.TabAdapter;
import com.solronex.view.TabFactory;
import com.solronex.view.TabIndicator;

import java.util.ArrayList;

/**
 * We manually do some routine job for you.<br>
 * Basically what we do is:<br>
 * 1. We call {@link TabIndicator#setAdapter(TabAdapter, int)} for you <br>
 * 2. We automatically persist your current selection and stuff <br>
 */
public abstract class BaseFragmentTabActivity extends BaseFlipActivity {

    @ViewInject(id=R.id.tab_indicator)
    protected TabIndicator tabIndicator;

    /**
     * Tag of the selected tab; saved under "tab" and read back from myBundle in onPostCreate.
     */
    String currentTab;

    /**
     * Registration order is the index order used by the indicator, the listener and selectTab.
     */
    final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    /**
     * Logs the event "onTcd_" followed by the index under the concrete activity's simple class
     * name, e.g. index 2 gives "onTcd_2".
     */
    protected final void logTabEvent(int idx) {
        EventLogger.log(getContext().getClass().getSimpleName(), "onTcd_" + idx);
    }

    /**
     * Register a tab
     * 
     * @param tag
     *        Unique tag this tab
     * @param indicator
     *        title used in TabIndicator
     * @param indicatorIcon
     *        icon used in TabIndicator, pass 0 to ignore
     * @param indicatorLabel
     *        label used in TabIndicator, pass 0 to ignore
     * @param fragmentCls
     *        Corresponding fragment
     * @param fragmentArgs
     *        Arguments used to create fragment
     */
    public final void addTab(String tag, String indicator, int indicatorIcon,
                             int indicatorLabel,
                             Class<? extends Fragment> fragmentCls, Bundle fragmentArgs) {

        TabInfo info = new TabInfo(indicator, indicatorIcon, indicatorLabel,
                                   tag, fragmentCls, fragmentArgs);
        // Duplicate detection relies on TabInfo.equals through contains.
        if((tabs.contains(info)) == false)
            tabs.add(info);

        // A fragment already in the manager under this tag, such as one restored after recreation,
        // is reused rather than added again.
        if (fragmentCls != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null) {
                FragmentTransaction ft = fm.beginTransaction();
                // Every tab's fragment is added up front, and doSwitchContent later decides which
                // one is visible. Committing with state loss lets this run after state has been
                // saved, but the add is lost if the activity is then destroyed.
                ft.add(R.id.fl, Fragment.instantiate(getContext(), fragmentCls
                        .getName(), fragmentArgs), tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    

    protected abstract TabFactory createIndicatorFactory();

    /**
     * Get initial tab.
     * 
     * @return Empty string to use first tab
     */
    public String getDefaultTab() {

        return "";
    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        String tag = getDefaultTab();
        // A saved non-empty tab tag overrides getDefaultTab.
        if (myBundle != null && !TextUtils.isEmpty(myBundle.getString("tab"))) {
            tag = myBundle.getString("tab");
        }
        currentTab = tag;

        // Index of the matching tag, or 0 when no tab matches, e.g. for the default empty string.
        int idx = 0;
        for (int i = 0; i < tabs.size(); ++i) {
            if (tabs.get(i).tag.equals(tag)) {
                idx = i;
                break;
            }
        }

        tabIndicator.setIndicatorFactory(createIndicatorFactory());
        tabIndicator.setAnimate(false);

        tabIndicator.setAdapter(new TabAdapter() {

            @Override
            public CharSequence getLabel(int index) {

                // A resource id of 0 means no label; the icon below follows the same rule.
                return tabs.get(index).label == 0 ? null : getContext()
                        .getText(tabs.get(index).label);
            }

            @Override
            public Drawable getDrawable(int index) {

                return tabs.get(index).icon == 0 ? null : getContext()
                        .getResources().getDrawable(tabs.get(index).icon);
            }

            @Override
            public int getCount() {

                return tabs == null ? 0 : tabs.size();
            }
        }, idx);
        tabIndicator.setOnTabChangeListener(new TabIndicator.ResultAdapter() {

            @Override
            public boolean onTabChange(int newIndex) {
                // If we are in between switching, we ignore all new switching
                // request
                if (isFlipping()) {
                    return false;
                }

                // Rejects indices outside the registered tabs.
                if (newIndex < 0 || newIndex >= tabs.size()) {
                    return false;
                }

                logTabEvent(newIndex);

                currentTab = tabs.get(newIndex).tag;

                // The new tab's fragment is shown before the subclass hook runs.
                doSwitchContent(currentTab, true);
                onTabSelect(newIndex);

                return true;
            }
        });
        String defaultTag = currentTab;
        DebugLog.flush();
        // selectTab runs only if some registered tab's tag equals currentTab.
        for (int i = 0; i < tabs.size(); ++i) {
            if (tabs.get(i).tag.equals(defaultTag)) {
                DebugLog.flush(); 
                selectTab(i);
                break;
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString("tab", currentTab);
    }

    /**
     * Select tab at index.
     */
    public final void selectTab(final int index) {

        // Posted to mHandler, so the selection runs later on that handler rather than inside the
        // caller.
        mHandler.post(new Runnable() {
            public void run() {
                // Only when the indicator is already on index does this switch the content and
                // call onTabSelect directly; otherwise it only calls setCurrentItem.
                if (tabIndicator.getCurrentIndex() != index) {
                    tabIndicator.setCurrentItem(index);
                } else {
                    String defaultTag = tabs.get(index).tag;
                    doSwitchContent(defaultTag, true);
                    onTabSelect(index);
                }
            }
        });
    }

    /** 正在滑动返回时不切换标签 */
    protected boolean isFlipping() {
        return flipHelper.isFlipping();
    }

    /** 标签切换后调用 */
    protected void onTabSelect(int index) {
    }

    /** 显示tag对应标签的Fragment，隐藏其它标签的Fragment */
    protected void doSwitchContent(String tag, boolean commit) {
        // Tabs with no fragment in the manager are skipped; with commit false, the built
        // transaction is never committed.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (TabInfo info : tabs) {
            Fragment f = fm.findFragmentByTag(info.tag);
            if (f == null) {
                continue;
            }
            if (info.tag.equals(tag)) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        if (commit) {
            ft.commitAllowingStateLoss();
        }
    }
}

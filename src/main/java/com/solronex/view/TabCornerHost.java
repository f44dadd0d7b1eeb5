/*
 * Keeps an ordered list of tab buttons with currentIndex as the single selected position, -1 when
 * there are no tabs. User clicks and setCurrentIndex go through select, which updates the selected
 * states and body visibility, and then notify the listener; addTab, removeTab and setBodyLayoutId
 * call select or showBody directly and do not notify. Bodies are looked up by id in the body
 * container if one is set, otherwise in the root view, and visibility is applied again on attach.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排标签按钮；每个标签对应页面上的一个内容视图（TabItem.bodyId），选中一个标签时只显示它的内容视图，
 * 并通知OnTabSelectedListener。第一个加入的标签起初被选中。
 */
public class TabCornerHost extends LinearLayout {

    /**
     * Tab order; positions in this list are what currentIndex and listener positions refer to.
     */
    private final List<TabCornerItemView> tabs = new ArrayList<TabCornerItemView>();
    private OnTabSelectedListener listener;
    private int bodyLayoutId;
    /**
     * -1 means no tab is selected, which holds only while the list is empty.
     */
    private int currentIndex = -1;

    public TabCornerHost(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabCornerHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** 放各内容视图的容器 */
    public void setBodyLayoutId(int id) {
        this.bodyLayoutId = id;
        // Re-applies visibility for the current tab under the new container; before any tab
        // exists, it only stores the id.
        if (currentIndex >= 0) {
            showBody(currentIndex);
        }
    }

    public void addTab(TabItem item) {
        addTab(item, 0);
    }

    /** textSize为像素，0为默认 */
    public void addTab(TabItem item, int textSize) {
        final TabCornerItemView tab = new TabCornerItemView(getContext());
        tab.bind(item);
        // Zero or negative sizes keep the 15dip default set by TabCornerItemView.
        if (textSize > 0) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the tab up at click time, so its position stays correct after earlier tabs
                // are removed.
                setCurrentIndex(tabs.indexOf(tab));
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The first tab added becomes selected without notifying the listener; later adds keep the
        // selection and re-hide the other bodies, including the new tab's body.
        if (currentIndex < 0) {
            select(0);
        } else {
            showBody(currentIndex);
        }
    }

    public void removeTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        removeView(tabs.remove(index));
        // Shifts down so the same tab stays selected, e.g. removing 0 while 2 is current makes it
        // 1.
        if (index < currentIndex) {
            currentIndex--;
        }
        // Removing the last tab while it is current moves the selection to the new last tab; with
        // no tabs left, this gives -1.
        if (currentIndex >= tabs.size()) {
            currentIndex = tabs.size() - 1;
        }
        if (currentIndex >= 0) {
            // Reselects without notifying, so the listener is not told when a removal changes the
            // shown tab.
            select(currentIndex);
        }
    }

    public TabCornerItemView getTab(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSelectedIndex() {
        return currentIndex;
    }

    /** 当前标签的内容视图id */
    public int getCurrentId() {
        // 0 when nothing is selected or when the selected tab has no body id.
        return currentIndex < 0 ? 0 : tabs.get(currentIndex).getBodyId();
    }

    public int getSelectedId() {
        return getCurrentId();
    }

    public void setCurrentIndex(int index) {
        // Invalid indexes are ignored silently; selecting the current tab again still notifies.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        select(index);
        if (listener != null) {
            TabCornerItemView tab = tabs.get(index);
            listener.onTabSelected(tab, tab.getBodyId());
        }
    }

    public void setCurrentByNickName(String nickName) {
        for (int i = 0; i < tabs.size(); i++) {
            // The first match wins; a null nickName matches nothing, and no match leaves the
            // selection unchanged.
            if (nickName != null && nickName.equals(tabs.get(i).getNickName())) {
                setCurrentIndex(i);
                return;
            }
        }
    }

    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        showBody(index);
    }

    private void showBody(int index) {
        // Searches from the root view, so bodies may be anywhere in the hierarchy, not only inside
        // this host.
        View root = getRootView();
        View container = bodyLayoutId != 0 ? root.findViewById(bodyLayoutId) : null;
        View scope = container != null ? container : root;
        for (int i = 0; i < tabs.size(); i++) {
            int id = tabs.get(i).getBodyId();
            // Tabs with body id 0 are skipped.
            View body = id == 0 ? null : scope.findViewById(id);
            // A body outside the container is still found through the root view as a fallback.
            if (body == null && scope != root && id != 0) {
                body = root.findViewById(id);
            }
            if (body != null) {
                body.setVisibility(i == index ? VISIBLE : GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before attachment, getRootView may not reach the bodies, so visibility is applied again
        // once attached.
        if (currentIndex >= 0) {
            showBody(currentIndex);
        }
    }
}

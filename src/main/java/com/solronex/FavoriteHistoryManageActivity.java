/*
 * Shows favorites and browsing history on two tabs and keeps the title bar's clear item enabled
 * only while the current tab has something to clear. onCreate builds the tabs and listeners.
 * onResume restores the saved tab and posts the load for it; onTabSelected posts a load while a
 * tab's adapter is missing and otherwise only refreshes that adapter. onPause stores the current
 * tab and which of the first five history groups are expanded, and restoreExpandedGroups reapplies
 * that set. A favorite deleted from the context menu is removed from both the store and the
 * adapter.
 */
package com.solronex;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.dao.FavoriteDao;
import com.solronex.dao.HistoryDao;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.QDescView;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;

public class FavoriteHistoryManageActivity extends BaseActivity implements OnTabSelectedListener {

    private final String                      tag = "Browser/"
                                                                    + FavoriteHistoryManageActivity.class.getSimpleName();
    @ViewInject(id = R.id.tbv_favorite)
    TabCornerHost                           tabHost;
    @ViewInject(id = R.id.favorite_list)
    ListView                                favoriteList;
    @ViewInject(id = R.id.history_list)
    ExpandableListView                      historyList;
    FavoriteDao                             favoriteStore;
    FavoriteAdapter                         favoriteAdapter;
    HistoryDao                              historyStore;
    HistoryAdapter                          historyAdapter;
    private TitleBarItem titleBarItem;

    /**
     * Tab 0 disables the item only when the favorites list has no rows. Tab 1 enables it as soon
     * as one history group has entries, so it is disabled when every group is empty. Every other
     * case, including tab 0 with favorites, enables it. On tab 1 historyAdapter must already
     * exist.
     */
    final void updateMenuState() {
        if (tabHost.getCurrentIndex() == 0 && favoriteList.getCount() == 0) { // 收藏
            titleBarItem.setEnabled(false);
        } else if (tabHost.getCurrentIndex() == 1) { // 历史
            boolean enable = false;
            int groupCount = historyAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if (historyAdapter.getHistoryGroup(i).historyList.size() > 0) {
                    enable = true;
                    break;
                }
            }

            titleBarItem.setEnabled(enable);
        } else {
            titleBarItem.setEnabled(true);
        }
    }

    private void postLoadFavorites() {
        // The 1 ms delay defers loading to a later message on this thread's looper, so the caller,
        // onResume or a tab switch, returns first.
        new Handler().postDelayed(new LoadFavoritesTask(this), 1);
    }

    private void postLoadHistory() {
        new Handler().postDelayed(new LoadHistoryTask(this), 1);
    }

    // Re-applies the expanded state of the history groups saved in onPause.
    static void restoreExpandedGroups(FavoriteHistoryManageActivity activity) {
        // Nothing is restored unless activity.myBundle is set, and a stored set with no ids leaves
        // every group as it is.
        if (activity.myBundle != null) {
            FavoriteHistoryManageActivity.GroupIds groupIds = PreferenceUtils.get("expanded_groups",
                    FavoriteHistoryManageActivity.GroupIds.class, null);
            if (groupIds != null && groupIds.expandedGroupIds.size() > 0) {
                // Groups 0 to 4 match the range onPause records, so saved ids [0, 2] expand groups
                // 0 and 2 and collapse 1, 3 and 4.
                for (int i = 0; i < 5; i++) {
                    if (groupIds.expandedGroupIds.contains(i)) {
                        activity.historyList.expandGroup(i);
                    } else {
                        activity.historyList.collapseGroup(i);
                    }
                }
            }
        }
    }

    @Override
    public final void onTabSelected(View tabBody, int id) {
        if (id == R.id.favorite_list) { // 收藏
            // While the adapter is missing, the posted task handles loading; later selections only
            // refresh the adapter and recompute the clear item.
            if (favoriteAdapter == null) {
                postLoadFavorites();
            } else {
                favoriteAdapter.notifyDataSetChanged();
                updateMenuState();
            }
        } else if (id == R.id.history_list) { // 历史
            // The favorites empty view is added over the whole content, so it is hidden here to
            // keep it from covering the history list.
            favoriteList.getEmptyView().setVisibility(View.GONE);
            if (historyAdapter == null) {
                postLoadHistory();
            } else {
                historyAdapter.notifyDataSetChanged();
                updateMenuState();
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the favorites list registers a context menu in this class, so the position indexes
        // favoriteAdapter.
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = contextMenuInfo.position;
        FavoriteEntry entry = favoriteAdapter.getItem(position);
        if (entry != null) {
            // The entry is deleted from the store, then from the adapter, and the menu state is
            // recomputed, so deleting the last favorite disables clear.
            favoriteStore.delete(entry);
            favoriteAdapter.remove(entry);
            favoriteAdapter.notifyDataSetChanged();
            updateMenuState();
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favorite_history_manage);

        titleBarItem = new TitleBarItem(this);
        titleBarItem.setTextTypeItem(R.string.clear, getResources().getColorStateList(R.color.titlebar_textitem_selector));
        titleBarItem.setOnClickListener(new ClearClickListener(this));
        
        setTitleBar(getString(R.string.manage_favorite), true, new TitleBarItem[]{titleBarItem});
        tabHost.setBodyLayoutId(R.id.favorite_tabBody);
        tabHost.setSelectedListener(this);
        // Tab order fixes the indices, with favorites at 0 and history at 1, which updateMenuState
        // and onResume rely on.
        tabHost.addTab(new TabItem(getString(R.string.favorite), "favorites", R.id.favorite_list));
        tabHost.addTab(new TabItem(getString(R.string.histroy), "history", R.id.history_list));

        // 收藏初始化
        favoriteList.setOnItemClickListener(new HistoryItemClickListener(this));
        favoriteList.setOnCreateContextMenuListener(new ContextMenuListener(this));
        // 历史初始化
        historyList.setOnChildClickListener(new ChildClickListener(this));

        QDescView qDescView = new QDescView(this);
        qDescView.setData(getString(R.string.no_collect_tip));
        // The description view fills the screen and becomes the favorites list's empty view, shown
        // while that list has no rows.
        addContentView(qDescView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        favoriteList.setEmptyView(qDescView);
    }

    @Override
    protected void onPause() {
        // Saved before super.onPause so that onResume can return to the same tab.
        PreferenceUtils.put("current_index", this.tabHost.getCurrentIndex());

        // 持久化保存ExpandableListView的groupid
        if (historyList != null && historyAdapter != null) {
            FavoriteHistoryManageActivity.GroupIds groupIds = new FavoriteHistoryManageActivity.GroupIds();
            for (int i = 0; i < 5; i++) {
                if (historyList.isGroupExpanded(i)) {
                    groupIds.expandedGroupIds.add(i);
                }
            }
            PreferenceUtils.put("expanded_groups", groupIds);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Defaults to tab 0, so with no stored index the favorites tab opens and its list is
        // loaded.
        int currentIndex = PreferenceUtils.get("current_index", 0);
        this.tabHost.setCurrentIndex(currentIndex);
        if (this.tabHost.getCurrentIndex() == 0) {
            postLoadFavorites();
        }
        if (this.tabHost.getCurrentIndex() == 1) {
            postLoadHistory();
        }
    }

    /**
     * Preference value holding the indices of expanded history groups, written and read back
     * through PreferenceUtils by its class.
     */
    public static class GroupIds implements JsonParseable {

        private static final long serialVersionUID = 1L;
        public ArrayList<Integer> expandedGroupIds  = new ArrayList<Integer>();
    }
}

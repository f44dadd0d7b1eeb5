/*
 * Screen listing saved favorites, with a title-bar clear button and a context menu on each row for
 * deleting one entry. A delete removes the entry from the favorite store and from the adapter,
 * refreshes the list and rechecks whether the clear button should stay enabled. An empty-state tip
 * view is added over the content and registered as the list's empty view, so it appears whenever
 * the adapter has no rows. Each resume posts a refresh task through a new Handler.
 */
package com.solronex;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.dao.FavoriteDao;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.QDescView;
import com.solronex.view.TitleBarItem;

public class FavoriteManageActivity extends BaseActivity {

    @ViewInject(id = R.id.favorite_list)
    ListView favoriteList;
    private final String pageName = "Browser/FavoriteManageActivity";
    private TitleBarItem clearButton;
    FavoriteAdapter adapter;
    FavoriteDao favoriteStore;
    
    /**
     * Enables the clear button only while the list has at least one row; it runs after each single
     * delete, so removing the last entry disables it.
     */
    final void updateClearButton(){
    	int count = favoriteList.getCount();
    	if (count == 0){
    		clearButton.setEnabled(false);
    	}else{
    		clearButton.setEnabled(true);
    	}
    	
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_manage);

        clearButton = new TitleBarItem(this);
        clearButton.setTextTypeItem(R.string.clear,
                getResources().getColorStateList(R.color.titlebar_textitem_selector));
        clearButton.setOnClickListener(new ClearClickListener(this));

        setTitleBar(getResources().getString(R.string.local_life_favors), true,
                clearButton);

        favoriteList.setOnItemClickListener(new ItemClickListener(this));
        favoriteList.setOnCreateContextMenuListener(new ContextMenuListener(this));
       
        
        QDescView noItemView = new QDescView(this);
        noItemView.setData(getResources().getString(R.string.no_collect_tip));
        addContentView(noItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // The list shows this view itself when its adapter count is zero, so no manual visibility
        // toggling is needed.
        favoriteList.setEmptyView(noItemView);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int pos = info.position;
        // The position comes from the long-pressed row; a null entry skips the delete and only
        // traces.
        FavoriteEntry entry = adapter.getItem(pos);
        if (entry != null) {
            new StringBuilder("delete item:").append(entry.title).append(",").append(entry.url);
            DebugLog.trace();
            favoriteStore.remove(entry);
            adapter.remove(entry);
            adapter.notifyDataSetChanged();
            updateClearButton();
        }else{
        	DebugLog.trace();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.trace();
        
        Handler hand = new Handler();
        Runnable r = new RefreshRunnable(this);
       
        // The refresh runs on a later pass of the main looper rather than inside onResume itself.
        hand.postDelayed(r, 1);
    }

}

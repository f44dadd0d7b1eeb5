package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SectionIndexer;

import com.solronex.lvtu.sdk.ui.view.CursorPinnedHeaderListView;

import java.util.List;

/**
 * Every partition added here has a header row, and the section indexer is rebuilt after every
 * partition change.
 */
public abstract class CursorPinnedHeaderAdapter extends CursorCompositeAdapter {
	/** 不显示悬浮头**/
	public static final int PINNED_HEADER_GONE = 0;
	
	/** 显示正常悬浮头**/
	public static final int PINNED_HEADER_VISIBLE = 1;
	
	/** 显示悬浮头向上推出**/
	public static final int PINNED_HEADER_PUSHED_UP = 2;
	
	private SectionIndexer mIndexer;
	
	/**
	 * Adapter构造方法
	 * @param context
	 * @param cursor
	 */
	public CursorPinnedHeaderAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}
	
    public CursorPinnedHeaderAdapter(Context context, Cursor cursor, List<Integer> partitions) {
        super(context, cursor);
        
        for(Integer pc : partitions){
        	// Each entry is a partition's row count; with showIfEmpty false a zero count yields no
        	// rows, not even a header.
        	this.addPartition(new CursorCompositeAdapter.Partition(false, pc.intValue(), true));
        }

        // addPartition already called the overridden notifyDataSetChanged, so updateIndexer runs
        // during this constructor, before any subclass fields are initialised.
        mIndexer = updateIndexer(getPartitions());
    }
    
    /**
     * 配置悬浮头信息
     * @param header		悬浮头的View
     */
    public abstract View configurePinnedHeader(View header, ViewGroup listView, int position, int alpha);
    
    /**
     * 获得悬浮头的状态，即是否需要显示悬浮头，如果显示的话是普通的显示还是向上推出的显示
     * @param position	第一个可见列表项的索引
     * @return	悬浮头状态（0不显示悬浮头，1普通的显示悬浮头，2向上推出的显示悬浮头）
     */
    public int getPinnedHeaderState(int position){
		// Null until a notification or updateCollection has built the indexer.
		if (mIndexer == null) { return PINNED_HEADER_GONE; }

		if (position < 0) { return PINNED_HEADER_GONE; }

		// The header should get pushed up if the top item shown is the last item in a section.
		int section = mIndexer.getSectionForPosition(position);
		int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
		Log.d("getPinnedHeaderState", String.format("setion:%1$d position:%2$d nextPosition:%3$d", section+1, position, nextSectionPosition));
		// Example: if a section ends at position 4 and the next starts at 5, position 4 returns
		// PUSHED_UP so the header slides out.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}

		return PINNED_HEADER_VISIBLE;
    }
    
    /**
     * 根据section标签分区来获得该分区第一个子项的索引
     * @param section	分区索引
     * @return  第一个子项的索引
     */
    public int getPositionForSection(int section) {
    	 // Requires the indexer to have been built.
    	 return mIndexer.getPositionForSection(section);
    }
    
    /**
     * 根据索引获得分区的的section标签
     * @param position	某个子项的索引
     * @return	它对应的分区的section标签
     */
    public int getSectionForPosition(int position) {
    	return mIndexer.getSectionForPosition(position);
    }

    /**
     * 获得分区索引（与getPositionForSection和getSectionForPosition联用）
     * @return	分区索引
     */
    public SectionIndexer getSectionIndexer() {
    	return mIndexer;
    }
    
    @Override
    public void notifyDataSetChanged(){
    	// Rebuilt before notifying so observers reading positions see the new sections.
    	mIndexer = updateIndexer(getPartitions());
    	super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetInvalidated(){
    	mIndexer = updateIndexer(getPartitions());
    	super.notifyDataSetInvalidated();
    }
    
    /**
     * For second level override the method onViewClick
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    	// Position 0 is skipped; with headers it is the first partition's header row.
    	if (position != 0){
    		super.onItemClick(parent, view, position, id);
    	}
    }
    
    /**
     * 当列表控件滚到某个位置的时候会被调用的方法
     * @param view	控件对象
     * @param firstVisibleItem	当前显示的第一个列表项的索引
     * @param visibleItemCount	可以显示出来的列表项个数
     * @param totalItemCount	该列表所有的项数
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    	// Only that list type can redraw its pinned header; other lists are ignored.
    	if (view instanceof CursorPinnedHeaderListView){
    		((CursorPinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
    	}
    }
    
    /**
     * 当列表的状态转换的时候会被调用的方法
     * @param view	控件对象
     * @param scrollState	控件当前状态
     */
    public void onScrollStateChanged(AbsListView view, int scrollState){}

    /**
     * 根据全新的分区信息来重新更新列表数据
     * @param partitions	全新的分区信息
     */
    public void updateCollection(List<Integer> partitions){
    	// clearPartitions and each addPartition notify on their own, so the indexer is rebuilt
    	// once per call before the final rebuild below.
    	this.clearPartitions();
    	
    	for(Integer pc : partitions){
        	this.addPartition(new CursorCompositeAdapter.Partition(false, pc.intValue(), true));
        }
    	
    	mIndexer = updateIndexer(getPartitions());
    }
    
    /**
     * 根据全新的分区信息来重新更新列表数据
     * @param partitions	全新的分区信息
     */
    public void updateCollection(List<Integer> partitions, boolean hasIndexerBar){
    	this.clearPartitions();
    	
    	for(Integer pc : partitions){
        	this.addPartition(new CursorCompositeAdapter.Partition(false, pc.intValue(), true));
        }
    	
    	mIndexer = updateIndexer(getPartitions());
    }
    
    /**
     * 创建分区索引
     * @param partitions 	分区对象
     * @return 		分区索引对象
     */
    abstract protected SectionIndexer updateIndexer(Partition[] partitions);
}

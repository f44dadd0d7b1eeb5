/*
 * Builds an accordion-style vertical list from an adapter: setAdapter creates one
 * QExpandableListViewItem per adapter entry, puts one group view in its header and getChildCount
 * child views in its body, and stacks the items vertically. The options for single choice, group
 * image, auto-collapse and default open index are only read inside setAdapter, so they must be set
 * before it is called. With auto-collapse on, each item receives the shared callback listener
 * together with its own index, and every created item is also recorded in items.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class QExpandableListView extends LinearLayout{

	
	public QExpandableListView(Context context) {
		super(context);
		this.context = context;
	}



	public QExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	QExpandableAdapter  adapter=null;
	private Context context=null;
	/**
	 * 设置显示状态未展开化的图片
	 */
	private boolean showGroupImage=true;
	/**
	 * 是否需要在相关的条目点击后，收起其它正展开的条目
	 */
	private boolean autoOffAll = false;
	
	/**
	 * 单选模式
	 */
	boolean singleChoose=false;
	
	/**
	 * 默认打开的组索引
	 */
	private int openGroupPosition=0;
	
	/**
	 * Each call appends new items without removing earlier ones. getGroupView and getChildView run
	 * once per item and once per child, so the adapter must return a new view each time, because a
	 * view that already has a parent cannot be added again.
	 */
	public void setAdapter(QExpandableAdapter adapter){
		this.adapter=adapter;		
		for(int i=0;i<this.adapter.getCount();i++){
			QExpandableListViewItem item=new QExpandableListViewItem(context,singleChoose);
			// In single-choice mode showGroupImage is never applied, so the radio indicator stays
			// visible.
			if(!singleChoose){
				item.setShowGroupImage(showGroupImage);
			}
			if(autoOffAll){
				item.setOnCallbackListener(callbackListener, i);
			}
			// Only the item whose index equals openGroupPosition starts expanded: with the default
			// 0 the first group opens, and an index outside 0..count-1 leaves every item
			// collapsed.
			item.setOpenPosition(i,openGroupPosition);
			View groupView=this.adapter.getGroupView();
			item.setGroupView(groupView);
			for(int j=0;j<this.adapter.getChildCount();j++){
				View childView=this.adapter.getChildView();
				item.addChildView(childView);
			}
			setOrientation(LinearLayout.VERTICAL);
			items.add(item);
			this.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * 设置是否在条目被点击展开之后，自动收起其它未收起的条目
	 * @param isAutoOffAll 收起标志
	 */
	public void setIsAutoOffAll(boolean isAutoOffAll){
		this.autoOffAll=isAutoOffAll;
	}
	
	/**
	 * 设置已展开的项目的组索引
	 * @param index 展开的索引数,从0开始
	 */
	public void setOpenGroupPosition(int index){
		this.openGroupPosition=index;
	}
	
	/**
	 * 设置单选模式开启
	 * @param singleChoose 模式开启标志
	 */
	public void setSingleChoose(boolean singleChoose) {
		this.singleChoose = singleChoose;
	}
	
	ArrayList<QExpandableListViewItem> items=new ArrayList<QExpandableListViewItem>();
	/**
	 * Created during field initialisation with this list, so all items registered through
	 * setAdapter share one callback object.
	 */
	private OnCallbackListener callbackListener=new ExpandableCallback(this);
	
}

/*
 * Builds one collapsible row: a header holding an indicator image beside a group container, then a
 * one-pixel divider, then a hidden child container with the child views and a second divider. The
 * collapsed flag, the child container's visibility and the indicator drawable are always switched
 * together by the toggle and set methods: radio-button drawables in radio style, the gather and
 * spread drawables otherwise. Clicks on the header go to an ItemClickHandler built with this item,
 * and an owner may also store a callback listener together with this item's index.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solronex.R;

/**
 * 
 * 扩展折叠型选择列表的条目内容
 */
public class QExpandableListViewItem extends LinearLayout{
	
	/**
	 * 上下文
	 */
	private Context context=null;
	
	/**
	 * 内容区域
	 */
	private LinearLayout groupContainer=null;
	
	/**
	 * 头部布局
	 */
	private LinearLayout headerLayout=null;
	
	/**
	 * 状态图片
	 */
	ImageView indicatorImage=null;
	
	/**
	 * 子项容器
	 */
	LinearLayout childContainer=null;
	
	/**
	 * 子项内容
	 */
	private LinearLayout childContent=null;
	
	
	/**
	 * 收起与否状态
	 */
	public boolean collapsed=true;
	
	/**
	 * 回调器索引
	 */
	int callbackIndex=0;
	
	/**
	 * 单选模式
	 */
	boolean radioStyle=false;
	
	/**
	 * 回调对象
	 */
	OnCallbackListener callbackListener=null;
	
	/**
	 * 默认构造器
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public QExpandableListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	/**
	 * 构造器
	 * @param context 上下文
	 * @param radioStyle 是否单选模式
	 */
	public QExpandableListViewItem(Context context,boolean radioStyle){
		super(context);
		this.context=context;
		// radioStyle must be stored before initView runs, because initView reads it to choose the
		// first indicator drawable.
		this.radioStyle=radioStyle;
		initView();
	}
	
	private void initView(){
		this.setOrientation(VERTICAL);
		LinearLayout layout=new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		groupContainer=new LinearLayout(context);
		groupContainer.setOrientation(LinearLayout.VERTICAL);
		groupContainer.setGravity(Gravity.CENTER_VERTICAL);
		
		indicatorImage=new ImageView(context);
		// The starting drawable matches the collapsed state the item begins in, collapsed = true.
		if(radioStyle){
			indicatorImage.setBackgroundResource(android.R.drawable.radiobutton_off_background);
		}else{
			indicatorImage.setBackgroundResource(R.drawable.list_item_gather);
		}
		LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER_VERTICAL;

		// These margins are raw pixels, not dp, so the gap around the indicator looks smaller on
		// dense screens.
		params.leftMargin=8;
		params.rightMargin=8;
		layout.addView(indicatorImage,params);
		params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the group container take all the width left over after the indicator and
		// its margins.
		params.weight=1;

		layout.addView(groupContainer,params);
		// Only the header row gets the click listener, so taps inside the expanded children do not
		// toggle the item.
		layout.setOnClickListener(new ItemClickHandler(this));

		params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height 1 turns these params into a full-width line one pixel high, and the same params
		// object is used for both dividers.
		params.height=1;
		DividingLineView lineView=new DividingLineView(context);
		headerLayout=new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.addView(layout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerLayout.addView(lineView, params);
		
		DividingLineView childLineView=new DividingLineView(context);
		childContent=new LinearLayout(context);
		childContent.setOrientation(LinearLayout.VERTICAL);
		childContainer=new LinearLayout(context);
		// Hidden at the start to match collapsed = true; setOpenPosition or the toggle can show it
		// later.
		childContainer.setVisibility(View.GONE);
		childContainer.setOrientation(LinearLayout.VERTICAL);
		childContainer.addView(childContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		childContainer.addView(childLineView, params);
		addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(childContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 切换子元素组的展开/收起状态
	 * @param item 条目
	 */
	static void toggleChildrenVisibility(QExpandableListViewItem item){
		// Flips the item: if it is expanded it collapses, otherwise it expands. The flag, the
		// visibility and the indicator change as one step, so later toggles stay in step with what
		// is on screen.
		if(!item.collapsed){
			item.collapsed=true;
			item.childContainer.setVisibility(View.GONE);
			if(item.radioStyle){
				item.indicatorImage.setBackgroundResource(android.R.drawable.radiobutton_off_background);
			}else{
				item.indicatorImage.setBackgroundResource(R.drawable.list_item_gather);
			}
		}else{
			item.collapsed=false;
			item.childContainer.setVisibility(View.VISIBLE);
			if(item.radioStyle){
				item.indicatorImage.setBackgroundResource(android.R.drawable.radiobutton_on_background);
			}else{
				item.indicatorImage.setBackgroundResource(R.drawable.list_item_spread);
			}
		}
	}
	
	/**
	 * 非对外
	 * @param v
	 */
	public final void addChildView(View v){
		// Children go into childContent, which sits above the child divider inside childContainer,
		// so the divider stays last no matter how many children are added.
		childContent.addView(v,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 设置子元素组置为GONE状态
	 */
	public void setChildrenVisibilityGone(){
		// Collapses whatever the current state is, so a caller can close an item without checking
		// collapsed first.
		collapsed=true;
		childContainer.setVisibility(View.GONE);
		if(radioStyle){
			indicatorImage.setBackgroundResource(android.R.drawable.radiobutton_off_background);
		}else{
			indicatorImage.setBackgroundResource(R.drawable.list_item_gather);
		}
	}
	
	/**
	 * 设置子元素组置为VISIBLE状态
	 */
	public void setChildrenVisibilityVisible(){
		// Expands whatever the current state is, with the same field, visibility and drawable
		// changes as the expand branch of the toggle.
		collapsed=false;
		childContainer.setVisibility(View.VISIBLE);
		if(radioStyle){
			indicatorImage.setBackgroundResource(android.R.drawable.radiobutton_on_background);
		}else{
			indicatorImage.setBackgroundResource(R.drawable.list_item_spread);
		}
	}
	
	/**
	 * 设置领头的分组视图
	 * @param v 分组视图对象
	 */
	public void setGroupView(View v){
		// Adds the view rather than replacing it, so a second call stacks another view below the
		// first one in the group container.
		groupContainer.addView(v,new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT
				)
		);
	}
	
	/**
	 * 设置回调器
	 * @param callbackListener 回调器
	 * @param callbackIndex 回调器索引
	 */
	public void setOnCallbackListener(OnCallbackListener callbackListener,int callbackIndex){
		// Only stores the listener and the index; the index is the position the owner passes in,
		// for example i from its setAdapter loop.
		this.callbackListener=callbackListener;
		this.callbackIndex=callbackIndex;
	}
	
	/**
	 * 设置领头的索引，当前索引等于领头索引时默认展开
	 * @param currentIdx 当前索引
	 * @param defaultLeadIdx 领头索引
	 */
	public void setOpenPosition(int currentIdx,int defaultLeadIdx){
		// This method only ever expands: setOpenPosition(2, 2) opens the item, while
		// setOpenPosition(1, 2) leaves the current state as it is.
		if(currentIdx==defaultLeadIdx){
			collapsed=false;
			childContainer.setVisibility(View.VISIBLE);
			if(radioStyle){
				indicatorImage.setBackgroundResource(android.R.drawable.radiobutton_on_background);
			}else{
				indicatorImage.setBackgroundResource(R.drawable.list_item_spread);
			}
		}
	}
	
	/**
	 * 设置为单状态及多状态的图片变换
	 * @param show 如果想去掉图片，传递false
	 */
	public void setShowGroupImage(boolean show){
		// Only false acts, hiding the indicator with GONE so the group container takes its width;
		// true leaves the visibility as it is.
		if(!show){
			indicatorImage.setVisibility(View.GONE);
		}
	}
}

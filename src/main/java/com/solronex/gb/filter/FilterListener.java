package com.solronex.gb.filter;

/**
 * 侧滑“综合筛选”菜单的回调。
 */
public interface FilterListener {
	/** 确定筛选，query 为选中条件的 JSON */
	void onFilterChanged(String query);

	/** 有可用筛选条件时打开侧滑 */
	void setSlideEnabled(boolean enable);

	/** 菜单关闭且未确定 */
	void onFilterDismissed();
}

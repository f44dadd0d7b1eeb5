package com.solronex.utils.adapterwrapper;

/**
 * 列表滚到底部时加载下一页
 */
public interface LoadMoreListener {
    void onLoadMore();
}

/*
 * Each default method forwards down the chain onLoadMore, loadMore, loadNextPage, and the last one
 * does nothing.
 */
package com.solronex.utils.adapterwrapper;

/**
 * 列表滚到底部时加载下一页；实现onLoadMore、loadMore或loadNextPage之一
 */
public interface LoadMoreListener {

    default void onLoadMore() {
        loadMore();
    }

    default void loadMore() {
        loadNextPage();
    }

    default void loadNextPage() {
    }
}

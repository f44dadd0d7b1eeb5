package com.solronex.utils.adapterwrapper;

/**
 * 同{@link LoadMoreListener}；实现onLoadMore或loadMore之一
 */
public interface OnLoadMoreListener extends LoadMoreListener {

    @Override
    default void onLoadMore() {
        loadMore();
    }

    default void loadMore() {
    }
}

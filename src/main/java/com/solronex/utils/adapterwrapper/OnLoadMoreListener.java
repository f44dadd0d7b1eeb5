package com.solronex.utils.adapterwrapper;

/**
 * 同{@link LoadMoreListener}
 */
public interface OnLoadMoreListener extends LoadMoreListener {
}

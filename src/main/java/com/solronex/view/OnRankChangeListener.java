/*
 * By default onRankChanged forwards to onRankChange, whose default body is empty, so overriding
 * neither ignores every rank change.
 */
package com.solronex.view;

/**
 * 评分（RankView）改变；实现onRankChanged或onRankChange之一
 */
public interface OnRankChangeListener {

    default void onRankChanged(RankView view, float rank) {
        onRankChange(view, rank);
    }

    default void onRankChange(RankView view, float rank) {
    }
}

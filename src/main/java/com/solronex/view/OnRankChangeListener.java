package com.solronex.view;

/**
 * 评分（RankView）改变
 */
public interface OnRankChangeListener {
    void onRankChanged(RankView view, float rank);
}

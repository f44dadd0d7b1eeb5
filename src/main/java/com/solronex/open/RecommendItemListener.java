package com.solronex.open;

/** Receives taps in the recommendation tab: a row's "change" button or one of its items. */
public interface RecommendItemListener {
    void onRecommendAction(RecommendAdapter.DataCarrier carrier);
}

/*
 * Names the visibility states for the three areas of the keyword search screen (recommended hot
 * words, search history and suggestions), which the activity's setBusinessState turns into view
 * visibility.
 */
package com.solronex.gb;

enum BusinessState {

    /**
     * 推荐区域进行加载中...
     */
    RECOMMEND_LOADING,

    /**
     * 推荐区域加载成功
     */
    RECOMMEND_RESULT_OK,

    /**
     * 推荐区域加载异常，提供【重试按钮】
     */
    RECOMMEND_RESULT_FAILED,

    /**
     * 显示历史区域
     */
    SEARCH_HISTORY_OK,

    /**
     * 隐藏历史区域
     */
    SEARCH_HISTORY_BAD,

    /**
     * suggest区域有结果，显示列表
     */
    SEARCH_SUGGEST_OK,

    /**
     * 隐藏suggest区域
     */
    SEARCH_SUGGEST_BAD,

    /**
     * suggest区域加载为空，需要显示
     */
    SEARCH_SUGGEST_BAD_SHOW_EMPTY;
}

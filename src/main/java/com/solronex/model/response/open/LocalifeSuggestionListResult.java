/*
 * Models a suggestion-list response whose data has the same shape as the plain list's: entries, an
 * uparam string and a total count.
 */
package com.solronex.model.response.open;

import com.solronex.model.response.BaseResult;

public class LocalifeSuggestionListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = LocalifeSuggestionListResult.class.getSimpleName();
    
    //复用LocalifeList的data
    public LocalifeListResult.LocalifeListData data;

}

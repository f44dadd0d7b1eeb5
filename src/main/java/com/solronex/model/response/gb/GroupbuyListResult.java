package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

public class GroupbuyListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "GroupbuyListResult";
    /**
     * Holds the list payload; null until assigned.
     */
    public GroupbuyListResult$GroupbuyListData data;    
    
}

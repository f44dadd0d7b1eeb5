package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

public class VacationChannelResult extends BaseResult{
    private static final long serialVersionUID = 7757297999188423827L;

    public static final String TAG = "VacationChannelResult";

    /**
     * Holds the channel payload and starts null.
     */
    public VacationChannelResult$VacationChannelData data;
}

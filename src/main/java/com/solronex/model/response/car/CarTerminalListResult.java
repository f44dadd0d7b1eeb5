package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarTerminalListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    /**
     * Payload holding cities together with their terminal lists.
     */
    public CarTerminalListResult$CarTerminalListData data;
}

/*
 * Wraps receipt information: a dispatch type string and the list of receipt titles offered for the
 * order.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class CarChaufReceiptInfoResult extends BaseResult {
    public static final String TAG = CarChaufReceiptInfoResult.class
            .getSimpleName();
    private static final long serialVersionUID = 1L;

    public CarChaufReceiptInfoData data;

    public static class CarChaufReceiptInfoData implements BaseData {
        private static final long serialVersionUID = 1L;

        public String dispatchType;

        public ArrayList<ReceiptTitle> titles;

    }
}

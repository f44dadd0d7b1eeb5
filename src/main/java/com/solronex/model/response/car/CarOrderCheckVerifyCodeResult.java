/*
 * Wraps the verification code check response, whose payload returns a single phone sign string.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderCheckVerifyCodeResult extends BaseResult {
    public static final String TAG = CarOrderCheckVerifyCodeResult.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    public CarOrderCheckVerifyCodeData data;

    public static class CarOrderCheckVerifyCodeData implements BaseData {
        private static final long serialVersionUID = 1L;
        public static final String TAG = CarOrderCheckVerifyCodeData.class.getSimpleName();
        public String phoneSign;
    }
}

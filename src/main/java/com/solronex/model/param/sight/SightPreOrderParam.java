/*
 * Request for booking details before ordering. The same priceId, classify and extra fields also
 * appear in SightOrderParam.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;

/** 下单前取产品预订信息。 */
public class SightPreOrderParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String productId;
    public String priceId;
    public String classify;
    public String extra;
}

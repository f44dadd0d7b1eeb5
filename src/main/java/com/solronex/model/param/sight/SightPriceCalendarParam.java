/*
 * Price calendar request keyed by pid, priceId and classify. It carries no login fields.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;

/** 门票价格日历。 */
public class SightPriceCalendarParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String pid;
    public String priceId;
    public String classify;
}

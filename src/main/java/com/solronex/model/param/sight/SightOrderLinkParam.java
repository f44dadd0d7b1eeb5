/*
 * Lists the order ids to link; the target user comes from the inherited login fields.
 */
package com.solronex.model.param.sight;

import java.util.ArrayList;

/** 访客订单关联到登录用户。 */
public class SightOrderLinkParam extends SightBaseParam {
    private static final long serialVersionUID = 1L;
    public ArrayList<String> orderIds;
}

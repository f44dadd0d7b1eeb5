/*
 * Cash-back request for the order identified by orderDisplayId, with login fields inherited.
 */
package com.solronex.model.param.sight;

/** 点评返现。 */
public class SightCashBackParam extends SightBaseParam {
    private static final long serialVersionUID = 1L;
    public String orderDisplayId;
}

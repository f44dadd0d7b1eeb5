/*
 * Localife nearby-search request that only presets tid to 1.
 */
package com.solronex.model.param.open;

public class LocalifeNearSearchParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public int tid = 1;

}

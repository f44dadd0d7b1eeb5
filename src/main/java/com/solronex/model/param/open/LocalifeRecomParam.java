/*
 * Localife request that presets tid to 2 and mpage to 0.
 */
package com.solronex.model.param.open;

public class LocalifeRecomParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public int tid = 2;

    public int mpage = 0;
}

/*
 * Localife request that only presets tid to 3 on top of the shared fields.
 */
package com.solronex.model.param.open;

public class LocalifeCityFeaturesParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public int tid = 3;

}

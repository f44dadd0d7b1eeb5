/*
 * Localife select-update request that presets tid to 2. cateId and mpage stay unset until a caller
 * fills them.
 */
package com.solronex.model.param.open;

public class LocalifeSelectUpdateParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public int tid = 2;

    public String cateId;

    public int mpage;
}

/*
 * Carries one productId. ListItemClickListener fills it from an item's suggestId.
 */
package com.solronex.localman.param;

import com.solronex.model.param.BaseCommonParam;

public class LocalmanDetailParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String productId;
}

/*
 * Pages through one product's posts. pageNo starts at 1, so a fresh param asks for the first page.
 */
package com.solronex.localman.param;

import com.solronex.model.param.BaseCommonParam;

/** 某当地人的吆喝列表 */
public class LocalmanYaoheParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;

    public String productId;
    public int pageNo = 1;
}

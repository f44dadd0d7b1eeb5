/*
 * Localife list request with start and cateId. count defaults to 15, and tid stays 0 unless set,
 * whereas sibling classes preset it.
 */
package com.solronex.model.param.open;

public class LocalifeListParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public static final String TAG = LocalifeListParam.class.getSimpleName();

    public int start;

    public int count = 15;

    public int tid;

    public String cateId;
}

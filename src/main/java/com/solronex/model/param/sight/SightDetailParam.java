/*
 * Sight detail request: the sight id, a point string, and image width and height values.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;

/** 景点详情。 */
public class SightDetailParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String id;
    public String point;
    public int imgWidth;
    public int imgHeight;
}

/*
 * Holds one vendor tag image with its URL, description and sort number.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

/*
* 服务商标签图片
 */
public class Icon implements JsonParseable {
    private static final long serialVersionUID = 1L;
    //服务商标签图片地址
    public String url;
    //服务商标签描述
    public String desc;
    /** 服务商标签排序 */
    public int sort;

}

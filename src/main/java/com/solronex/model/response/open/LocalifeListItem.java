package com.solronex.model.response.open;

import com.solronex.utils.JsonParseable;

/**
 * One listing entry, reused by the list, recommendation and select-update results, with text
 * fields, a float star rating and a link.
 */
public class LocalifeListItem implements JsonParseable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String picUrl;
    public String price;
    public float star;
    public String otaName;
    public String distance;
    public String url;
}

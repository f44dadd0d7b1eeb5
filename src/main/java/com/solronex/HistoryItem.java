/*
 * History entry holding a title, URL, post data, timestamp and a flag for the row's top divider.
 */
package com.solronex;

import com.solronex.utils.JsonParseable;

public class HistoryItem implements JsonParseable{
    public String title;
    public String url;
    public String postData;
    public Long time;
    public boolean showTopLine;
    private static final long serialVersionUID = 1L;
}

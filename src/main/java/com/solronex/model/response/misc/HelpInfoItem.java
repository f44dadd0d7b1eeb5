/*
 * One help entry with a title and content, listed by UserGuideResult.
 */
package com.solronex.model.response.misc;

import com.solronex.utils.JsonParseable;

/** 帮助说明中的一条: 标题与内容. */
public class HelpInfoItem implements JsonParseable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
}

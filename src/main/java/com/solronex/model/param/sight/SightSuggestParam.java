/*
 * Suggestion request whose only own field is key, the text to suggest for.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;

/** 景点关键字联想。 */
public class SightSuggestParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String key;
}

/*
 * Localife suggestion-list request for a key. count defaults to 15 and tid stays 0.
 */
package com.solronex.model.param.open;

public class LocalifeSuggestionListParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public String key;

    public int start;

    public int count = 15;

    public int tid;
}

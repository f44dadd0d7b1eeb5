/*
 * Localife suggestion request that adds only the search key to the shared fields.
 */
package com.solronex.model.param.open;

public class LocalifeSuggestionParam extends LocalifeCommonParam {

    private static final long serialVersionUID = 1L;

    public static final String TAG = LocalifeSuggestionParam.class.getSimpleName();

    public String key;

}

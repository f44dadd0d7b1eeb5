/*
 * One vendor entry holding a point string, a title, a description, a link and an int icon type as
 * public fields, with no behavior.
 */
package com.solronex.model.response.open;

import com.solronex.utils.JsonParseable;

public class VendorInMap implements JsonParseable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = VendorInMap.class.getSimpleName();
    
    public String gpoint;
    public String title;
    public String desc;
    public String url;
    public int iconType;
}

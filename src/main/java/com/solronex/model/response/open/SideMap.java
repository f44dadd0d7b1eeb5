/*
 * Pairs a title with a list of VendorInMap entries. The list is not pre-created and may be null.
 */
package com.solronex.model.response.open;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class SideMap implements JsonParseable {

    private static final long serialVersionUID = 1L;
    public static final String TAG = SideMap.class.getSimpleName();
    
    public String title;
    public List<VendorInMap> vendorList;
}

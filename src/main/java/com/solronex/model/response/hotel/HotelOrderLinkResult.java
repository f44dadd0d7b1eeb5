/*
 * Response wrapper whose data splits an outcome into two string lists, successList and failList;
 * either can be null, and nothing here checks that an entry appears in only one list.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class HotelOrderLinkResult  extends BaseResult{
    
    public static class HotelOrderLinkData implements BaseData {
        private static final long serialVersionUID = 1L;
        public ArrayList<String> successList;
        public ArrayList<String> failList;
    }
    
    private static final long serialVersionUID = 1L;
    
    public HotelOrderLinkData data;

}

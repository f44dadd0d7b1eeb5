/*
 * Selectable invoice options: type and content choices as Table lists, postal delivery choices as
 * PostType entries, a list of intra-city names and WarmTip or text tips. Values are kept as
 * parsed, and nothing here checks them.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.Table;
import com.solronex.model.response.WarmTip;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class InvoiceInfo implements JsonParseable{

    
    public static class PostType implements JsonParseable{
        private static final long serialVersionUID = 1L;
        public String key;
        public String value;
        
        public boolean needPostAddress;
        /**
         * Postage is held as two ints, one for intra-city delivery and one for other cities, next
         * to the needPostAddress switch.
         */
        public int intraCityPostMoney;
        public int otherCityPostMoney;
    }

    private static final long serialVersionUID = 1L;
    public String[] intraCitys;
    public String invoiceGetLabel;
    public ArrayList<Table> invoiceType;
    public ArrayList<Table> invoiceContent;
    public WarmTip invoicePostWarmTips;
    public List<InvoiceInfo.PostType> postType;
    public int invoiceGetType;
    public String invoiceOffLineGetWarmTip;

}

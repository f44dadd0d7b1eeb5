/*
 * Search request for the product list, with filter and paging values kept as strings and three
 * sort fields that setSortValue keeps to at most one set value. setSortValue clears obpop, obprice
 * and obhotellv, then fills one of them according to keywords in a Sort's name. compareSort checks
 * whether a param already holds that Sort's value. clone gives a copy, so a request can be changed
 * without altering the one it came from.
 */
package com.solronex.vacation.param;

import com.solronex.vacation.result.VacationProductListResult;

public class VacationProductListParam extends VacationBaseParam implements Cloneable {
    private static final long serialVersionUID = 1L;

    public static final String TAG = "VacationProductListParam";

    public String action;

    public String date;

    public String dep;

    public String type;

    public String price;

    public String pageLength;

    public String pageNo;

    public String playId;

    public String itineraryday;

    public String src = "qnr_vac_touch";
    public String freepack = "0";
    public String filterType = "play";
    public String query;//周边出发时选择的按城市的站点的name

    public String hotellv;// 酒店水平1-5星
    public String obhotellv;// 按住宿水平
    public String obpop;// 按人气
    public String obprice;// 按价格

    /**
     * 对比两个对象sort的value值是否相同
     */
    public static boolean compareSort(VacationProductListParam param, VacationProductListResult.Sort sort) {
        // The keywords are checked in the order popularity, price, hotel level, and a keyword only
        // counts when the param has that field set; for example, with obprice "1" and a Sort whose
        // name has the price keyword and whose value is "1", it returns true. A null sort.name
        // throws NullPointerException.
        if (null != param && null != sort) {
            if (null != param.obpop && sort.name.indexOf("人气") >= 0) {
                return param.obpop.equals(sort.value);
            } else if (null != param.obprice && sort.name.indexOf("价格") >= 0) {
                return param.obprice.equals(sort.value);
            } else if (null != param.obhotellv && sort.name.indexOf("住宿等级") >= 0) {
                return param.obhotellv.equals(sort.value);
            }
        }

        return false;
    }

    /**
     * 为对象sort的不同赋不同的value值
     */
    public static VacationProductListParam setSortValue(VacationProductListParam param, VacationProductListResult.Sort sort) {
        if (null != param) {
            // All three fields are cleared first so an earlier sort choice never stays behind;
            // with a null sort, or a name matching none of the keywords, the param ends up with no
            // sort.
            param.obpop = null;
            param.obprice = null;
            param.obhotellv = null;
            if (null != sort) {
                if (sort.name.indexOf("人气") >= 0) {
                    param.obpop = sort.value;
                } else if (sort.name.indexOf("价格") >= 0) {
                    param.obprice = sort.value;
                } else if (sort.name.indexOf("住宿等级") >= 0) {
                    param.obhotellv = sort.value;
                }
            }
        }
        // Returns the same instance it was given, or null when param is null.
        return param;
    }

    @Override
    public VacationProductListParam clone() {
        try {
            // super.clone copies the fields shallowly, so the clone shares the original's String
            // references.
            return (VacationProductListParam) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        // Reached only if super.clone throws, and then it returns a fresh default param rather
        // than a copy.
        return new VacationProductListParam();
    }
}

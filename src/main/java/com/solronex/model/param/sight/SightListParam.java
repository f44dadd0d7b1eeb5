/*
 * Query for the sight list, reused across pages: start is the offset and count, which defaults to
 * 15, is the page size. clone gives a copy whose filter list is separate, so changing the copy's
 * filters leaves the original's intact.
 */
package com.solronex.model.param.sight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.sight.SightListResult;

import java.util.ArrayList;
import java.util.List;

/** 景点列表查询：按关键字/城市、附近（point 为 "纬度,经度"）、可售、距离、排序、筛选。 */
public class SightListParam extends BaseCommonParam implements Cloneable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String point;
    public boolean isNearBy;
    public String distance;
    /** 0 全部，1 可售。 */
    public int isSell;
    public String sort;
    public List<SightListResult.Filter> filter;
    public int start;
    public int count = 15;

    /** 还有未取的景点。 */
    public boolean hasMore(int totalCount) {
        // True while items remain after this page. For example, start 0, count 15 and total 20
        // give 15 < 20, which is true; start 15 gives 30 < 20, which is false.
        return start + count < totalCount;
    }

    @Override
    public SightListParam clone() {
        try {
            SightListParam p = (SightListParam) super.clone();
            if (filter != null) {
                // Only the list is copied; both params still share the same Filter objects.
                p.filter = new ArrayList<SightListResult.Filter>(filter);
            }
            return p;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

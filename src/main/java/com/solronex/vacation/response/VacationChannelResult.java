/*
 * Response to a channel search: data holds a page of arrival entries, each with an image, an adult
 * price and a product count, plus the offset and a hasMore flag.
 */
package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

public class VacationChannelResult extends BaseResult{
    private static final long serialVersionUID = 7757297999188423827L;

    public static final String TAG = "VacationChannelResult";

    public VacationChannelData data;

    public static class VacationChannelArrive implements JsonParseable {
        private static final long serialVersionUID = 7620231111993295770L;
        public String arrive;
        public String imgUrl;
        public int adultPrice;
        public int productCount;

    }

    public static class VacationChannelData implements BaseResult.BaseData {
        private static final long serialVersionUID = -8671058045549245737L;

        public int totalCount;
        public List<VacationChannelArrive> arrives;
        public int offset;
        public boolean hasMore;

        public int getTotalCount(){

            // Derives the count from the page instead of the parsed value: with 5 arrives and
            // hasMore set it returns 10, otherwise it returns 5. The result is also written back
            // to totalCount, and a null arrives throws NullPointerException. The added 5 equals
            // the default limit in VacationChannelSearchParam.
            if(hasMore){
                totalCount = arrives.size() + 5;
            }else{
                totalCount = arrives.size();
            }

            return totalCount;

        }
    }
}

package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

import java.util.List;

public class VacationChannelResult$VacationChannelData implements BaseResult.BaseData {
    private static final long serialVersionUID = -8671058045549245737L;

    public int totalCount;
    public List<VacationChannelResult$VacationChannelArrive> arrives;
    public int offset;
    public boolean hasMore;

    /**
     * Recomputes and overwrites totalCount from the list size. With hasMore it adds 5, so 5 items
     * give 10. arrives must not be null.
     */
    public int getTotalCount(){

        if(hasMore){
            totalCount = arrives.size() + 5;
        }else{
            totalCount = arrives.size();
        }

        return totalCount;

    }
}

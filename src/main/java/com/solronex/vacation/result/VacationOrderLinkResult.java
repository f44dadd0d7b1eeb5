/*
 * Response model whose data payload carries only a list of id strings named successId, beside the
 * inherited BaseResult fields.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

import java.util.List;

public class VacationOrderLinkResult extends BaseResult {
    private static final long serialVersionUID = 1L;

    public VacationOrderLinkData data;

    public static class VacationOrderLinkData implements BaseData {
        private static final long serialVersionUID = 1L;

        public List<String> successId;
    }

}

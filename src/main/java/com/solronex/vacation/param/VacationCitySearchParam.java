/*
 * Request for a city search by departure and query text; toJsonObject writes both fields, which
 * start as empty strings so both keys are present unless a caller sets them to null.
 */
package com.solronex.vacation.param;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationCitySearchParam extends VacationBaseParam {
    private static final long serialVersionUID = -7600490947166302559L;

    public static String TAG = "VacationCitySearchParam";

    public String dep = "";// 出发地
    public String query = "";

    public VacationCitySearchParam() {
    }

    public JSONObject toJsonObject() throws JSONException {

        JSONObject obj = new JSONObject();
        obj.put("dep", dep);
        obj.put("query", query);
        return obj;
    }
}

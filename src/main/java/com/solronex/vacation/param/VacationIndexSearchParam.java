/*
 * Request for the vacation home page keyed only by departure; toJsonObject serializes it as a
 * one-key JSON object whose value defaults to an empty string.
 */
package com.solronex.vacation.param;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationIndexSearchParam extends VacationBaseParam{

    private static final long serialVersionUID = -7600490947166302559L;
    
    public String departure = "";//出发地

    public JSONObject toJsonObject() throws JSONException{
        
        JSONObject obj = new JSONObject();
        obj.put("departure", departure);
        return obj;
    }
}

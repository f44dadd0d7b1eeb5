/*
 * Paging request for a channel search by area and departure; toJsonObject copies the four fields
 * into a JSON object under the same key names.
 */
package com.solronex.vacation.param;

import org.json.JSONException;
import org.json.JSONObject;

public class VacationChannelSearchParam extends VacationBaseParam {
    private static final long serialVersionUID = -6911822157589858378L;

    public static String TAG = "VacationChannelSearchParam";

    public String area;// 区域名字
    public String departure = "";// 出发地
    public int limit = 5;// 每页的数量
    public int offset;// 起始位置

    /**
     * A null area makes JSONObject.put remove the key, so the key is missing from the result
     * rather than null, while the int fields are always written.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject obj = new JSONObject();
        obj.put("area", area);
        obj.put("departure", departure);
        obj.put("limit", limit);
        obj.put("offset", offset);
        return obj;
    }
}

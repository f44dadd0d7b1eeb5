package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Builders for result JSON: {"bstatus":{"code":..,"des":..},"data":..}. */
public final class Reply {

    private Reply() {
    }

    public static JSONObject ok(Object data) {
        JSONObject r = status(0, "成功");
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    public static JSONObject ok() {
        return ok(null);
    }

    /** A failure the app shows: code != 0, des is the message. */
    public static JSONObject status(int code, String des) {
        JSONObject bstatus = new JSONObject();
        bstatus.put("code", code);
        bstatus.put("des", des);
        JSONObject r = new JSONObject();
        r.put("bstatus", bstatus);
        return r;
    }

    /** A JSON object from alternating names and values: obj("name", "x", "price", 10). */
    public static JSONObject obj(Object... nameValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            o.put(String.valueOf(nameValues[i]), nameValues[i + 1]);
        }
        return o;
    }

    public static JSONArray list(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.add(item);
        }
        return a;
    }
}

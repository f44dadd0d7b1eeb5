package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** One request as the app's net.Request sends it. */
public final class Call {
    /** The IServiceMap constant name (form field k). */
    public final String key;
    /** The service name, IServiceMap.getDesc() (form field t). */
    public final String desc;
    /** IServiceMap.getCode() (form field c): 0 and 3 framed with ke, 1 plain, 2 Goblin poll. */
    public final int code;
    /** The param object's JSON (form field p); empty when the app sent no param. */
    public final JSONObject param;
    /** The reply key (form field ke). */
    public final String ke;
    /** Uploaded files of a multipart request (ParamPart name to bytes). */
    public final Map<String, byte[]> files;
    public final Server server;
    /** The client's version (form field v), empty when the app sent none. */
    public final String version;

    Call(Server server, String key, String desc, int code, JSONObject param, String ke, Map<String, byte[]> files,
            String version) {
        this.version = version == null ? "" : version;
        this.server = server;
        this.key = key;
        this.desc = desc;
        this.code = code;
        this.param = param;
        this.ke = ke;
        this.files = files;
    }

    public String str(String name) {
        return param.getString(name);
    }

    public String str(String name, String def) {
        String v = param.getString(name);
        return v == null || v.length() == 0 ? def : v;
    }

    public int num(String name, int def) {
        Integer v = param.getInteger(name);
        return v == null ? def : v;
    }

    public double dbl(String name, double def) {
        Double v = param.getDouble(name);
        return v == null ? def : v;
    }

    public boolean bool(String name) {
        Boolean v = param.getBoolean(name);
        return v != null && v;
    }

    public JSONObject obj(String name) {
        return param.getJSONObject(name);
    }

    public JSONArray arr(String name) {
        return param.getJSONArray(name);
    }

    /** The param as a typed object, e.g. call.as(FlightListParam.class). */
    public <T> T as(Class<T> type) {
        return JSON.toJavaObject(param, type);
    }

    /** A URL on this server that answers with a small placeholder image. */
    public String image(String name) {
        return server.base() + "/img/" + name + ".png";
    }

    /** A URL on this server (e.g. a web page or a pay host path). */
    public String url(String path) {
        return server.base() + path;
    }
}

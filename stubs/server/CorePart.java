package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Shared services of the app: start-up login, data updates, home page, message box, misc. */
public class CorePart implements Part {

    private static final String MESSAGES = "core.messages";

    @Override
    public void register(Services s) {
        s.on("LOGIN", this::login);
        s.on("UPDATE_FLIGHT_CITY", this::flightCities);
        s.on("UPDATE_HOTEL_CITY", this::hotelCities);
        s.on("UPDATE_HOTCITYS", this::hotCities);
        s.on("UPDATE_HOLIDAYS", this::holidays);
        s.on("UPDATE_DBT", this::dbt);
        s.on("BANNER", this::banner);
        s.onPath("/ad/", CorePart::ad);
        // the package of a release offered by the login reply
        s.onPath("/upgrade/", raw -> ("stand-in package " + raw.path).getBytes("utf-8"));
        s.on("HOME_LOCAL_LIFE", c -> Reply.ok(Reply.obj("url", c.url("/web/locallife?page=" + c.num("pageCode", 0)),
                "query", c.str("extraParam", ""), "method", 0, "browserType", 0)));
        s.on("HOME_WEATHERINFO", this::weather);
        s.on("LOCATION", this::location);
        s.on("DELIVERY_ADDRESS", this::address);
        s.on("APP_RECOM", this::apps);
        s.on("BIZRECOMMEND", this::biz);
        s.on("USER_GUIDE", c -> {
            JSONObject faqs = core().getJSONObject("faqs");
            JSONArray list = faqs.getJSONArray(c.str("type", "default"));
            return Reply.ok(Reply.obj("list", list == null ? faqs.getJSONArray("default") : list));
        });
        s.on("FEEDBACK", c -> {
            if (c.str("content", "").trim().length() == 0) {
                return Reply.status(1, "请填写反馈内容");
            }
            c.server.store().put("core.feedback", c.server.store().nextId("fb"), c.param);
            return Reply.status(0, "感谢您的反馈");
        });
        s.on("UE_LOG", c -> log(c, "core.uelog"));
        s.on("ANDROIDERROR", c -> log(c, "core.errors"));
        s.on("HOTEL_HOT_KEYWORDS", this::hotKeywords);
        // the countries a passenger's papers may come from (the country picker filters them itself)
        s.on("FLIGHT_PASSENGER_INTER_COUNTRY", c -> Reply.ok(Reply.obj("countries", core().getJSONArray("countries"))));
        s.on("LASTMIN_TIME", this::lastMinTime);
        s.on("PUSH_MSG_BOX", this::messageBox);
        s.on("PUSH_MSGBYID", c -> {
            JSONObject m = message(c);
            return m == null ? Reply.status(1, "消息不存在") : Reply.ok(Reply.obj("message", m));
        });
        s.on("PUSH_MSG_READ", c -> {
            JSONObject m = message(c);
            if (m == null) {
                return Reply.status(1, "消息不存在");
            }
            m.put("readtype", 1);
            return Reply.ok();
        });
        s.on("PUSH_MSG_DELETE", c -> {
            messages(c);
            JSONObject gone = (JSONObject) c.server.store().remove(MESSAGES, c.str("id", ""));
            if (gone == null) {
                return Reply.status(1, "消息不存在");
            }
            // the rest of the deleted message's tab, to refill the list
            JSONArray rest = new JSONArray();
            for (JSONObject m : messages(c)) {
                if (m.getString("kind").equals(gone.getString("kind"))) {
                    rest.add(m);
                }
            }
            return Reply.ok(Reply.obj("messages", rest));
        });
        s.on("PUSH_MSG_COUNT", c -> {
            int unread = 0;
            List<JSONObject> all = messages(c);
            for (JSONObject m : all) {
                if (m.getIntValue("readtype") == 0) {
                    unread++;
                }
            }
            return Reply.ok(Reply.obj("unreadscount", unread, "tc", all.size()));
        });
    }

    static JSONObject core() {
        return Data.json("core.json");
    }

    static List<JSONObject> cities() {
        return core().getJSONArray("cities").toJavaList(JSONObject.class);
    }

    static boolean domestic(JSONObject city) {
        return "中国".equals(city.getString("country"));
    }

    /** The data-set city closest to the point. */
    static JSONObject nearest(double lat, double lgt) {
        JSONObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JSONObject c : cities()) {
            double dy = c.getDoubleValue("lat") - lat;
            double dx = (c.getDoubleValue("lgt") - lgt) * Math.cos(Math.toRadians(lat));
            double d = dx * dx + dy * dy;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    static JSONObject cityByUrl(String cityUrl) {
        for (JSONObject c : cities()) {
            if (c.getString("cityUrl").equals(cityUrl) || c.getString("name").equals(cityUrl)) {
                return c;
            }
        }
        return null;
    }

    private static String format(Calendar cal, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(cal.getTimeZone());
        return f.format(cal.getTime());
    }

    private Object login(Call c) {
        JSONObject v = core().getJSONObject("versions");
        Calendar now = Calendar.getInstance();
        JSONObject data = Reply.obj(
                "sid", c.server.store().nextId("sid"),
                "guid", c.server.store().nextId("guid"),
                "flightCityVer", v.getIntValue("flightCity"),
                "hotelCityVer", v.getIntValue("hotelCity"),
                "hotcityVer", v.getIntValue("hotCity"),
                "hdver", v.getIntValue("holidays"),
                "flightDbtVer", v.getIntValue("flightDbt"),
                "hotelDbtVer", v.getIntValue("hotelDbt"),
                "flightOnewaySwitch", 1,
                "pushClose", false,
                "serverTime", Reply.obj("tint", now.getTimeInMillis(), "tstr", format(now, "yyyy-MM-dd HH:mm:ss")),
                "dawn", Reply.obj("flag", 0, "start", "00:00", "end", "06:00"),
                "msgSwitchConfig", Reply.obj("lmswitch", 1, "lmStartTime", "08:00", "lmNotifyType", 0,
                        "flightStatusSwitch", 1));
        JSONArray ads = new JSONArray();
        for (int local = 1; local <= 7; local++) {
            // slots 1-6 are banners (AdViewQunar), 7 the start's splash (AdSplash)
            ads.add(Reply.obj("local", local, "adUrl", c.url("/ad/?local=" + local), "name", "stand-in", "btnClose", local != 7));
        }
        data.put("adList", ads);
        data.put("upgradeInfo", upgrade(c));
        JSONObject r = Reply.ok(data);
        // the server's switches (Global): local life opens its native screens
        r.put("global", Reply.obj("switchLocalLifeCloseFlag", 1));
        return r;
    }

    /**
     * The newest release (the data set's, or one a test put in the store as core.release/latest)
     * is offered when its version is above the client's.
     */
    private static JSONObject upgrade(Call c) {
        JSONObject release = c.server.store().get("core.release", "latest");
        if (release == null) {
            release = core().getJSONObject("release");
        }
        String version = release.getString("version");
        if (compareVersions(version, c.version) <= 0) {
            return Reply.obj("upgradeFlag", 0, "upgradeAddress", new JSONArray());
        }
        return Reply.obj("upgradeFlag", 1, "nversion", version, "upgradeNote", release.getString("note"),
                "force", release.getBooleanValue("force"),
                "upgradeAddress", Reply.list(c.url("/upgrade/solronex_" + version + ".apk")));
    }

    /** Compares dotted versions part by part as numbers ("6.10" is above "6.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = parseInt(i < x.length ? x[i] : "0") - parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The ad server: a splash ad as its three lines (picture, starttime=, endtime=), a banner as {img, url}. */
    private static byte[] ad(RawCall raw) throws Exception {
        java.util.Map<String, String> q = new java.util.HashMap<String, String>();
        Server.parseForm(raw.query, q);
        String host = "http://" + raw.headers.get("host");
        String size = q.containsKey("size") ? q.get("size") : "480x800";
        raw.contentType = "text/plain; charset=utf-8";
        if ("7".equals(q.get("local"))) {
            Calendar start = Calendar.getInstance();
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 7);
            return (host + "/img/splash_" + size + ".png\nstarttime=" + format(start, "yyyy-MM-dd") + " 00:00:00\nendtime="
                    + format(end, "yyyy-MM-dd") + " 23:59:59\n").getBytes("utf-8");
        }
        String slot = q.get("local") + (q.containsKey("from") ? "_" + q.get("from").hashCode() : "") + "_" + size;
        return Reply.obj("img", host + "/img/ad_" + slot + ".png", "url", host + "/web/ad?local=" + q.get("local"))
                .toJSONString().getBytes("utf-8");
    }

    private Object flightCities(Call c) {
        int ver = parseInt(c.str("ver", "0"));
        JSONArray patches = new JSONArray();
        int seq = 0;
        for (JSONObject city : cities()) {
            seq++;
            if (city.getIntValue("ver") <= ver) {
                continue;
            }
            patches.add(Reply.obj("action", "add", "seq", seq, "name_cn", city.getString("name"),
                    "name_en", city.getString("en"), "name_py", city.getString("py"),
                    "name_cn_short", city.getString("short"), "code", city.getString("code"),
                    "is_airport", "1", "airport", city.getString("airport"), "country", city.getString("country"),
                    "search", city.getString("name")));
        }
        return Reply.ok(Reply.obj("ver", core().getJSONObject("versions").getIntValue("flightCity"), "patches", patches));
    }

    private Object hotelCities(Call c) {
        int ver = parseInt(c.str("ver", "0"));
        JSONArray patches = new JSONArray();
        int seq = 0;
        for (JSONObject city : cities()) {
            seq++;
            if (city.getIntValue("ver") <= ver) {
                continue;
            }
            patches.add(Reply.obj("action", "add", "seq", seq, "cityName", city.getString("name"),
                    "cityUrl", city.getString("cityUrl"), "py", city.getString("py"), "py_short", city.getString("short"),
                    "alias_short", "", "alias_py", "", "alias_py_short", "", "city_en", city.getString("en"),
                    "countryzh", city.getString("country")));
        }
        return Reply.ok(Reply.obj("ver", core().getJSONObject("versions").getIntValue("hotelCity"), "patches", patches));
    }

    private Object hotCities(Call c) {
        JSONArray hd = new JSONArray(), hi = new JSONArray(), fd = new JSONArray(), fi = new JSONArray();
        for (JSONObject city : cities()) {
            if (city.getIntValue("hot") == 0) {
                continue;
            }
            JSONObject h = Reply.obj("searchKey", city.getString("cityUrl"), "cityName", city.getString("name"),
                    "jpy", city.getString("short"));
            JSONObject f = Reply.obj("searchKey", city.getString("name"), "cityName", city.getString("name"),
                    "jpy", city.getString("short"));
            (domestic(city) ? hd : hi).add(h);
            (domestic(city) ? fd : fi).add(f);
        }
        return Reply.ok(Reply.obj("ver", core().getJSONObject("versions").getIntValue("hotCity"),
                "hCityd", hd, "hCityi", hi, "fCityd", fd, "fCityi", fi));
    }

    private Object holidays(Call c) {
        JSONArray list = new JSONArray();
        String today = format(Calendar.getInstance(), "yyyy-MM-dd");
        for (Object o : core().getJSONArray("holidays")) {
            JSONObject h = (JSONObject) o;
            if (h.getString("date").compareTo(today.substring(0, 4)) >= 0) {
                list.add(Reply.obj("date", h.getString("date"), "title", h.getString("title"),
                        "duration", h.getIntValue("duration"), "main", h.getString("title")));
            }
        }
        return Reply.ok(Reply.obj("ver", core().getJSONObject("versions").getIntValue("holidays"), "holidays", list));
    }

    private Object dbt(Call c) {
        String model = c.str("model", "flight");
        JSONObject d = core().getJSONObject("dbt").getJSONObject(model);
        if (d == null) {
            return Reply.status(1, "无此提示: " + model);
        }
        JSONObject data = d.clone();
        data.put("ver", core().getJSONObject("versions").getIntValue("flight".equals(model) ? "flightDbt" : "hotelDbt"));
        return Reply.ok(data);
    }

    private Object banner(Call c) {
        // a failure status a test put in the store ("core.banner", "status") answers instead of the list
        String failure = c.server.store().get("core.banner", "status");
        if (failure != null) {
            return Reply.status(1, failure);
        }
        JSONArray list = new JSONArray();
        int pos = 0;
        for (Object o : core().getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, b.getIntValue("days"));
            list.add(Reply.obj("id", b.getString("id"), "name", b.getString("name"), "toUrl", c.url(b.getString("toUrl")),
                    "endTime", format(end, "yyyy-MM-dd HH:mm:ss"), "imgUrl", c.image("banner_" + b.getString("id")),
                    "position", pos++));
        }
        return Reply.ok(Reply.obj("recList", list));
    }

    private Object weather(Call c) {
        JSONObject city = nearest(c.dbl("lat", 39.9), c.dbl("lgt", 116.4));
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        // warmest in July, coldest in January, spread 10 degrees each way around the city's mean
        int tem = city.getIntValue("temp") + (int) Math.round(-10 * Math.cos(Math.PI * (month - 0.5) / 6));
        JSONArray kinds = core().getJSONArray("weather");
        String kind = kinds.getString((now.get(Calendar.DAY_OF_YEAR) + city.getString("name").hashCode() & 0x7fff) % kinds.size());
        return Reply.ok(Reply.obj("nowTem", tem + "°", "weatherContent", city.getString("name") + " " + kind,
                "weatherUrl", c.image("weather_" + kind.hashCode())));
    }

    private Object location(Call c) {
        String lat = c.str("latitude"), lgt = c.str("longitude");
        if (lat == null || lgt == null) {
            return Reply.status(1, "无法定位");
        }
        JSONObject city = nearest(Double.parseDouble(lat), Double.parseDouble(lgt));
        String street = city.getString("district") + city.getJSONArray("areas").getString(0);
        return Reply.ok(Reply.obj("address", city.getString("name") + street,
                "addrDetail", Reply.obj("cityName", city.getString("name"), "cityUrl", city.getString("cityUrl"),
                        "street", street)));
    }

    private Object address(Call c) {
        String code = c.str("code", "1");
        JSONArray level = core().getJSONArray("regions");
        if (!"1".equals(code)) {
            level = findChildren(level, code);
        }
        if (level == null) {
            return Reply.ok(Reply.obj("hasNext", false, "root", new JSONArray()));
        }
        JSONArray root = new JSONArray();
        for (Object o : level) {
            JSONObject r = (JSONObject) o;
            root.add(Reply.obj("code", r.getString("code"), "name", r.getString("name")));
        }
        return Reply.ok(Reply.obj("hasNext", !root.isEmpty(), "root", root));
    }

    private static JSONArray findChildren(JSONArray level, String code) {
        if (level == null) {
            return null;
        }
        for (Object o : level) {
            JSONObject r = (JSONObject) o;
            if (code.equals(r.getString("code"))) {
                JSONArray ch = r.getJSONArray("children");
                return ch == null ? new JSONArray() : ch;
            }
            JSONArray found = findChildren(r.getJSONArray("children"), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Object apps(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : core().getJSONArray("apps")) {
            JSONObject a = ((JSONObject) o).clone();
            a.put("url", c.url(a.getString("url")));
            a.put("imgUrl", c.image("app_" + a.getString("appName").hashCode()));
            list.add(a);
        }
        return Reply.ok(Reply.obj("appInfo", list));
    }

    private Object biz(Call c) {
        int page = c.num("fromPage", 0);
        JSONArray list = new JSONArray();
        for (Object o : core().getJSONArray("biz")) {
            JSONObject b = (JSONObject) o;
            if (!b.getJSONArray("pages").contains(page)) {
                continue;
            }
            JSONArray tags = new JSONArray();
            if (b.getString("tag").length() > 0) {
                tags.add(Reply.obj("colorType", b.getIntValue("colorType"), "label", b.getString("tag")));
            }
            list.add(Reply.obj("viewInfo", Reply.obj("id", "biz_" + b.getString("id"), "title", b.getString("title"),
                    "icon", c.image("biz_" + b.getString("id")), "activity", tags),
                    "jumpInfo", Reply.obj("jumpUrl", c.url(b.getString("jumpUrl")))));
        }
        return Reply.ok(Reply.obj("recommends", list));
    }

    private Object log(Call c, String table) {
        c.server.store().put(table, c.server.store().nextId("log"), c.param);
        return Reply.ok();
    }

    private Object hotKeywords(Call c) {
        JSONObject city = cityByUrl(c.str("cityUrl", ""));
        if (city == null && c.str("latitude", "").length() > 0 && c.str("longitude", "").length() > 0) {
            city = nearest(c.dbl("latitude", 0), c.dbl("longitude", 0));
        }
        if (city == null) {
            return Reply.status(1, "暂无该城市的热门关键词");
        }
        JSONArray areas = new JSONArray();
        for (Object a : city.getJSONArray("areas")) {
            areas.add(Reply.obj("name", a, "qname", a, "items", new JSONArray()));
        }
        JSONArray transport = new JSONArray();
        transport.add(Reply.obj("name", "机场", "qname", "机场", "items",
                Reply.list(Reply.obj("item", city.getString("airport"), "qitem", city.getString("airport")))));
        if (city.getString("station").length() > 0) {
            transport.add(Reply.obj("name", "火车站", "qname", "火车站", "items",
                    Reply.list(Reply.obj("item", city.getString("station"), "qitem", city.getString("station")))));
        }
        return Reply.ok(Reply.obj("city", city.getString("name"), "keywords",
                Reply.list(Reply.obj("title", "热门商圈", "values", areas), Reply.obj("title", "机场车站", "values", transport))));
    }

    /** Last-minute deals open daily at 18:00 and run until midnight. */
    private Object lastMinTime(Call c) {
        Calendar now = Calendar.getInstance();
        Calendar target = (Calendar) now.clone();
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        boolean started = now.get(Calendar.HOUR_OF_DAY) >= 18;
        if (started) {
            target.set(Calendar.HOUR_OF_DAY, 0);
            target.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            target.set(Calendar.HOUR_OF_DAY, 18);
        }
        long sec = (target.getTimeInMillis() - now.getTimeInMillis()) / 1000;
        String left = String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
        return Reply.ok(Reply.obj("lasttime", left, "lastMinStart", started, "last_start_time", "18:00",
                "touch_url", c.url("/web/lastmin")));
    }

    /** The message box of this run, filled from the data set on first use. */
    private static List<JSONObject> messages(Call c) {
        Store store = c.server.store();
        synchronized (store) {
            if (store.all(MESSAGES).isEmpty() && store.get("core.state", "messagesSeeded") == null) {
                store.put("core.state", "messagesSeeded", Boolean.TRUE);
                for (Object o : core().getJSONArray("messages")) {
                    JSONObject m = (JSONObject) o;
                    Calendar t = Calendar.getInstance();
                    t.add(Calendar.HOUR_OF_DAY, -m.getIntValue("hoursAgo"));
                    String id = store.nextId("msg");
                    String url = m.getString("url");
                    store.put(MESSAGES, id, Reply.obj("msgid", id, "kind", m.getString("kind"), "type", m.getString("type"),
                            "readtype", 0, "title", m.getString("title"), "content", m.getString("content"),
                            "url", url.startsWith("/") ? c.url(url) : url, "time", format(t, "yyyy-MM-dd HH:mm")));
                }
            }
        }
        return store.all(MESSAGES);
    }

    private static JSONObject message(Call c) {
        messages(c);
        return c.server.store().get(MESSAGES, c.str("id", ""));
    }

    private Object messageBox(Call c) {
        int type = c.num("msgType", -1);
        int start = Math.max(0, c.num("start", 0));
        List<JSONObject> of = new ArrayList<JSONObject>();
        for (JSONObject m : messages(c)) {
            // -1: the 全部 tab; 0: no tab chosen yet (a fresh param): all messages
            if (type <= 0 || String.valueOf(type).equals(m.getString("kind"))) {
                of.add(m);
            }
        }
        int end = Math.min(of.size(), start + 10);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            page.add(of.get(i));
        }
        return Reply.ok(Reply.obj("messages", page, "hasmore", end < of.size()));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

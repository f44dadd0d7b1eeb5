package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in answers for local life ("身边"): tabs of a place, nearby categories, recommendations with
 * "change", city features, category tree, place lists, suggestions and the user's orders.
 * Data: data/locallife.json (served cities, category tree, place templates placed around each
 * city's centre of core.json). The city comes from fetchCity, currCity or the nearest city to
 * currxy, so another city or position gives other places and distances. Orders are kept in the
 * run's store and stay unpaid unless the store says paid.
 */
public class LocallifePart implements Part {
    static final String ORDERS = "locallife.orders";
    private static final int RECOM_PAGE = 2;
    private static final int TEXT = 0xFF333333;
    private static final int WHITE = 0xFFFFFFFF;

    @Override
    public void register(Services s) {
        s.on("LOCAL_LIFE_FETCH_TABS", this::tabs);
        s.on("LOCAL_LIFE_NEAR_SEARCH", c -> withCity(c, city -> nearSearch(c, city)));
        s.on("LOCAL_LIFE_RECOM", c -> withCity(c, city -> recom(c, city)));
        s.on("LOCAL_LIFE_SELECT_UPDATE", c -> withCity(c, city -> selectUpdate(c, city)));
        s.on("LOCAL_LIFE_CITY_FEATURES", c -> withCity(c, city -> features(c, city)));
        s.on("LOCAL_LIFE_CATEGORY", c -> Reply.ok(Reply.obj("category", categoryTree(c))));
        s.on("LOCAL_LIFE_LIST", c -> withCity(c, city -> page(c, city, filter(places(c, city), c.str("cateId"), null))));
        s.on("LOCAL_LIFE_CITY_LIST", c -> {
            JSONArray list = new JSONArray();
            List<JSONObject> cities = new ArrayList<JSONObject>();
            for (JSONObject city : CorePart.cities()) {
                if (served(city.getString("name"))) {
                    cities.add(city);
                }
            }
            cities.sort((a, b) -> a.getString("py").compareTo(b.getString("py")));
            for (JSONObject city : cities) {
                list.add(Reply.obj("cityName", city.getString("name"), "index", city.getString("py").substring(0, 1).toUpperCase(Locale.US)));
            }
            return Reply.ok(Reply.obj("citys", list));
        });
        s.on("LOCAL_LIFE_SUGGEST", c -> withCity(c, city -> suggest(c, city)));
        s.on("LOCAL_LIFE_SUGGEST_LIST", c -> withCity(c, city -> page(c, city, filter(places(c, city), null, c.str("key", "")))));
        s.on("LOCAL_LIFE_ORDER_LIST", this::orders);
    }

    interface CityAnswer {
        Object answer(JSONObject city) throws Exception;
    }

    private static JSONObject data() {
        return Data.json("locallife.json");
    }

    private static boolean served(String name) {
        return name != null && data().getJSONArray("cities").contains(name);
    }

    /** The city a local-life param asks about: fetchCity, currCity, or the one nearest to currxy. */
    static JSONObject city(Call c) {
        for (String key : new String[] {"fetchCity", "currCity"}) {
            String name = c.str(key, "");
            if (name.length() > 0) {
                return CorePart.cityByUrl(name);
            }
        }
        double[] xy = xy(c.str("currxy", ""));
        return xy == null ? CorePart.cityByUrl("北京") : CorePart.nearest(xy[0], xy[1]);
    }

    private static double[] xy(String s) {
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object withCity(Call c, CityAnswer answer) throws Exception {
        JSONObject city = city(c);
        if (city == null || !served(city.getString("name"))) {
            return Reply.status(1, "该城市暂未开通身边服务");
        }
        return answer.answer(city);
    }

    private static String uparam(JSONObject city) {
        return "city=" + city.getString("py");
    }

    private static List<JSONObject> categories() {
        return data().getJSONArray("categories").toJavaList(JSONObject.class);
    }

    /** The places of the data set around the city's centre; distance from currxy when given. */
    static List<JSONObject> places(Call c, JSONObject city) {
        double[] from = xy(c.str("currxy", ""));
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray templates = data().getJSONArray("places");
        String name = city.getString("name");
        for (int i = 0; i < templates.size(); i++) {
            JSONObject t = templates.getJSONObject(i);
            double lat = city.getDoubleValue("lat") + t.getDoubleValue("dlat");
            double lgt = city.getDoubleValue("lgt") + t.getDoubleValue("dlgt");
            String id = city.getString("py") + "_" + i;
            JSONObject p = Reply.obj("title", String.format(t.getString("name"), name),
                    "picUrl", c.image("locallife_" + id), "price", "¥" + t.getIntValue("price"),
                    "star", t.getFloatValue("star"), "otaName", t.getString("ota"),
                    "distance", from == null ? "" : String.format(Locale.US, "%.1f公里", km(from[0], from[1], lat, lgt)),
                    "url", c.url("/web/locallife/place?id=" + id + "&u=${uparam}"));
            p.put("cateId", t.getString("cateId"));
            list.add(p);
        }
        if (from != null) {
            list.sort((a, b) -> Double.compare(Double.parseDouble(a.getString("distance").replace("公里", "")),
                    Double.parseDouble(b.getString("distance").replace("公里", ""))));
        }
        return list;
    }

    private static double km(double lat1, double lgt1, double lat2, double lgt2) {
        double dy = (lat2 - lat1) * 111.2;
        double dx = (lgt2 - lgt1) * 111.2 * Math.cos(Math.toRadians(lat1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Places of a category ("AA", "AC100" or "AC,AC102": the most specific part counts) and/or with a keyword. */
    static List<JSONObject> filter(List<JSONObject> places, String cateId, String key) {
        String cate = null;
        if (cateId != null && cateId.trim().length() > 0) {
            String[] parts = cateId.split(",");
            cate = parts[parts.length - 1].trim();
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : places) {
            if (cate != null && !p.getString("cateId").startsWith(cate)) {
                continue;
            }
            if (key != null && !p.getString("title").contains(key) && !categoryText(p.getString("cateId")).contains(key)) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    /** Names of the category and sub-category of a place, e.g. "美食餐饮 火锅". */
    private static String categoryText(String cateId) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject cat : categories()) {
            if (cateId.startsWith(cat.getString("cateId"))) {
                sb.append(cat.getString("text"));
                for (Object o : cat.getJSONArray("subCates")) {
                    JSONObject sub = (JSONObject) o;
                    if (cateId.equals(sub.getString("cateId"))) {
                        sb.append(' ').append(sub.getString("text"));
                    }
                }
            }
        }
        return sb.toString();
    }

    private static JSONObject item(JSONObject place) {
        JSONObject x = place.clone();
        x.remove("cateId");
        return x;
    }

    private static Object page(Call c, JSONObject city, List<JSONObject> places) {
        int start = Math.max(0, c.num("start", 0));
        int count = Math.max(1, c.num("count", 15));
        JSONArray items = new JSONArray();
        for (int i = start; i < places.size() && i < start + count; i++) {
            items.add(item(places.get(i)));
        }
        return Reply.ok(Reply.obj("items", items, "uparam", uparam(city), "totalCount", places.size()));
    }

    private Object tabs(Call c) {
        JSONObject city = city(c);
        if (city == null || !served(city.getString("name"))) {
            return Reply.status(1, "当前城市暂未开通身边服务，请选择城市");
        }
        String name = city.getString("name");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String xy = city.getDoubleValue("lat") + "," + city.getDoubleValue("lgt");
        JSONArray locs = new JSONArray();
        locs.add(Reply.obj("city", name, "cityIcon", c.image("locallife_city"), "cityTcolor", TEXT,
                "desc", name + "·" + city.getString("district"), "locIcon", c.image("locallife_loc"), "locTcolor", 0xFF1BA9BA,
                "fetchCity", name, "fetchType", 0, "fetchxy", xy, "fetchDate", today, "fetchExtra", name));
        for (Object area : city.getJSONArray("areas")) {
            locs.add(Reply.obj("city", name, "cityIcon", c.image("locallife_city"), "cityTcolor", TEXT,
                    "desc", name + "·" + area, "locIcon", c.image("locallife_loc"), "locTcolor", 0xFF1BA9BA,
                    "fetchCity", name, "fetchType", 1, "fetchxy", xy, "fetchDate", today, "fetchExtra", area));
        }
        JSONArray hot = new JSONArray();
        for (Object o : data().getJSONArray("cities")) {
            if (!name.equals(o) && hot.size() < 7) {
                hot.add(Reply.obj("tcolor", hot.size() < 3 ? WHITE : TEXT, "bgcolor", hot.size() < 3 ? 0xFFFF8800 : WHITE,
                        "name", o, "hot", hot.size() < 3 ? "热" : ""));
            }
        }
        String desc = c.str("fetchExtra", "");
        return Reply.ok(Reply.obj("curTid", 1,
                "curLoc", Reply.obj("lon", String.valueOf(city.getDoubleValue("lgt")), "lat", String.valueOf(city.getDoubleValue("lat")),
                        "currCity", name, "desc", desc.length() > 0 && !desc.equals(name) ? name + "·" + desc : name),
                "tabs", Reply.list(Reply.obj("tName", "附近", "tid", 1), Reply.obj("tName", "精选", "tid", 2),
                        Reply.obj("tName", "城市特色", "tid", 3)),
                "hotcity", hot, "locArray", locs));
    }

    private Object nearSearch(Call c, JSONObject city) {
        List<JSONObject> places = places(c, city);
        JSONArray blocks = new JSONArray();
        JSONArray list = new JSONArray();
        int i = 0;
        for (JSONObject cat : categories()) {
            String cateId = cat.getString("cateId");
            blocks.add(Reply.obj("labelBGColor", cat.getIntValue("color"), "icon", c.image("locallife_icon_" + cateId),
                    "name", cat.getString("text"), "cateId", cateId));
            JSONArray subs = new JSONArray();
            for (Object o : cat.getJSONArray("subCates")) {
                JSONObject sub = (JSONObject) o;
                subs.add(Reply.obj("name", sub.getString("text"), "count", filter(places, sub.getString("cateId"), null).size(),
                        "cateId", sub.getString("cateId")));
            }
            list.add(Reply.obj("cateId", cateId, "icon", c.image("locallife_icon_" + cateId), "cateName", cat.getString("text"),
                    "imgUrl", c.image("locallife_" + city.getString("py") + "_" + cateId), "labelBGColor", cat.getIntValue("color"),
                    "subCateList", subs, "isIconLeft", (i++ % 2 == 0) ? 1 : 0));
        }
        return Reply.ok(Reply.obj("blocks", blocks, "list", list));
    }

    /** Page mpage (wrapping round) of a category's places, RECOM_PAGE at a time. */
    private static JSONObject recomPage(List<JSONObject> places, int mpage) {
        int pages = Math.max(1, (places.size() + RECOM_PAGE - 1) / RECOM_PAGE);
        int p = Math.floorMod(mpage, pages);
        JSONArray items = new JSONArray();
        for (int i = p * RECOM_PAGE; i < places.size() && i < (p + 1) * RECOM_PAGE; i++) {
            items.add(item(places.get(i)));
        }
        return Reply.obj("items", items, "npage", (p + 1) % pages, "isChangeBtn", pages > 1 ? 1 : 0);
    }

    private Object recom(Call c, JSONObject city) {
        List<JSONObject> places = places(c, city);
        JSONArray list = new JSONArray();
        for (JSONObject cat : categories()) {
            List<JSONObject> mine = filter(places, cat.getString("cateId"), null);
            if (mine.isEmpty()) {
                continue;
            }
            JSONObject row = recomPage(mine, c.num("mpage", 0));
            row.put("category", cat.getString("text"));
            row.put("desc", city.getString("name") + "精选" + mine.size() + "家");
            row.put("cateId", cat.getString("cateId"));
            row.put("icon", c.image("locallife_icon_" + cat.getString("cateId")));
            row.put("btnText", "换一换");
            list.add(row);
        }
        return Reply.ok(Reply.obj("list", list, "uparam", uparam(city)));
    }

    private Object selectUpdate(Call c, JSONObject city) {
        List<JSONObject> mine = filter(places(c, city), c.str("cateId", ""), null);
        if (mine.isEmpty()) {
            return Reply.status(1, "暂无更多推荐");
        }
        JSONObject d = recomPage(mine, c.num("mpage", 0));
        d.put("uparam", uparam(city));
        return Reply.ok(d);
    }

    private Object features(Call c, JSONObject city) {
        List<JSONObject> places = places(c, city);
        String name = city.getString("name");
        JSONArray list = new JSONArray();
        for (JSONObject cat : categories()) {
            JSONArray blocks = new JSONArray();
            for (Object o : cat.getJSONArray("subCates")) {
                JSONObject sub = (JSONObject) o;
                JSONArray tags = new JSONArray();
                for (JSONObject p : filter(places, sub.getString("cateId"), null)) {
                    tags.add(Reply.obj("label", p.getString("title").replace(name, ""), "url", p.getString("url"),
                            "tcolor", TEXT, "bgColor", 0xFFF2F2F2));
                }
                if (!tags.isEmpty()) {
                    blocks.add(Reply.obj("subTitle", sub.getString("text"), "arrays", tags));
                }
            }
            if (blocks.isEmpty()) {
                continue;
            }
            list.add(Reply.obj("title", name + "特色·" + cat.getString("text"),
                    "imgUrl", c.image("locallife_feature_" + city.getString("py") + "_" + cat.getString("cateId")),
                    "icon", c.image("locallife_icon_" + cat.getString("cateId")),
                    "desc", "本地人常去的" + cat.getString("text"), "items", blocks,
                    "footerUrl", c.url("/web/locallife/features?city=" + city.getString("py") + "&cate=" + cat.getString("cateId") + "&u=${uparam}"),
                    "footerDesc", "查看全部", "footerUrlText", "更多" + cat.getString("text") + " >"));
        }
        return Reply.ok(Reply.obj("list", list, "menu", "查看" + name + "全部特色",
                "menuUrl", c.url("/web/locallife/features?city=" + city.getString("py") + "&u=${uparam}"), "uparam", uparam(city)));
    }

    private static JSONArray categoryTree(Call c) {
        JSONArray tree = new JSONArray();
        for (JSONObject cat : categories()) {
            JSONArray subs = new JSONArray();
            for (Object o : cat.getJSONArray("subCates")) {
                JSONObject sub = (JSONObject) o;
                subs.add(Reply.obj("text", sub.getString("text"), "tcolor", TEXT, "cateId", sub.getString("cateId")));
            }
            tree.add(Reply.obj("text", cat.getString("text"), "color", cat.getIntValue("color"),
                    "image", c.image("locallife_icon_" + cat.getString("cateId")), "subCates", subs));
        }
        return tree;
    }

    private Object suggest(Call c, JSONObject city) {
        String key = c.str("key", "").trim();
        JSONArray results = new JSONArray();
        if (key.length() > 0) {
            for (JSONObject cat : categories()) {
                if (cat.getString("text").contains(key)) {
                    results.add(Reply.obj("key", cat.getString("text"), "id", cat.getString("cateId")));
                }
                for (Object o : cat.getJSONArray("subCates")) {
                    JSONObject sub = (JSONObject) o;
                    if (sub.getString("text").contains(key)) {
                        results.add(Reply.obj("key", sub.getString("text"), "id", sub.getString("cateId")));
                    }
                }
            }
            for (JSONObject p : places(c, city)) {
                if (p.getString("title").contains(key) && results.size() < 10) {
                    results.add(Reply.obj("key", p.getString("title"), "id", p.getString("url")));
                }
            }
        }
        return Reply.ok(Reply.obj("key", key, "results", results));
    }

    /** The user's orders; a user seen for the first time gets the data set's orders. */
    private Object orders(Call c) {
        String user = c.str("uuid", "");
        if (user.length() == 0) {
            user = c.str("userName", "");
        }
        if (user.length() == 0) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        Store store = c.server.store();
        List<JSONObject> mine = new ArrayList<JSONObject>();
        synchronized (store.table(ORDERS)) {
            for (Object o : store.all(ORDERS)) {
                if (user.equals(((JSONObject) o).getString("user"))) {
                    mine.add((JSONObject) o);
                }
            }
            if (mine.isEmpty()) {
                JSONArray templates = data().getJSONArray("orders");
                JSONArray cities = data().getJSONArray("cities");
                String today = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                for (int i = 0; i < templates.size(); i++) {
                    JSONObject t = templates.getJSONObject(i);
                    String id = store.nextId("LL");
                    JSONObject order = Reply.obj("id", id, "user", user,
                            "title", String.format(t.getString("title"), cities.getString(i % cities.size())),
                            "price", "¥" + t.getIntValue("price"), "wrapperName", t.getString("wrapperName"), "dateTime", today);
                    store.put(ORDERS, id, order);
                    mine.add(order);
                }
            }
        }
        int start = Math.max(0, c.num("start", 0));
        int count = Math.max(1, c.num("count", 15));
        JSONArray list = new JSONArray();
        for (int i = start; i < mine.size() && i < start + count; i++) {
            JSONObject o = mine.get(i);
            String id = o.getString("id");
            list.add(Reply.obj("title", o.getString("title"), "desc", "订单号 " + id + " · " + (store.isPaid(id) ? "已支付" : "待支付"),
                    "price", o.getString("price"), "wrapperName", o.getString("wrapperName"), "dateTime", o.getString("dateTime"),
                    "url", c.url("/web/locallife/order?id=" + id)));
        }
        return Reply.ok(Reply.obj("orderList", list, "totalCount", mine.size(),
                "orderListDesc", "身边订单由合作商户提供服务，如有疑问请联系商户"));
    }
}

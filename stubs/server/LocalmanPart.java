package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in answers for the local guides ("当地人"): located city, city list, a city's home with
 * its service categories, category lists with sort and filters, a guide's detail, the guide's
 * shout-outs and the phone-call log (kept in the run's store).
 * Data: data/localman.json (categories, guide and shout-out templates); the cities are core.json's.
 * Each city offers its own subset of the guides (ids "CITYCODE_n"), so another city gives another
 * answer.
 */
public class LocalmanPart implements Part {
    static final String TEL_LOG = "localman.tellog";
    private static final int PAGE = 5;
    private static final int YAOHE_PAGE = 3;

    @Override
    public void register(Services s) {
        s.on("LOCALMAN_LOCATION", c -> Reply.ok(Reply.obj("ipInfo", Reply.obj("city", "北京", "cityCode", "BJS"))));
        s.on("LOCALMAN_CITY", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject city : CorePart.cities()) {
                list.add(Reply.obj("name", city.getString("name"), "code", city.getString("code"),
                        "initial", city.getString("short"), "cityRange", CorePart.domestic(city) ? 1 : 2));
            }
            return Reply.ok(Reply.obj("cityList", list));
        });
        s.on("LOCALMAN_HOME", this::home);
        s.on("LOCALMAN_SEARCH", this::search);
        s.on("LOCALMAN_DETAIL", this::detail);
        s.on("LOCALMAN_YAOHE", this::yaohe);
        s.on("LOCALMAN_TELLOG", c -> {
            c.server.store().put(TEL_LOG, c.server.store().nextId("TEL"), c.param);
            return Reply.ok();
        });
    }

    private static JSONObject data() {
        return Data.json("localman.json");
    }

    private static JSONObject cityByCode(String code) {
        for (JSONObject city : CorePart.cities()) {
            if (city.getString("code").equals(code)) {
                return city;
            }
        }
        return null;
    }

    private static String categoryName(int code) {
        for (Object o : data().getJSONArray("categories")) {
            if (((JSONObject) o).getIntValue("code") == code) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    /** The guides of a city: a city-dependent subset of the templates, in template order. */
    private static List<JSONObject> guides(Call c, JSONObject city) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray templates = data().getJSONArray("guides");
        int seed = Math.abs(city.getString("code").hashCode());
        for (int i = 0; i < templates.size(); i++) {
            if ((seed + i) % 4 == 0) {
                continue;
            }
            JSONObject t = templates.getJSONObject(i);
            JSONObject g = (JSONObject) t.clone();
            g.put("id", city.getString("code") + "_" + i);
            g.put("cityCode", city.getString("code"));
            g.put("cityName", city.getString("name"));
            g.put("summary", String.format(t.getString("summary"), city.getString("name")));
            g.put("head", c.image("localman_head_" + g.getString("id")));
            list.add(g);
        }
        return list;
    }

    private static JSONObject item(JSONObject g) {
        return Reply.obj("suggestId", g.getString("id"), "nickname", g.getString("nickname"), "headUrl", g.getString("head"),
                "serviceCategoryName", categoryName(g.getIntValue("category")), "summaryInOneWord", g.getString("summary"),
                "satisfiedRate", g.getString("rate"), "bRealAuth", g.getBooleanValue("realAuth"),
                "authType", g.getBooleanValue("student") ? 1 : 0);
    }

    /** One page (1-based) of guides, with the total and the next page. */
    private static JSONObject page(List<JSONObject> guides, int qpage) {
        int p = Math.max(1, qpage);
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * PAGE; i < guides.size() && i < p * PAGE; i++) {
            list.add(item(guides.get(i)));
        }
        return Reply.obj("list", list, "totalCount", guides.size(), "nextPage", p + 1);
    }

    private Object home(Call c) {
        JSONObject city = cityByCode(c.str("cityCode", ""));
        if (city == null) {
            return Reply.status(1, "请先选择城市");
        }
        List<JSONObject> guides = guides(c, city);
        JSONArray categories = new JSONArray();
        for (Object o : data().getJSONArray("categories")) {
            JSONObject cat = (JSONObject) o;
            for (JSONObject g : guides) {
                if (g.getIntValue("category") == cat.getIntValue("code")) {
                    categories.add(cat);
                    break;
                }
            }
        }
        return Reply.ok(Reply.obj("cityName", city.getString("name"), "serviceCategory", categories,
                "pagination", page(guides, c.num("qpage", 1))));
    }

    private Object search(Call c) {
        JSONObject city = cityByCode(c.str("cityCode", ""));
        if (city == null) {
            return Reply.status(1, "请先选择城市");
        }
        int category = c.num("serviceCategory", 0);
        List<JSONObject> inCategory = new ArrayList<JSONObject>();
        for (JSONObject g : guides(c, city)) {
            if (category == 0 || g.getIntValue("category") == category) {
                inCategory.add(g);
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject g : inCategory) {
            if ((!c.bool("realNameAuth") || g.getBooleanValue("realAuth")) && (!c.bool("undergraduate") || g.getBooleanValue("student"))) {
                found.add(g);
            }
        }
        JSONObject ext = Reply.obj("errcode", 0, "info", "");
        if (found.isEmpty() && !inCategory.isEmpty()) {
            ext = Reply.obj("errcode", 201, "info", "没有完全符合条件的当地人，为您推荐同类当地人");
            found = inCategory;
        }
        if (c.num("orderType", 0) == 1) {
            found.sort((a, b) -> b.getString("rate").compareTo(a.getString("rate")));
        }
        JSONObject d = page(found, c.num("qpage", 1));
        d.put("ext", ext);
        return Reply.ok(d);
    }

    private static JSONObject guide(Call c, String productId) {
        int cut = productId.lastIndexOf('_');
        JSONObject city = cut > 0 ? cityByCode(productId.substring(0, cut)) : null;
        if (city != null) {
            for (JSONObject g : guides(c, city)) {
                if (g.getString("id").equals(productId)) {
                    return g;
                }
            }
        }
        return null;
    }

    private Object detail(Call c) {
        JSONObject g = guide(c, c.str("productId", ""));
        if (g == null) {
            return Reply.status(1, "该当地人不存在或已下线");
        }
        int category = g.getIntValue("category");
        JSONObject user = Reply.obj("productId", g.getString("id"), "cityCode", g.getString("cityCode"),
                "serviceCategory", category, "serviceCategoryName", categoryName(category), "nickname", g.getString("nickname"),
                "topImg", c.image("localman_top_" + g.getString("id")), "headUrl", g.getString("head"),
                "authTag", g.getBooleanValue("realAuth") ? 1 : 0, "bRealAuth", g.getBooleanValue("realAuth"),
                "authType", g.getBooleanValue("student") ? 1 : 0, "satisfiedRate", g.getString("rate"),
                "phoneRate", g.getString("phoneRate"), "characteristic", g.getJSONArray("tags"),
                "summaryInOneWord", g.getString("summary"), "newsCount", data().getJSONArray("yaohe").size(),
                "mobile", g.getString("mobile"));
        JSONArray services = new JSONArray();
        int base = 50 * category + g.getString("cityCode").length() * 10;
        services.add(Reply.obj("title", categoryName(category) + "·半天", "price", "¥" + base, "desc", g.getString("content")));
        services.add(Reply.obj("title", categoryName(category) + "·全天", "price", "¥" + (base * 2 - 20), "desc", g.getString("content")));
        return Reply.ok(Reply.obj("userInfo", user,
                "serviceInfo", Reply.obj("serviceContent", g.getString("content"), "serviceTime", g.getString("time")),
                "serviceList", services));
    }

    private Object yaohe(Call c) {
        JSONObject g = guide(c, c.str("productId", ""));
        if (g == null) {
            return Reply.status(1, "该当地人不存在或已下线");
        }
        JSONArray texts = data().getJSONArray("yaohe");
        int p = Math.max(1, c.num("pageNo", 1));
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * YAOHE_PAGE; i < texts.size() && i < p * YAOHE_PAGE; i++) {
            Calendar when = Calendar.getInstance();
            when.add(Calendar.HOUR_OF_DAY, -26 * i - 3);
            list.add(Reply.obj("content", String.format(texts.getString(i), g.getString("cityName")), "createTime", fmt.format(when.getTime()),
                    "imgUrl", i % 2 == 0 ? c.image("localman_yaohe_" + g.getString("id") + "_" + i) : ""));
        }
        return Reply.ok(Reply.obj("list", list, "totalCount", texts.size(), "nextPage", p + 1));
    }
}

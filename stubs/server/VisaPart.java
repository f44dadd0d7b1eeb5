/*
 * Three handlers are bound to request names in register, while list, filter, detail, profile,
 * confirm and typeInfo are left as package-level static methods that each take a Call and return a
 * Reply. Every query calls data() or products() afresh and filters the arrays in a linear scan;
 * the class keeps no fields except the fixed subject names. Product ids starting with "v" mark
 * visas. A package or type id is the product id plus "-n" or "-u", and priceOf adds its surcharge
 * only when the id ends in "-u". Filtering on ranges, sorting, paging, supplier data and dates is
 * handed to VacationPart.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answers for visas: home (top countries), all countries, visa types of a country; and,
 * through VacationPart's shared keys, the visa product list (country, subject, consular district,
 * days, express, price), detail with packages, required documents by identity, fill-order data.
 * Data: data/visa.json. Prices in yuan except detail packages (fen); the urgent package costs
 * 200 more and takes two days less.
 */
public class VisaPart implements Part {
    private static final String[] SUBJECTS = {"旅游签证", "商务签证", "探亲访友签证", "留学签证", "工作签证"};

    @Override
    public void register(Services s) {
        s.on("VISA_INDEX_LIST", VisaPart::index);
        s.on("VISA_COUNTRY_SUGGEST", VisaPart::countries);
        s.on("VISA_TYPE_LIST", VisaPart::types);
    }

    static JSONObject data() {
        return Data.json("visa.json");
    }

    static List<JSONObject> products() {
        return data().getJSONArray("products").toJavaList(JSONObject.class);
    }

    static boolean isVisa(String id) {
        return id != null && id.startsWith("v");
    }

    static JSONObject product(String id) {
        for (JSONObject p : products()) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static JSONObject country(String name) {
        for (Object o : data().getJSONArray("countries")) {
            if (((JSONObject) o).getString("name").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int priceOf(JSONObject p, String typeId) {
        return p.getIntValue("price") + (typeId != null && typeId.endsWith("-u") ? 200 : 0);
    }

    static String fetchAddress(JSONObject p) {
        return p.getString("district") + "市中心区签证服务中心（工作日9:00-17:00）";
    }

    private static Object index(Call c) {
        String dep = c.str("departure", "");
        Map<String, Integer> min = new LinkedHashMap<String, Integer>();
        for (JSONObject p : products()) {
            if (dep.length() > 0 && !dep.equals(p.getString("district"))) {
                continue;
            }
            Integer old = min.get(p.getString("country"));
            if (old == null || old > p.getIntValue("price")) {
                min.put(p.getString("country"), p.getIntValue("price"));
            }
        }
        JSONArray top = new JSONArray();
        for (Map.Entry<String, Integer> e : min.entrySet()) {
            top.add(Reply.obj("country", e.getKey(), "minPrice", e.getValue()));
        }
        return Reply.ok(Reply.obj("topCountries", top));
    }

    private static Object countries(Call c) {
        JSONArray all = new JSONArray();
        for (Object o : data().getJSONArray("countries")) {
            JSONObject country = (JSONObject) o;
            int count = 0;
            Long min = null;
            for (JSONObject p : products()) {
                if (p.getString("country").equals(country.getString("name"))) {
                    count++;
                    min = min == null || min > p.getLongValue("price") ? p.getLongValue("price") : min;
                }
            }
            all.add(Reply.obj("name", country.getString("name"), "nameEn", country.getString("nameEn"),
                    "pinyin", country.getString("pinyin"), "pinyinPrefix", country.getString("pinyin").substring(0, 1).toUpperCase(),
                    "continent", country.getString("continent"), "count", count, "minPrice", min,
                    "flagImg", c.image("flag_" + country.getString("pinyin"))));
        }
        return Reply.ok(Reply.obj("allCountries", all));
    }

    private static Object types(Call c) {
        JSONObject country = country(c.str("country", ""));
        if (country == null) {
            return Reply.status(1, "暂无该国签证产品");
        }
        Map<String, JSONObject> cheapest = new LinkedHashMap<String, JSONObject>();
        for (JSONObject p : products()) {
            if (!p.getString("country").equals(country.getString("name"))) {
                continue;
            }
            JSONObject old = cheapest.get(p.getString("visaType"));
            if (old == null || old.getIntValue("price") > p.getIntValue("price")) {
                cheapest.put(p.getString("visaType"), p);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : cheapest.values()) {
            list.add(Reply.obj("productId", p.getString("id"), "visaType", p.getString("visaType"), "minPrice", p.getLongValue("price")));
        }
        return Reply.ok(Reply.obj("nameEn", country.getString("nameEn"), "flagImg", c.image("flag_" + country.getString("pinyin")),
                "products", list));
    }

    private static boolean subjectMatches(String subject, String visaType) {
        if (subject == null || subject.length() == 0) {
            return true;
        }
        if ("其他类型".equals(subject)) {
            for (String s : SUBJECTS) {
                if (s.equals(visaType)) {
                    return false;
                }
            }
            return true;
        }
        return subject.equals(visaType);
    }

    private static List<JSONObject> matching(Call c) {
        String q = c.str("query", "").trim();
        String city = c.str("city", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : products()) {
            if ((q.length() == 0 || p.getString("country").contains(q) || q.contains(p.getString("country")))
                    && subjectMatches(c.str("subject"), p.getString("visaType"))
                    && (city.length() == 0 || "全国".equals(city) || city.equals(p.getString("district")))) {
                list.add(p);
            }
        }
        return list;
    }

    static Object list(Call c) {
        String express = c.str("express_type", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : matching(c)) {
            if ((express.length() == 0 || express.equals(p.getString("express")))
                    && VacationPart.inRange(c.str("visa_pre_days"), p.getIntValue("days"))
                    && VacationPart.inRange(c.str("price"), p.getIntValue("price"))) {
                list.add(p);
            }
        }
        VacationPart.sort(list, c.str("obprice", ""), "price");
        JSONObject supplier = VacationPart.data().getJSONObject("supplier");
        JSONArray page = new JSONArray();
        for (JSONObject p : VacationPart.page(list, c)) {
            page.add(Reply.obj("id", p.getString("id"), "title", p.getString("title"), "price", p.getIntValue("price"),
                    "type", "visa", "dep", p.getString("district"), "img", c.image("visa_" + p.getString("id")),
                    "countries", Reply.list(p.getString("country")),
                    "summary", Reply.obj("supplier", Reply.obj("name", supplier.getString("name"), "level", 4),
                            "advance_booking", "约" + p.getIntValue("days") + "个工作日")));
        }
        return Reply.ok(Reply.obj("totalCount", list.size(), "productList", page));
    }

    static Object filter(Call c) {
        JSONArray cities = new JSONArray();
        for (Object d : data().getJSONArray("districts")) {
            for (JSONObject p : products()) {
                String q = c.str("query", "");
                if (d.equals(p.getString("district")) && (q.length() == 0 || p.getString("country").contains(q))) {
                    cities.add(Reply.obj("name", d, "value", d));
                    break;
                }
            }
        }
        return Reply.ok(Reply.obj("city", cities, "date", Reply.obj("month", new JSONArray()), "hotellv", new JSONArray()));
    }

    private static JSONArray packages(JSONObject p) {
        JSONArray list = new JSONArray();
        String[][] kinds = {{"n", "普通办理"}, {"u", "加急办理"}};
        for (String[] k : kinds) {
            long fen = priceOf(p, "-" + k[0]) * 100L;
            int days = Math.max(1, p.getIntValue("days") - ("u".equals(k[0]) ? 2 : 0));
            list.add(Reply.obj("maintenanceModeInfo", Reply.obj("enId", p.getString("id") + "-" + k[0], "displayTitle",
                    p.getString("visaType") + "（" + k[1] + "）", "visa_type", p.getString("visaType"), "visa_deal_days", days,
                    "visa_stay_days", "30天", "visa_valid_period", "90天", "visa_entry_num", "单次",
                    "visa_description", "送签后约" + days + "个工作日出签。"),
                    "priceInfo", Reply.obj("price", fen, "adultPrice", fen, "marketPrice", fen + 10000, "stock", 99)));
        }
        return list;
    }

    static Object detail(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        JSONObject supplier = VacationPart.data().getJSONObject("supplier");
        JSONObject product = Reply.obj("enId", p.getString("id"), "name", p.getString("title"), "productType", "VISA",
                "image", c.image("visa_" + p.getString("id")), "advanceDaysInfo", "约" + p.getIntValue("days") + "个工作日",
                "arrive", p.getString("country"), "departure", p.getString("district"), "payWay", "IMMEDIATE_PAY",
                "visa_deals_place", p.getString("district") + "领区",
                "visa_deals_desc", p.getString("district") + "领区户籍或在该领区工作、居住的申请人",
                "refundDesc", "材料递交使馆前可全额退款；递交后不退。", "attention", "请确认护照有效期在6个月以上。\r\n出签结果以使馆为准。",
                "tel", Reply.obj("telephone", supplier.getString("tel")));
        JSONArray packages = packages(p);
        String expressFee = "供应商包邮".equals(p.getString("express")) ? "包邮" : "快递费到付";
        JSONObject detailInfos = Reply.obj("VISA_WORK_PROCESS", Reply.obj("expressFeeStr", expressFee,
                "expressFeeType", p.getString("express"), "visa_business_hours", "工作日9:00-17:00",
                "visa_post_address", fetchAddress(p)));
        return Reply.ok(Reply.obj("product", product, "isSoldOut", false, "isCalMode", false,
                "defaultMMPJson", packages.getJSONObject(0).toJSONString(),
                "maintenanceModeAndPriceInfosJson", packages.toJSONString(),
                "supplierJson", VacationPart.supplierJson(supplier).toJSONString(),
                "detailInfosJson", detailInfos.toJSONString()));
    }

    /** required documents by identity, then by kind; the country adds its own photo rule */
    static Object profile(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        JSONObject byIdentity = new JSONObject(true);
        for (Map.Entry<String, Object> identity : data().getJSONObject("documents").entrySet()) {
            JSONArray kinds = new JSONArray();
            for (Map.Entry<String, Object> kind : ((JSONObject) identity.getValue()).entrySet()) {
                JSONArray items = new JSONArray();
                for (Object item : (JSONArray) kind.getValue()) {
                    JSONArray pair = (JSONArray) item;
                    items.add(Reply.obj("name", pair.getString(0), "desc", pair.getString(1)));
                }
                if ("身份材料".equals(kind.getKey())) {
                    items.add(Reply.obj("name", "照片", "desc", p.getString("country") + "签证专用白底彩色照片2张"));
                }
                kinds.add(Reply.obj("type", kind.getKey(), "requiredProfiles", items));
            }
            byIdentity.put(identity.getKey(), kinds);
        }
        return Reply.ok(Reply.obj("visaProfilesJson", Reply.obj("requiredProfiles", byIdentity).toJSONString()));
    }

    static Object confirm(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DAY_OF_MONTH, p.getIntValue("days"));
        String minDate = VacationPart.day(min);
        return Reply.ok(Reply.obj("pId", p.getString("id"), "titleWithoutHTML", p.getString("title"),
                "departureWithoutHTML", p.getString("district"), "pFunctionWithoutHTML", "签证", "type", "visa",
                "taocan", "false", "productAdultPrice", p.getIntValue("price") * 100L, "productNeedTravelInfo", true,
                "isVisaExpressFree", "供应商包邮".equals(p.getString("express")), "visaExpressFeeArrive", false,
                "visaPostAddress", fetchAddress(p), "freetripHotel", false,
                "ticketPrices", Reply.list(Reply.obj("title", "普通办理", "typeId", p.getString("id") + "-n", "visaMinDate", minDate),
                        Reply.obj("title", "加急办理", "typeId", p.getString("id") + "-u", "visaMinDate", minDate))));
    }

    static Object typeInfo(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        String typeId = c.str("typeId", p.getString("id") + "-n");
        return Reply.ok(Reply.obj("typeList", Reply.list(VacationPart.type(typeId, priceOf(p, typeId), 0, 0, false, 1))));
    }
}

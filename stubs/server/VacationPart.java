package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in answers for holidays (VacationServiceMap keys): home index and channels by departure
 * city, city list, suggestions, product list with filter / play / sort / paging, product detail,
 * fill-order data, departure dates by month, order save, orders by status and date, order detail,
 * cancel and pay info. Visa products (ids "v...") share the list, detail, order keys; their data
 * comes from VisaPart. Data: data/vacation.json. List prices in yuan, detail and order money in fen.
 */
public class VacationPart implements Part {
    static final String ORDERS = "vacation.orders";

    @Override
    public void register(Services s) {
        s.on("VACATION_INDEX_LIST", this::index);
        s.on("VACATION_CHANNEL_LIST", this::channel);
        s.on("VACATION_CITY_SUGGEST", c -> Reply.ok(Reply.obj("citiesJson", data().getJSONObject("cities").toJSONString())));
        s.on("VACATION_SUGGESTION", this::suggest);
        s.on("VACATION_PRODUCT_LIST", c -> "visa".equals(c.str("type")) ? VisaPart.list(c) : list(c));
        s.on("VACATION_PRODUCT_LIST_FILTER", c -> "visa".equals(c.str("type")) ? VisaPart.filter(c) : filter(c));
        s.on("VACATION_PRODUCT_LIST_PLAY", this::play);
        s.on("VACATION_PRODUCT_DETAIL", c -> VisaPart.isVisa(c.str("pId")) ? VisaPart.detail(c) : detail(c));
        s.on("VACATION_PRODUCT_DETAIL_VISA_PROFILE", VisaPart::profile);
        s.on("VACATION_CONFIRM_ORDER_PRODUCT", c -> VisaPart.isVisa(c.str("pId")) ? VisaPart.confirm(c) : confirm(c));
        s.on("VACATION_PRODUCT_TEAM_INFO", this::teams);
        s.on("VACATION_PRODUCT_TYPE_INFO", c -> VisaPart.isVisa(c.str("pId")) ? VisaPart.typeInfo(c) : typeInfo(c));
        s.on("VACATION_ORDER_SAVE", this::save);
        s.on("VACATION_ORDER_LIST", this::orders);
        s.on("VACATION_ORDER_DETAIL", this::orderDetail);
        s.on("VACATION_ORDER_CANCEL", this::cancel);
        s.on("VACATION_ORDER_PAYINFO", c -> {
            JSONObject o = c.server.store().get(ORDERS, c.str("orderId", ""));
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            return Reply.ok(Reply.obj("payInfo", PayPart.payInfo(c, o.getString("enId"), o.getLongValue("money") / 100.0,
                    o.getString("contactPhone"))));
        });
    }

    static JSONObject data() {
        return Data.json("vacation.json");
    }

    static List<JSONObject> products() {
        return data().getJSONArray("products").toJavaList(JSONObject.class);
    }

    static JSONObject product(String id) {
        for (JSONObject p : products()) {
            if (p.getString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** departure name; "lat,lng" (the list page's location) becomes the nearest city */
    static String departure(Call c, String name) {
        String dep = c.str(name, "");
        if (dep.matches("-?[0-9.]+,-?[0-9.]+")) {
            String[] ll = dep.split(",");
            JSONObject city = CorePart.nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
            return city == null ? "北京" : city.getString("name");
        }
        return dep.length() == 0 ? "北京" : dep;
    }

    static List<JSONObject> from(String dep) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : products()) {
            if (p.getJSONArray("deps").contains(dep)) {
                list.add(p);
            }
        }
        return list;
    }

    static String typeName(String type) {
        return "group".equals(type) ? "跟团游" : "自由行";
    }

    private Object index(Call c) {
        String dep = departure(c, "departure");
        JSONObject arrive = new JSONObject();
        JSONObject featured = new JSONObject();
        for (String area : new String[]{"around", "domestic", "abroad"}) {
            Map<String, Integer> minPrice = new LinkedHashMap<String, Integer>();
            JSONObject cheapest = null;
            for (JSONObject p : from(dep)) {
                if (!area.equals(p.getString("area"))) {
                    continue;
                }
                Integer old = minPrice.get(p.getString("arrive"));
                if (old == null || old > p.getIntValue("price")) {
                    minPrice.put(p.getString("arrive"), p.getIntValue("price"));
                }
                if (cheapest == null || cheapest.getIntValue("price") > p.getIntValue("price")) {
                    cheapest = p;
                }
            }
            JSONArray arrives = new JSONArray();
            for (Map.Entry<String, Integer> e : minPrice.entrySet()) {
                arrives.add(Reply.obj("arrival", e.getKey(), "cutArrival", e.getKey(), "minPrice", String.valueOf(e.getValue())));
            }
            arrive.put(area, arrives);
            if (cheapest != null) {
                featured.put(area + "Product", Reply.obj("productId", cheapest.getString("id"), "imageUrl",
                        c.image("vacation_" + cheapest.getString("id")), "title", cheapest.getString("title"),
                        "price", cheapest.getString("price")));
            }
        }
        return Reply.ok(Reply.obj("arrive", arrive, "product", featured));
    }

    private Object channel(Call c) {
        String dep = departure(c, "departure");
        String area = c.str("area", "");
        String want = "around".equals(area) ? "around" : "aboard".equals(area) || "abroad".equals(area) ? "abroad" : "domestic";
        Map<String, JSONObject> byArrive = new LinkedHashMap<String, JSONObject>();
        for (JSONObject p : from(dep)) {
            if (!want.equals(p.getString("area"))) {
                continue;
            }
            JSONObject a = byArrive.get(p.getString("arrive"));
            if (a == null) {
                a = Reply.obj("arrive", p.getString("arrive"), "imgUrl", c.image("arrive_" + p.getString("id")),
                        "adultPrice", p.getIntValue("price"), "productCount", 0);
                byArrive.put(p.getString("arrive"), a);
            }
            a.put("productCount", a.getIntValue("productCount") + 1);
            a.put("adultPrice", Math.min(a.getIntValue("adultPrice"), p.getIntValue("price")));
        }
        List<JSONObject> all = new ArrayList<JSONObject>(byArrive.values());
        int offset = Math.max(0, c.num("offset", 0));
        int limit = c.num("limit", 5) <= 0 ? 5 : c.num("limit", 5);
        JSONArray page = new JSONArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(Reply.obj("arrives", page, "offset", offset, "totalCount", all.size(),
                "hasMore", offset + limit < all.size()));
    }

    private Object suggest(Call c) {
        String q = c.str("query", "").trim();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JSONObject p : products()) {
            List<String> words = p.getJSONArray("sights").toJavaList(String.class);
            words.add(0, p.getString("arrive"));
            for (String word : words) {
                if (q.length() > 0 && word.contains(q)) {
                    String key = p.getString("arrive");
                    counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
                    break;
                }
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            result.add(Reply.obj("key", e.getKey(), "display", e.getKey(), "value", e.getKey(), "count", e.getValue(), "type", 1));
        }
        return Reply.ok(Reply.obj("userInput", q, "result", result));
    }

    /** "a,b" with "*" or "a+" open ends: is value inside */
    static boolean inRange(String range, int value) {
        if (range == null || range.trim().length() == 0) {
            return true;
        }
        String[] parts = range.split(",");
        String lo = parts[0].trim();
        String hi = parts.length > 1 ? parts[1].trim() : lo;
        if (lo.endsWith("+")) {
            return value >= Integer.parseInt(lo.substring(0, lo.length() - 1));
        }
        return ("*".equals(lo) || value >= Integer.parseInt(lo)) && ("*".equals(hi) || value <= Integer.parseInt(hi));
    }

    static boolean daysMatch(String days, int value) {
        if (days == null || days.length() == 0) {
            return true;
        }
        if (days.endsWith("+")) {
            return value >= Integer.parseInt(days.substring(0, days.length() - 1));
        }
        for (String d : days.split(",")) {
            if (d.trim().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> matching(Call c) {
        String dep = departure(c, "dep");
        String q = c.str("query", "").trim();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : from(dep)) {
            boolean hit = q.length() == 0 || p.getString("arrive").contains(q) || p.getString("title").contains(q)
                    || q.contains(p.getString("arrive"));
            if (hit) {
                list.add(p);
            }
        }
        return list;
    }

    private Object list(Call c) {
        String type = c.str("type", "");
        String playId = c.str("playId", "");
        String hotellv = c.str("hotellv", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : matching(c)) {
            if ((type.length() > 0 && !type.equals(p.getString("type")))
                    || (playId.length() > 0 && !playId.equals(p.getString("play")))
                    || (hotellv.length() > 0 && !hotellv.equals(p.getString("hotellv")))
                    || !inRange(c.str("price"), p.getIntValue("price"))
                    || !daysMatch(c.str("itineraryday"), p.getIntValue("days"))) {
                continue;
            }
            list.add(p);
        }
        sort(list, c.str("obprice", ""), "price");
        sort(list, c.str("obhotellv", ""), "hotellv");
        if ("desc".equals(c.str("obpop", ""))) {
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return popularity(b) - popularity(a);
                }
            });
        }
        String dep = departure(c, "dep");
        JSONArray page = new JSONArray();
        for (JSONObject p : page(list, c)) {
            page.add(summary(c, p, dep));
        }
        return Reply.ok(Reply.obj("totalCount", list.size(), "productList", page));
    }

    static int popularity(JSONObject p) {
        return (p.getString("id").hashCode() & 0x7fffffff) % 500 + 20;
    }

    static void sort(List<JSONObject> list, final String order, final String field) {
        if (!"asc".equals(order) && !"desc".equals(order)) {
            return;
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int r = Integer.compare(a.getIntValue(field), b.getIntValue(field));
                return "asc".equals(order) ? r : -r;
            }
        });
    }

    static List<JSONObject> page(List<JSONObject> list, Call c) {
        int pageNo = Math.max(1, parse(c.str("pageNo", "1"), 1));
        int size = Math.max(1, parse(c.str("pageLength", "5"), 5));
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (int i = (pageNo - 1) * size; i < list.size() && i < pageNo * size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private JSONObject summary(Call c, JSONObject p, String dep) {
        JSONObject supplier = data().getJSONObject("supplier");
        return Reply.obj("id", p.getString("id"), "title", p.getString("title"), "price", p.getIntValue("price"),
                "type", p.getString("type"), "dep", dep, "img", c.image("vacation_" + p.getString("id")),
                "thumb", c.image("vacation_thumb_" + p.getString("id")), "booking", popularity(p),
                "sights", p.getJSONArray("sights"), "details", Reply.obj("star", p.getIntValue("hotellv"),
                        "tripTime", p.getIntValue("days") + "天" + p.getIntValue("nights") + "晚"),
                "summary", Reply.obj("supplier", Reply.obj("name", supplier.getString("name"), "level", 4)));
    }

    static JSONArray months() {
        JSONArray months = new JSONArray();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        SimpleDateFormat name = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        for (int i = 0; i < 6; i++) {
            months.add(Reply.obj("name", name.format(cal.getTime()), "value", value.format(cal.getTime())));
            cal.add(Calendar.MONTH, 1);
        }
        return months;
    }

    private Object filter(Call c) {
        JSONArray levels = new JSONArray();
        for (Object o : data().getJSONArray("hotellv")) {
            JSONObject lv = (JSONObject) o;
            for (JSONObject p : matching(c)) {
                if (lv.getString("value").equals(p.getString("hotellv"))) {
                    levels.add(lv);
                    break;
                }
            }
        }
        return Reply.ok(Reply.obj("date", Reply.obj("month", months()), "hotellv", levels,
                "price", Reply.obj("min", 0, "max", 20000), "city", new JSONArray()));
    }

    private Object play(Call c) {
        JSONArray plays = new JSONArray();
        for (Object o : data().getJSONArray("plays")) {
            JSONObject play = (JSONObject) o;
            int count = 0;
            for (JSONObject p : matching(c)) {
                if (play.getString("id").equals(p.getString("play"))) {
                    count++;
                }
            }
            if (count > 0) {
                plays.add(Reply.obj("id", play.getString("id"), "title", play.getString("title"), "count", String.valueOf(count)));
            }
        }
        return Reply.ok(Reply.obj("playInfo", plays));
    }

    /** departure dates of a group product: every Tuesday, Thursday and Saturday from tomorrow */
    static List<Calendar> departDates(int days) {
        List<Calendar> list = new ArrayList<Calendar>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        for (int i = 1; i <= days; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            int w = cal.get(Calendar.DAY_OF_WEEK);
            if (w == Calendar.TUESDAY || w == Calendar.THURSDAY || w == Calendar.SATURDAY) {
                list.add((Calendar) cal.clone());
            }
        }
        return list;
    }

    /** Saturday departures cost 10% more */
    static int priceOn(JSONObject p, Calendar day) {
        int price = p.getIntValue("price");
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? price + price / 10 : price;
    }

    static String day(Calendar cal) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
    }

    private Object detail(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        JSONObject supplier = data().getJSONObject("supplier");
        String id = p.getString("id");
        JSONArray images = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            images.add(Reply.obj("url", c.image("vacation_" + id + "_" + i), "bigUrl", c.image("vacation_big_" + id + "_" + i)));
        }
        JSONObject product = Reply.obj("id", Integer.parseInt(id), "enId", id, "name", p.getString("title"),
                "productType", p.getString("productType"), "departure", p.getJSONArray("deps").getString(0),
                "arrive", p.getString("arrive"), "day", p.getIntValue("days"), "night", p.getIntValue("nights"),
                "image", c.image("vacation_" + id), "imageInfos", images,
                "feature", "<p>" + p.getString("arrive") + "精华景点：" + String.join("、", p.getJSONArray("sights").toJavaList(String.class)) + "</p>",
                "costIncludeDesc", "往返交通、行程所列住宿、景点首道门票", "costExcludeDesc", "个人消费、单房差",
                "attention", "请携带有效身份证件出行。", "refundDesc", "出发前7日以上退订全额退款。",
                "tel", Reply.obj("telephone", supplier.getString("tel"), "extension", "8" + id.substring(2)));
        List<Calendar> dates = departDates(60);
        JSONArray mmps = new JSONArray();
        Calendar cheapest = null; // the detail opens on the first departure at the lowest price
        for (Calendar d : dates) {
            mmps.add(mmp(p, d));
            if (cheapest == null || priceOn(p, d) < priceOn(p, cheapest)) {
                cheapest = d;
            }
        }
        JSONArray sights = new JSONArray();
        for (Object s : p.getJSONArray("sights")) {
            sights.add(Reply.obj("name", s, "openTime", "08:00-17:30", "address", p.getString("arrive"),
                    "desc", s + "是" + p.getString("arrive") + "的代表景点。"));
        }
        JSONObject detailInfos = Reply.obj("SIGHT", Reply.obj("sightInfos", sights),
                "OTHER", Reply.obj("name", "温馨提示", "desc", "行程顺序可能因天气调整。"));
        JSONArray schedules = new JSONArray();
        for (int i = 1; i <= p.getIntValue("days"); i++) {
            Object sight = p.getJSONArray("sights").get((i - 1) % p.getJSONArray("sights").size());
            schedules.add(Reply.obj("daySeq", i, "dayTitle", "第" + i + "天 " + sight, "description", "游览" + sight + "。",
                    "hotelDesc", i < p.getIntValue("days") ? p.getString("arrive") + "酒店" : ""));
        }
        boolean cal = "group".equals(p.getString("type"));
        return Reply.ok(Reply.obj("product", product, "isSoldOut", false, "isCalMode", cal,
                "nameStrForTypeMode", cal ? null : "标准间套餐",
                "defaultMMPJson", cheapest == null ? null : mmp(p, cheapest).toJSONString(),
                "maintenanceModeAndPriceInfosJson", mmps.toJSONString(),
                "supplierJson", supplierJson(supplier).toJSONString(),
                "detailInfosJson", detailInfos.toJSONString(), "dailySchedules", schedules));
    }

    static JSONObject supplierJson(JSONObject supplier) {
        return Reply.obj("name", supplier.getString("name"), "shopName", supplier.getString("shopName"),
                "supplierQualification", Reply.obj("license_no", supplier.getString("license"),
                        "legal_representative", supplier.getString("legal"), "business_scope", supplier.getString("scope"),
                        "complaint_tel", supplier.getString("complaint")));
    }

    private static JSONObject mmp(JSONObject p, Calendar d) {
        long fen = priceOn(p, d) * 100L;
        return Reply.obj("maintenanceModeInfo", Reply.obj("currentDate", d.getTimeInMillis(), "displayTitle", day(d) + "出发",
                "name", day(d)), "priceInfo", Reply.obj("price", fen, "adultPrice", fen, "marketPrice", fen + fen / 5,
                "childPrice", fen / 2, "stock", 20));
    }

    private Object confirm(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        boolean group = "group".equals(p.getString("type"));
        JSONArray tickets = new JSONArray();
        if (!group) {
            tickets.add(Reply.obj("title", "标准间套餐", "typeId", p.getString("id") + "-std"));
            tickets.add(Reply.obj("title", "豪华套餐", "typeId", p.getString("id") + "-lux"));
        }
        return Reply.ok(Reply.obj("pId", p.getString("id"), "titleWithoutHTML", p.getString("title"),
                "departureWithoutHTML", p.getJSONArray("deps").getString(0), "pFunctionWithoutHTML", typeName(p.getString("type")),
                "type", group ? "group" : "freetrip-catalog", "taocan", "false", "productAdultPrice", p.getIntValue("price") * 100L,
                "productNeedTravelInfo", true, "freetripHotel", !group, "isVisaExpressFree", false,
                "visaExpressFeeArrive", false, "ticketPrices", tickets));
    }

    private Object teams(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        String month = c.str("month", "");
        JSONArray teams = new JSONArray();
        for (Calendar d : departDates(120)) {
            if (day(d).startsWith(month)) {
                int adult = priceOn(p, d);
                teams.add(Reply.obj("date", day(d), "tId", p.getString("id") + "-" + day(d).replace("-", ""),
                        "minBuy", 1, "maxBuy", 9, "only", 20, "availableLeft", 9, "roomType", 2,
                        "prices", Reply.obj("adult", adult, "child", adult / 2, "send", 200, "isChild", true)));
            }
        }
        return Reply.ok(Reply.obj("teamList", teams, "typeList", new JSONArray()));
    }

    private Object typeInfo(Call c) {
        JSONObject p = product(c.str("pId", ""));
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        String typeId = c.str("typeId", p.getString("id") + "-std");
        int price = p.getIntValue("price") + (typeId.endsWith("-lux") ? p.getIntValue("price") / 2 : 0);
        return Reply.ok(Reply.obj("typeList", Reply.list(type(typeId, price, price / 2, 300, true, 2))));
    }

    static JSONObject type(String tId, int adult, int child, int send, boolean isChild, int roomType) {
        return Reply.obj("tId", tId, "id", tId, "aPrice", String.valueOf(adult), "cPrice", String.valueOf(child),
                "sendPrice", String.valueOf(send), "reducePrice", "0", "taocan_price", "0", "min_buy", "1",
                "maxBuyCount", "9", "stock", "20", "roomType", String.valueOf(roomType), "is_child_price", isChild, "isReduce", 0);
    }

    private Object save(Call c) {
        String pId = c.str("pId", "");
        boolean visa = VisaPart.isVisa(pId);
        JSONObject p = visa ? VisaPart.product(pId) : product(pId);
        if (p == null) {
            return Reply.status(1, "产品不存在或已下线");
        }
        JSONArray travellers = c.arr("travellers");
        for (int i = 0; travellers != null && i < travellers.size(); i++) {
            if (travellers.getJSONObject(i).getString("name") == null
                    || travellers.getJSONObject(i).getString("name").trim().isEmpty()) {
                return Reply.status(1, "请填写完整的旅客信息");
            }
        }
        if (c.str("contactName", "").trim().isEmpty() || c.str("contactPhone", "").trim().isEmpty()) {
            return Reply.status(1, "请填写联系人");
        }
        int adults = Math.max(1, c.num("adultCount", 1));
        int children = Math.max(0, c.num("childCount", 0));
        String tId = c.str("tId", "");
        JSONObject o = new JSONObject(true);
        Store store = c.server.store();
        String enId = store.nextId(visa ? "VS" : "VC");
        long unit;
        long childUnit;
        String depDate = "";
        if (visa) {
            unit = VisaPart.priceOf(p, tId);
            childUnit = 0;
            JSONObject visaInfo = c.obj("visaInfo");
            depDate = visaInfo == null ? "" : visaInfo.getString("takeoffDate");
            o.put("qMethod", visaInfo == null ? "self" : visaInfo.getString("qMethod"));
            o.put("userAddress", visaInfo == null ? "" : visaInfo.getString("userExpressAddress"));
            o.put("clientAddress", VisaPart.fetchAddress(p));
            o.put("isVisaExpressFree", "供应商包邮".equals(p.getString("express")));
        } else if (tId.matches(".*-[0-9]{8}")) {
            String ymd = tId.substring(tId.length() - 8);
            depDate = ymd.substring(0, 4) + "-" + ymd.substring(4, 6) + "-" + ymd.substring(6);
            Calendar d = Calendar.getInstance();
            d.set(Integer.parseInt(ymd.substring(0, 4)), Integer.parseInt(ymd.substring(4, 6)) - 1, Integer.parseInt(ymd.substring(6)));
            unit = priceOn(p, d);
            childUnit = unit / 2;
        } else {
            unit = p.getIntValue("price") + (tId.endsWith("-lux") ? p.getIntValue("price") / 2 : 0);
            childUnit = unit / 2;
            depDate = tId.endsWith("-lux") ? "豪华套餐" : "标准间套餐";
            o.put("mmType", "TYPE_MODE");
        }
        o.put("enId", enId);
        o.put("displayId", "7" + String.format(Locale.US, "%011d", Math.abs((long) enId.hashCode()) % 100000000000L));
        o.put("kind", visa ? "visa" : "vacation");
        o.put("pId", pId);
        o.put("productName", p.getString("title"));
        o.put("productType", visa ? "visa" : p.getString("productType"));
        o.put("departure", visa ? p.getString("district") : p.getJSONArray("deps").getString(0));
        o.put("adultNum", adults);
        o.put("childNum", children);
        o.put("roomNum", c.num("roomCount", 0));
        o.put("depTimeStr", depDate);
        o.put("visaDate", visa ? depDate : null);
        o.put("money", (adults * unit + children * childUnit) * 100L);
        o.put("created", day(Calendar.getInstance()));
        o.put("contactName", c.str("contactName"));
        o.put("contactPhone", c.str("contactPhone"));
        o.put("travellers", travellers == null ? new JSONArray() : travellers);
        store.put(ORDERS, enId, o);
        return Reply.ok(Reply.obj("orderId", enId));
    }

    /** 2 unpaid, 5 paid, 7 cancelled */
    static int status(Store store, JSONObject o) {
        if (o.getBooleanValue("cancelled")) {
            return 7;
        }
        return store.isPaid(o.getString("enId")) ? 5 : 2;
    }

    static String statusName(int status) {
        return status == 7 ? "已取消" : status == 5 ? "已支付" : "待支付";
    }

    private JSONObject orderJson(Store store, JSONObject o) {
        int status = status(store, o);
        return Reply.obj("enId", o.getString("enId"), "displayId", o.getString("displayId"),
                "productName", o.getString("productName"), "orderStatus", status, "orderStatusStr", statusName(status),
                "orderStatusDesc", statusName(status), "orderBtnStatusStr", status == 2 ? "去支付" : statusName(status),
                "money", o.getLongValue("money"), "adultNum", o.getIntValue("adultNum"), "childNum", o.getIntValue("childNum"),
                "roomNum", o.getIntValue("roomNum"), "depTimeStr", o.getString("depTimeStr"), "visaDate", o.getString("visaDate"),
                "product", Reply.obj("name", o.getString("productName"), "enId", o.getString("pId"),
                        "productType", o.getString("productType")),
                "touristsInfo", Reply.obj("userName", o.getString("contactName"), "contactMobile", o.getString("contactPhone")));
    }

    private Object orders(Call c) {
        Store store = c.server.store();
        String kind = c.str("orderListEnum", "vacation");
        String wanted = c.str("orderStatusStr", "");
        int wantStatus = "finished".equals(wanted) ? 5 : "cancelled".equals(wanted) ? 7 : "unfinish".equals(wanted) ? 2 : 0;
        String from = c.str("fromDate", "");
        String to = c.str("toDate", "");
        List<JSONObject> all = new ArrayList<JSONObject>();
        List<JSONObject> stored = store.all(ORDERS);
        for (int i = stored.size() - 1; i >= 0; i--) {
            JSONObject o = stored.get(i);
            String created = o.getString("created");
            if (!kind.equals(o.getString("kind")) || (wantStatus != 0 && status(store, o) != wantStatus)
                    || (from.length() > 0 && created.compareTo(from) < 0) || (to.length() > 0 && created.compareTo(to) > 0)) {
                continue;
            }
            all.add(o);
        }
        int index = Math.max(1, c.num("pageIndex", 1));
        int size = Math.max(1, c.num("pageSize", 5));
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            list.add(orderJson(store, all.get(i)));
        }
        return Reply.ok(Reply.obj("count", all.size(), "list", list));
    }

    private Object orderDetail(Call c) {
        Store store = c.server.store();
        JSONObject o = store.get(ORDERS, c.str("id", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        int status = status(store, o);
        JSONArray passengers = new JSONArray();
        for (Object t : o.getJSONArray("travellers")) {
            JSONObject tr = (JSONObject) t;
            passengers.add(Reply.obj("name", tr.getString("name"), "isAdult", tr.getBooleanValue("isAdult"),
                    "idTypeStr", cardName(tr.getString("cardType")), "idNo", tr.getString("cardId")));
        }
        JSONObject d = Reply.obj("enId", o.getString("enId"), "displayId", o.getString("displayId"),
                "productName", o.getString("productName"), "orderStatus", status,
                "orderBtnStatusDesc", status == 2 ? "去支付" : statusName(status), "money", o.getLongValue("money"),
                "insuranceOrigin", 0, "hasInsurance", false, "activityDiscountAmount", 0,
                "adultNum", o.getIntValue("adultNum"), "childNum", o.getIntValue("childNum"), "roomNum", o.getIntValue("roomNum"),
                "depTimeStr", o.getString("depTimeStr"), "visaDate", o.getString("visaDate"), "mmType", o.getString("mmType"),
                "qMethod", o.getString("qMethod"), "isVisaExpressFree", o.getBooleanValue("isVisaExpressFree"),
                "visaExpressFeeArrive", false, "userAddress", o.getString("userAddress"), "clientAddress", o.getString("clientAddress"),
                "product", Reply.obj("productType", o.getString("productType"), "departure", o.getString("departure"),
                        "name", o.getString("productName"), "enId", o.getString("pId")),
                "touristsInfo", Reply.obj("userName", o.getString("contactName"), "contactMobile", o.getString("contactPhone"),
                        "orderPassengers", passengers),
                "operations", Reply.obj("cancel", Reply.obj("name", "取消订单", "support", status == 2)));
        return Reply.ok(d);
    }

    static String cardName(String type) {
        String[] names = {"身份证", "护照", "军人证", "回乡证", "台胞证", "海员证", "外国人永久居留证", "其它"};
        int i = parse(type == null ? "0" : type, 0);
        return i >= 0 && i < names.length ? names[i] : names[0];
    }

    private Object cancel(Call c) {
        Store store = c.server.store();
        JSONObject o = store.get(ORDERS, c.str("orderEnId", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (status(store, o) != 2) {
            return Reply.status(1, "该订单不能取消");
        }
        o.put("cancelled", true);
        o.put("cancelReason", c.str("cancelReason"));
        return Reply.ok(Reply.obj());
    }
}

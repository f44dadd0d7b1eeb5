package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Hotel services: search and last-minute lists, detail, prices, photos, comments, booking, orders,
 * favourites and reports. Prices follow the hotel's base price, the room, the check-in weekday and
 * the number of nights, so other dates or cities give other answers. Orders, comments and
 * favourites live in the run's store. A prepay vendor's order is paid at the cashier (PayPart answers it).
 */
public class HotelPart implements Part {

    private static final String ORDERS = "hotel.orders";
    private static final String COMMENTS = "hotel.comments";
    private static final String FAVORS = "hotel.favors";
    private static final String CODES = "hotel.codes";

    @Override
    public void register(Services s) {
        s.on("HOTEL_LIST", c -> list(c, false));
        s.on("LASTMIN_LIST", c -> list(c, true));
        s.on("LASTMIN_CITY_LIST", c -> Reply.ok(Reply.obj("citys", lastMinCities())));
        s.on("HOTEL_DETAIL", c -> detail(c, false));
        s.on("LASTMIN_DETAIL", c -> detail(c, true));
        s.on("HOTEL_DETAIL_PRICE", c -> prices(c, false));
        s.on("LASTMIN_DETAIL_PRICE", c -> prices(c, true));
        s.on("HOTEL_DETAIL_COMMENT_TAG", this::commentTag);
        s.on("HOTEL_DETAIL_AROUND", this::around);
        s.on("HOTEL_IMAGE", this::images);
        s.on("HOTEL_KEYWORD", this::keywords);
        s.on("HOTEL_RECOMMEND", this::recommend);
        s.on("HOTEL_COMMENT_LIST_NEW", this::comments);
        s.on("HOTEL_COMMENT_EDIT", this::commentEdit);
        s.on("HOTEL_COMMENT_PUBLISH", this::commentPublish);
        s.on("HOTEL_COMMENT_IMAGE_UPLOAD", c -> Reply.ok(Reply.obj("url", c.image("hotel_comment_" + c.server.store().nextId("img")),
                "width", "800", "height", "600")));
        s.on("HOTEL_PRE_BOOK", this::preBook);
        s.on("HOTEL_PRICE_CHECK", this::priceCheck);
        s.on("HOTEL_BOOK", this::book);
        s.on("HOTEL_ORDER_LIST", this::orders);
        s.on("HOTEL_ORDER_QUERY_CODE", this::queryCode);
        s.on("HOTEL_ORDER_DETAIL", this::orderDetail);
        s.on("HOTEL_ORDER_DEAL", this::orderDeal);
        s.on("HOTEL_ORDER_DELETE", c -> {
            JSONObject o = c.server.store().get(ORDERS, c.str("orderNo", ""));
            if (o == null) {
                return Reply.status(1, "订单不存在");
            }
            c.server.store().remove(ORDERS, o.getString("orderNo"));
            return Reply.status(0, "订单已删除");
        });
        s.on("HOTEL_ORDER_LINK", this::link);
        s.on("HOTEL_ORDER_CASHBACK", c -> cashback(c, "返现申请已提交，返现将存入账户余额"));
        s.on("HOTEL_ORDER_APPLY_CASHBACK", this::applyCashback);
        s.on("HOTEL_ERROR_REPORT", c -> {
            c.server.store().put("hotel.reports", c.server.store().nextId("rp"), c.param);
            return Reply.status(0, "感谢您的反馈，我们会尽快核实");
        });
        s.on("HOTEL_ADD_FAVOR", this::addFavor);
        s.on("HOTEL_DEL_FAVOR", c -> {
            c.server.store().remove(FAVORS, c.str("userName", "") + "|" + c.str("id", ""));
            return Reply.status(0, "已取消关注");
        });
        s.on("HOTEL_FAVOR_LIST", this::favors);
    }

    // ---------------------------------------------------------------- data

    private static JSONObject data() {
        return Data.json("hotel.json");
    }

    private static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject city(String cityUrl, String cityName) {
        for (JSONObject c : objs(data().getJSONArray("cities"))) {
            if (c.getString("cityUrl").equals(cityUrl) || c.getString("cityName").equals(cityName)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject hotel(String seq) {
        for (JSONObject h : objs(data().getJSONArray("hotels"))) {
            if (h.getString("seq").equals(seq)) {
                return h;
            }
        }
        return null;
    }

    private static double[] point(String gpoint) {
        if (gpoint == null || !gpoint.contains(",")) {
            return null;
        }
        String[] p = gpoint.split(",");
        if (p.length < 2) {
            return null;
        }
        try {
            return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Distance in km (equirectangular, enough for a city). */
    private static double km(double[] a, double[] b) {
        double x = Math.toRadians(b[1] - a[1]) * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
        double y = Math.toRadians(b[0] - a[0]);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private static JSONObject nearestCity(double[] at) {
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JSONObject c : objs(data().getJSONArray("cities"))) {
            double d = km(at, point(c.getString("center")));
            if (d < bestKm) {
                bestKm = d;
                best = c;
            }
        }
        return best;
    }

    private static final String DAY = "yyyy-MM-dd";

    private static Calendar day(String text, int plusDays) {
        Calendar c = Calendar.getInstance();
        if (text != null && text.length() >= 10) {
            try {
                c.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(text.substring(0, 10)));
                return c;
            } catch (ParseException e) {
                c = Calendar.getInstance();
            }
        }
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    private static String fmt(Calendar c) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(c.getTime());
    }

    private static int nights(Calendar in, Calendar out) {
        long n = (out.getTimeInMillis() - in.getTimeInMillis() + 3600000L) / 86400000L;
        return (int) Math.max(1, n);
    }

    /** Nightly price of a room: Friday and Saturday nights cost a fifth more; last-minute 30% less. */
    private static int nightly(JSONObject hotel, JSONObject room, Calendar in, boolean lastMin) {
        double p = hotel.getIntValue("base") * room.getDoubleValue("factor");
        int dow = in.get(Calendar.DAY_OF_WEEK);
        if (dow == Calendar.FRIDAY || dow == Calendar.SATURDAY) {
            p *= 1.2;
        }
        if (lastMin) {
            p *= 0.7;
        }
        return (int) Math.round(p);
    }

    private static String starText(int star) {
        switch (star) {
            case 1: return "经济型";
            case 2: return "二星级";
            case 3: return "三星级";
            case 4: return "四星级";
            default: return "五星级";
        }
    }

    private static int commentCount(String seq) {
        return 80 + Math.abs(seq.hashCode() % 300);
    }

    // ---------------------------------------------------------------- lists

    private Object list(Call c, boolean lastMin) {
        // a voice search names its city only in baiduVoice
        JSONObject voice = c.obj("baiduVoice");
        JSONObject cityObj = city(c.str("cityUrl", ""), c.str("city", voice == null ? "" : voice.getString("voiceCity")));
        double[] here = point(c.str("currLatitude", "") + "," + c.str("currLongitude", ""));
        double[] centre = point(c.str("latitude", "") + "," + c.str("longitude", ""));
        if (cityObj == null && (centre != null || here != null)) {
            cityObj = nearestCity(centre != null ? centre : here);
        }
        if (cityObj == null) {
            if (lastMin) {
                return Reply.obj("bstatus", Reply.obj("code", 2, "des", "请选择城市"),
                        "data", Reply.obj("citys", lastMinCities()));
            }
            return Reply.status(1, "未找到该城市的酒店");
        }
        if (lastMin && !cityObj.getBooleanValue("lastMin")) {
            return Reply.obj("bstatus", Reply.obj("code", 2, "des", cityObj.getString("cityName") + "暂无今夜特价，请选择其他城市"),
                    "data", Reply.obj("citys", lastMinCities()));
        }
        String cityUrl = cityObj.getString("cityUrl");
        Calendar in = day(c.str("fromDate"), 0);
        Calendar out = day(c.str("toDate"), 1);
        if (!out.after(in)) {
            out = (Calendar) in.clone();
            out.add(Calendar.DATE, 1);
        }
        String q = c.str("q", "").trim();
        int minPrice = c.num("minPrice", 0);
        int maxPrice = c.num("maxPrice", 0);
        int level = 0;
        try {
            level = Integer.parseInt(c.str("level", "0"));
        } catch (NumberFormatException e) {
            level = 0;
        }
        List<String> areas = split(c.str("bastr", ""));
        List<String> brands = split(c.str("brandstr", ""));
        int distance = c.num("distance", 0);
        JSONObject standard = data().getJSONArray("rooms").getJSONObject(0);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject h : objs(data().getJSONArray("hotels"))) {
            if (!cityUrl.equals(h.getString("city"))) {
                continue;
            }
            if (q.length() > 0 && !(h.getString("name").contains(q) || h.getString("area").contains(q)
                    || h.getString("address").contains(q))) {
                continue;
            }
            int price = nightly(h, standard, in, lastMin);
            if (minPrice > 0 && price < minPrice || maxPrice > 0 && price > maxPrice) {
                continue;
            }
            if (level > 0 && h.getIntValue("star") != level) {
                continue;
            }
            if (!areas.isEmpty() && !areas.contains(h.getString("area"))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(h.getString("brand"))) {
                continue;
            }
            JSONObject row = Reply.obj("name", h.getString("name"), "locationInfo", h.getString("area") + " " + h.getString("address"),
                    "commentCount", String.valueOf(commentCount(h.getString("seq"))), "seqNo", h.getString("seq"),
                    "price", price, "oprice", String.valueOf(Math.round(price * 1.3)), "gpoint", h.getString("gpoint"),
                    "score", h.getString("score"), "dangciText", starText(h.getIntValue("star")),
                    "imageid", c.image("hotel_" + h.getString("seq")), "currencySign", "￥", "status", 0,
                    "lastMin", lastMin, "lastMinBookType", 1);
            double[] from = here != null ? here : centre;
            if (from != null) {
                double d = km(from, point(h.getString("gpoint")));
                if (distance > 0 && d * 1000 > distance) {
                    continue;
                }
                row.put("distance", String.format(Locale.CHINA, "%.1f公里", d));
                row.put("km", d);
            }
            rows.add(row);
        }
        final int sort = c.num("sort", 0);
        if (sort != 0) {
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    switch (sort) {
                        case 1: return Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price"));
                        case 2: return Double.compare(b.getDoubleValue("price"), a.getDoubleValue("price"));
                        case 3: return b.getString("score").compareTo(a.getString("score"));
                        case 4: return Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km"));
                        default: return 0;
                    }
                }
            });
        }
        int start = Math.max(0, c.num("start", 0));
        int num = Math.max(1, c.num("num", 15));
        JSONArray page = new JSONArray();
        for (int i = start; i < rows.size() && i < start + num; i++) {
            JSONObject r = rows.get(i);
            r.remove("km");
            page.add(r);
        }
        JSONObject echo = c.param.clone();
        echo.put("cityUrl", cityUrl);
        echo.put("city", cityObj.getString("cityName"));
        echo.put("fromDate", fmt(in));
        echo.put("toDate", fmt(out));
        JSONObject body = Reply.obj("cityName", cityObj.getString("cityName"), "cityUrl", cityUrl,
                "cityTag", cityObj.getString("cityName"), "tcount", rows.size(), "hasMore", start + num < rows.size(),
                "hotels", page, "titleBar", (lastMin ? "今夜特价 " : "") + cityObj.getString("cityName") + "酒店 " + rows.size() + "家",
                "centerGPoint", centre != null ? c.str("latitude") + "," + c.str("longitude") : cityObj.getString("center"),
                "sortList", sortList(sort), "priceFilter", priceFilter(minPrice, maxPrice), "levelList", levelList(level),
                "hotelFilterInfo", Reply.obj("priceSelected", minPrice > 0 || maxPrice > 0, "levelSelected", level > 0,
                        "brandSelected", !brands.isEmpty(), "tradeAreaSelected", !areas.isEmpty(), "distanceSelected", distance > 0,
                        "conditionSelected", false, "hotelTypeSelected", false),
                "tAreaList", areaOptions(cityUrl), "brandlist", data().getJSONArray("brands"),
                "requestParam", echo);
        String status = page.isEmpty() ? "没有找到符合条件的酒店" : "成功";
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", status), "data", body);
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<String>();
        for (String p : s.split(",")) {
            if (p.trim().length() > 0) {
                list.add(p.trim());
            }
        }
        return list;
    }

    private static JSONArray sortList(int sort) {
        String[] names = { "推荐排序", "价格从低到高", "价格从高到低", "评分从高到低" };
        JSONArray a = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            a.add(Reply.obj("name", names[i], "display", names[i], "value", String.valueOf(i), "key", String.valueOf(i),
                    "selected", i == sort));
        }
        return a;
    }

    private static final int[] PRICE_STEPS = { 0, 150, 300, 500, 800, 1000, 0 };

    /** Price nodes of the filter's slider; the chosen range is marked by index. */
    private static JSONObject priceFilter(int minPrice, int maxPrice) {
        JSONArray list = new JSONArray();
        int minIdx = 0, maxIdx = PRICE_STEPS.length - 1;
        for (int i = 0; i < PRICE_STEPS.length; i++) {
            boolean last = i == PRICE_STEPS.length - 1;
            list.add(Reply.obj("key", String.valueOf(PRICE_STEPS[i]), "value", last ? "不限" : "￥" + PRICE_STEPS[i]));
            if (!last && PRICE_STEPS[i] == minPrice) {
                minIdx = i;
            }
            if (maxPrice > 0 && !last && PRICE_STEPS[i] == maxPrice) {
                maxIdx = i;
            }
        }
        return Reply.obj("minVoicePrice", -1, "maxVoicePrice", -1, "minPriceIndex", minIdx, "maxPriceIndex", maxIdx,
                "priceList", list);
    }

    private static JSONArray levelList(int level) {
        String[] names = { "不限", "经济型", "二星级", "三星级", "四星级", "五星级" };
        JSONArray a = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            a.add(Reply.obj("key", String.valueOf(i), "value", names[i], "name", names[i], "selected", i == level));
        }
        return a;
    }

    private static JSONArray areaOptions(String cityUrl) {
        JSONArray a = new JSONArray();
        JSONArray names = data().getJSONObject("areas").getJSONArray(cityUrl);
        for (int i = 0; names != null && i < names.size(); i++) {
            a.add(Reply.obj("name", names.getString(i), "display", names.getString(i), "value", names.getString(i),
                    "key", names.getString(i)));
        }
        return a;
    }

    private static JSONArray lastMinCities() {
        JSONArray a = new JSONArray();
        for (JSONObject c : objs(data().getJSONArray("cities"))) {
            if (c.getBooleanValue("lastMin")) {
                a.add(Reply.obj("cityName", c.getString("cityName"), "searchKey", c.getString("cityUrl")));
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- detail

    private static String seqOf(Call c) {
        String seq = c.str("ids", c.str("hotelSeq", c.str("seqNo", c.str("id", ""))));
        return seq.split(",")[0];
    }

    private Object detail(Call c, boolean lastMin) {
        JSONObject h = hotel(seqOf(c));
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        String seq = h.getString("seq");
        JSONObject cityObj = city(h.getString("city"), null);
        JSONArray pics = new JSONArray();
        for (int i = 0; i < 4; i++) {
            pics.add(c.image("hotel_" + seq + "_" + i));
        }
        JSONArray services = new JSONArray();
        for (Object s : h.getJSONArray("services")) {
            services.add(Reply.obj("name", s, "tag", s, "url", c.image("service_" + s.hashCode())));
        }
        String user = c.str("userName", "");
        boolean collected = c.server.store().get(FAVORS, user + "|" + seq) != null;
        JSONObject dinfo = Reply.obj("hotelSeq", seq, "name", h.getString("name"), "score", h.getString("score"),
                "add", h.getString("address"), "area", h.getString("area"), "city", cityObj.getString("cityName"),
                "cityUrl", h.getString("city"), "phone", h.getString("phone"), "gpoint", h.getString("gpoint"),
                "dangciText", starText(h.getIntValue("star")), "desc", h.getString("desc"),
                "whenOpen", h.getString("opened"), "whenFitment", h.getString("fitment"), "imageCount", "4",
                "commentCount", commentCount(seq), "imgurl", c.image("hotel_" + seq), "detailOrderInfo", seq,
                "oneSentence", h.getString("desc"), "currencySign", "￥",
                "shareInfo", Reply.obj("title", h.getString("name"), "info", h.getString("name") + "，" + h.getString("address")));
        return Reply.ok(Reply.obj("dinfo", dinfo, "picView", pics, "servicePics", services, "collect", collected,
                "lastMin", lastMin));
    }

    private Object prices(Call c, boolean lastMin) {
        JSONObject h = hotel(seqOf(c));
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        Calendar in = day(c.str("fromDate"), 0);
        Calendar out = day(c.str("toDate"), 1);
        boolean quick = c.num("quickCheckInFilter", 0) == 1;
        JSONArray rooms = new JSONArray();
        List<JSONObject> roomDefs = objs(data().getJSONArray("rooms"));
        List<JSONObject> vendors = objs(data().getJSONArray("vendors"));
        for (int r = 0; r < roomDefs.size(); r++) {
            JSONObject room = roomDefs.get(r);
            int price = nightly(h, room, in, lastMin);
            JSONArray vs = new JSONArray();
            for (int v = 0; v < vendors.size(); v++) {
                if (quick && v > 0) {
                    continue;
                }
                JSONObject vendor = vendors.get(v);
                int vp = price + v * 12;
                vs.add(Reply.obj("room", room.getString("name"), "hotelId", h.getString("seq"), "roomId", h.getString("seq") + "_" + r,
                        "planId", "p" + r + v, "price", String.valueOf(vp), "showPrice", String.valueOf(vp), "oprice", String.valueOf(Math.round(vp * 1.3)),
                        "wrapperName", vendor.getString("name"), "wrapperid", vendor.getString("id"), "payable", true,
                        "payType", 0, "orderType", 0, "status", 0, "currencySign", "￥", "quickCheckIn", v == 0,
                        "vendorOrderInfo", h.getString("seq") + "|" + r + "|" + vendor.getString("id"), "confirmDuration", "5分钟确认"));
            }
            rooms.add(Reply.obj("roomName", room.getString("name"), "bedType", room.getString("bed"), "area", room.getString("area"),
                    "floor", room.getString("floor"), "breakfast", room.getString("breakfast"), "mprice", price,
                    "currencySign", "￥", "vendors", vs, "roomOrderInfo", String.valueOf(r),
                    "images", Reply.list(Reply.obj("url", c.image("room_" + h.getString("seq") + "_" + r), "smallUrl",
                            c.image("room_" + h.getString("seq") + "_" + r + "_s"), "title", room.getString("name"), "author", "酒店提供")),
                    "hasQuickCheckIn", true));
        }
        return Reply.ok(Reply.obj("fromDate", fmt(in), "toDate", fmt(out), "rooms", rooms, "otaInfos", new JSONArray(),
                "rtDisclaimerNote", "以上价格为每晚参考价，以实际预订为准",
                "quickCheckInFilter", Reply.obj("mainTitle", "极速订", "subTitle", "只看可立即确认的报价", "subTitleOn", "已筛选立即确认的报价",
                        "value", quick ? "1" : "0")));
    }

    private Object commentTag(Call c) {
        String seq = c.str("seqNo", seqOf(c));
        JSONObject h = hotel(seq);
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        return Reply.ok(Reply.obj("score", h.getString("score"), "commentTag", Double.parseDouble(h.getString("score")) >= 4.5 ? "好评如潮" : "服务不错",
                "total", commentCount(seq) + c.server.store().all(COMMENTS + "." + seq).size()));
    }

    private Object around(Call c) {
        JSONObject h = hotel(seqOf(c));
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        double[] p = point(h.getString("gpoint"));
        JSONObject dinfo = Reply.obj("hotelSeq", h.getString("seq"), "name", h.getString("name"), "gpoint", h.getString("gpoint"),
                "add", h.getString("address"), "city", city(h.getString("city"), null).getString("cityName"));
        return Reply.ok(Reply.obj("dinfo", dinfo,
                "traffic", aroundList(p, "地铁站", 0.004), "park", aroundList(p, "停车场", -0.003),
                "ent", aroundList(p, "商场", 0.006), "restaurant", aroundList(p, "餐厅", -0.005)));
    }

    private static JSONArray aroundList(double[] p, String kind, double step) {
        JSONArray a = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            double[] q = { p[0] + step * i, p[1] + step * i };
            a.add(Reply.obj("name", kind + i, "distance", Math.round(km(p, q) * 1000) + "米",
                    "gpoint", String.format(Locale.US, "%.5f,%.5f", q[0], q[1])));
        }
        return a;
    }

    private Object images(Call c) {
        JSONObject h = hotel(seqOf(c));
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        String seq = h.getString("seq");
        String[] tags = { "外观", "客房", "大堂" };
        JSONArray list = new JSONArray();
        int total = 0;
        for (int t = 0; t < tags.length; t++) {
            JSONArray imgs = new JSONArray();
            for (int i = 0; i <= t; i++) {
                imgs.add(Reply.obj("title", h.getString("name") + tags[t] + (i + 1), "url", c.image("hotel_" + seq + "_" + tags[t] + i)));
            }
            total += imgs.size();
            list.add(Reply.obj("tag", tags[t], "count", imgs.size(), "imgs", imgs));
        }
        return Reply.ok(Reply.obj("tcount", total, "tags", list));
    }

    private Object keywords(Call c) {
        String key = c.str("keyword", "").trim();
        String cityUrl = c.str("cityUrl", "");
        JSONArray a = new JSONArray();
        for (JSONObject h : objs(data().getJSONArray("hotels"))) {
            if ((cityUrl.length() == 0 || cityUrl.equals(h.getString("city")))
                    && (key.length() == 0 || h.getString("name").contains(key) || h.getString("area").contains(key))) {
                a.add(Reply.obj("key", h.getString("name")));
            }
        }
        return Reply.ok(Reply.obj("suggests", a));
    }

    private Object recommend(Call c) {
        String asked = c.str("cityName", c.str("arrCity", c.str("city", "")));
        JSONObject cityObj = city(c.str("cityUrl", ""), asked);
        if (cityObj == null) {
            cityObj = Reply.obj("cityName", asked, "cityUrl", c.str("cityUrl", ""));
        }
        Calendar in = day(c.str("fromDate"), 0);
        JSONObject standard = data().getJSONArray("rooms").getJSONObject(0);
        JSONArray hotels = new JSONArray();
        for (JSONObject h : objs(data().getJSONArray("hotels"))) {
            if (h.getString("city").equals(cityObj.getString("cityUrl"))) {
                hotels.add(Reply.obj("name", h.getString("name"), "seqNo", h.getString("seq"), "price", nightly(h, standard, in, false),
                        "currencySign", "￥", "score", h.getString("score"), "dangciText", starText(h.getIntValue("star")),
                        "commentCount", String.valueOf(commentCount(h.getString("seq"))), "imageid", c.image("hotel_" + h.getString("seq")),
                        "gpoint", h.getString("gpoint"), "status", 0));
            }
        }
        return Reply.ok(Reply.obj("cityName", cityObj.getString("cityName"), "cityUrl", cityObj.getString("cityUrl"),
                "fromDate", fmt(in), "toDate", fmt(day(c.str("toDate"), 1)), "hotels", hotels,
                "recdInfo", hotels.isEmpty() ? null : Reply.obj("mainTitle", "为您推荐" + cityObj.getString("cityName") + "酒店", "subTitle", "入住当天可订",
                        "directTitle", "查看更多" + cityObj.getString("cityName") + "酒店")));
    }

    // ---------------------------------------------------------------- comments

    private Object comments(Call c) {
        JSONObject h = hotel(c.str("hotelSeq", ""));
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        String seq = h.getString("seq");
        List<JSONObject> all = new ArrayList<JSONObject>();
        List<Object> mine = c.server.store().all(COMMENTS + "." + seq);
        for (int i = mine.size() - 1; i >= 0; i--) {
            all.add((JSONObject) mine.get(i));
        }
        Calendar date = Calendar.getInstance();
        for (JSONObject base : objs(data().getJSONArray("comments"))) {
            date.add(Calendar.DATE, -3);
            JSONObject cm = base.clone();
            cm.put("date", fmt(date));
            cm.put("imgs", new JSONArray());
            all.add(cm);
        }
        int type = c.num("commentType", 0);
        List<JSONObject> shown = new ArrayList<JSONObject>();
        int good = 0, mid = 0, bad = 0;
        for (JSONObject cm : all) {
            int s = cm.getIntValue("score");
            int kind = s >= 4 ? 1 : s == 3 ? 3 : 2;
            good += kind == 1 ? 1 : 0;
            mid += kind == 3 ? 1 : 0;
            bad += kind == 2 ? 1 : 0;
            if (type == 0 || type == kind) {
                shown.add(cm);
            }
        }
        int pageNum = Math.max(1, c.num("pageNum", 1));
        int pageSize = Math.max(1, c.num("pageSize", 15));
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < shown.size() && i < pageNum * pageSize; i++) {
            page.add(shown.get(i));
        }
        String des = shown.isEmpty() ? "暂无此类点评" : "成功";
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", des), "data", Reply.obj("hotelName", h.getString("name"),
                "total", shown.size(), "score", h.getString("score"), "commentType", type, "comment", page,
                "goodTotal", good, "mediumTotal", mid, "badTotal", bad, "allTotal", all.size()));
    }

    private Object commentEdit(Call c) {
        JSONObject h = hotel(c.str("hotelSeq", ""));
        if (h == null) {
            JSONObject order = c.server.store().get(ORDERS, c.str("orderNo", ""));
            h = order == null ? null : hotel(order.getString("hotelSeq"));
        }
        if (h == null) {
            return Reply.status(1, "未找到要点评的酒店");
        }
        return Reply.ok(Reply.obj("commentId", Math.abs((h.getString("seq") + c.str("orderNo", "")).hashCode()),
                "hotelName", h.getString("name"), "hotelLogo", c.image("hotel_" + h.getString("seq")),
                "score", h.getString("score"), "userComment", "", "userScore", 0, "minContentLength", 5,
                "maxContentLength", 500, "commentTotal", commentCount(h.getString("seq"))));
    }

    private Object commentPublish(Call c) {
        JSONObject h = hotel(c.str("hotelSeq", ""));
        if (h == null) {
            return Reply.status(1, "未找到要点评的酒店");
        }
        String text = c.str("comment", "").trim();
        int score = c.num("score", 0);
        if (score <= 0) {
            return Reply.status(1, "请为酒店打分");
        }
        if (text.length() < 5) {
            return Reply.status(1, "点评内容至少5个字");
        }
        JSONArray imgs = new JSONArray();
        JSONArray sent = c.arr("imgs");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            Object o = sent.get(i);
            String url = o instanceof JSONObject ? ((JSONObject) o).getString("url") : String.valueOf(o);
            imgs.add(Reply.obj("url", url, "smallUrl", url, "title", h.getString("name"), "author", "我的点评"));
        }
        String date = fmt(Calendar.getInstance());
        String user = c.str("userName", "途悦用户");
        c.server.store().put(COMMENTS + "." + h.getString("seq"), c.server.store().nextId("cm"),
                Reply.obj("title", "我的点评", "content", text, "author", user, "score", score, "date", date, "imgs", imgs));
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", "点评发布成功，感谢您的分享"),
                "data", Reply.obj("comment", text, "score", score, "date", date));
    }

    // ---------------------------------------------------------------- booking

    /** vendorOrderInfo of the price answer: hotelSeq|roomIndex|vendorId. */
    private static String[] vendorInfo(Call c) {
        String v = c.str("vendorOrderInfo", "");
        String[] p = v.split("\\|");
        return p.length >= 3 ? p : null;
    }

    private Object preBook(Call c) {
        String[] v = vendorInfo(c);
        JSONObject h = v == null ? hotel(c.str("detailOrderInfo", "")) : hotel(v[0]);
        if (h == null) {
            return Reply.status(1, "该报价已失效，请重新选择");
        }
        int roomIdx = v == null ? 0 : Integer.parseInt(v[1]);
        JSONObject room = objs(data().getJSONArray("rooms")).get(roomIdx);
        Calendar in = day(c.str("fromDate"), 0);
        Calendar out = day(c.str("toDate"), 1);
        int nights = nights(in, out);
        int price = nightly(h, room, in, false);
        JSONArray priceInfos = new JSONArray();
        for (int n = 1; n <= 5; n++) {
            String total = String.valueOf(price * nights * n);
            priceInfos.add(Reply.obj("bookNum", n, "totalPrice", total, "totalPrize", total, "prepayAmount", "0"));
        }
        JSONArray times = new JSONArray();
        for (String t : new String[] { "18:00", "20:00", "22:00", "次日02:00" }) {
            times.add(Reply.obj("key", t, "value", fmt(in) + " " + (t.startsWith("次日") ? "23:59" : t)));
        }
        String extra = h.getString("seq") + "|" + roomIdx + "|" + (v == null ? "w1" : v[2]) + "|" + fmt(in) + "|" + fmt(out);
        JSONObject vendor = vendor(v == null ? "w1" : v[2]);
        JSONObject inputInfo = Reply.obj("maxPersonsPreRoom", 2, "adultsNumPreRoom", new int[] { 1, 2 },
                "contactNameTips", "请填写实际入住人姓名", "otherRequireOpts", new String[] { "无烟房", "高楼层", "安静房间" },
                "needOtherRequire", true, "contactPhoneType", 0);
        if (room.containsKey("maxChildren")) {
            // rooms taking children ask, per room, for adults, children and each child's age
            int[] children = new int[room.getIntValue("maxChildren") + 1];
            for (int i = 0; i < children.length; i++) {
                children[i] = i;
            }
            JSONArray ages = new JSONArray();
            for (int age = 1; age <= 12; age++) {
                ages.add(Reply.obj("key", age + "岁", "value", String.valueOf(age)));
            }
            inputInfo.put("needChildrenInfo", true);
            inputInfo.put("maxPersonsPreRoom", room.getIntValue("maxPersons"));
            inputInfo.put("childrensNumPreRoom", children);
            inputInfo.put("childrenAgeOpts", ages);
        }
        JSONObject vouchInfo = null;
        if (room.containsKey("vouchNights")) {
            Calendar last = (Calendar) in.clone();
            last.add(Calendar.DATE, -1);
            JSONObject rule = Reply.obj("vouchType", 1, "vouchMoney", price * room.getIntValue("vouchNights"), "canChange", false,
                    "vouchRule", "该房型需信用卡担保首晚房费{totalVouchMoney}，" + fmt(last) + " 18:00前可免费取消，逾期或未入住将扣除担保金额",
                    "lastCancelTime", fmt(last) + " 18:00", "extra", h.getString("seq") + "|" + roomIdx);
            vouchInfo = Reply.obj("bookWithVouch", true, "needVouchMoney", true, "bookOrderUrl", c.server.url(),
                    "vouchRules", Reply.list(rule), "warmTip", Reply.list(Reply.obj("text", "担保只冻结信用卡额度，按时入住不会扣款")),
                    "vouchBankList", PayPart.vouchBanks(c), "cvv2Pic", c.image("pay_cvv2"), "validPic", c.image("pay_valid"));
        }
        return Reply.ok(Reply.obj("hotelName", h.getString("name"), "hotelAddress", h.getString("address"),
                "roomName", room.getString("name"), "priceInfos", priceInfos, "unitPrice", String.valueOf(price),
                "currencySign", "￥", "arriveTimes", Reply.obj("times", times, "defaultKey", 0),
                "bedTypeOpts", Reply.list(Reply.obj("key", room.getString("bed"), "desc", room.getString("bed"))),
                "inputInfo", inputInfo, "vouchInfo", vouchInfo, "invoiceInfo", invoiceInfo(h, vendor), "redEnvelopeInfo", redEnvelopeInfo(c),
                "breakfast", room.getString("breakfast"), "bedType", room.getString("bed"),
                "cancellation", "入住前一天18:00前可免费取消", "bookInfo", extra, "staydays", nights + "晚",
                "payType", 0, "payTypeDesc", payDesc(vendor), "ptTypeDesc", "到店付款", "otaName", vendor.getString("name"),
                "otaLogo", c.image("ota_" + vendor.getString("id")), "extra", extra, "supportCompensate", true,
                "warmTips", "请于入住日14:00后办理入住", "specialNotes", h.getString("desc")));
    }

    /** A prepay vendor takes the room price online through the cashier at booking. */
    private static String payDesc(JSONObject vendor) {
        return vendor.getBooleanValue("prepay") ? "在线预付" : "到店付款";
    }

    /** An unpaid prepaid order waits for payment; once paid (server.setPaid) it waits for the hotel. */
    private static String status(Call c, JSONObject o) {
        if (o.getIntValue("statusCode") == 2 && c.server.store().isPaid(o.getString("orderNo"))) {
            o.put("status", "已支付，等待酒店确认");
            o.put("statusCode", 1);
        }
        return o.getString("status");
    }

    private static JSONObject vendor(String id) {
        for (JSONObject v : objs(data().getJSONArray("vendors"))) {
            if (v.getString("id").equals(id)) {
                return v;
            }
        }
        return data().getJSONArray("vendors").getJSONObject(0);
    }

    /** A vendor that issues invoices posts them, for a smaller fee inside the hotel's city. */
    private static JSONObject invoiceInfo(JSONObject h, JSONObject vendor) {
        JSONObject inv = vendor.getJSONObject("invoice");
        if (inv == null) {
            return null;
        }
        return Reply.obj("invoiceGetType", 1, "invoiceType", inv.getJSONArray("types"), "invoiceContent", inv.getJSONArray("contents"),
                "postType", inv.getJSONArray("posts"), "intraCitys", city(h.getString("city"), null).getJSONArray("intraCitys"),
                "invoicePostWarmTips", Reply.obj("text", inv.getString("tip")));
    }

    private static JSONObject option(JSONArray options, String value) {
        for (JSONObject o : objs(options)) {
            if (o.getString("value").equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The invoice a booking asks for, as the order detail shows it; a String says why it can't be issued. */
    private static Object invoiceOf(Call c, JSONObject h, JSONObject vendor) {
        JSONObject inv = vendor.getJSONObject("invoice");
        if (inv == null) {
            return "该供应商不提供发票，请到酒店前台索取";
        }
        String title = c.str("invoiceTitle", "").trim();
        if (title.length() < 2 || title.length() > 21) {
            return "发票抬头最少2个字，最多不超过21个字，请重新输入";
        }
        JSONObject type = option(inv.getJSONArray("types"), c.str("invoiceType", ""));
        JSONObject content = option(inv.getJSONArray("contents"), c.str("invoiceContent", ""));
        JSONObject post = option(inv.getJSONArray("posts"), c.str("postType", ""));
        if (content == null || post == null) {
            return "请选择发票内容和配送方式";
        }
        String postCity = c.str("invoicePostCity", "");
        String street = c.str("invoicePostStreet", "");
        if (post.getBooleanValue("needPostAddress") && street.isEmpty()) {
            return "请输入配送地址";
        }
        JSONArray intraCitys = city(h.getString("city"), null).getJSONArray("intraCitys");
        boolean intra = false;
        for (String part : postCity.split("/")) {
            intra |= intraCitys.contains(part);
        }
        return Reply.obj("invoiceGetType", 1, "invoiceTitle", title, "invoiceType", type == null ? null : type.getString("key"),
                "invoiceContent", content.getString("key"), "postType", post.getString("key"),
                "invoicePostMoney", post.getIntValue(intra ? "intraCityPostMoney" : "otherCityPostMoney"),
                "postAddress", postCity + " " + street + " " + c.str("invoiceZipCode", ""),
                "invoiceContactName", c.str("invoiceContactName", ""), "invoiceContactPhone", c.str("invoiceContactPhone", ""));
    }

    private static final String ENVELOPES_USED = "hotel.envelopesUsed";

    /** Amounts of the logged-in user's red envelopes (data) not yet spent on an order of this run. */
    static List<Integer> envelopes(Call c) {
        List<Integer> left = new ArrayList<Integer>();
        JSONObject u = UcPart.session(c);
        JSONArray all = u == null ? null : data().getJSONObject("redEnvelopes").getJSONArray(u.getString("uname"));
        Integer used = u == null ? null : c.server.store().<Integer>get(ENVELOPES_USED, u.getString("uname"));
        for (int i = used == null ? 0 : used; all != null && i < all.size(); i++) {
            left.add(all.getIntValue(i));
        }
        return left;
    }

    private static JSONObject redEnvelopeInfo(Call c) {
        List<Integer> left = envelopes(c);
        if (left.isEmpty()) {
            return null;
        }
        return Reply.obj("redEnvelopeNum", left.size(), "redEnvelopeTitle", "每单限用1个，本单立减￥" + left.get(0),
                "redEnvelopeText", "红包仅限登录用户预订时使用，每单限用1个，取消订单后红包不退还");
    }

    private Object priceCheck(Call c) {
        String[] p = c.str("extra", c.str("bookInfo", "")).split("\\|");
        JSONObject h = p.length >= 5 ? hotel(p[0]) : null;
        if (h == null) {
            return Reply.status(1, "价格已变化，请重新选择房型");
        }
        JSONObject room = objs(data().getJSONArray("rooms")).get(Integer.parseInt(p[1]));
        Calendar in = day(p[3], 0);
        JSONArray guests = c.arr("guestInfos");
        int rooms = Math.max(1, guests == null ? 1 : guests.size());
        for (int i = 0; guests != null && i < guests.size() && room.containsKey("maxPersons"); i++) {
            JSONObject g = guests.getJSONObject(i);
            if (g.getIntValue("adultsNum") + g.getIntValue("childrenNum") > room.getIntValue("maxPersons")) {
                return Reply.status(1, "房间" + (i + 1) + "入住人数超过" + room.getIntValue("maxPersons") + "人");
            }
        }
        int nightly = nightly(h, room, in, false);
        String total = String.valueOf(nightly * nights(in, day(p[4], 1)) * rooms);
        return Reply.ok(Reply.obj("totalPrice", total, "totalPrize", total, "cancellation", "入住前一天18:00前可免费取消",
                "extra", c.str("extra", c.str("bookInfo", "")), "totalVouchMoney",
                room.containsKey("vouchNights") ? String.valueOf(nightly * room.getIntValue("vouchNights") * rooms) : null));
    }

    private Object book(Call c) {
        String[] p = c.str("extra", "").split("\\|");
        JSONObject h = p.length >= 5 ? hotel(p[0]) : null;
        if (h == null) {
            return Reply.status(1, "报价已失效，请重新预订");
        }
        JSONArray guests = c.arr("guestInfos");
        if (guests == null || guests.isEmpty()) {
            return Reply.status(1, "请填写入住人姓名");
        }
        for (int i = 0; i < guests.size(); i++) {
            JSONArray names = guests.getJSONObject(i).getJSONArray("adultNames");
            if (names == null || names.isEmpty() || names.getString(0) == null || names.getString(0).trim().isEmpty()) {
                return Reply.status(1, "请填写入住人姓名");
            }
        }
        String phone = c.str("contactPhone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请填写正确的手机号码");
        }
        JSONObject room = objs(data().getJSONArray("rooms")).get(Integer.parseInt(p[1]));
        JSONObject vendor = vendor(p[2]);
        Calendar in = day(p[3], 0);
        Calendar out = day(p[4], 1);
        int bookNum = Math.max(1, c.num("bookNum", guests.size()));
        int unit = nightly(h, room, in, false);
        int total = unit * nights(in, out) * bookNum;
        // a room that needs a guarantee is booked only with a credit card (HOTEL_BOOK_VOUCH)
        boolean vouched = room.containsKey("vouchNights");
        if (vouched && c.obj("vouchParam") == null) {
            return Reply.status(1, "该房型需信用卡担保，请填写担保信息后提交");
        }
        String vouchMoney = vouched ? String.valueOf(unit * room.getIntValue("vouchNights") * bookNum) : null;
        // a red envelope of the logged-in user comes off the room price; a posted invoice adds its fee
        Object invoice = c.num("isInvoice", 0) == 1 ? invoiceOf(c, h, vendor) : null;
        if (invoice instanceof String) {
            return Reply.status(1, (String) invoice);
        }
        List<Integer> envelopes = c.bool("usedRedEnvelope") ? envelopes(c) : new ArrayList<Integer>();
        int envelope = envelopes.isEmpty() ? 0 : envelopes.get(0);
        if (envelope > 0) {
            String uname = UcPart.session(c).getString("uname");
            Integer used = c.server.store().get(ENVELOPES_USED, uname);
            c.server.store().put(ENVELOPES_USED, uname, used == null ? 1 : used + 1);
        }
        int roomPrice = total - envelope;
        total = roomPrice + (invoice == null ? 0 : ((JSONObject) invoice).getIntValue("invoicePostMoney"));
        boolean prepay = vendor.getBooleanValue("prepay") && !vouched;
        String orderNo = c.server.store().nextId("H");
        String cityName = city(h.getString("city"), null).getString("cityName");
        JSONObject order = Reply.obj("orderNo", orderNo, "hotelSeq", h.getString("seq"), "hotelName", h.getString("name"),
                "hotelAddress", h.getString("address"), "hotelPhone", h.getString("phone"), "gpoint", h.getString("gpoint"),
                "cityName", cityName, "roomName", room.getString("name"), "fromDate", fmt(in), "toDate", fmt(out),
                "bookNum", bookNum, "unitPrice", unit, "totalPrice", String.valueOf(total), "contactName", c.str("contactName", ""),
                "contactPhone", phone, "contactEmail", c.str("contactEmail", ""), "guestInfos", guests,
                "arriveTime", c.str("displayTime", c.str("arriveTime", "")), "otherRequire", c.str("otherRequire", ""),
                "userName", c.str("userName", ""), "wrapperId", vendor.getString("id"), "otaName", vendor.getString("name"),
                "otaPhone", vendor.getString("phone"), "status", vouched ? "已担保，等待酒店确认" : prepay ? "待支付" : "已提交，等待酒店确认", "statusCode", prepay ? 2 : 1,
                "payType", payDesc(vendor),
                "totalVouchMoney", vouchMoney, "invoice", invoice, "roomPrice", String.valueOf(roomPrice), "redEnvelope", envelope,
                "orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Calendar.getInstance().getTime()),
                "linked", c.str("userName", "").length() > 0);
        c.server.store().put(ORDERS, orderNo, order);
        JSONObject data = Reply.obj("orderNo", orderNo, "totalPrice", String.valueOf(total), "totalPrize", total,
                "currencySign", "￥", "payTypeDesc", payDesc(vendor), "ptTypeDesc", "到店付款", "hotelName", h.getString("name"),
                "hotelAddress", h.getString("address"), "hotelPhone", h.getString("phone"), "otaPhone", vendor.getString("phone"),
                "otaName", vendor.getString("name"), "orderStatus", order.getString("status"), "fromDate", fmt(in),
                "toDate", fmt(out), "contactPhone", phone, "roomName", room.getString("name"), "cityName", cityName,
                "arriveTime", order.getString("arriveTime"), "unitPrice", unit, "bookNum", bookNum,
                "orderDate", order.getString("orderDate"), "wrapperId", vendor.getString("id"), "hotelSeq", h.getString("seq"),
                "extra", c.str("extra", ""), "logined", c.str("userName", "").length() > 0, "totalVouchMoney", vouchMoney,
                "confirmType", c.num("payType", 0) == 0 && !prepay ? 1 : 0,
                "payInfo", prepay ? PayPart.payInfo(c, orderNo, total, phone) : null, "domain", "tts",
                "smsTips", "订单确认后将发送短信至" + phone,
                "shareInfo", Reply.obj("title", "我预订了" + h.getString("name"), "info", h.getString("name") + " " + fmt(in) + "入住"));
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", "订单提交成功"), "data", data);
    }

    // ---------------------------------------------------------------- orders

    private static JSONObject listItem(JSONObject o) {
        return Reply.obj("hotelName", o.getString("hotelName"), "fromDate", o.getString("fromDate"),
                "contactPhone", o.getString("contactPhone"), "orderNo", o.getString("orderNo"),
                "orderStatus", o.getString("status"), "currencySign", "￥", "totalPrice", o.getString("totalPrice"),
                "wrapperId", o.getString("wrapperId"), "extra", "", "commented", 0,
                "orderStautsColor", o.getIntValue("statusCode") == 9 ? 2 : 0);
    }

    private Object orders(Call c) {
        boolean byPhone = c.num("queryType", 0) == 1;
        String user = c.str("userName", "");
        String phone = c.str("contactPhone", "");
        if (byPhone) {
            String code = c.server.store().get(CODES, phone);
            if (code == null || !code.equals(c.str("vcode", ""))) {
                return Reply.status(1, "验证码错误");
            }
        } else if (user.length() == 0) {
            return Reply.status(600, "请先登录");
        }
        Calendar from = day(c.str("fromDate"), -3650);
        Calendar to = day(c.str("toDate"), 0);
        to.add(Calendar.DATE, 1);
        JSONArray list = new JSONArray();
        List<Object> all = c.server.store().all(ORDERS);
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = (JSONObject) all.get(i);
            boolean mine = byPhone ? phone.equals(o.getString("contactPhone")) : user.equals(o.getString("userName"));
            Calendar booked = day(o.getString("orderDate"), 0);
            if (mine && !booked.before(from) && booked.before(to)) {
                status(c, o);
                list.add(listItem(o));
            }
        }
        int pageSize = c.num("pageSize", 10);
        int pageIndex = Math.max(1, c.num("pageIndex", 1));
        JSONArray page = list;
        if (pageSize > 0) {
            page = new JSONArray();
            for (int i = (pageIndex - 1) * pageSize; i < list.size() && i < pageIndex * pageSize; i++) {
                page.add(list.get(i));
            }
        }
        String des = list.isEmpty() ? "没有查询到订单" : "成功";
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", des), "data", Reply.obj("orders", page, "count", list.size()));
    }

    private Object queryCode(Call c) {
        String phone = c.str("contactPhone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.status(1, "请输入正确的手机号码");
        }
        String code = phone.substring(phone.length() - 4);
        c.server.store().put(CODES, phone, code);
        return Reply.status(0, "验证码已发送至" + phone);
    }

    private Object orderDetail(Call c) {
        JSONObject o = c.server.store().get(ORDERS, c.str("orderNo", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        String vcode = c.str("vcode", "");
        if (vcode.length() > 0) {
            String code = c.server.store().get(CODES, o.getString("contactPhone"));
            if (!vcode.equals(code)) {
                return Reply.status(1, "验证码错误");
            }
        }
        String status = status(c, o);
        // an unpaid prepaid order (statusCode 2) is paid from its detail: the pay button and the cashier's payment block
        boolean unpaid = o.getIntValue("statusCode") == 2;
        JSONArray actions = new JSONArray();
        if (unpaid) {
            actions.add(Reply.obj("menu", "去支付", "act", "3", "actId", 3));
        }
        if (o.getIntValue("statusCode") != 9) {
            actions.add(Reply.obj("menu", "取消订单", "act", "1", "msg", "确定要取消该订单吗？", "actId", 2));
            if (vendor(o.getString("wrapperId")).getBooleanValue("cashback") && !o.getBooleanValue("cashback")) {
                actions.add(Reply.obj("menu", "申请优先返现", "actId", 7,
                        "msg", "填写入住人姓名和房间号，审核通过后返现将优先存入您的账户"));
            }
        }
        JSONObject orderInfo = Reply.obj("orderNo", o.getString("orderNo"), "orderStatus", status,
                "orderStatusCode", o.getIntValue("statusCode"), "checkIn", o.getString("fromDate"), "checkOut", o.getString("toDate"),
                "checkInDateTime", o.getString("fromDate") + " 14:00", "cancellation", "入住前一天18:00前可免费取消",
                "commentable", true, "isLinked", o.getBooleanValue("linked"), "contactName", o.getString("contactName"),
                "contactPhone", o.getString("contactPhone"), "contactEmail", o.getString("contactEmail"),
                "guestInfos", o.getJSONArray("guestInfos"), "currencySign", "￥", "totalPrice", o.getString("totalPrice"),
                "totalPrize", o.getString("totalPrice"), "arriveTime", o.getString("arriveTime"), "otherRequire", o.getString("otherRequire"),
                "bookNum", o.getIntValue("bookNum"), "payType", o.getString("payType"), "payTypeCode", 0, "orderDate", o.getString("orderDate"),
                "unitPrice", String.valueOf(o.getIntValue("unitPrice")), "ptTypeDesc", "到店付款", "supportCompensate", true,
                "roomPrice", o.getString("roomPrice"),
                "activityDesc", o.getIntValue("redEnvelope") > 0 ? "已使用红包，立减￥" + o.getIntValue("redEnvelope") : null);
        JSONObject hotelInfo = Reply.obj("hotelSeq", o.getString("hotelSeq"), "hotelName", o.getString("hotelName"),
                "hotelAddress", o.getString("hotelAddress"), "hotelPhone", o.getString("hotelPhone"), "gpoint", o.getString("gpoint"),
                "cityName", o.getString("cityName"), "roomName", o.getString("roomName"));
        return Reply.ok(Reply.obj("hotelInfo", hotelInfo, "orderInfo", orderInfo, "actions", actions, "invoiceInfo", o.get("invoice"),
                "payInfo", unpaid ? PayPart.payInfo(c, o.getString("orderNo"), o.getDoubleValue("totalPrice"), o.getString("contactPhone")) : null,
                "otaInfo", Reply.obj("wrapperId", o.getString("wrapperId"), "otaName", o.getString("otaName"), "otaPhone", o.getString("otaPhone")),
                "shareInfo", Reply.obj("title", "我预订了" + o.getString("hotelName"), "info", o.getString("hotelName") + " " + o.getString("fromDate") + "入住"),
                "servicePhones", Reply.list(Reply.obj("title", "客服电话", "menu", "拨打客服 " + o.getString("otaPhone"), "telephone", o.getString("otaPhone")))));
    }

    private Object orderDeal(Call c) {
        JSONObject o = c.server.store().get(ORDERS, c.str("orderNo", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (c.num("op", 0) == 2) {
            if (o.getIntValue("statusCode") == 9) {
                return Reply.status(1, "订单已取消");
            }
            o.put("status", "已取消");
            o.put("statusCode", 9);
            return Reply.status(0, "订单已取消");
        }
        return Reply.status(1, "暂不支持该操作");
    }

    private Object link(Call c) {
        String user = c.str("userName", "");
        JSONArray success = new JSONArray();
        JSONArray fail = new JSONArray();
        JSONArray list = c.arr("orderList");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject req = list.getJSONObject(i);
            JSONObject o = c.server.store().get(ORDERS, req.getString("orderNo"));
            if (o != null && user.length() > 0 && o.getString("contactPhone").equals(req.getString("contactPhone"))) {
                o.put("userName", user);
                o.put("linked", true);
                success.add(o.getString("orderNo"));
            } else {
                fail.add(req.getString("orderNo"));
            }
        }
        if (user.length() == 0) {
            return Reply.status(600, "请先登录");
        }
        return Reply.ok(Reply.obj("successList", success, "failList", fail));
    }

    private Object cashback(Call c, String des) {
        JSONObject o = c.server.store().get(ORDERS, c.str("orderNo", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (c.str("userName", "").length() == 0) {
            return Reply.status(600, "请先登录");
        }
        o.put("cashback", true);
        return Reply.status(0, des);
    }

    /** Priority cashback: a logged-in user names one of the order's guests. */
    private Object applyCashback(Call c) {
        JSONObject o = c.server.store().get(ORDERS, c.str("orderNo", ""));
        if (o == null) {
            return Reply.status(1, "订单不存在");
        }
        if (UcPart.session(c) == null) {
            return Reply.status(600, "登录已失效，请重新登录");
        }
        if (o.getBooleanValue("cashback")) {
            return Reply.status(1, "该订单已申请过返现");
        }
        String named = c.str("guestNames", "").trim();
        JSONArray guests = o.getJSONArray("guestInfos");
        for (int i = 0; guests != null && i < guests.size(); i++) {
            JSONArray names = guests.getJSONObject(i).getJSONArray("adultNames");
            if (names != null && named.equals(names.getString(0))) {
                o.put("cashback", true);
                o.put("cashbackRoom", c.str("roomCodes", ""));
                return Reply.status(0, "优先返现申请已提交，审核通过后返至您的账户");
            }
        }
        return Reply.status(1, "入住人姓名与订单不符");
    }

    // ---------------------------------------------------------------- favourites

    private Object addFavor(Call c) {
        String user = c.str("userName", "");
        JSONObject h = hotel(c.str("id", ""));
        if (user.length() == 0) {
            return Reply.status(600, "请先登录");
        }
        if (h == null) {
            return Reply.status(1, "酒店信息不存在");
        }
        JSONObject cityObj = city(h.getString("city"), null);
        c.server.store().put(FAVORS, user + "|" + h.getString("seq"), Reply.obj("id", h.getString("seq"), "name", h.getString("name"),
                "desc", starText(h.getIntValue("star")), "address", h.getString("address"), "userName", user,
                "createDate", fmt(Calendar.getInstance()), "fromDate", c.str("fromDate", ""), "toDate", c.str("toDate", ""),
                "phone", h.getString("phone"), "imgUrl", c.image("hotel_" + h.getString("seq")), "city", cityObj.getString("cityName"),
                "cityUrl", h.getString("city"), "gpoint", h.getString("gpoint")));
        return Reply.status(0, "关注成功");
    }

    private Object favors(Call c) {
        String user = c.str("userName", "");
        if (user.length() == 0) {
            return Reply.status(600, "请先登录");
        }
        JSONArray cities = new JSONArray();
        for (JSONObject cityObj : objs(data().getJSONArray("cities"))) {
            JSONArray hotels = new JSONArray();
            for (Object o : c.server.store().all(FAVORS)) {
                JSONObject f = (JSONObject) o;
                if (user.equals(f.getString("userName")) && cityObj.getString("cityUrl").equals(f.getString("cityUrl"))) {
                    hotels.add(f);
                }
            }
            if (!hotels.isEmpty()) {
                cities.add(Reply.obj("city", cityObj.getString("cityName"), "cityUrl", cityObj.getString("cityUrl"), "hotels", hotels));
            }
        }
        String des = cities.isEmpty() ? "您还没有关注的酒店" : "成功";
        return Reply.obj("bstatus", Reply.obj("code", 0, "des", des), "data", Reply.obj("cities", cities, "hotels", new JSONArray()));
    }
}
